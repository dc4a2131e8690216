/*
 * Card popup that shows a student's card number, name, sign-in status and portrait, along with the
 * time it was filled in. The constructor builds the 900 by 600 pixel window and looks up its
 * views. setData then fills them and can be called again for each new card, overwriting the text
 * and starting a new image load. Tapping the student-info text opens MyInfoActivity for the most
 * recent card.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.activity.MyInfoActivity;
import com.zenrodex.classbrand.utils.DateUtil;

public class PopupCard {

    private Context context;
    private View layoutView;
    private ImageView iv_head;
    private PopupWindow popupWindow;
    private TextView tv_name, tv_time, tv_card, tv_status, tv_ok, tv_stu_info;
    private String card, stuName, studentHeadUrl, checkStatusInfo;

    public interface StuLeaveSelBottomCallBack {
    }

    /**
     * Builds the window and finds its views here, so they exist before any setData call.
     */
    public PopupCard(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void initPopupWindow() {
        layoutView = LayoutInflater.from(this.context).inflate(R.layout.pop_card, null);
        popupWindow = new PopupWindow(layoutView, 900, 600);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        tv_name = layoutView.findViewById(R.id.tv_name);
        tv_time = layoutView.findViewById(R.id.tv_time);
        tv_card = layoutView.findViewById(R.id.tv_card);
        tv_status = layoutView.findViewById(R.id.iv_status);
        tv_ok = layoutView.findViewById(R.id.tv_ok);
        tv_stu_info = layoutView.findViewById(R.id.tv_stu_info);
        iv_head = layoutView.findViewById(R.id.iv_head);

        tv_stu_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The card number is read when the click happens, so it reflects the last setData
                // call. MyInfoActivity logs in with it as "cardNum".
                Intent intent = new Intent(context, MyInfoActivity.class);
                intent.putExtra("cardNum", card);
                context.startActivity(intent);

            }
        });

    }

    /**
     * Each label puts fixed text in front of its value. Java string concatenation turns a null
     * argument into the text "null".
     */
    public void setData(String card, String stuName, String studentHeadUrl, String checkStatusInfo) {
        this.card = card;
        this.stuName = stuName;
        this.studentHeadUrl = studentHeadUrl;
        this.checkStatusInfo = checkStatusInfo;

        tv_card.setText("卡号: " + card);
        tv_name.setText("姓名: " + stuName);
        // The time is not passed in. It comes from DateUtil.nowDateAll at the moment setData runs,
        // so it records when the card was filled in.
        tv_time.setText("打卡时间: " + DateUtil.nowDateAll());
        tv_status.setText("签到状态: " + checkStatusInfo);

        // Glide loads the portrait from the image base URL joined with the given path. It shows
        // the default success image if the load fails and applies GlideRoundTransform with 10 as
        // its argument.
        Glide.with(context).load(Config.IMAGE_BASEURL + studentHeadUrl)
                .error(R.mipmap.img_default_success)
                .transform(new GlideRoundTransform(context, 10))
                .into(iv_head);

    }

    /**
     * The views and the stored card stay, so a later setData can refill them before the window is
     * shown again.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    private StuLeaveSelBottomCallBack callback;

    /**
     * Callers show the card through this window, since the class has no show method.
     */
    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    /**
     * 设置窗口的相关事件
     */
    public void setPopupWindowCallback(StuLeaveSelBottomCallBack windowCallback) {
        callback = windowCallback;
    }

}
