/*
 * Shows a ticker of competition records two at a time, sliding the current card up and out while
 * the next slides in from below. Two inflated cards are stacked in this FrameLayout and swap roles
 * each cycle. setNewRecord or setOldRecord packs the incoming records into pairs, resets the
 * cursor and fills the first cards; after that, the end of each incoming animation triggers the
 * next update, so the loop keeps itself going. curTipIndex is both the cursor into the active list
 * and, by its parity, the selector of which card is filled next. At most one of the two record
 * lists is kept after a setter returns.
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

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MainMiddleTodayCompetitionBean;
import com.zenrodex.classbrand.ui.bean.MainTodayCompetitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环显示通知的View，可以上下滑动，可以设置显示内容
 */
public class LooperClassMoralView extends FrameLayout {

    /**
     * Each slide lasts ANIM_DURATION ms after a start offset of ANIM_DELAYED_MILLIONS ms, so a
     * card stays still for 3 s and a full cycle takes 4 s.
     */
    private static final int ANIM_DURATION = 1000;//动画切换持续时间
    private static final int ANIM_DELAYED_MILLIONS = 3000;//广播停留时间
    private static final String TIP_PREFIX = "常规竞赛";
    private static final String DEFAULT_TEXT_COLOR = "#FFFFFF";
    private static final int DEFAULT_TEXT_SIZE = 32;

    private Animation anim_in;//入动画
    private Animation anim_out;//出动画

    /**
     * Time of the last looped update; updateTipAndPlayAnimationWithCheck ignores callbacks within
     * ANIM_DURATION ms of it.
     */
    private long lastTimeMillis;//上一次更新时间戳
    /**
     * The two stacked cards; which one is filled and slid in next depends on the parity of
     * curTipIndex.
     */
    private View mNoticeViewIn;
    private View mNoticeViewOut;


    /**
     * Advanced by one each time a record is fetched, so it walks the list modulo its size while
     * its parity alternates the cards.
     */
    private int curTipIndex = 0;

    /**
     * type=1: 今日竞赛新数据
     * type=2: 今日竞赛老数据
     */
    private int mType=1;

    /**
     * Pairs built by the setters; each setter nulls the other mode's list.
     */
    private List<NewRecord> mNewRecordList;
    private List<OldRecord> mOldRecordList;

    public LooperClassMoralView(Context context) {
        super(context);
        initTipFrame();
        initAnimation();
    }

