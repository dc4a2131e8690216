/*
 * Shows a rotating sequence of notices. A ViewPager of invisible placeholder pages drives the
 * paging, while separate text views, two board layouts and a grid of up to nine pictures display
 * the selected notice. Callers pass the image list with setImages (which fixes count) and the
 * notice list with setList, then call start(). start() builds count + 2 pages, with an extra page
 * at each end (0 and count + 1) that onPageSelected maps to the last and first notice. Each
 * selection flows through onPageSelected into setContent and setPic, which fill the views from
 * lists and load images with Glide relative to Config.IMAGE_BASEURL. A Runnable on handler
 * advances the pager every delayTime ms, and touches pause and resume it.
 */
package com.zenrodex.classbrand.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.banner.listener.OnBannerListener;
import com.zenrodex.classbrand.banner.view.BannerViewPager;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.MainImgUrlBean;
import com.zenrodex.classbrand.ui.bean.TodayNoticeBean;
import com.zenrodex.classbrand.widget.GlideRoundTransform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the pager's page-change listener in setData. It forwards every callback to
 * any listener set through setOnPageChangeListener, passing positions through toRealPosition so
 * that listener never sees the two extra end pages.
 */
public class AnnouncementBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Holds one page view per pager index, count + 2 in all after start(). update() empties it,
     * and it stays empty until start() rebuilds it.
     */
    private List<View> imageViews;
    private Context context;
    private OnBannerListener listener;
    /**
     * setContent shows at most one of the two boards, and only for a matching template name.
     * ll_pic is the picture grid, which only the first template fills, through setPic.
     */
    private LinearLayout ll_pic, ll_board1, ll_board2;
    private BannerViewPager viewPager;
    /**
     * Fixed grid slots that setPic fills in order: slot n shows url entry n - 1 and reports clicks
     * through the matching OnBannerClick method.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9;
    private BannerPagerAdapter adapter;
    private TextView tv_title, tv_content, tv_name, tv_time,
            tv_board2_msg, tv_board2_title;
    private int bannerStyle = 1;
    /**
     * Auto-play interval in milliseconds, used with postDelayed; the delay_time attribute can
     * override it.
     */
    private int delayTime = 10000;
    /**
     * Swipe animation length handed to BannerScroller in initViewPagerScroll; the scroll_time
     * attribute can change it, and handleTypedArray reads that attribute before the scroller is
     * built.
     */
    private int scrollTime = 800;
    /**
     * A pager index, not a notice index: 1..count are real items, and 0 and count + 1 are the wrap
     * pages. Written by onPageSelected and by the auto-play task.
     */
    private int currentItem;
    /**
     * Set on the pager by reflection; stays null if the private field lookup fails.
     */
    private BannerScroller mScroller;
    /**
     * Gates both the touch pause/resume in dispatchTouchEvent and the task's rescheduling, so with
     * false the loop ends at its next run.
     */
    private boolean isAutoPlay = true;
    /**
     * Initialised true and not reassigned in this class, so whether swiping is enabled depends
     * only on count > 1.
     */
    private boolean isScroll = true;
    /**
     * Layout inflated by initView; the banner_layout attribute may replace it, which is why
     * attributes are read before inflating.
     */
    private int mLayoutResId = R.layout.banner_announcement;
    /**
     * Kept by reference from setImages, and its size sets count; update() clears and refills this
     * same list object.
     */
    private List imageUrls;
    /**
     * Notice data indexed by real position; setContent reads entry position - 1 of a pager page,
     * so lists needs at least count entries.
     */
    private List<TodayNoticeBean> lists;
    /**
     * Number of real items. toRealPosition, the task and the wrap jumps all divide or compare by
     * it, so it must be at least 1 once paging starts.
     */
    private int count = 0;
    private int scaleType = 1;

    public AnnouncementBanner(Context context) {
        this(context, null);
    }

    public AnnouncementBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors arrive here with null attributes and style 0. The lists are
     * created before initView so they are never null after construction.
     */
    public AnnouncementBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        imageUrls = new ArrayList();
        imageViews = new ArrayList();
        lists = new ArrayList<>();
        initView(context, attrs);
    }

    /**
     * Carries the auto-play task; startAutoPlay and stopAutoPlay both remove pending posts of task
     * before doing anything else.
     */
    private WeakHandler handler = new WeakHandler();

    private void initView(Context context, AttributeSet attrs) {
        imageViews.clear();
        // Must run before inflate, because it may change mLayoutResId and scrollTime, which the
        // lines below use.
        handleTypedArray(context, attrs);
        // With attachToRoot true, inflate returns this banner itself, so the lookups below search
        // the children just inflated into it.
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        iv3 = (ImageView) view.findViewById(R.id.iv3);
        iv4 = (ImageView) view.findViewById(R.id.iv4);
        iv5 = (ImageView) view.findViewById(R.id.iv5);
        iv6 = (ImageView) view.findViewById(R.id.iv6);
        iv7 = (ImageView) view.findViewById(R.id.iv7);
        iv8 = (ImageView) view.findViewById(R.id.iv8);
        iv9 = (ImageView) view.findViewById(R.id.iv9);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_time = (TextView) view.findViewById(R.id.tv_time);

        tv_board2_msg = (TextView) view.findViewById(R.id.tv_board2_msg);
        tv_board2_title = (TextView) view.findViewById(R.id.tv_board2_title);

        ll_board1 = (LinearLayout) view.findViewById(R.id.ll_board1);
        ll_board2 = (LinearLayout) view.findViewById(R.id.ll_board2);
        ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
        // Runs last because it needs both viewPager, found above, and the final scrollTime.
        initViewPagerScroll();
    }

    /**
     * With null attributes every field keeps its initialiser. Otherwise each missing attribute
     * falls back to the same defaults: 10000 ms delay, 800 ms scroll, auto-play on and the current
     * layout.
     */
    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        scaleType = typedArray.getInt(R.styleable.Banner_image_scale_type, scaleType);
        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, 10000);
        scrollTime = typedArray.getInt(R.styleable.Banner_scroll_time, 800);
        isAutoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
        mLayoutResId = typedArray.getResourceId(R.styleable.Banner_banner_layout, mLayoutResId);
        // Recycling hands the TypedArray back to the framework, so no read may come after it.
        typedArray.recycle();
    }

    /**
     * Replaces ViewPager's private mScroller field with a BannerScroller so programmatic page
     * changes use scrollTime. Any exception is swallowed and the pager keeps its own scroller;
     * mScroller stays null if the field lookup itself fails.
     */
    private void initViewPagerScroll() {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new BannerScroller(viewPager.getContext());
            mScroller.setDuration(scrollTime);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }
    }


    /**
     * set notice list
     */
    public AnnouncementBanner setList(List<TodayNoticeBean> list) {
        // Stores the caller's list itself, so later changes to it appear the next time setContent
        // reads an entry.
        this.lists = list;
        return this;
    }


    /**
     * set images url list
     */
    public AnnouncementBanner setImages(List<?> imageUrls) {
        // imageUrls must be non-null. count is taken from its size now, so items added to the list
        // later are not paged until update() recounts.
        this.imageUrls = imageUrls;
        this.count = imageUrls.size();
        return this;
    }

    /**
     * Order matters: pages must exist before setData installs the adapter, which reads
     * imageViews.size(). Call after setImages and setList; calling again rebuilds the pages and
     * restarts at page 1.
     */
    public AnnouncementBanner start() {
        setImageList(imageUrls);
        setData();
        return this;
    }

    /**
     * Clears pages from an earlier start() so repeated calls don't accumulate views.
     */
    private void initImages() {
        imageViews.clear();
    }

    /**
     * create one placeholder page per image, plus one at each end for looping
     */
    private void setImageList(List<?> imagesUrl) {
        initImages();
        // Builds count + 2 pages; for example, count 3 gives indexes 0 to 4, with 0 and 4 as wrap
        // pages. It needs at least one image, since for count 0 the i == 0 step reads index -1.
        for (int i = 0; i <= count + 1; i++) {
            View imageView = null;
            if (imageView == null) {
                // Each index gets its own new view, so the identity check in isViewFromObject ties
                // every view to exactly one page.
                imageView = new ImageView(context);
            }
            // The pages stay hidden; the pager only supplies swipe and position, while the notice
            // itself is drawn by the boards that setContent fills.
            imageView.setVisibility(GONE);
            Object url = null;
            if (i == 0)
                url = imagesUrl.get(count - 1);
            else if (i == count + 1)
                url = imagesUrl.get(0);
            else
                url = imagesUrl.get(i - 1);
            // Appended in index order, so imageViews.get(i) is the view the adapter serves for
            // pager index i.
            imageViews.add(imageView);
        }
    }

    /**
     * update banner resources
     */

    public void update(List<?> imageUrls) {
        // Copies first because the argument may be this.imageUrls itself, which the clear() below
        // would otherwise empty before addAll reads it.
        List<?> newUrls = new ArrayList<>(imageUrls);
        this.imageUrls.clear();
        // Drops the old pages; nothing is rebuilt here, so getCount() reports 0 until start() runs
        // again.
        this.imageViews.clear();
        this.imageUrls.addAll(newUrls);
        // Recounts from the refilled list. Call start() afterwards to rebuild the pages and reset
        // the pager.
        count = this.imageUrls.size();
    }

    /**
     * Sets up the adapter, the starting page, swipe permission and auto-play; start() calls it
     * after the pages are built.
     */
    private void setData() {
        // Resets the task's position to the first real page, matching the setCurrentItem(1) below.
        currentItem = 1;
        // The adapter and the listener are created once, so calling start() again doesn't register
        // this banner as a page listener twice.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        // Setting the adapter again makes the pager read the rebuilt page list.
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        // Page 1 is the first real item, leaving wrap page 0 on its left so a backward swipe from
        // the start is possible.
        viewPager.setCurrentItem(1);
        // With one image the pages 0, 1 and 2 all map to notice 0, so swiping is turned off.
        if (isScroll && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }
        // Auto-play starts after the first full delayTime, not at once.
        if (isAutoPlay)
            startAutoPlay();
    }

    /**
     * Removing first leaves at most one pending run of task from these calls, so repeated calls
     * restart the delay instead of stacking timers.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    /**
     * Only cancels the pending run; currentItem is kept, so a later start continues from the same
     * page.
     */
    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps a pager index to a notice index; count must be non-zero, since % by zero throws. For
     * count 3: page 1 gives 0, page 3 gives 2, page 4 gives 3 % 3 = 0, and page 0 gives -1, which
     * the next step turns into 2.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        // The values are ViewPager's scroll states: 0 is idle, 1 is dragging and 2 is settling.
        switch (state) {
            case 0://No operation
                // When settled on a wrap page, jump to its twin; for count 3, page 0 goes to 3 and
                // page 4 goes to 1. Both show the same notice, so the jump is not visible.
                if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case 1://start Sliding
                // A drag that starts on a wrap page is moved to the twin first, so there is a
                // further page to swipe to in that direction.
                if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
            case 2://end Sliding
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(toRealPosition(position),
                    positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the raw index before mapping, because onPageScrollStateChanged and the task test
        // against 0 and count + 1.
        currentItem = position;

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(toRealPosition(position));
        }
        if (bannerStyle == 1) {

        }

        // Folds the wrap pages onto their twins; for count 3, page 0 becomes 3 and page 4 becomes
        // 1. Pages 1..count pass through unchanged.
        if (position == 0) position = count;
        if (position > count) {
            position = 1;
        }
        // Turns the 1-based page into a 0-based index into lists.
        setContent(position - 1);
    }

    /**
     * Must be called before any picture can be clicked, because setPic's click handlers call
     * listener without a null check.
     */
    public AnnouncementBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener receives real positions (0..count - 1) in onPageScrolled and onPageSelected;
     * scroll states reach it unchanged.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }


    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Serves the views prebuilt in imageViews instead of creating pages. Each view is both the
     * page and its key object, which is why isViewFromObject compares identity.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // count + 2 after start(), and 0 after update() until start() runs again.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view for this index; destroyItem removes it again when the pager
            // drops that page.
            container.addView(imageViews.get(position));
            View imageView = imageViews.get(position);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Advances one page per delayTime while auto-play is on. It reschedules itself, so one
     * startAutoPlay keeps the loop going.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Does not reschedule with one item or with auto-play off; only startAutoPlay starts
            // the loop again.
            if (count > 1 && isAutoPlay) {
                // Cycles through 1..count + 1; for count 3: 1 gives 2, 2 gives 3, 3 gives 4, and 4
                // gives 4 % 4 + 1 = 1.
                currentItem = currentItem % (count + 1) + 1;
                // Reaching 1 means the pager sat on wrap page count + 1, which shows the first
                // notice. It jumps silently to the real page 1 and runs again at once, so the next
                // animated step goes to 2 without an extra pause.
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    // An ordinary animated step, followed by the normal wait before the next one.
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };


    //TODO  set Msg content
    private void setContent(final int position) {

        // position is a 0-based index into lists. All six text views are filled on every call;
        // board visibility alone decides which set the user sees.
        tv_title.setText(lists.get(position).getNoticeTitle());
        tv_content.setText(lists.get(position).getNoticeMsg());
        tv_name.setText(lists.get(position).getTemplateName());
        tv_time.setText(lists.get(position).getNoticeTime());
        tv_board2_title.setText(lists.get(position).getNoticeTitle());
        tv_board2_msg.setText(lists.get(position).getNoticeMsg());


        //获取屏幕宽度 和高度
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);

        // The screen size in pixels sizes the Glide targets below, so each template background is
        // requested at full-screen size.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();


        // The template name picks the board. A name matching neither literal leaves both boards'
        // visibility as it was and loads no background.
        if ("模板一".equals(lists.get(position).getTemplateName())) {
            ll_board1.setVisibility(VISIBLE);
            ll_board2.setVisibility(GONE);

            // The background loads asynchronously from a path relative to Config.IMAGE_BASEURL,
            // and the bitmap is applied only when ready.
            Glide.with(this.context)
                    .load(Config.IMAGE_BASEURL + lists.get(position).getTemplateUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            // View.setBackground exists from API 16; on older devices the loaded
                            // bitmap is not applied.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ll_board1.setBackground(drawable);
                            }
                        }
                    });


            // Only the first template has a picture grid, so only this branch fills it.
            setPic(position);


        } else if ("模板二".equals(lists.get(position).getTemplateName())) {
            // The second template shows its own board with title and message only; setPic is not
            // called.
            ll_board1.setVisibility(GONE);
            ll_board2.setVisibility(VISIBLE);

            Glide.with(this.context)
                    .load(Config.IMAGE_BASEURL + lists.get(position).getTemplateUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ll_board2.setBackground(drawable);
                            }
                        }
                    });


        }
    }


    //设置图片
    private void setPic(final int position) {
        // Reads the picture entries of notice position; the grid is hidden when there are none.
        if (lists.get(position).getUrlList().size() == 0) {
            // The click handlers from an earlier notice stay attached here, but they are
            // unreachable while ll_pic is gone.
            ll_pic.setVisibility(GONE);
        } else {
            ll_pic.setVisibility(VISIBLE);
            // One case per count from 1 to 9. For more than nine entries no case matches, so the
            // slots keep the visibility and images from the previous call.
            switch (lists.get(position).getUrlList().size()) {
                case 1:
                    // Each case shows slots 1..n and hides the rest, then loads entry i into slot
                    // i + 1; cases 2 to 9 repeat this pattern.
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(GONE);
                    iv3.setVisibility(GONE);
                    iv4.setVisibility(GONE);
                    iv5.setVisibility(GONE);
                    iv6.setVisibility(GONE);
                    iv7.setVisibility(GONE);
                    iv8.setVisibility(GONE);
                    iv9.setVisibility(GONE);

                    // Every entry must be a MainImgUrlBean or the cast throws. CenterCrop runs
                    // before GlideRoundTransform, so the corners are rounded on the cropped
                    // bitmap; a failed load shows no_banner.
                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);
                    break;
                case 2:
                    // Two entries: slots 1 and 2 are filled, and 3 to 9 are hidden.
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(GONE);
                    iv4.setVisibility(GONE);
                    iv5.setVisibility(GONE);
                    iv6.setVisibility(GONE);
                    iv7.setVisibility(GONE);
                    iv8.setVisibility(GONE);
                    iv9.setVisibility(GONE);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);
                    break;
                case 3:
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    iv4.setVisibility(GONE);
                    iv5.setVisibility(GONE);
                    iv6.setVisibility(GONE);
                    iv7.setVisibility(GONE);
                    iv8.setVisibility(GONE);
                    iv9.setVisibility(GONE);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(2)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv3.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv3);
                    break;
                case 4:
                    // Four entries: slots 1 to 4 are filled, and 5 to 9 are hidden.
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    iv4.setVisibility(VISIBLE);
                    iv5.setVisibility(GONE);
                    iv6.setVisibility(GONE);
                    iv7.setVisibility(GONE);
                    iv8.setVisibility(GONE);
                    iv9.setVisibility(GONE);


                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(2)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv3.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv3);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(3)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv4.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv4);
                    break;
                case 5:
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    iv4.setVisibility(VISIBLE);
                    iv5.setVisibility(VISIBLE);
                    iv6.setVisibility(GONE);
                    iv7.setVisibility(GONE);
                    iv8.setVisibility(GONE);
                    iv9.setVisibility(GONE);


                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(2)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv3.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv3);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(3)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv4.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv4);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(4)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv5.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv5);
                    break;
                case 6:
                    // Six entries: slots 1 to 6 are filled, and 7 to 9 are hidden.
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    iv4.setVisibility(VISIBLE);
                    iv5.setVisibility(VISIBLE);
                    iv6.setVisibility(VISIBLE);
                    iv7.setVisibility(GONE);
                    iv8.setVisibility(GONE);
                    iv9.setVisibility(GONE);


                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(2)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv3.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv3);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(3)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv4.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv4);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(4)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv5.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv5);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(5)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv6.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv6);
                    break;
                case 7:
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    iv4.setVisibility(VISIBLE);
                    iv5.setVisibility(VISIBLE);
                    iv6.setVisibility(VISIBLE);
                    iv7.setVisibility(VISIBLE);
                    iv8.setVisibility(GONE);
                    iv9.setVisibility(GONE);


                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(2)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv3.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv3);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(3)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv4.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv4);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(4)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv5.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv5);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(5)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv6.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv6);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(6)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv7.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv7);
                    break;
                case 8:
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    iv4.setVisibility(VISIBLE);
                    iv5.setVisibility(VISIBLE);
                    iv6.setVisibility(VISIBLE);
                    iv7.setVisibility(VISIBLE);
                    iv8.setVisibility(VISIBLE);
                    iv9.setVisibility(GONE);


                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(2)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv3.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv3);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(3)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv4.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv4);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(4)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv5.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv5);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(5)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv6.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv6);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(6)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv7.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv7);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(7)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv8.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv8);
                    break;
                case 9:
                    // Nine entries fill every slot; this is the largest count the switch handles.
                    iv1.setVisibility(VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);
                    iv4.setVisibility(VISIBLE);
                    iv5.setVisibility(VISIBLE);
                    iv6.setVisibility(VISIBLE);
                    iv7.setVisibility(VISIBLE);
                    iv8.setVisibility(VISIBLE);
                    iv9.setVisibility(VISIBLE);


                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(0)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv1.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv1);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(1)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv2.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv2);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(2)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv3.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv3);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(3)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv4.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv4);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(4)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv5.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv5);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(5)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv6.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv6);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(6)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv7.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv7);

                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(7)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv8.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv8);

                    // The ninth entry goes to the last slot, completing the grid.
                    Glide.with(this.context)
                            .load(Config.IMAGE_BASEURL + ((MainImgUrlBean) lists.get(position).getUrlList().get(8)).getUrl())
                            .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(iv9.getContext(), 10)})
                            .error(R.drawable.no_banner)
                            .into(iv9);
                    break;
            }


            // Handlers are rebound on every call, so each click reports the notice being shown
            // now. The captured position is a notice index; the method called tells which slot was
            // tapped.
            iv1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports slot 1, which shows entry 0 of the notice's url list.
                    listener.OnBannerClick1(position);
                }
            });
            iv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick2(position);
                }
            });
            iv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick3(position);
                }
            });
            iv4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick4(position);
                }
            });
            iv5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick5(position);
                }
            });
            iv6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick6(position);
                }
            });
            iv7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick7(position);
                }
            });
            iv8.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick8(position);
                }
            });
            // Hidden slots get handlers too, but a GONE view receives no touches, so only the
            // slots shown for this notice can fire.
            iv9.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Slot 9 reports through the ninth method, still with the notice index, not a
                    // picture index.
                    listener.OnBannerClick9(position);
                }
            });

        }
    }
}
