/*
 * Shows the class photos passed in by the caller as a swipeable pager, starting at a chosen index,
 * and keeps a "current/total" title in step as the user swipes. initView reads the photo list and
 * start index from the Intent, takes the total from the first item's picCount, and hands the list
 * to the pager adapter. onPageSelected then rewrites the title with the same formula. No request
 * is made here, so the network and scroll callbacks are left empty; the back button only finishes
 * the screen.
 */
package com.zenrodex.classbrand.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.ClassPhotoImagePagerAdapter;
import com.zenrodex.classbrand.ui.bean.ClassPhotoDetailBean;
import com.zenrodex.classbrand.widget.MutTouchViewPager;

import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_class_photo_detail_pager)
public class ClassAndSchoolPhotoDetailPageActivity extends BaseActivity implements  ViewPager.OnPageChangeListener {
    @ViewInject(R.id.viewpager_show_photo)
    private MutTouchViewPager viewpager_show_photo;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private List<ClassPhotoDetailBean> mCurList;

    private ClassPhotoImagePagerAdapter classPhotoImagePagerAdapter;

    private String picCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        picCount = "";
        mCurList = (List<ClassPhotoDetailBean>)getIntent().getSerializableExtra("gridList");
        // getStringExtra returns null when the extra is absent, and Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, so callers must pass the index as a
        // numeric string.
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        // The total comes from the first item's picCount, not from the list size, and get(0) needs
        // a non-empty list; e.g. position 2 with picCount "10" gives the title "3/10".
        picCount = mCurList.get(0).getPicCount();
        tv_title.setText((position+1)+"/"+picCount);

        classPhotoImagePagerAdapter = new ClassPhotoImagePagerAdapter(this,mCurList);
        viewpager_show_photo.setAdapter(classPhotoImagePagerAdapter);
        // The page listener is registered only after this jump, so the title for the starting page
        // is set by hand above rather than by onPageSelected.
        viewpager_show_photo.setCurrentItem(position);
        viewpager_show_photo.setOnPageChangeListener(this);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tv_title.setText((position+1)+"/"+picCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Event(value = {R.id.ll_back})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                this.finish();
                break;
        }
    }

}
