/*
 * Full-screen image viewer that reads a list of image paths, a start position and an isNet flag
 * from the launching intent, or from saved state after re-creation, and pages through them in a
 * ViewPager. The inner adapter inflates one PhotoView page per path and loads it with Glide.
 * Tapping on or beside the photo, the back arrow or the back key all finish the screen, and
 * onPageSelected keeps the 'n/total' indicator in step with the pager.
 */
package com.zenrodex.classbrand.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.BaseActivity;
import com.zenrodex.classbrand.net.Config;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pic_brower)
public class PicBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.tvIndicator)
    TextView tvIndicator;
    @ViewInject(R.id.tvText)
    TextView tvText;
    /**
     * Image paths appended to Config.IMAGE_BASEURL; may be null, in which case the adapter reports
     * zero pages.
     */
    protected ArrayList<String> urls;
    /**
     * Zero-based page shown first; zero when neither the extra nor the saved value is present.
     */
    int indPosition;
    /**
     * Read from the extras or saved state, saved back in onSaveInstanceState and tested in
     * instantiateItem; 0 when absent.
     */
    private int isNet = 0;
    private PicBrowseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being re-created, so the saved values take
        // precedence over the original intent extras and the user returns to the page they had
        // reached.
        if (savedInstanceState != null) {
            urls = (ArrayList<String>) savedInstanceState.getSerializable("urls");
            indPosition = savedInstanceState.getInt("position", 0);
            isNet = savedInstanceState.getInt("isNet",0);
        } else {
            urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
            indPosition = getIntent().getIntExtra("position", 0);
            isNet = getIntent().getIntExtra("isNet",0);
        }
        // The indicator is one-based: with three urls and indPosition 1 it shows '2/3'. A single
        // image or a null list hides it.
        if (urls != null && urls.size() > 1) {
            tvIndicator.setText((indPosition + 1) + "/" + urls.size());
            tvIndicator.setVisibility(View.VISIBLE);
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
        adapter = new PicBrowseAdapter();
        viewPager.setAdapter(adapter);
        // Set after the adapter so the index falls within getCount; the listener is attached
        // afterwards, and the initial indicator text was already written above.
        viewPager.setCurrentItem(indPosition);
        viewPager.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Fires only once pages exist, so urls is non-null here; the text is updated even while
        // the indicator is hidden.
        tvIndicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates pages on demand; each page's key object is its own root view, which isViewFromObject
     * and destroyItem rely on.
     */
    class PicBrowseAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, so the container receives it only through addView below.
            View v = LayoutInflater.from(PicBrowseActivity.this).inflate(R.layout.item_class_photo_viewpage, container, false);
            PhotoView photoView = v.findViewById(R.id.item_photoView);
            // Whatever isNet holds, the address is Config.IMAGE_BASEURL followed by the list
            // entry, with img_logo_default shown if Glide cannot load it.
            if(isNet==0) {
                Glide.with(PicBrowseActivity.this).load(Config.IMAGE_BASEURL + urls.get(position)).error(R.drawable.img_logo_default).into(photoView);
            }else {
                Glide.with(PicBrowseActivity.this).load(Config.IMAGE_BASEURL + urls.get(position)).error(R.drawable.img_logo_default).into(photoView);
            }
            // Detaches the view from any parent before addView, which would otherwise throw
            // IllegalStateException.
            ViewParent vp = v.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(v);
            }
            // A tap on the image and a tap on the empty area around it both close the viewer.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView imageView, float v, float v1) {
                    onBack();
                }
            });
            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    onBack();
                }
            });
            container.addView(v);
            return v;
        }
    }

    /**
     * No request is made from this class, so the network callbacks do nothing.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the page currently shown rather than the starting one, so re-creation reopens
        // where the user was.
        outState.putInt("position", viewPager.getCurrentItem());
        outState.putSerializable("urls", urls);
        outState.putInt("isNet",isNet);
    }

    public void onBack() {
        finish();
    }

    @Event(R.id.ll_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBack();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBack; other keys fall through to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
