/*
 * Popup that lets the user toggle any number of type tags and course tags, then hands both lists
 * back on confirm. The constructor keeps the caller's lists themselves, so each tap flips the
 * selection flag on the caller's bean. The adapter then rebuilds its tag views so their colours
 * match the flags. initDialog runs from the constructor, and setPopupWindowCallback must be called
 * before the OK button is tapped.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.HomeAchievementSelSubjectBean;
import com.zenrodex.classbrand.ui.bean.HomeAchievementSelTypeBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PopGradeSel {

    private Context context;
    private View layoutView;
    private PopupWindow popupWindow;

    private TagFlowLayout mFlowLayoutType, mFlowLayoutCourse;
    private TagAdapter mAdapterType, mAdapterCourse;

    private TextView btnOk;
    private String typeName, courseId;
    private List<HomeAchievementSelTypeBean> mListType;
    private LayoutInflater mInflaterType;
    private List<HomeAchievementSelSubjectBean> mListCourse;
    private LayoutInflater mInflaterCourse;

    public interface AddGradeCallBack {
        void windowCall(List<HomeAchievementSelTypeBean> mListType, List<HomeAchievementSelSubjectBean> mListCourse);
    }

    private AddGradeCallBack callback;

    /**
     * Both inflaters come from the same context. The lists passed in are the ones displayed and
     * changed, not copies.
     */
    public PopGradeSel(Context context, List<HomeAchievementSelTypeBean> listType, List<HomeAchievementSelSubjectBean> listCourse) {
        this.context = context;
        this.mListType = new ArrayList<>();
        this.mListType = listType;
        mInflaterType = LayoutInflater.from(context);
        this.mListCourse = new ArrayList<>();
        this.mListCourse = listCourse;
        mInflaterCourse = LayoutInflater.from(context);
        initDialog();
    }

    public void initDialog() {

        layoutView = LayoutInflater.from(this.context).inflate(R.layout.pop_grade_sel, null);
        // The window has a fixed size of 600 by 800 pixels and is built as a MyPopUpWindow held
        // through the PopupWindow type.
        popupWindow = new MyPopUpWindow(layoutView, 600, 800);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        mFlowLayoutType = (TagFlowLayout) layoutView.findViewById(R.id.flowLayout_text_type);
        mFlowLayoutCourse = (TagFlowLayout) layoutView.findViewById(R.id.flowLayout_text_course);
        btnOk = (TextView) layoutView.findViewById(R.id.tv_sel_bottom_ok);

        // Each type tag shows getMsg. A selected tag gets the selected background with white text,
        // and an unselected one gets the plain background with dark text.
        mAdapterType = new TagAdapter<HomeAchievementSelTypeBean>(mListType) {
            @Override
            public View getView(FlowLayout parent, int position, HomeAchievementSelTypeBean list) {
                TextView tv = (TextView) mInflaterType.inflate(R.layout.item_dialog_add_grade, mFlowLayoutType, false);
                tv.setText(list.getMsg());
                boolean isSelect = list.isTypeSel();
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                }
                return tv;
            }
        };
        mFlowLayoutType.setAdapter(mAdapterType);
        mFlowLayoutType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the tapped bean's flag flips, so several types can be selected at once.
                // Returning true marks the tap as handled.
                boolean isSelect = mListType.get(position).isTypeSel();
                if (isSelect) {
                    mListType.get(position).setTypeSel(false);
                } else {
                    mListType.get(position).setTypeSel(true);
                }
                // This redraws every tag through getView, which is what moves the changed tag to
                // its new colours.
                mAdapterType.notifyDataChanged();
                return true;
            }
        });

        // Course tags use their own item layout and show getName. Their colouring follows
        // isCourseSel the same way the type tags follow isTypeSel.
        mAdapterCourse = new TagAdapter<HomeAchievementSelSubjectBean>(mListCourse) {
            @Override
            public View getView(FlowLayout parent, int position, HomeAchievementSelSubjectBean list) {
                TextView tv = (TextView) mInflaterCourse.inflate(R.layout.item_stu_leave_type, mFlowLayoutCourse, false);
                tv.setText(list.getName());
                boolean isSelect = list.isCourseSel();
                if (!isSelect) {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_nosel);
                    tv.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_stu_leave_sel);
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                }
                return tv;
            }
        };
        mFlowLayoutCourse.setAdapter(mAdapterCourse);
        mFlowLayoutCourse.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same toggle as for the types, acting on the course flag of the tapped bean.
                boolean isSelect = mListCourse.get(position).isCourseSel();
                if (isSelect) {
                    mListCourse.get(position).setCourseSel(false);
                } else {
                    mListCourse.get(position).setCourseSel(true);
                }
                mAdapterCourse.notifyDataChanged();
                return true;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Hands back the same list objects the tags toggled, with their flags as they now
                // stand. The callback runs before the window closes, and a null callback throws
                // here, so the popup then stays open.
                callback.windowCall(mListType, mListCourse);
                dismiss();
            }
        });
    }

    /**
     * The lists and their flags are kept, so showing the same window again displays the last
     * selection.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Callers show the popup through this window, since the class has no show method of its own.
     */
    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    /**
     * 设置窗口的相关事件
     */
    public void setPopupWindowCallback(AddGradeCallBack windowCallback) {
        callback = windowCallback;
    }

}
