/*
 * Cycles through student messages shown two per card, using two stacked cards that slide up in
 * turn. setTipList first pairs the raw messages into two-slot entries, then resets the position
 * and starts the cycle. Each cycle fills the hidden card with the next pair and animates both
 * cards. The end of the incoming animation, subject to a time check on lastTimeMillis, starts the
 * next cycle. curTipIndex both picks the card to fill, by parity, and the pair to read, advancing
 * once per filled card.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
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
import com.zenrodex.classbrand.ui.bean.ClassMessagegBean;
import com.zenrodex.classbrand.ui.bean.ClassMessagegBean2;

import java.util.ArrayList;
import java.util.List;

public class LooperStudentMessageView extends FrameLayout {
    private static final int DEFAULT_TEXT_SIZE = 32;
    private static final String DEFAULT_TEXT_COLOR = "#FFFFFF";
    private static final int ANIM_DURATION = 1000;
    private static final int ANIM_DELAYED_MILLIONS = 3000;
    private static final String TIP_PREFIX = "留言板";

    private Animation anim_out;
    private Animation anim_in;
    private long lastTimeMillis;
    private View mNoticeViewOut;
    private View mNoticeViewIn;
    private int curTipIndex = 0;
    /**
     * Holds the paired entries built by setTipList, not the raw messages; each entry fills one
     * card with up to two students.
     */
    private List<ClassMessagegBean2> tipList;

    public LooperStudentMessageView(Context context) {
        super(context);
        initTipFrame();
        initAnimation();
    }

    public LooperStudentMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTipFrame();
        initAnimation();
    }

    public LooperStudentMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    private void initTipFrame() {
        mNoticeViewIn = newTextView();
        mNoticeViewOut = newTextView();
        addView(mNoticeViewIn);
        addView(mNoticeViewOut);
    }

    private View newTextView() {
        // Inflated with a null parent, so the item layout's root layout attributes are dropped and
        // the FrameLayout defaults apply after addView.
        View textView = LayoutInflater.from(getContext()).inflate(R.layout.item_class_student_message, null);
        return textView;
    }

    private void initAnimation() {
        anim_out = newAnimation(0, -1);
        anim_in = newAnimation(1, 0);

        // Only the incoming animation keeps the loop going: its end triggers the next
        // fill-and-animate cycle.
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
     * Y values are fractions of the card's own height: (0, -1) leaves upward and (1, 0) enters
     * from below. After the 3000 ms start offset each card moves for 1000 ms.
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
        // Rejects a call that comes within 1000 ms of the last accepted cycle; the normal
        // four-second cycle passes.
        if ((System.currentTimeMillis() - lastTimeMillis) < ANIM_DURATION) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    private void updateTipAndPlayAnimation() {
        // Even index fills mNoticeViewOut and odd fills mNoticeViewIn; the filled card then slides
        // in while the other slides out.
        if ((curTipIndex % 2) == 0) {
            updateTip(mNoticeViewOut);
            // Animation needs at least two pairs, which means three or more raw messages; with one
            // pair the card stays still and the loop never starts.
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
        // A null pair, from a null or empty list, leaves the card as it was.
        ClassMessagegBean2 tip = getNextTip();
        if (tip != null) {
            // The first avatar loads relative to Config.IMAGE_BASEURL and falls back to the
            // default student image on error.
            CircleImageView img_student_logo1 = (CircleImageView) mNoticeView.findViewById(R.id.img_student_logo1);
            if (getContext() != null && img_student_logo1 != null) {
                Glide.with(getContext()).load(Config.IMAGE_BASEURL + tip.getHeadUrl()).error(R.mipmap.bg_default_stu).into(img_student_logo1);
            }
            ((TextView) mNoticeView.findViewById(R.id.tv_msg_num1)).setText(tip.getMsgNum());
            ((TextView) mNoticeView.findViewById(R.id.tv_msg1)).setText(tip.getStudentName());
            // INVISIBLE rather than GONE, so an empty count keeps its space in the row.
            mNoticeView.findViewById(R.id.tv_msg_num1).setVisibility(TextUtils.isEmpty(tip.getMsgNum()) ? View.INVISIBLE : View.VISIBLE);
            // The second row is hidden only when all three second-slot fields are empty, as for
            // the last pair of an odd-length list.
            if (TextUtils.isEmpty(tip.getHeadUrl_()) && TextUtils.isEmpty(tip.getMsgNum_()) && TextUtils.isEmpty(tip.getStudentName_())) {
                mNoticeView.findViewById(R.id.ll_msg2).setVisibility(View.GONE);
            } else {
                mNoticeView.findViewById(R.id.ll_msg2).setVisibility(View.VISIBLE);
                mNoticeView.findViewById(R.id.tv_msg_num2).setVisibility(TextUtils.isEmpty(tip.getMsgNum_()) ? View.INVISIBLE : View.VISIBLE);
                ((TextView) mNoticeView.findViewById(R.id.tv_msg_num2)).setText(tip.getMsgNum_());
                ((TextView) mNoticeView.findViewById(R.id.tv_msg2)).setText(tip.getStudentName_());
                CircleImageView img_student_logo2 = (CircleImageView) mNoticeView.findViewById(R.id.img_student_logo2);
                if (getContext() != null && img_student_logo2 != null) {
                    Glide.with(getContext()).load(Config.IMAGE_BASEURL + tip.getHeadUrl_()).error(R.mipmap.bg_default_stu).into(img_student_logo2);
                }
            }
        }
    }

    private ClassMessagegBean2 getNextTip() {
        if (isListEmpty(tipList)) {
            return null;
        }
        // Post-increment plus modulo wraps around: with 2 pairs, index 3 reads pair 1 and leaves
        // the index at 4.
        return tipList.get((curTipIndex++) % tipList.size());
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public void setTipList(List<ClassMessagegBean> tipList) {
        // A null or empty list is ignored, keeping the current pairs and the running cycle.
        if (tipList == null || tipList.size() == 0) {
            return;
        }
        // 每两条留言合并为一项显示
        List<ClassMessagegBean2> mTipList = new ArrayList<>();
        // Even positions start a new pair at index i / 2, and odd positions fill that pair's
        // second slot. Five messages m0 to m4 give [m0, m1], [m2, m3], [m4, empty].
        for (int i = 0; i < tipList.size(); i++) {
            ClassMessagegBean mBean = tipList.get(i);
            if (i % 2 == 0) {
                ClassMessagegBean2 mBean2 = new ClassMessagegBean2();
                mBean2.setStudentName(mBean.getStudentName());
                mBean2.setMsgNum(mBean.getMsgNum());
                mBean2.setHeadUrl(mBean.getHeadUrl());
                mTipList.add(mBean2);
            } else {
                if (i / 2 < mTipList.size()) {
                    if (mTipList.get(i / 2) != null){
                        mTipList.get(i / 2).setHeadUrl_(mBean.getHeadUrl());
                        mTipList.get(i / 2).setMsgNum_(mBean.getMsgNum());
                        mTipList.get(i / 2).setStudentName_(mBean.getStudentName());
                    }
                }
            }

        }
        // The new pairs replace the old list and the index restarts. The first pair goes on the
        // front card and the cycle starts without the time check.
        this.tipList = mTipList;
        curTipIndex = 0;

        updateTip(mNoticeViewOut);
        updateTipAndPlayAnimation();
    }
}
