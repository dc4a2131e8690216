/*
 * Shows the student showcase screen. onCreate sets the title and calls getData, which registers
 * this activity as the network listener and posts one request to the getDataInfoV470 endpoint with
 * the studentInfo parameters. A reply with code "1" reaches dataDeal. dataDeal copies the returned
 * list into infoList, hands it to the StuBanner with a page count, an empty-slot count and one
 * label per page, and starts the banner. An empty list hides the banner, shows a no-data warning
 * and closes the screen; the banner's finish callback and the back button also close it.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.StuBanner;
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

/**
 * 校园风采之学生风采
 */
@ContentView(R.layout.activity_school_stu_demeanour)
public class SchoolStuDemeanourActivity extends BaseNoTimeActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.stu_banner)
    private StuBanner stu_banner;
    /**
     * Page labels passed to StuBanner.setImages; dataDeal appends one string per banner page.
     */
    private List<String> image;
    /**
     * Holds the parsed entries; dataDeal clears it before adding, so it reflects the newest reply.
     */
    private List<SchoolDataBean> infoList;
    /**
     * Relative endpoint path, also used as the type string that onSuccess matches to recognise
     * this request's reply.
     */
    private final String url_getDataInfoV470 = "/API/classBrand/school/getDataInfoV470.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText("学生风采");

        image = new ArrayList<>();
        infoList = new ArrayList<>();

        // Both lists are created before the request goes out, because dataDeal adds to them when
        // the reply arrives.
        getData();
    }

    private void getData() {
        // Registering first routes this request's reply to onSuccess or onFailure below.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDataInfo("studentInfo");
        netUtils.httpRequest(this, url_getDataInfoV470, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only code "1" counts as success; any other code shows the server's message and leaves
        // the screen unchanged.
        if (code.equals("1")) {
            if (type.equals(url_getDataInfoV470)) {
                dataDeal(0, data);
            }

        } else {
            ToastUtil.showShortToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // A transport failure only shows the message; no retry is made.
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * 数据处理
     */
    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            // optJSONArray returns null when "list" is missing or is not an array; the parsed
            // result decides between the banner path and the no-data path.
            JSONArray jsonArray = data.optJSONArray("list");
            List<SchoolDataBean> temp = GsonTools.jsonArray2List(jsonArray, SchoolDataBean.class);
            if (temp.size() > 0 && temp != null) {
                if (infoList.size() > 0) {
                    infoList.clear();
                }
                infoList.addAll(temp);
                stu_banner.setVisibility(View.VISIBLE);
                // listSize is the banner page count. For 3 entries, 3 / 4 is 0, so the first
                // branch gives 0 and the check below raises it to 1; a short list still gets one
                // page.
                int listSize;
                if (infoList.size() / 4 == 0) {
                    listSize = infoList.size() / 4;
                } else {
                    listSize = infoList.size() / 4 + 1;
                }
                if (listSize == 0) {
                    listSize = 1;
                }
                // Unused slots on a page of four: 3 entries give 4 - 3 = 1, and 6 entries give 4 -
                // 2 = 2.
                int empty = 4 - infoList.size() % 4;
                // splitList is called with a group size of 4, the same slot count the empty-slot
                // arithmetic assumes.
                List<List<SchoolDataBean>> lists = DataUtils.splitList(infoList, 4);
                stu_banner.setList(lists, empty, listSize);
                // Fewer than four entries gives one label, "0". Otherwise there is one label per
                // group, so two groups give "0" and "1".
                if (infoList.size() < 4) {
                    image.add("0");
                } else {
                    for (int i = 0; i < lists.size(); i++) {
                        image.add(i + "");
                    }
                }

                // The labels and the pages are both set before start() begins playback.
                stu_banner.setImages(image);
                stu_banner.start();
            } else {
                stu_banner.setVisibility(View.GONE);
                Toasty.warning(this, "暂无数据", Toast.LENGTH_SHORT, true).show();
                // With no data the activity closes, but the listeners below are still attached
                // before it ends.
                finish();
            }
            // Only OnBannerFinish acts, closing the screen when the banner reports it is done; the
            // nine click callbacks do nothing.
            stu_banner.setOnBannerListener(new OnBannerListener() {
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
            // Page change events are received, but all three callbacks are empty.
            stu_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    @Event({R.id.ll_back})
    private void onClick(View v) {
        // The back area is the only view bound to this handler, and it closes the screen.
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Halts the banner's automatic paging when the activity is destroyed.
        stu_banner.stopAutoPlay();
    }
}
