/*
 * Fetches the same scenery list as the banner screen above, but shows one entry per banner page
 * and keeps the title set to the name of the entry on screen. The request flow matches: getData
 * sends one request, and onSuccess passes a code "1" reply for the endpoint to dataDeal. dataDeal
 * titles the screen with the first entry's name, copies the entries into infoList and adds one
 * image slot per entry before starting the banner. An empty list warns and closes the screen.
 * onPageSelected renames the title on each page change, and onDestroy stops auto-play.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.EnvironmentBanner;
import com.zenrodex.classbrand.banner.listener.OnBannerListener;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.ui.bean.SchoolDataBean;
import com.zenrodex.classbrand.utils.GsonTools;
import com.zenrodex.classbrand.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_school_environment)
public class SchoolEnvironmentActivityCopy extends BaseNoTimeActivity {

    /**
     * Used both as the request target and as the type that onSuccess compares against.
     */
    private final String url_getDataInfoV470 = "/API/classBrand/school/getDataInfoV470.do";

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private List<SchoolDataBean> infoList;
    @ViewInject(R.id.env_banner)
    private EnvironmentBanner env_banner;

    /**
     * One string per entry, giving the banner one page per entry.
     */
    private List<String> image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left blank until the first entry's name arrives in dataDeal.
        tv_title.setText("");
        image = new ArrayList<>();
        infoList = new ArrayList<>();
        getData();
    }

    private void getData() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDataInfo("environmentInfo");
        netUtils.httpRequest(this, url_getDataInfoV470, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if (code.equals("1")) {
            if (type.equals(url_getDataInfoV470)) {
                dataDeal(0, data);
            }
        } else {
            ToastUtil.showShortToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        ToastUtil.showShortToast(this, arg1);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            JSONArray jsonArray = data.optJSONArray("list");
            List<SchoolDataBean> temp = GsonTools.jsonArray2List(jsonArray, SchoolDataBean.class);
            if (temp != null && temp.size() > 0) {

                env_banner.setVisibility(View.VISIBLE);
                // temp has at least one entry in this branch, so get(0) is in range.
                tv_title.setText(temp.get(0).getName());
                if (infoList.size() > 0) {
                    infoList.clear();
                }
                infoList.addAll(temp);

                // After addAll this holds whenever the branch runs; 3 entries add the slots "0",
                // "1" and "2".
                if (infoList.size() > 0) {
                    for (int i = 0; i < infoList.size(); i++) {
                        image.add(i + "");
                    }
                }
                env_banner.setImages(image);
                env_banner.start();
            } else {
                env_banner.setVisibility(View.GONE);
                Toasty.warning(this, "暂无数据", Toast.LENGTH_SHORT, true).show();
                finish();
            }
            // Only OnBannerFinish acts, closing the screen; the click callbacks are empty.
            env_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick1(int position) {

                }

                @Override
                public void OnBannerClick2(int position) {

                }

                @Override
                public void OnBannerClick3(int position) {

                }

                @Override
                public void OnBannerClick4(int position) {

                }

                @Override
                public void OnBannerClick5(int position) {

                }

                @Override
                public void OnBannerClick6(int position) {

                }

                @Override
                public void OnBannerClick7(int position) {

                }

                @Override
                public void OnBannerClick8(int position) {

                }

                @Override
                public void OnBannerClick9(int position) {

                }

                @Override
                public void OnBannerFinish() {
                    finish();
                }
            });

            env_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                        // Looks up the title by position in infoList, relying on the
                        // one-slot-per-entry image list built above. A position at or past
                        // infoList.size() would throw IndexOutOfBoundsException.
                        tv_title.setText(infoList.get(position).getName());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Event(R.id.ll_back)
    private void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the banner's automatic paging together with the screen.
        env_banner.stopAutoPlay();
    }
}
