/*
 * Shows the notices passed in through the "infoList" intent extra in an announcement banner,
 * keeping only those whose start and end times contain the current time. onCreate reads the list,
 * and onResume filters it into infoListNow and feeds the banner. A handler-posted runnable repeats
 * the filtering every five minutes until onDestroy removes it. Tapping one of a notice's images
 * opens PicBrowseActivity on that notice's image URLs, and leaving through the back button needs a
 * password dialog that opens the class or school main screen. A preference under key "0" holds "1"
 * while this page is in front and "0" once it hands off.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.AnnouncementBanner;
import com.zenrodex.classbrand.banner.listener.OnBannerListener;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.bean.MainImgUrlBean;
import com.zenrodex.classbrand.ui.bean.TodayNoticeBean;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;
import com.zenrodex.classbrand.widget.MainDialogPwdEdit;
import com.zenrodex.classbrand.widget.MainDialogUpdateOrExit;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :   公告轮播
 * Project Name:   ClassBrand
 */
@ContentView(R.layout.activity_announcement_banner)
public class AnnouncementBannerActivity extends BaseActivity {

    /**
     * Banner view whose click callbacks report both the notice position and which of nine image
     * slots was tapped.
     */
    @ViewInject(R.id.announce_banner)
    private AnnouncementBanner announce_banner;
    private MainDialogUpdateOrExit dialogShow;
    private MainDialogPwdEdit dialogEdit;
    /**
     * Full notice list as received from the caller; it is never filtered in place.
     */
    private List<TodayNoticeBean> infoList;
    /**
     * Subset of infoList active at the last filtering, shared by setData and toIntent, so a tap
     * position indexes this list and not infoList.
     */
    private List<TodayNoticeBean> infoListNow;
    /**
     * Rebuilt on every tap from the tapped notice's URL list.
     */
    private ArrayList<String> listPic;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Index strings handed to the banner by setData, one per active notice, not image data.
     */
    private List<String> image;
    /**
     * Index strings handed to announce_banner.update in onResume, built the same way as image.
     */
    List<String> updatePic = new ArrayList<>();
    /**
     * 公告刷新延时，5分钟
     */
    private long time = 5 * 60 * 1000;

    /**
     * 开启轮播
     */
    public void startAutoPlay() {
        // Removing any pending refresh first keeps repeated calls, such as one per onResume, from
        // queuing more than one timer; the refresh then repeats every five minutes.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, time);
    }

    /**
     * 关闭轮播
     */
    public void stopAutoPlay() {
        // Ends the self-rescheduling refresh loop, since run() only repeats by posting itself
        // again.
        handler.removeCallbacks(runnable);
    }

