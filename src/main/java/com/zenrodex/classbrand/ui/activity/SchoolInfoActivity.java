/*
 * Shows the school's introduction text and picture, and closes itself after a minute without
 * touches. getData asks the server once from onCreate; onSuccess passes a code "1" reply for that
 * endpoint to dataDeal, which fills the text view and loads the picture through Glide.
 * startAutoPlay arms a delayed finish, a finger-down cancels it and a lift or cancel re-arms it,
 * so the minute counts from the end of the last touch. onResume arms the timer and onStop cancels
 * it, so a hidden screen does not close itself.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseNoTimeActivity;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.utils.ToastUtil;
import com.zenrodex.classbrand.widget.GlideRoundTransform;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sch_info)
public class SchoolInfoActivity extends BaseNoTimeActivity {

    private final String url_getSchoolInfo = "/API/classBrand/school/getSchoolInfoV470.do";

    @ViewInject(R.id.tv_sch_info)
    private TextView tv_sch_info;
    @ViewInject(R.id.iv_sch_info)
    private ImageView iv_sch_info;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Last reply's text and relative image path, both set in dataDeal.
     */
    private String content,url;

    /**
     * 60秒不操作界面，自动关闭当前页面
     */
    private long time = 1000 * 60;
    /**
     * Sees every touch before the views do, so a touch anywhere pauses or restarts the idle timer.
     * The event is still passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Has no message handling of its own; it only posts and cancels the delayed runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Runs when the idle timer expires and closes the screen.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            finish();

        }

    };
    //开始计时
    public void startAutoPlay() {
        // Removing first keeps at most one pending close, so each call restarts the full 60
        // seconds instead of queueing another close.
        handler.removeCallbacks(runnable);
        //time毫秒后执行runnable，关闭页面
        handler.postDelayed(runnable, time);
    }

    //停止计时
    public void stopAutoPlay() {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("学校介绍");
        getData();
    }

    private void getData() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getSchoolInfo();
        netUtils.httpRequest(this, url_getSchoolInfo, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if (code.equals("1")) {
            // A reply for any other type is ignored; a code other than "1" shows the server's msg.
            if (type.equals(url_getSchoolInfo)) {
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
            // optString gives "" for a missing key. A missing url therefore loads
            // Config.IMAGE_BASEURL alone, and the error drawable no_banner appears if that load
            // fails.
            content = data.optString("content");
            url = data.optString("url");
            tv_sch_info.setText(content);
            // The picture is center-cropped first, then passed through GlideRoundTransform(this,
            // 10).
            Glide.with(this).load(Config.IMAGE_BASEURL+url)
                    .transform(new CenterCrop(this),new GlideRoundTransform(this, 10))
                    .error(R.drawable.no_banner).into(iv_sch_info);
        }
    }

    @Event(R.id.ll_back)
    private void onClick(View view) {
        // The back control closes the screen at once, with no fast-click guard.
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

}
