/*
 * Shows one of two notice fragments inside R.id.content, picked by the "pageType" extra. "2",
 * which is also the default, opens on radio1 (大屏公告); any other value opens on radio0 (通知公告). The
 * radio group is hidden, so the tab is fixed once the screen starts. Checking a button in initView
 * fires onCheckedChanged, which hides the other fragment and adds or shows the chosen one.
 * pageType is saved so a recreated activity returns to the same fragment.
 */
package com.zenrodex.classbrand.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.fragment.ClassLEDNoticeFragment;
import com.zenrodex.classbrand.ui.fragment.ClassNoticeFragment;
import com.zenrodex.classbrand.utils.CommonUtil;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @function 通知公告. 1.通知公告 2.大屏公告
 */
@ContentView(R.layout.activity_class_photo)
public class ClassNoticeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.tv_notice_title)
    private TextView mTvNoticeTitle;
    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;
    @ViewInject(R.id.radio0)
    private RadioButton radio0;
    @ViewInject(R.id.radio1)
    private RadioButton radio1;

    /**
     * Both fragments are created once in initView and reused; switchContent only hides and shows
     * them after their first add.
     */
    private ClassNoticeFragment classNoticeFragment;
    private ClassLEDNoticeFragment classLEDNoticeFragment;

    /**
     * Stays "2" when neither saved state nor the intent supplies a value.
     */
    private String pageType = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the launching intent, so a recreated activity reopens on
        // the tab it had; with no bundle at all pageType keeps its default "2".
        initExtra(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        initView();
    }

    private void initExtra(Bundle bundle) {
        if (bundle != null) {
            pageType = bundle.getString("pageType", "2");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pageType", pageType);
    }

    private void initView() {
        radio0.setText("通知公告");
        radio1.setText("大屏公告");
        // The listener is attached before setChecked below, so the initial check already runs
        // onCheckedChanged and loads the first fragment; reversing the order would leave the
        // content area empty.
        radiogroup.setOnCheckedChangeListener(this);
        radiogroup.setVisibility(View.GONE);
        classNoticeFragment = new ClassNoticeFragment();
        classLEDNoticeFragment = new ClassLEDNoticeFragment();
        if ("2".equals(pageType)) {
            radio1.setChecked(true);
        } else {
            // The title is only set on this branch; for pageType "2" it keeps whatever the layout
            // supplies.
            mTvNoticeTitle.setText("通知公告");
            radio0.setChecked(true);
        }
    }

    @Event(value = {R.id.ll_back})
    private void onClick(View v) {
        // A tap that CommonUtil counts as a rapid repeat is dropped, so one double tap cannot run
        // the handler twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio0:
                // Each case hides the other fragment and brings in the checked one; e.g. radio0
                // hides classLEDNoticeFragment and adds or shows classNoticeFragment.
                switchContent(classLEDNoticeFragment, classNoticeFragment);
                break;
            case R.id.radio1:
                switchContent(classNoticeFragment, classLEDNoticeFragment);
                break;
        }
    }

    private void switchContent(Fragment from, Fragment to) {
        FragmentManager mFragmentMan = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentMan
                .beginTransaction();

        // A fragment is added to R.id.content only while it is not yet added; later switches just
        // show it, so the container never receives the same fragment twice.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.content, to)
                    .commit();// 隐藏当前的fragment，添加下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit();// 隐藏当前的fragment，显示下一个
        }
    }

    /**
     * No request is sent from this class, so the base activity's network callbacks are left empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {

    }
}
