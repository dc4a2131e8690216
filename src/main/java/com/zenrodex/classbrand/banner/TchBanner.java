/*
 * Shows four teacher entries at a time in fixed slots beside a looping pager, advances on a timer
 * and ends with a finish callback. Callers chain setList, setImages and setOnBannerListener, then
 * call start. start builds the placeholder pages and attaches the adapter, the WeakHandler task
 * moves the pager, and each onPageSelected refills the slots and sets their click listeners. The
 * timer, the scroll-state handler and onPageSelected all share currentItem, while pos holds the
 * folded page for clicks. Touches, recorded in isClick and action, pause the timer and decide
 * whether the last page schedules OnBannerFinish.
 */
package com.zenrodex.classbrand.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.listener.OnBannerListener;
import com.zenrodex.classbrand.banner.view.BannerViewPager;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.SchoolDataBean;
import com.zenrodex.classbrand.widget.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Looping pager of count+2 pages: page 0 mirrors the last real page and page count+1 mirrors the
 * first, so a swipe past either end lands on a copy and is then jumped to the real page without
 * animation. Each real page shows up to four teachers from one inner list of lists.
 */
public class TchBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private int bannerStyle = 1;
    /**
     * Auto-page interval in ms, also used as the wait before OnBannerFinish. The delay_time
     * attribute can override it.
     */
    private int delayTime = 10000;
    /**
     * Fixed duration in ms of every animated page change, applied through the BannerScroller.
     */
    private int scrollTime = 800;
    /**
     * When false, setData never starts the timer, the touch handler skips both pausing and
     * recording action, and a task that runs does nothing.
     */
    private boolean isAutoPlay = true;
    /**
     * Never assigned anywhere else, so whether swiping is on depends only on count.
     */
    private boolean isScroll = true;
    /**
     * Default layout. The banner_layout attribute can replace it, and any replacement must contain
     * every view id looked up in initView.
     */
    private int mLayoutResId = R.layout.banner_tch_demeanour;
    private List imageUrls;
    /**
     * Number of real pages. The pager holds count+2.
     */
    private int count = 0;

    private int scaleType = 1;
    private BannerPagerAdapter adapter;
    private BannerViewPager viewPager;
    private CircleImageView iv_tch1,iv_tch2,iv_tch3,iv_tch4;
    private TextView tv_tch_name1,tv_tch_name2,tv_tch_name3,tv_tch_name4;
    private TextView tv_tch_msg1,tv_tch_msg2,tv_tch_msg3,tv_tch_msg4;
    private RelativeLayout rl1,rl2,rl3,rl4;

    private Context context;
    /**
     * Posts both the paging task and the finish task, so removeCallbacks on this handler can
     * cancel either one.
     */
    private WeakHandler handler = new WeakHandler();
    /**
     * Pager index most recently selected, from 0 to count+1.
     */
    private int currentItem;
    private OnBannerListener listener;
    /**
     * The placeholder pages behind the adapter, rebuilt on every start.
     */
    private List<View> imageViews;
    /**
     * One inner list per real page. It starts empty and setList replaces it by reference.
     */
    private List<List<SchoolDataBean>> lists;
    private BannerScroller mScroller;
    private boolean isClick;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Starts at 0, which equals ACTION_DOWN, so before any touch the release rule in
     * onPageSelected can't fire.
     */
    private int action;
    /**
     * Folded page number 1..count from the latest selection. Click listeners report pos - 1.
     */
    private int pos;


    private int lastEmpty;
    private int listSize;

    public TchBanner(Context context) {
        // Chains on with null attributes, so every attribute-driven field keeps its default.
        this(context, null);
    }

    public TchBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TchBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for creating placeholder views and for the Glide loads.
        this.context = context;
        imageUrls = new ArrayList<>();
        imageViews = new ArrayList<>();
        lists = new ArrayList<>();
        initView(context, attrs);
    }
    private void initView(Context context, AttributeSet attrs) {
        imageViews.clear();
        handleTypedArray(context, attrs);
        // handleTypedArray runs first because it may change mLayoutResId, which this inflate uses.
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        // All sixteen slot views, plus the pager found above, must exist in the inflated layout.
        iv_tch1 = (CircleImageView) view.findViewById(R.id.iv_tch1);
        iv_tch2 = (CircleImageView) view.findViewById(R.id.iv_tch2);
        iv_tch3 = (CircleImageView) view.findViewById(R.id.iv_tch3);
        iv_tch4 = (CircleImageView) view.findViewById(R.id.iv_tch4);
        tv_tch_name1 = (TextView) view.findViewById(R.id.tv_tch_name1);
        tv_tch_name2 = (TextView) view.findViewById(R.id.tv_tch_name2);
        tv_tch_name3 = (TextView) view.findViewById(R.id.tv_tch_name3);
        tv_tch_name4 = (TextView) view.findViewById(R.id.tv_tch_name4);
        tv_tch_msg1 = (TextView) view.findViewById(R.id.tv_tch_msg1);
        tv_tch_msg2 = (TextView) view.findViewById(R.id.tv_tch_msg2);
        tv_tch_msg3 = (TextView) view.findViewById(R.id.tv_tch_msg3);
        tv_tch_msg4 = (TextView) view.findViewById(R.id.tv_tch_msg4);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
        rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
        rl3 = (RelativeLayout) view.findViewById(R.id.rl3);
        rl4 = (RelativeLayout) view.findViewById(R.id.rl4);
        // Runs after the pager is found and after handleTypedArray has set scrollTime, so the
        // scroller uses the attribute value.
        initViewPagerScroll();
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Without attributes every field keeps its initializer value.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        scaleType = typedArray.getInt(R.styleable.Banner_image_scale_type, scaleType);
        // delay_time and scroll_time fall back to literals equal to the field defaults. scaleType
        // and the layout fall back to the current field values.
        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, 10000);
        scrollTime = typedArray.getInt(R.styleable.Banner_scroll_time, 800);
        isAutoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
        mLayoutResId = typedArray.getResourceId(R.styleable.Banner_banner_layout, mLayoutResId);
        // The TypedArray is returned to the framework and must not be read after this.
        typedArray.recycle();
    }

    private void initViewPagerScroll() {
        try {
            // Replaces ViewPager's private scroller by reflection so page changes animate over
            // scrollTime. Any failure is swallowed and the default scroll speed stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new BannerScroller(viewPager.getContext());
            mScroller.setDuration(scrollTime);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }
    }

    /**
     * lists holds one inner list per real page in page order; lastEmpty is how many of the four
     * slots the page at index listSize leaves empty.
     */
    public TchBanner setList(List<List<SchoolDataBean>> lists,int lastEmpty,int listSize) {
        // Stored by reference, so later changes to the caller's list appear on the next selection.
        this.lists = lists;
        this.lastEmpty = lastEmpty;
        this.listSize = listSize;
        return this;
    }

    /**
     * count comes from this list's size and sets the number of real pages, so it should match
     * lists.size().
     */
    public TchBanner setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls;
        count = imageUrls.size();
        return this;
    }

    public TchBanner start() {
        // setImageList must run before setData, because the adapter's page count comes from
        // imageViews.
        setImageList(imageUrls);
        setData();
        return this;
    }

    private void initImages() {
        // Clearing means a second start rebuilds the pages instead of appending to them.
        imageViews.clear();
    }

    private void setImageList(List<?> imagesUrl) {
        initImages();
        // Builds count+2 pages (indices 0..count+1) to match the looping layout; with count 0,
        // get(count - 1) asks for index -1 and throws, so setImages needs at least one entry
        // before start.
        for (int i = 0; i <= count + 1; i++) {
            View view = null;
            if (view == null) {
                view = new ImageView(context);
            }
            // Pages are empty GONE placeholders; the visible content is the four teacher slots
            // outside the pager, refilled in onPageSelected.
            view.setVisibility(View.GONE);

            if (i == 0)
                imagesUrl.get(count - 1);
            else if (i == count + 1)
                imagesUrl.get(0);
            else
                imagesUrl.get(i - 1);
            // Page i goes at index i, so imageViews ends with count+2 entries.
            imageViews.add(view);
        }
    }

    private void setData() {
        // Matches the setCurrentItem(1) below, so the timer starts from the first real page.
        currentItem = 1;
        // Adding the page listener only once keeps a repeated start from delivering each callback
        // twice.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        // Set again on every start so the pager reads the rebuilt imageViews.
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        // Index 1 is the first real page. Index 0 is the copy of the last one.
        viewPager.setCurrentItem(1);
        // Swiping is off when there is a single page, since then the wrap logic has nothing to
        // move between.
        if (isScroll && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }
        // With isAutoPlay false the pager moves only by swipes.
        if (isAutoPlay)
            startAutoPlay();
    }

    /**
     * Serves the placeholder views by index. Pages are existing objects, not inflated per
     * position.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adding a view that already has a parent throws, so each placeholder may appear in
            // imageViews only once.
            container.addView(imageViews.get(position));
            View view = imageViews.get(position);


            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in imageViews for the next instantiateItem.
            container.removeView((View) object);
        }

    }

    public void startAutoPlay() {
        // Removing first keeps only one pending task, so repeated calls restart the countdown
        // instead of speeding up paging.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                // Steps through pages 1..count+1, then wraps. With count 3: 1→2→3→4, and 4 % 4 + 1
                // gives 1. Page 4 is the copy of page 1, so reaching it is animated, and the
                // following step jumps to 1 at once.
                currentItem = currentItem % (count + 1) + 1;
                // The jump back to page 1 has no animation and is re-posted with no delay, so the
                // next animated step follows straight away instead of lingering a full delayTime
                // on a page that looks the same.
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    // This animated step runs over scrollTime through the BannerScroller. The next
                    // step is scheduled a full delayTime later.
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
        // Also cancels a pending finish callback, so touching down on the last page holds off
        // OnBannerFinish.
        handler.removeCallbacks(taskFinish);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Set by any touch and never cleared, so once touched the first last-page rule above stops
        // applying and only the release-action rule remains.
        isClick = true;
        // Holding down pauses paging; releasing or cancelling restarts the full delayTime
        // countdown.
        if (isAutoPlay) {
            // Recorded only while isAutoPlay is true. Otherwise action keeps its last value, which
            // is 0 at first.
            action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
            }
        }
        // The event always continues to the children, so slot clicks and swipes still work while
        // the timer is paused.
        return super.dispatchTouchEvent(event);
    }
    public int toRealPosition(int position) {
        // Maps pager index to a 0-based real index: with count 3, page 0 gives -1 then 2, page 4
        // gives 0. Divides by count, so count 0 throws.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The outside listener gets the raw state before any jump off a copy page.
        if (null != mOnPageChangeListener) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        // States 1, 0 and 2 are ViewPager's dragging, idle and settling. When a drag starts or the
        // pager comes to rest on a copy page, it jumps to the matching real page so swiping can go
        // on forever.
        switch (state) {
            case 1:// 手势滑动中
                if (currentItem == count + 1) {
                    // With count 3, a drag begun on page 4 would have no page 5 to move toward, so
                    // the pager first moves to page 1, which has a neighbour on each side.
                    viewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
            case 2:// 界面切换中
                // Nothing happens while settling. The jump waits for idle so the animation onto a
                // copy page can finish.
                break;
            case 0:// 滑动结束，即切换完毕或者加载完毕
                if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null != mOnPageChangeListener) {
            // Converts positions to 0-based real indices. Offsets pass through unchanged.
            mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Updated first so the timer and the scroll-state handler see the new page, including
        // pages 0 and count+1.
        currentItem = position;
        if (null != mOnPageChangeListener) {
            // A copy page reports its twin's real index, so the outside listener never sees the
            // copies.
            mOnPageChangeListener.onPageSelected(toRealPosition(position));
        }

        if (bannerStyle != 1) {
        }

        // Folds the two copy pages onto their real pages so position stays in 1..count and
        // lists.get(position - 1) is in range.
        if (position == 0)
            position = count;
        if (position > count)
            position = 1;
        pos = position;
        // Every page but the one equal to listSize is treated as holding four entries; that page
        // shows 4 - lastEmpty slots and hides the rest. A lastEmpty outside 1..3 leaves the slots
        // as they were on the page before.
        if(listSize != pos) {
            // Indices 0 to 3 of the page's inner list are read, so a shorter list throws
            // IndexOutOfBoundsException here.
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.VISIBLE);
            rl4.setVisibility(View.VISIBLE);
            // The null check guards only the Glide loads. The text updates below run either way.
            if(context != null) {
                // Each image URL is Config.IMAGE_BASEURL plus the entry's url. A failed load shows
                // icon_default_sch_tch.
                Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(0).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch1);
                Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(1).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch2);
                Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(2).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch3);
                Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(3).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch4);
            }
            tv_tch_name1.setText(lists.get(position - 1).get(0).getName());
            tv_tch_name2.setText(lists.get(position - 1).get(1).getName());
            tv_tch_name3.setText(lists.get(position - 1).get(2).getName());
            tv_tch_name4.setText(lists.get(position - 1).get(3).getName());
            tv_tch_msg1.setText(lists.get(position - 1).get(0).getContent());
            tv_tch_msg2.setText(lists.get(position - 1).get(1).getContent());
            tv_tch_msg3.setText(lists.get(position - 1).get(2).getContent());
            tv_tch_msg4.setText(lists.get(position - 1).get(3).getContent());

        }else{
            // For example, with lastEmpty 2 on the listSize page, slots 1 and 2 show entries 0 and
            // 1, and slots 3 and 4 are hidden.
            switch (lastEmpty){
                case 1:
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.VISIBLE);
                    rl3.setVisibility(View.VISIBLE);
                    // A hidden slot keeps its old image and text, but GONE keeps them off screen.
                    rl4.setVisibility(View.GONE);
                    if(context != null) {
                        Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(0).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch1);
                        Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(1).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch2);
                        Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(2).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch3);
                    }
                    tv_tch_name1.setText(lists.get(position - 1).get(0).getName());
                    tv_tch_name2.setText(lists.get(position - 1).get(1).getName());
                    tv_tch_name3.setText(lists.get(position - 1).get(2).getName());
                    tv_tch_msg1.setText(lists.get(position - 1).get(0).getContent());
                    tv_tch_msg2.setText(lists.get(position - 1).get(1).getContent());
                    tv_tch_msg3.setText(lists.get(position - 1).get(2).getContent());
                    break;
                case 2:
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.VISIBLE);
                    rl3.setVisibility(View.GONE);
                    rl4.setVisibility(View.GONE);
                    if(context != null) {
                        Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(0).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch1);
                        Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(1).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch2);
                    }
                    tv_tch_name1.setText(lists.get(position - 1).get(0).getName());
                    tv_tch_name2.setText(lists.get(position - 1).get(1).getName());
                    tv_tch_msg1.setText(lists.get(position - 1).get(0).getContent());
                    tv_tch_msg2.setText(lists.get(position - 1).get(1).getContent());
                    break;
                case 3:
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.GONE);
                    rl3.setVisibility(View.GONE);
                    rl4.setVisibility(View.GONE);
                    if(context != null) {
                        Glide.with(context).load(Config.IMAGE_BASEURL + lists.get(position - 1).get(0).getUrl()).error(R.mipmap.icon_default_sch_tch).into(iv_tch1);
                    }
                    tv_tch_name1.setText(lists.get(position - 1).get(0).getName());
                    tv_tch_msg1.setText(lists.get(position - 1).get(0).getContent());
                    break;
            }
        }
        // Listeners are set again on every selection; they read pos when tapped, so a click
        // reports the page shown at that time as a 0-based index. listener must be set before any
        // tap or finish callback.
        rl1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With pos 2 this reports 1, the index into lists of the page shown.
                listener.OnBannerClick1(pos - 1);
            }
        });
        rl2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnBannerClick2(pos - 1);
            }
        });
        rl3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnBannerClick3(pos - 1);
            }
        });
        rl4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnBannerClick4(pos - 1);
            }
        });

        // On the last real page, if no touch has happened, automatic paging stops and the finish
        // callback fires after one more delayTime.
        if (!isClick && position == lists.size()) {
            // stopAutoPlay also drops any earlier taskFinish, so arriving here again keeps only
            // one finish pending.
            stopAutoPlay();
            handler.postDelayed(taskFinish, delayTime);
        }
        // Same rule after a touch: the last touch event seen here ended the gesture, so the finish
        // callback is scheduled when the user lands on the last page.
        if (((action == MotionEvent.ACTION_UP
        || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE)
                && position == lists.size())) {
            // The two rules never fire on the same selection: before any touch, action is still 0
            // (ACTION_DOWN), and after a touch isClick is true.
            stopAutoPlay();
            handler.postDelayed(taskFinish, delayTime);
        }

    }


    private final Runnable taskFinish = new Runnable() {
        @Override
        public void run() {
                // listener must be set, or this throws NullPointerException when the finish task
                // runs.
                listener.OnBannerFinish();
        }
    };

    public TchBanner setOnBannerListener(OnBannerListener listener) {
        // Needed before any slot tap or finish task. It is read when the callback runs, so
        // replacing it takes effect at once.
        this.listener = listener;
        return this;
    }
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Optional, since every forwarding site checks it for null.
        mOnPageChangeListener = onPageChangeListener;
    }

}