    public LooperClassMoralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTipFrame();
        initAnimation();
    }


    public LooperClassMoralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    /**
     * 初始化广播框
     */
    private void initTipFrame() {
        mNoticeViewIn = newTextView();
        mNoticeViewOut = newTextView();
        addView(mNoticeViewIn);
        addView(mNoticeViewOut);
    }

    /**
     * 生成由TextView加入的布局
     */
    private View newTextView() {
        // Inflated with no parent, so the item's root layout attributes are not applied and
        // addView gives it this FrameLayout's default params. Both cards therefore sit at the same
        // place.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_class_moral_value_item, null);

        return view;
    }


    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Offsets are fractions of the card's own height. The outgoing card moves from 0 to one
        // height above, and the incoming one from one height below to 0.
        anim_out = newAnimation(0, -1);
        anim_in = newAnimation(1, 0);
        // Only the shared incoming animation has a listener, so the loop advances once per cycle,
        // when the new card has settled.
        anim_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }
        });
    }

    /**
     * 初始化上下切换动画
     */
    private Animation newAnimation(float fromYValue, float toYValue) {
        Animation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, fromYValue,
                TranslateAnimation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(ANIM_DURATION);
        anim.setStartOffset(ANIM_DELAYED_MILLIONS);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }


    /**
     * 带顾虑的更新广播语句与切换动画
     */
    private void updateTipAndPlayAnimationWithCheck() {
        // Drops any end callback that arrives within ANIM_DURATION ms of the previous update, so
        // two callbacks close together advance the ticker only once.
        if (System.currentTimeMillis() - lastTimeMillis < ANIM_DURATION) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }


    /**
     * 更新广播语句与切换动画
     */
    private void updateTipAndPlayAnimation() {
        // Parity trace after a setter: updateTip filled mNoticeViewOut with record 0 and left
        // curTipIndex at 1. The odd branch then fills mNoticeViewIn with record 1 and slides it in
        // while mNoticeViewOut leaves, and the next pass sees 2 and swaps the roles again.
        if (curTipIndex % 2 == 0) {
            updateTip(mNoticeViewOut);
            // With fewer than two records there is nothing to rotate: the card is filled but no
            // animation starts, so no end callback arrives and the loop stops. Because the setters
            // null the other list, this test in effect checks only the active one.
            if ((mNewRecordList == null || mNewRecordList.size() < 2)&&(mOldRecordList == null || mOldRecordList.size() < 2)) {
                return;
            }
            mNoticeViewIn.startAnimation(anim_out);
            mNoticeViewOut.startAnimation(anim_in);
            // Raises the card that is about to slide out above the other in drawing order.
            bringChildToFront(mNoticeViewIn);
        } else {
            updateTip(mNoticeViewIn);
            if ((mNewRecordList == null || mNewRecordList.size() < 2)&&(mOldRecordList == null || mOldRecordList.size() < 2)) {
                return;
            }
            mNoticeViewOut.startAnimation(anim_out);
            mNoticeViewIn.startAnimation(anim_in);
            bringChildToFront(mNoticeViewOut);
        }

    }


    /**
     * Type 1 shows up to two students, each with a message and a deduction, per card; type 2 shows
     * up to two plain strings. If the active list is empty, nothing changes and the cursor does
     * not move.
     */
    private void updateTip(View tipView) {
        if (mType == 1) {
            NewRecord newRecordNext = getNewRecordNext();
            if (newRecordNext != null) {
                // A trailing pair with no partner has a null deduct_2, so this test hides its
                // second row.
                if(TextUtils.isEmpty(newRecordNext.getMsg_1())||TextUtils.isEmpty(newRecordNext.getDeduct_2())||TextUtils.isEmpty(newRecordNext.getStudents_1())){
                    tipView.findViewById(R.id.ll_moral_2).setVisibility(View.GONE);
                }else{
                    tipView.findViewById(R.id.ll_moral_2).setVisibility(View.VISIBLE);
                }

                ((TextView)tipView.findViewById(R.id.tv_moral_value1)).setText(TextUtils.isEmpty(newRecordNext.getStudents_1())?"":newRecordNext.getStudents_1()+(TextUtils.isEmpty(newRecordNext.getMsg_1())?"":newRecordNext.getMsg_1()));
                // Each value line is the students text followed by the message, or empty when
                // students is empty even if a message exists. A deduction view is hidden whenever
                // its text is empty.
                tipView.findViewById(R.id.tv_moral_deduct1).setVisibility(TextUtils.isEmpty(newRecordNext.getDeduct_1())?View.GONE:View.VISIBLE);
                ((TextView)tipView.findViewById(R.id.tv_moral_deduct1)).setText(newRecordNext.getDeduct_1());
                ((TextView)tipView.findViewById(R.id.tv_moral_value2)).setText(TextUtils.isEmpty(newRecordNext.getStudents_2())?"":newRecordNext.getStudents_2()+(TextUtils.isEmpty(newRecordNext.getMsg_2())?"":newRecordNext.getMsg_2()));
                tipView.findViewById(R.id.tv_moral_deduct2).setVisibility(TextUtils.isEmpty(newRecordNext.getDeduct_2())?View.GONE:View.VISIBLE);
                ((TextView)tipView.findViewById(R.id.tv_moral_deduct2)).setText(newRecordNext.getDeduct_2());


            }
        } else if(mType==2){
            OldRecord oldRecordNext = getOldRecordNext();
            if (oldRecordNext != null) {
                // Type 2 cards leave the deduction views' visibility and text as they were.
                if(TextUtils.isEmpty(oldRecordNext.getValue2())){
                    tipView.findViewById(R.id.ll_moral_2).setVisibility(View.GONE);
                }else{
                    tipView.findViewById(R.id.ll_moral_2).setVisibility(View.VISIBLE);
                }
                ((TextView)tipView.findViewById(R.id.tv_moral_value1)).setText(TextUtils.isEmpty(oldRecordNext.getValue1())?"":oldRecordNext.getValue1());

                ((TextView)tipView.findViewById(R.id.tv_moral_value2)).setText(TextUtils.isEmpty(oldRecordNext.getValue2())?"":oldRecordNext.getValue2());
            }
        }
    }


    /**
     * 获取下一条消息
     */
    private NewRecord getNewRecordNext() {
        if (isListEmpty(mNewRecordList)) return null;
        // The post-increment returns the current position, then advances it. For example, with 3
        // pairs, cursor values 0, 1, 2, 3, 4 yield pairs 0, 1, 2, 0, 1.
        return mNewRecordList.get((curTipIndex++) % mNewRecordList.size());
    }
    private OldRecord getOldRecordNext() {
        if (isListEmpty(mOldRecordList)) return null;
        return mOldRecordList.get((curTipIndex++) % mOldRecordList.size());
    }


    /**
     * Null counts as empty.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }


    /**
     * Switches to type 1 and drops the old-mode list before checking data, so a null bean only
     * changes the mode and leaves the current list and cards in place.
     */
    public void setNewRecord(MainTodayCompetitionBean data) {
        mType=1;
        if(mOldRecordList!=null){
            mOldRecordList.clear();
            mOldRecordList=null;
        }
        if(data==null) return;
        List<MainTodayCompetitionBean.Record> recordList= data.getRecordList();
        List<NewRecord> newRecordList = new ArrayList<>();
        for(int i = 0;i<recordList.size();i++){
            MainTodayCompetitionBean.Record object = recordList.get(i);
            // Records are paired in order: even indices open a pair and odd ones fill its second
            // half at (i - 1) / 2. So 5 records give 3 pairs, the last with only a first half.
            if(i%2==0){
                NewRecord item = new NewRecord();
                item.setStudents_1(object.getStudents());
                item.setMsg_1(object.getMsg());
                item.setDeduct_1(object.getDeduct());
                newRecordList.add(item);
            }else{
                // 奇数位记录填入同一对的第二项
                int pairIndex = (i - 1) / 2;
                if(newRecordList.get(pairIndex)!=null) {
                    newRecordList.get(pairIndex).setStudents_2(object.getStudents());
                    newRecordList.get(pairIndex).setMsg_2(object.getMsg());
                    newRecordList.get(pairIndex).setDeduct_2(object.getDeduct());
                }
            }
        }
        mNewRecordList =newRecordList ;
        // Restarting at 0 puts the first pair on mNoticeViewOut at once. updateTipAndPlayAnimation
        // then bypasses the throttle to fill the other card and start the loop.
        curTipIndex = 0;
        updateTip(mNoticeViewOut);
        updateTipAndPlayAnimation();//先更新一次广播

    }

    /**
     * Same flow as setNewRecord for type 2, with each pair holding two plain strings.
     */
    public void setOldRecord(MainMiddleTodayCompetitionBean data) {
        mType=2;
        if(mNewRecordList!=null){
            mNewRecordList.clear();
            mNewRecordList =null;
        }
        if(data==null) return;
        List<String> recordList= data.getRecordList();
        List<OldRecord> oldRecordList = new ArrayList<>();
        for(int i = 0;i<recordList.size();i++){
            String str= recordList.get(i);
            if(i%2==0){
                OldRecord item = new OldRecord();
                item.setValue1(str);
                oldRecordList.add(item);
            }else{
                // 奇数位记录填入同一对的第二项
                int pairIndex = (i - 1) / 2;
                if(pairIndex < oldRecordList.size() && oldRecordList.get(pairIndex)!=null) {
                    oldRecordList.get(pairIndex).setValue2(str);
                }
            }
        }
        mOldRecordList =oldRecordList ;
        curTipIndex = 0;
        updateTip(mNoticeViewOut);
        updateTipAndPlayAnimation();//先更新一次广播

    }

    /**
     * One type 1 card's content: the first and second records of a pair.
     */
    private class NewRecord {
        private String students_1;
        private String msg_1;
        private String Deduct_1;
        private String students_2;
        private String msg_2;
        private String Deduct_2;

        public String getStudents_1() {
            return students_1;
        }

        public void setStudents_1(String students_1) {
            this.students_1 = students_1;
        }

        public String getMsg_1() {
            return msg_1;
        }

        public void setMsg_1(String msg_1) {
            this.msg_1 = msg_1;
        }

        public String getDeduct_1() {
            return Deduct_1;
        }

        public void setDeduct_1(String deduct_1) {
            Deduct_1 = deduct_1;
        }

        public String getStudents_2() {
            return students_2;
        }

        public void setStudents_2(String students_2) {
            this.students_2 = students_2;
        }

        public String getMsg_2() {
            return msg_2;
        }

        public void setMsg_2(String msg_2) {
            this.msg_2 = msg_2;
        }

        public String getDeduct_2() {
            return Deduct_2;
        }

        public void setDeduct_2(String deduct_2) {
            Deduct_2 = deduct_2;
        }
    }

    /**
     * One type 2 card's content: two consecutive strings.
     */
    private class OldRecord {
        private String value1;
        private String value2;

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }
    }
}
