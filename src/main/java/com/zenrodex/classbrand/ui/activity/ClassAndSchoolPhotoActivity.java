/*
 * Switches between a school photo fragment and a class photo fragment in the R.id.content
 * container using a radio group. The school fragment is added at startup, and the class fragment
 * is added on its first selection. Later switches hide one fragment and show the other, so each
 * keeps its view state.
 */
package com.zenrodex.classbrand.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.fragment.ClassPhotoFragment;
import com.zenrodex.classbrand.ui.fragment.SchoolPhotoFragment;
import com.zenrodex.classbrand.utils.CommonUtil;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :   班级大事记
 * Project Name:   ClassBrand
 */
@ContentView(R.layout.activity_class_photo)
public class ClassAndSchoolPhotoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;//标签切换
    /**
     * Both fragments are created once in initView and reused for every switch.
     */
    private SchoolPhotoFragment schoolPhotoFragment;
    private ClassPhotoFragment classPhotoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        radiogroup.setOnCheckedChangeListener(this);
        classPhotoFragment = new ClassPhotoFragment();
        schoolPhotoFragment = new SchoolPhotoFragment();
        // Only the school fragment is added here; the class fragment is added by switchContent
        // when first chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.content, schoolPhotoFragment).show(schoolPhotoFragment).commit();
    }

    @Event({R.id.ll_back})
    private void onClick(View v) {
        //防止连击
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();//关闭当前页面
                break;
        }
    }

    /**
     * 切换标签
     *
     * @param group     标签组
     * @param checkedId 选择标签
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio0://切换到班级大事记
                // radio0 hides the school fragment and shows the class one, and radio1 does the
                // reverse.
                switchContent(schoolPhotoFragment, classPhotoFragment);
                break;
            case R.id.radio1://切换到校园大事记
                switchContent(classPhotoFragment, schoolPhotoFragment);
                break;
        }
    }

    /**
     * 界面切换
     *
     * @param from 当前显示的Fragment
     * @param to   要显示的Fragment
     */
    private void switchContent(Fragment from, Fragment to) {
        FragmentManager mFragmentMan = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentMan.beginTransaction();
        // Adding is done only once per fragment, since the FragmentManager rejects adding a
        // fragment that is already added; afterwards show reuses the existing instance.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.content, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    @Override
    public void onSuccess(String tag, int whichApi, String resultCode, String resultDesc, JSONObject response) {

    }

    @Override
    public void onFailure(String tag, HttpException ex, String errorMsg) {
    }

}