    /**
     * handler消息传递处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 定时刷新当前公告runnable
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // A fresh list is built on each run rather than edited in place, so the list given
            // earlier to setList is left as it was.
            infoListNow = new ArrayList<>();
            infoListNow.clear();
            for (int i = 0; i < infoList.size(); i++) {
                // The start and end times go through the same getDate call as the current
                // hour-minute, so belongCalendar compares values of the same form.
                if (DateUtil.belongCalendar(DateUtil.getDate(DateUtil.nowDateHM()), DateUtil.getDate(infoList.get(i).getStartTime()), DateUtil.getDate(infoList.get(i).getEndTime())) == true) {
                    infoListNow.add(infoList.get(i));
                }
            }
            // setData rebuilds image from the current notices, one entry each.
            setData();
            // Reposting itself keeps the refresh going; unlike onResume this path does not call
            // announce_banner.update.
            handler.postDelayed(this, time);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set to "1" every time the page comes to the front; toIntent and the back button set it
        // back to "0".
        SharedPreferenceUtil.saveString(AnnouncementBannerActivity.this,"0","1");
        // The timer repeats every five minutes, because run() schedules itself again.
        startAutoPlay();//开启轮播广告
        // Same filter as the runnable, run on every resume so returning to the page shows the
        // notices active at that moment.
        infoListNow = new ArrayList<>();
        infoListNow.clear();
        for (int i = 0; i < infoList.size(); i++) {
            if (DateUtil.belongCalendar(DateUtil.getDate(DateUtil.nowDateHM()), DateUtil.getDate(infoList.get(i).getStartTime()), DateUtil.getDate(infoList.get(i).getEndTime()))==true) {
                infoListNow.add(infoList.get(i));
            }
        }
        // One index string per active notice, e.g. three active notices give ["0", "1", "2"],
        // passed to update before setData starts the banner.
        updatePic = new ArrayList<>();
        updatePic.clear();
        for (int i = 0; i < infoListNow.size(); i++) {
            updatePic.add(i+"");
        }
        announce_banner.update(updatePic);
        setData();//公告信息数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both the banner's own paging and this activity's refresh timer.
        announce_banner.stopAutoPlay();
        stopAutoPlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("");
        SharedPreferenceUtil.saveString(AnnouncementBannerActivity.this,"0","1");
        image = new ArrayList<>();
        infoList = new ArrayList<>();
        Intent intent = getIntent();
        // Replaces the empty list with the caller's Serializable extra; callers must supply it,
        // because onResume iterates infoList without a null check.
        infoList = (List<TodayNoticeBean>) intent.getSerializableExtra("infoList");
    }
    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String tag, int whichApi, String resultCode, String resultDesc, JSONObject response) {

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(String tag, HttpException ex, String errorMsg) {

    }


    /**
     * 公告信息数据
     */
    private void setData() {
        // Cleared first so repeated calls do not append duplicates; e.g. two active notices leave
        // image as ["0", "1"].
        image.clear();
        // With no active notices the banner is hidden and not started, but the listeners below are
        // still set.
        if (infoListNow.size()>0) {
            announce_banner.setVisibility(View.VISIBLE);
            announce_banner.setList(infoListNow);
            for (int i = 0; i < infoListNow.size(); i++) {
                    image.add(i+"");
            }
            announce_banner.setImages(image);
            announce_banner.start();
        } else {
            announce_banner.setVisibility(View.GONE);
        }
        // Registered again on each call; the nine callbacks pass slot indexes 0 to 8 as the
        // starting picture for the browser.
        announce_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick1(int position) {
                toIntent(position, 0);
            }

            @Override
            public void OnBannerClick2(int position) {
                toIntent(position, 1);
            }

            @Override
            public void OnBannerClick3(int position) {
                toIntent(position, 2);
            }

            @Override
            public void OnBannerClick4(int position) {
                toIntent(position, 3);
            }

            @Override
            public void OnBannerClick5(int position) {
                toIntent(position, 4);
            }

            @Override
            public void OnBannerClick6(int position) {
                toIntent(position, 5);
            }

            @Override
            public void OnBannerClick7(int position) {
                toIntent(position, 6);
            }

            @Override
            public void OnBannerClick8(int position) {
                toIntent(position, 7);
            }

            @Override
            public void OnBannerClick9(int position) {
                toIntent(position, 8);
            }

            // Left empty, so the end of a banner cycle triggers nothing here.
            @Override
            public void OnBannerFinish() {

            }
        });
        // All three callbacks are empty; page changes cause no action.
        announce_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 预览详情页面
     */
    private void toIntent(int position, int pos) {
        // Cleared before leaving for the picture browser, matching the back button.
        SharedPreferenceUtil.saveString(AnnouncementBannerActivity.this,"0","0");
        listPic = new ArrayList<>();
        listPic.clear();
        // The URL list items are cast to MainImgUrlBean and collected in order, so pos selects
        // among them in PicBrowseActivity.
        for (int i = 0; i < infoListNow.get(position).getUrlList().size(); i++) {
            String picUrl = ((MainImgUrlBean) infoListNow.get(position).getUrlList().get(i)).getUrl();
            listPic.add(picUrl);
        }
        Intent intent = new Intent(AnnouncementBannerActivity.this, PicBrowseActivity.class);
        // isNet 1 is passed alongside the URLs and the tapped slot index as the starting position.
        intent.putExtra("urls", listPic);
        intent.putExtra("position", pos);
        intent.putExtra("isNet", 1);
        startActivity(intent);
    }

    @Event({R.id.ll_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // The flag is reset even when the fast-double-click guard then ignores the tap.
                SharedPreferenceUtil.saveString(AnnouncementBannerActivity.this,"0","0");
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                setDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 输入密码退出公告页面
     */
    private void setDialog() {
        // Inflated with no parent because the dialog builder takes it through setView.
        View LayoutView = getLayoutInflater().inflate(R.layout.dialog_main_exit_edit, null);
        final EditText editText_signOut = (EditText)LayoutView.findViewById(R.id.editText_signOut);
        dialogEdit = new MainDialogPwdEdit.Builder(AnnouncementBannerActivity.this)
                .setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEdit.dismiss();
                    }
                })
                .setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String remark = editText_signOut.getText().toString();
                        // A matching entry closes the dialog, opens a main screen and finishes
                        // this page; a wrong entry shows an error toast and clears the field for
                        // another try.
                        if ("zhixue123".equals(remark)) {
                            dialogEdit.dismiss();
                            Intent intent = null;
                            // MACHINETYPE "0" opens MainClassActivity; any other value, including
                            // the "" default when the key is missing, opens MainSchoolActivity.
                            if ("0".equals(SharedPreferenceUtil.getString(AnnouncementBannerActivity.this, "MACHINETYPE", ""))) {//班牌端
                                intent = new Intent(AnnouncementBannerActivity.this, MainClassActivity.class);
                            } else {//校牌端
                                intent = new Intent(AnnouncementBannerActivity.this, MainSchoolActivity.class);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            Toasty.error(AnnouncementBannerActivity.this, "密码输入不正确,请重新输入", Toast.LENGTH_SHORT).show();
                            editText_signOut.setText("");
                        }
                    }
                })
                .setView(LayoutView)
                .create();
        // Centres the dialog on screen before showing it.
        dialogEdit.getWindow().setGravity(Gravity.CENTER);
        dialogEdit.show();
    }
}
