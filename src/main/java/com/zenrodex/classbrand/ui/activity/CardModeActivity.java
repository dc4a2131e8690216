/*
 * Waits for a scanner to type a code into etCardNum and end it with Enter or an IME send or done
 * action, then shows a CountDownDialog. When that dialog calls finishListener, the code is routed:
 * codes containing "quality" or "award" open MyInfoActivity with the caller's card number and user
 * id plus the text after the marker. Codes with neither marker show an error and close the page.
 * An empty scan leaves the page open.
 */
package com.zenrodex.classbrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.widget.CountDownDialog;

import es.dmoral.toasty.Toasty;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :   刷卡模式（新版刷卡）
 * Project Name:   ClassBrand
 */
@ContentView(R.layout.dialog_scan_main)
public class CardModeActivity extends BaseActivity implements CountDownDialog.FinishListener {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @ViewInject(R.id.etCardNum)
    private EditText etCardNum;//刷卡码
    @ViewInject(R.id.lLayoutDialog)
    private LinearLayout lLayoutDialog;
    @ViewInject(R.id.iv_status)
    private ImageView iv_status;//窗口状态

    /**
     * A new dialog is made for each scan, and this activity receives its finish callback.
     */
    private CountDownDialog countDownDialog;//定时关闭窗口
    private String cardNum;//饭卡码
    /**
     * Raw scanned text, overwritten with the part after the marker once routed.
     */
    private String scanNum;//二维码扫描码
    private String userId;//用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收饭卡码
        cardNum = getIntent().getStringExtra("cardNum");
        //接收user_id
        userId = getIntent().getStringExtra("userId");
        tv_title.setText("扫码模式");
        getQR();
    }

    /**
     * 开启关闭窗口定时器(扫码成功后，延时关闭对话框)
     */
    public void startDialogCountDown() {
        // Must be shown after scanNum is set, because finishListener reads scanNum when the
        // countdown ends.
        countDownDialog = new CountDownDialog(CardModeActivity.this);
        countDownDialog.setReturnCardNumListener(this);
        countDownDialog.show();
    }

    /**
     * 链接扫码枪
     */
    private void getQR() {
        etCardNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Accepts IME send, IME done, or an Enter key-down; the matching key-up is
                // ignored, so one Enter press handles the code once.
                if (actionId == EditorInfo.IME_ACTION_SEND || (actionId == EditorInfo.IME_ACTION_DONE) || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    scanNum = etCardNum.getText().toString();
                    // Resets the status image to the normal state before the countdown starts.
                    iv_status.setBackground(getResources().getDrawable(R.mipmap.bg_scan_2));//窗口状态为正常状态
                    Log.e("MLT", "onEditorAction:scanNum--------------" + scanNum);
                    startDialogCountDown();//开启定时关闭窗口
                }
                // Returning false leaves the event unconsumed, so the EditText's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String tag, int whichApi, String resultCode, String resultDesc, JSONObject response) {
    }

    @Override
    public void onFailure(String tag, HttpException ex, String errorMsg) {
    }

    @Event({R.id.ll_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 倒计时结束后处理扫码结果
     */
    @Override
    public void finishListener() {
        // An empty or null scan does nothing, and the page stays open.
        if (!TextUtils.isEmpty(scanNum)) {
            // Neither marker present: error toast, then the page closes without opening anything.
            if (scanNum.indexOf("quality") == -1 && scanNum.indexOf("award") == -1) {
                Toasty.error(CardModeActivity.this, "二维码有误", Toast.LENGTH_SHORT, true).show();
                finish();
            } else {
                // "quality" is checked first; because scanNum is overwritten here, the "award"
                // check below runs on the remainder, not on the original code.
                if (scanNum.indexOf("quality") != -1) {
                    Intent intentStuInfo = new Intent(CardModeActivity.this, MyInfoActivity.class);
                    intentStuInfo.putExtra("cardNum", cardNum);
                    intentStuInfo.putExtra("userId", userId);
                    // The part after the first "quality" is sent on as scanNum; a code ending
                    // exactly in "quality" yields an empty scanNum.
                    String[] strArray2 = scanNum.split("quality", -1);
                    scanNum = strArray2[1];
                    intentStuInfo.putExtra("scanNum", scanNum);
                    // cardFlg tells MyInfoActivity which marker matched, and isScan marks the
                    // visit as coming from a scan.
                    intentStuInfo.putExtra("cardFlg", "quality");
                    intentStuInfo.putExtra("isScan", true);
                    startActivity(intentStuInfo);
                    finish();
                }
                if (scanNum.indexOf("award") != -1) {
                    Intent intentStuInfo = new Intent(CardModeActivity.this, MyInfoActivity.class);
                    intentStuInfo.putExtra("cardNum", cardNum);
                    intentStuInfo.putExtra("userId", userId);
                    // Same rule as above: the part after the first "award" is used and a trailing
                    // "award" yields an empty scanNum.
                    String[] strArray2 = scanNum.split("award", -1);
                    scanNum = strArray2[1];
                    intentStuInfo.putExtra("scanNum", scanNum);
                    intentStuInfo.putExtra("cardFlg", "award");
                    intentStuInfo.putExtra("isScan", true);
                    startActivity(intentStuInfo);
                    finish();
                }
            }
        }
    }
}
