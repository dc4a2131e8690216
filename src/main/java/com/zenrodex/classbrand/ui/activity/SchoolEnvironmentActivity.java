/*
 * Fetches the school's scenery entries and shows them two per page in an EnvironmentBanner that
 * plays on its own. onCreate sets the title, creates the lists and sends one request; onSuccess
 * passes a reply with code "1" for that endpoint to dataDeal. dataDeal replaces infoList with the
 * parsed entries, works out the page counts, adds image slots and starts the banner. When the list
 * is empty, it warns and closes the screen instead. The banner's finish callback also closes the
 * screen, and onDestroy stops auto-play.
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
import com.zenrodex.classbrand.utils.DataUtils;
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
public class SchoolEnvironmentActivity extends BaseNoTimeActivity {

    /**
     * This endpoint path is both the request target and the type key that onSuccess matches the
     * reply against.
     */
    private final String url_getDataInfoV470 = "/API/classBrand/school/getDataInfoV470.do";

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Entries from the latest reply; dataDeal clears and refills it.
     */
    private List<SchoolDataBean> infoList;
    @ViewInject(R.id.env_banner)
    private EnvironmentBanner env_banner;

    /**
     * Holds page indices as strings, such as "0" and "1", rather than image addresses.
     */
    private List<String> image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("校园景观");
        image = new ArrayList<>();
        infoList = new ArrayList<>();
        getData();
    }

    private void getData() {
        // The listener is set before the request so the reply reaches this activity's onSuccess or
        // onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDataInfo("environmentInfo");
        netUtils.httpRequest(this, url_getDataInfoV470, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // A code other than "1" shows the server's msg. A "1" reply for any other type is ignored.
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
        ToastUtil.showShortToast(this,arg1);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            // A missing or non-array "list" makes optJSONArray return null. The check below sends
            // a null or empty parse result to the no-data branch.
            JSONArray jsonArray = data.optJSONArray("list");
            List<SchoolDataBean> temp = GsonTools.jsonArray2List(jsonArray, SchoolDataBean.class);
            if (temp != null && temp.size() > 0) {
                if (infoList.size() > 0) {
                    infoList.clear();
                }
                infoList.addAll(temp);
                env_banner.setVisibility(View.VISIBLE);
                    // text is the page count, size/2 rounded up: 5 entries give 5/2+1 = 3, and 4
                    // entries give 2.
                    int text ;
                    if (infoList.size() % 2 == 0) {
                        text = infoList.size() / 2;
                    }else {
                        text = infoList.size() / 2 + 1;
                    }
                    if (text == 0) {
                        text = 1;
                    }
                    // lastText is the number of entries on the final page: 2 when the size is even
                    // and 1 when it is odd, so 5 entries give 2 - 1 = 1.
                    int lastText = 2 - infoList.size()%2;
                    // two entries per banner page
                    List<List<SchoolDataBean>> lists = DataUtils.splitList(infoList, 2);
                    env_banner.setList(lists,lastText,text);
                    // Only one image slot is added when there is a single entry. Otherwise one
                    // slot is added for each split page.
                    if (infoList.size() < 2) {
                        image.add("0");
                    } else {
                        for (int i = 0; i < lists.size(); i++) {
                            image.add(i + "");
                        }
                }
                env_banner.setImages(image);
                env_banner.start();
            } else {
                // With no entries the screen warns and finishes; the listeners below are still
                // attached afterwards.
                env_banner.setVisibility(View.GONE);
                Toasty.warning(this, "暂无数据", Toast.LENGTH_SHORT,true).show();
                finish();
            }
            // Only OnBannerFinish acts, closing the screen; the nine click callbacks do nothing.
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

            // Page changes need no handling on this screen, so every callback is empty.
            env_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Event(R.id.ll_back)
    private void onClick(View view) {
        if (view.getId() == R.id.ll_back){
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
