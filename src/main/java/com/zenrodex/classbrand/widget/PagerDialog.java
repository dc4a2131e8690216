/*
 * Builds the whole dialog in the constructor: a ViewPager adapter inflates one page per
 * MyParentMessageBean from the given list, a page listener keeps a counter such as 2/5 in step
 * with the visible page, and the OK view dismisses the dialog and then calls the ReturnOkListener.
 * setReturnOkListener must be called before the user can tap OK.
 */
package com.zenrodex.classbrand.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.bean.MyParentMessageBean;

import java.util.List;

/**
 * 家长留言弹框：左右翻看未读留言，点确定后通知调用者
 */
public class PagerDialog extends Dialog {
    /**
     * Stays null until setReturnOkListener is called; the OK handler calls it without checking.
     */
    private ReturnOkListener listener;

    public PagerDialog(final Context context, final List<MyParentMessageBean> list) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_pager);
        // The back key and outside touches cannot close it, so it stays up until dismiss is
        // called, as the OK view does.
        setCancelable(false);
        final TextView tvPage = (TextView) findViewById(R.id.tv_page);
        // The counter starts at page 1; an empty list shows 1/0.
        tvPage.setText("1/" + list.size());
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_message);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by their own view, since instantiateItem returns the view itself
                // as the page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_my_message, container, false);
                ((TextView) view.findViewById(R.id.tv_parent_name)).setText(list.get(position).getParentName());
                ((TextView) view.findViewById(R.id.tv_message_msg)).setText(list.get(position).getMsg());
                ((TextView) view.findViewById(R.id.tv_message_date)).setText(list.get(position).getCreateDate());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based: position 2 of five messages shows 3/5.
                tvPage.setText((position + 1) + "/" + list.size());
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs once the dialog is already closing.
                dismiss();
                listener.returnOk();
            }
        });
    }

    public void setReturnOkListener(ReturnOkListener listener) {
        this.listener = listener;
    }

    public interface ReturnOkListener {
        void returnOk();
    }
}
