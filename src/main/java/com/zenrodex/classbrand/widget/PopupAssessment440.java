/*
 * Builds a full-width, focusable popup holding an expandable outline of groups and their child
 * rows; a click on either passes its positions to the matching listener and closes the popup. The
 * outline starts empty and is filled through setData, which refills the list shared with the
 * adapter and expands every group. Callers show the window themselves through getPopwindow.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.base.MyBaseExpandableAdapter;
import com.zenrodex.classbrand.ui.bean.QualityQuestionListShow440;
import com.zenrodex.classbrand.ui.bean.QualityQuestionListShowChild440;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价详情的题目大纲弹窗：点标题或题目跳到列表中对应位置（只读）
 */
public class PopupAssessment440 {
    private PopupWindow popupWindow;
    /**
     * setData clears and refills this instance rather than replacing it, since it is the one
     * passed to the adapter.
     */
    private List<QualityQuestionListShow440> list = new ArrayList<>();
    private BaseExpandableListAdapter adapter;
    private ExpandableListView elv;

    public PopupAssessment440(final Context context, final OnClickPopupAssessChildListener440 childListener,
                              final OnClickPopupAssessGroupListener440 groupListener,
                              PopupAssessReturnCheckResultListener440 resultListener,
                              boolean isStarType, boolean isEdit, View parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_assessment_440, null);
        elv = (ExpandableListView) view.findViewById(R.id.elv_outline);
        // Hides the expand arrow; setData keeps all groups expanded instead.
        elv.setGroupIndicator(null);
        adapter = new MyBaseExpandableAdapter<QualityQuestionListShow440>(context, list) {
            @Override
            protected List<?> children(QualityQuestionListShow440 group) {
                return group.getChildList();
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.item_assess_outline, parent, false);
                QualityQuestionListShow440 group = list.get(groupPosition);
                // Shows the first name alone when the second name is null or empty, otherwise the
                // two joined, e.g. A and B give "A - B".
                tv.setText(TextUtils.isEmpty(group.getSecondName()) ? group.getFirstName() : group.getFirstName() + " - " + group.getSecondName());
                return tv;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.item_assess_outline, parent, false);
                QualityQuestionListShowChild440 child = list.get(groupPosition).getChildList().get(childPosition);
                // Children share the group layout and differ by a four-space indent, e.g. index 3
                // named Q reads "    3 Q".
                tv.setText("    " + child.getIndex() + " " + child.getName());
                return tv;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                // Must be true, or the child click listener below never receives clicks.
                return true;
            }
        };
        elv.setAdapter(adapter);
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // popupWindow is assigned at the end of the constructor, before any click can
                // reach here.
                groupListener.clickGroupItem(groupPosition);
                popupWindow.dismiss();
                // Consuming the click stops the list from collapsing the group.
                return true;
            }
        });
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                childListener.clickChildItem(groupPosition, childPosition);
                popupWindow.dismiss();
                return true;
            }
        });
        // Width fills the parent and height wraps the outline; the final true makes the window
        // focusable so it takes key events.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ColorDrawable(0) is fully transparent; having a background is what lets outside touches
        // and the back key dismiss the window on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * data must not be null; groups are expanded only after notifyDataSetChanged, so positions up
     * to the new size are valid.
     */
    public void setData(List<QualityQuestionListShow440> data) {
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < list.size(); i++) {
            elv.expandGroup(i);
        }
    }

    public PopupWindow getPopwindow() {
        return popupWindow;
    }

    public interface OnClickPopupAssessChildListener440 {
        void clickChildItem(int groupPosition, int childPosition);
    }

    public interface OnClickPopupAssessGroupListener440 {
        void clickGroupItem(int groupPosition);
    }

    public interface PopupAssessReturnCheckResultListener440 {
        void returnCheckData(List<QualityQuestionListShow440> checkList);
    }
}
