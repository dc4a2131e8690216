/*
 * Cycles through a list of class notices using two stacked notice cards: one card slides up and
 * out while the other slides in from below with the next notice. setTipList resets the position,
 * fills the front card and starts the first cycle. In each cycle the card about to enter is filled
 * from the list and both cards are animated. The end of the incoming animation starts the next
 * cycle, subject to a time check on lastTimeMillis. curTipIndex is shared: its parity picks which
 * card to fill, and its value picks the list item, advancing once per filled card.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.net.Config;
import com.zenrodex.classbrand.ui.bean.ClassNoticeBean;

import java.util.List;

public class LooperClassNoticeView extends FrameLayout {

    private static final int    DEFAULT_TEXT_SIZE = 32;
    private static final String DEFAULT_TEXT_COLOR = "#FFFFFF";
    private static final int ANIM_DURATION = 1000;
    private static final int ANIM_DELAYED_MILLIONS = 3000;
    private static final String TIP_PREFIX = "班级公告 ";

    /**
     * Both animations are reused by the two cards: the leaving card gets anim_out and the arriving
     * card gets anim_in, and the two cards swap these roles every cycle.
     */
    private Animation anim_out;
    private Animation anim_in;
    /**
     * Wall-clock time of the last cycle accepted by updateTipAndPlayAnimationWithCheck; it starts
     * at 0, so the first check always passes.
     */
    private long lastTimeMillis;
    private View mNoticeViewOut;
    private View mNoticeViewIn;
    /**
     * Position of the next notice to read; its parity also decides which card is filled next.
     */
    private int curTipIndex = 0;
    List<ClassNoticeBean> tipList ;

    public LooperClassNoticeView(Context context) {
        super(context);
        initTipFrame();
        initAnimation();
    }

    public LooperClassNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTipFrame();
        initAnimation();
    }

    public LooperClassNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    /**
     * Both cards sit in the same FrameLayout; mNoticeViewOut is added last, so it starts on top
     * and is the card setTipList fills first.
     */
    private void initTipFrame() {
        mNoticeViewIn = newTextView();
        mNoticeViewOut = newTextView();
        addView(mNoticeViewIn);
        addView(mNoticeViewOut);
    }

    private View newTextView() {
        // Inflated with a null parent, so the item layout's own root layout attributes are dropped
        // and addView gives the card the FrameLayout defaults.
        View textView = LayoutInflater.from(getContext()).inflate(R.layout.item_class_notice, null);
        return textView;
    }

    private void initAnimation() {
        anim_out = newAnimation(0, -1);
        anim_in = newAnimation(1, 0);

        // Only the incoming animation drives the loop; each time it ends, the next cycle is
        // started, so the loop lasts only as long as new animations keep being started.
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }
        });
    }

    /**
     * Y values are fractions of the card's own height, so (0, -1) moves a card up out of view and
     * (1, 0) brings one up from just below into place. With the 3000 ms start offset, each card
     * holds still for three seconds and then moves for one, so a cycle lasts about four seconds.
     */
    private Animation newAnimation(float fromYValue, float toYValue) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue
        );
        anim.setDuration(ANIM_DURATION);
        anim.setStartOffset(ANIM_DELAYED_MILLIONS);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    private void updateTipAndPlayAnimationWithCheck() {
        // A call less than ANIM_DURATION (1000 ms) after the last accepted one returns without
        // starting anything; a normal end of anim_in, about four seconds later, passes.
        if ((System.currentTimeMillis() - lastTimeMillis) < ANIM_DURATION) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    private void updateTipAndPlayAnimation() {
        // An even index fills mNoticeViewOut and an odd one fills mNoticeViewIn. Example with
        // notices A, B, C: setTipList puts A in Out (index becomes 1), this odd branch puts B in
        // In (index 2), the next cycle puts C in Out (index 3), and the one after puts A in In (3
        // % 3 = 0).
        if ((curTipIndex % 2) == 0) {
            updateTip(mNoticeViewOut);
            // With fewer than two notices the card is filled but nothing animates, so no
            // onAnimationEnd follows and a single notice stays still.
            if (tipList != null && tipList.size() >= 2) {
                mNoticeViewIn.startAnimation(anim_out);
                mNoticeViewOut.startAnimation(anim_in);
                bringChildToFront(mNoticeViewIn);
            }
        } else {
            updateTip(mNoticeViewIn);
            if (tipList != null && tipList.size() >= 2) {
                mNoticeViewOut.startAnimation(anim_out);
                mNoticeViewIn.startAnimation(anim_in);
                bringChildToFront(mNoticeViewOut);
            }
        }
    }

    private void updateTip(View mNoticeView) {
        // A null tip, from a null or empty list, leaves the card's current contents as they were.
        ClassNoticeBean tip = getNextTip();
        if (tip != null) {
            ((TextView) mNoticeView.findViewById(R.id.tv_notice_title)).setText(tip.getTitile());
            ((TextView) mNoticeView.findViewById(R.id.tv_notice_time)).setText(tip.getCreateDate());
            ((TextView) mNoticeView.findViewById(R.id.tv_notice_content)).setText(tip.getNoticeMsg());
            // The image card is hidden when the notice has no URL. Otherwise the URL is loaded
            // relative to Config.IMAGE_BASEURL, and the default photo icon is shown if loading
            // fails.
            if(TextUtils.isEmpty(tip.getUrl())){
                mNoticeView.findViewById(R.id.card_notice).setVisibility(View.GONE);
            }else{
                mNoticeView.findViewById(R.id.card_notice).setVisibility(View.VISIBLE);
                if(getContext() != null){
                    AppCompatImageView img_notice = ((AppCompatImageView) mNoticeView.findViewById(R.id.img_notice));
                    if(img_notice != null){
                        Glide.with(getContext()).load(Config.IMAGE_BASEURL+tip.getUrl()).error(R.mipmap.icon_photos_default).into(img_notice);
                    }
                }
            }
        }
    }

    private ClassNoticeBean getNextTip() {
        if (isListEmpty(tipList)) {
            return null;
        }
        // Post-increment plus modulo wraps around the list: with 3 notices, index 4 reads item 1
        // and leaves the index at 5.
        return tipList.get((curTipIndex++) % tipList.size());
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * The list is kept by reference and the index restarts at 0. The front card gets the first
     * notice, and the cycle is started directly, without the time check.
     */
    public void setTipList(List<ClassNoticeBean> tipList) {
        this.tipList = tipList;
        curTipIndex = 0;

        updateTip(mNoticeViewOut);
        updateTipAndPlayAnimation();
    }
}
