/*
 * Shows class photos full-screen in a swipeable pager, with a "current/total" counter that follows
 * page changes. It opens on the photo whose pos value matches the "position" extra. Tapping a
 * photo closes it, and the network callbacks stay empty because nothing is requested here.
 */
package com.zenrodex.classbrand.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.ui.adapter.MainClassBigPhotoShowAdapter;
import com.zenrodex.classbrand.ui.bean.MainClassPhotosBean;
import com.zenrodex.classbrand.widget.MutTouchViewPager;

import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_class_big_photo)
public class MainClassBigPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private List<MainClassPhotosBean> mNewsBigPhotoList;
	@ViewInject(R.id.viewpager_show_photo)
	private MutTouchViewPager viewpager_show_photo;
	@ViewInject(R.id.tv_pos)
	private TextView mPos;
	private MainClassBigPhotoShowAdapter adapter;
	private String picCount;

	@SuppressLint({ "SetTextI18n", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNewsBigPhotoList = (List<MainClassPhotosBean>) getIntent().getSerializableExtra("gridList");
		// The extra arrives as a string and is parsed, so a missing or non-numeric value throws
		// NumberFormatException.
		int position = Integer.parseInt(getIntent().getStringExtra("position"));
		int pos = 0;
		if (mNewsBigPhotoList != null){
			mPos.setVisibility(View.VISIBLE);
			picCount = mNewsBigPhotoList.size()+"";
			// Matches on each bean's pos, not its list index; if nothing matches, the pager opens
			// at 0. Example: position "7" with pos values 5, 7 and 9 gives index 1 and the label
			// "2/3".
			for (int i = 0;i <mNewsBigPhotoList.size();i++){
				if (mNewsBigPhotoList.get(i).getPos() == position){
					pos = i;
					break;
				}
			}
		}
		mPos.setText(pos + 1 + "/" +  picCount );
		adapter = new MainClassBigPhotoShowAdapter(this, mNewsBigPhotoList);
		viewpager_show_photo.setAdapter(adapter);
		viewpager_show_photo.setCurrentItem(pos);
		viewpager_show_photo.addOnPageChangeListener(this);
		adapter.setOnPhotoClickListener(new MainClassBigPhotoShowAdapter.OnItemTapListener() {
			@Override
			public void onPhotoTapListener() {
				finish();
			}
		});
	}

	@Override
	public void onSuccess(String url, int byCache, String code, String message, JSONObject result) {

	}

	@Override
	public void onFailure(String errorType, HttpException ex, String errorMsg) {

	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onPageSelected(int i) {
		if (mPos != null) {
			// Page indexes start at 0, so 1 is added for the counter.
			mPos.setText(i + 1 + "/" + picCount);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

}
