/*
 * Shows the teacher showcase screen. onCreate sets the title and calls getData, which registers
 * this activity as the network listener and requests the getDataInfoV470 endpoint with the
 * teacherInfo parameters. On code "1", dataDeal replaces infoList with the returned entries and
 * splits them into groups of four. It stores those groups in the lists field, passes them to the
 * TchBanner with a page count and an empty-slot count, adds page labels and starts playback. An
 * empty reply hides the banner, shows a no-data warning and closes the activity; the banner's
 * finish callback and the back button also close it.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.TchBanner;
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
 * 校园风采之教师风采
 */
@ContentView(R.layout.activity_school_tch_demeanour)
public class SchoolTchDemeanourActivity extends BaseNoTimeActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tch_banner)
    private TchBanner tch_banner;
    /**
     * Banner page labels given to setImages; dataDeal appends to this list.
     */
    private List<String> image;
    /**
     * Latest parsed entries; cleared before each refill, so it mirrors only the newest reply.
     */
    private List<SchoolDataBean> infoList;
    /**
     * Endpoint path that is also the type key onSuccess checks to pick out this reply.
     */
    private final String url_getDataInfoV470 = "/API/classBrand/school/getDataInfoV470.do";
    /**
     * Kept as a field rather than a local so the page-change listener created in dataDeal can
     * reach the split groups.
     */
    private List<List<SchoolDataBean>> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText("教师风采");
        image = new ArrayList<>();
        infoList = new ArrayList<>();

        // The lists are created before the request because dataDeal fills them once the reply
        // arrives.
        getData();
    }

    private void getData() {
        // Must precede httpRequest so the reply is delivered to this activity's onSuccess or
        // onFailure.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDataInfo("teacherInfo");
        netUtils.httpRequest(this, url_getDataInfoV470, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Any code other than "1" only shows the message; the banner is not touched.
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
        // Network failure shows the message and makes no further attempt.
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * 数据处理
     */
    private void dataDeal(int TYPE, JSONObject data) {
        if (TYPE == 0) {
            // A missing or non-array "list" gives null from optJSONArray, and the size check below
            // then decides which path runs.
            JSONArray jsonArray = data.optJSONArray("list");
            List<SchoolDataBean> temp = GsonTools.jsonArray2List(jsonArray, SchoolDataBean.class);
            if (temp.size() > 0 && temp != null) {
                if (infoList.size() > 0) {
                    infoList.clear();
                }
                infoList.addAll(temp);
                tch_banner.setVisibility(View.VISIBLE);
                // Page count for the banner. With 2 entries, 2 / 4 is 0, the first branch keeps 0,
                // and the guard below lifts it to 1.
                int listSize;
                if (infoList.size() / 4 == 0) {
                    listSize = infoList.size() / 4;
                } else { //除以4后多出来的数据，构成一个新的轮播item
                    listSize = infoList.size() / 4 + 1;
                }
                if (listSize == 0) {
                    listSize = 1;
                }

                // Slots left unused on a page of four: 2 entries give 4 - 2 = 2, and 7 entries
                // give 4 - 3 = 1.
                int empty = 4 - infoList.size() % 4;
                // Uses the same group size of 4 that listSize and empty are computed from.
                lists = DataUtils.splitList(infoList, 4);
                tch_banner.setList(lists, empty, listSize);

                // Fewer than four entries gives the single label "0". Otherwise there is one label
                // per split page.
                if (infoList.size() < 4) {
                    image.add("0");
                } else {
                    for (int i = 0; i < lists.size(); i++) {
                        image.add(i + "");
                    }
                }

                // Pages and labels are both in place before start() begins playback.
                tch_banner.setImages(image);
                tch_banner.start();
            } else {
                tch_banner.setVisibility(View.GONE);
                Toasty.warning(this, "暂无数据", Toast.LENGTH_SHORT, true).show();
                // The activity closes on an empty reply, but the listeners below are still
                // registered first.
                finish();
            }
            // Of all the callbacks, only OnBannerFinish does anything: it closes the activity when
            // the banner signals completion.
            tch_banner.setOnBannerListener(new OnBannerListener() {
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

            // The scroll and scroll-state callbacks have empty bodies.
            tch_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    lists.size();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto play as the activity is torn down.
        tch_banner.stopAutoPlay();
    }

    @Event({R.id.ll_back})
    private void onClick(View v) {
        // Only the back area is bound here; tapping it closes the screen.
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }
}
