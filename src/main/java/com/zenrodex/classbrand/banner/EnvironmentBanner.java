/*
 * Uses LoopBanner's looping pager to show two campus entries per page in fixed slots outside the
 * pager. The pager pages themselves are empty placeholders. setImages sets count, setList supplies
 * the entries, and start builds count+2 placeholders and hands off to startPages. Each selection
 * folds copy positions onto 1..count and refills both slots from lists. On the last real page,
 * auto paging stops and OnBannerFinish is scheduled after DELAY_TIME, unless the latest touch is
 * still down. The overridden stopAutoPlay cancels that pending finish as well.
 */
package com.zenrodex.classbrand.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.listener.OnBannerListener;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.SchoolDataBean;

import java.util.List;

/**
 * 校园景观轮播：每页两项（页面本身是空占位，两格内容在 onPageSelected 里刷新）；
 * 最后一页停留 delayTime 后回调 OnBannerFinish。
 */
public class EnvironmentBanner extends LoopBanner {
    /**
     * Serves both as the auto-page interval passed to LoopBanner and as the wait before the finish
     * callback.
     */
    private static final int DELAY_TIME = 10000;
    private ImageView iv_env1, iv_env2;
    private TextView tv_env_name1, tv_env_name2, tv_env_msg1, tv_env_msg2;
    private RelativeLayout rl2;
    private List<List<SchoolDataBean>> lists;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int lastEmpty;
    private int listSize;
    /**
     * isClick turns true on the first touch and is never reset. action holds the latest touch
     * action and is read in onPageSelected.
     */
    private boolean isClick;
    private int action;

    public EnvironmentBanner(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.banner_environment, DELAY_TIME);
        iv_env1 = (ImageView) findViewById(R.id.iv_env1);
        iv_env2 = (ImageView) findViewById(R.id.iv_env2);
        tv_env_name1 = (TextView) findViewById(R.id.tv_env_name1);
        tv_env_name2 = (TextView) findViewById(R.id.tv_env_name2);
        tv_env_msg1 = (TextView) findViewById(R.id.tv_env_msg1);
        tv_env_msg2 = (TextView) findViewById(R.id.tv_env_msg2);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
    }

    /**
     * lists 每页一组；listSize 页只显示 2 - lastEmpty 项
     */
    public EnvironmentBanner setList(List<List<SchoolDataBean>> lists, int lastEmpty, int listSize) {
        this.lists = lists;
        this.lastEmpty = lastEmpty;
        this.listSize = listSize;
        return this;
    }

    public EnvironmentBanner setImages(List<?> imageUrls) {
        // Only the size is kept. count should match lists.size(), because selected positions
        // 1..count index lists directly and the last-page test uses lists.size().
        count = imageUrls.size();
        return this;
    }

    public EnvironmentBanner start() {
        pages.clear();
        // With count 3 this makes five placeholders, indices 0 to 4, matching the layout with a
        // copy page at each end.
        for (int i = 0; i <= count + 1; i++) {
            View view = new ImageView(getContext());
            view.setVisibility(View.GONE);
            pages.add(view);
        }
        startPages();
        return this;
    }

    @Override
    public void stopAutoPlay() {
        super.stopAutoPlay();
        // LoopBanner's touch-down handling also calls this override, so pressing on the last page
        // cancels a pending finish. Releasing restarts paging but does not post taskFinish again.
        handler.removeCallbacks(taskFinish);
    }

    private final Runnable taskFinish = new Runnable() {
        @Override
        public void run() {
            // listener must be set before the last page is reached, or this throws
            // NullPointerException.
            listener.OnBannerFinish();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        isClick = true;
        // The action is recorded for every event. LoopBanner's override then pauses paging on
        // ACTION_DOWN and restarts it on release.
        action = event.getAction();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        // The outside listener sees the state first, before super may jump off a copy page.
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            // Positions are turned into 0-based real indices. The offsets pass through unchanged.
            mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // super runs first so LoopBanner's currentItem already holds this page.
        super.onPageSelected(position);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(toRealPosition(position));
        }
        // Folds the copy pages onto real ones. With count 3, page 0 shows page 3's entries and
        // page 4 shows page 1's.
        if (position == 0)
            position = count;
        if (position > count)
            position = 1;
        // Each inner list is read at index 0, and also at index 1 unless the second slot is
        // hidden.
        List<SchoolDataBean> page = lists.get(position - 1);
        show(page.get(0), iv_env1, tv_env_name1, tv_env_msg1);
        // 只有 listSize 页且空一格时只显示第一项
        if (listSize == position && lastEmpty == 1) {
            rl2.setVisibility(View.GONE);
        } else {
            // Any page other than the listSize page with lastEmpty 1 reads index 1, so it needs
            // two entries.
            rl2.setVisibility(View.VISIBLE);
            show(page.get(1), iv_env2, tv_env_name2, tv_env_msg2);
        }
        // 最后一页：停止翻页，停留 delayTime 后结束
        if (position == lists.size() && (!isClick || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE)) {
            // Clearing an earlier taskFinish here keeps only one finish pending, even if the last
            // page is selected again.
            stopAutoPlay();
            handler.postDelayed(taskFinish, DELAY_TIME);
        }
    }

    private void show(SchoolDataBean bean, ImageView iv, TextView name, TextView msg) {
        // The image path is appended to Config.IMAGE_BASEURL. A failed load shows no_banner.
        Glide.with(getContext()).load(Config.IMAGE_BASEURL + bean.getUrl()).error(R.drawable.no_banner).into(iv);
        name.setText(bean.getName());
        msg.setText(bean.getContent());
    }

    public EnvironmentBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Receives scroll and selection callbacks with 0-based real positions. Scroll states pass
        // through unchanged.
        mOnPageChangeListener = onPageChangeListener;
    }
}
