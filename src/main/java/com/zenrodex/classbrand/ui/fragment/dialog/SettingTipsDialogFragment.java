/*
 * Shows a modal, non-cancelable dialog that unlocks the class settings screen with a time-based
 * password. The password is rebuilt by initDynamicPwd from the first two characters of the device
 * UUID and parts of DateUtil.nowDateAll(), on every resume and before every check. Two inputs feed
 * the check: the confirm button uses the EditText, and the close button uses the last complete
 * VerificationCodeInput value. A match opens MainClassSettingActivity and dismisses the dialog.
 * The owner learns of dismissal through OnCloseDismissListener.
 */
package com.zenrodex.classbrand.ui.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.activity.MainClassSettingActivity;
import com.zenrodex.classbrand.utils.CommonUtil;
import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.widget.VerificationCodeInput;

import es.dmoral.toasty.Toasty;

import org.xutils.common.util.DensityUtil;

public class SettingTipsDialogFragment extends DialogFragment {
    private TextView mTvDevice;
    /**
     * Stays empty when there is no activity or no UUID, and the password then has no device
     * prefix.
     */
    private String mUUid="";
    private String dynamicPwd="";
    /**
     * Filled only when the code input reports completion; until then the close button checks an
     * empty string and shows the empty-password error.
     */
    private String inputPwd="";
    private VerificationCodeInput input;
    private EditText mEditPwd;

    private OnCloseDismissListener listener;
    public void setOnCloseDismissListener(OnCloseDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景色透明
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // A fixed 960dp width, converted to pixels for the current screen density.
            lp.width = DensityUtil.dip2px(960);
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back press and outside touch cannot close it; only a matching password dismisses it.
            getDialog().setCancelable(false);
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Hides the keyboard that the password field's focus listener forced visible,
                    // then tells the owner.
                    if(getDialog().getWindow()!=null) {
                        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }

                    if(listener!=null)listener.onDismiss();
                }
            });
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(getDialog().getWindow()!=null) {
                        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                }
            });
        }
        View view = inflater.inflate(R.layout.fragment_setting_tips_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears old input and recomputes the password, since the time-based value may have
        // changed while the dialog was hidden.
        if(mEditPwd!=null)mEditPwd.setText(null);
        initDynamicPwd();
        if(input!=null)input.clearValue();

    }

    private void initView(View view) {
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits the code-input value rather than the EditText text.
                closeAndTranToActivity(inputPwd);
            }
        });
        mTvDevice = (TextView) view.findViewById(R.id.tv_device);
        mEditPwd = (EditText) view.findViewById(R.id.edit_pwd);
        mEditPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && getDialog()!= null){
                    Window window = getDialog().getWindow();
                    if (window != null){
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            }
        });
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvDate.setText(DateUtil.nowDateAll());
        /**输入框*/
        input = (VerificationCodeInput) view.findViewById(R.id.verificationCodeInput);
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {

                inputPwd=content;
            }
        });
        if(getActivity()!=null) {
            mUUid = CommonUtil.getUUid(getActivity());
            if (!TextUtils.isEmpty(mUUid)) {
                String uuId = "设备号：" + mUUid;
                mTvDevice.setText(uuId);
            }
        }
        view.findViewById(R.id.img_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //每点击一次判断一次
                initDynamicPwd();
                String pwd = mEditPwd.getText().toString();
                closeAndTranToActivity(pwd);
            }
        });
    }

    /**
     * @param pwd 密码
     */
    private void closeAndTranToActivity(String pwd) {
        if(getActivity()==null)return;
        if(TextUtils.isEmpty(pwd)){
            Toasty.error(getActivity(), "密码不能为空,请重新输入", Toast.LENGTH_SHORT, true).show();
        }else {
            if(pwd.length()<6){
                Toasty.error(getActivity(), "密码长度不正确,请重新输入", Toast.LENGTH_SHORT, true).show();
            }

            // Compares ignoring case, since the UUID prefix may contain letters.
            if (pwd.equalsIgnoreCase(dynamicPwd)) {
                // The owner is told before the settings activity starts; dismiss() then also fires
                // the dismiss listener.
                if(listener!=null)listener.onDismiss();
                startActivity(new Intent(getActivity(), MainClassSettingActivity.class));
                dismiss();
            } else {
                Toasty.error(getActivity(), "密码不正确,请重新输入", Toast.LENGTH_SHORT, true).show();
                // Clears only the code input; the EditText keeps its wrong text.
                if(input!=null)input.clearValue();
            }
        }

    }

    private void initDynamicPwd() {
        /**密码规则：uuid前2位+日期(拆分两部分：日+分钟十位数)+0*/
        String f_p="";
        String d_p="";
        // A UUID shorter than two characters gives no prefix rather than failing on substring.
        if (!TextUtils.isEmpty(mUUid)&&mUUid.length()>=2) {
            f_p=mUUid.substring(0,2);
        }
        String [] split = DateUtil.nowDateAll().split(" ");
        // Splits on a space into two parts; with no space the date part is skipped and the
        // password is just the UUID prefix plus "0".
        if(split.length>=2){
            String f_d = split[0];
            String h_d = split[1];
            // Takes the first part from index 8 to its end, then the single character at index 3
            // of the second part.
            d_p+=f_d.substring(8);
            d_p+=h_d.substring(3,4);
        }

        // For a UUID starting "ab", date part "xx" and trailing "0", the password is "abxx0".
        dynamicPwd=f_p+d_p+"0";
    }

    /**
     * The owner is notified when the dialog is dismissed and also when the password matches.
     */
    public interface OnCloseDismissListener {
        void onDismiss();
    }

}
