/*
 * A RelativeLayout that switches between its own children and a placeholder view holding an
 * optional message. Every child added through addView is recorded as content unless it carries the
 * TAG_EMPTY tag. showEmpty lazily inflates the placeholder, tags it and adds it, then hides all
 * content views, while showContent hides the placeholder and shows them again. The current mode is
 * held as one of two strings, readable through getState, isContent and isEmpty, and starts as
 * content.
 */
package com.zenrodex.classbrand.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrodex.classbrand.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 空加载提示布局
 */
public class EmptyLayout extends RelativeLayout {
    private TextView emptyStateContentTextView;
    private ImageView emptyStateImageView;
    private RelativeLayout emptyStateRelativeLayout;
    private RelativeLayout.LayoutParams layoutParams;
    private static final String TAG_EMPTY = "EmptyLayout.TAG_EMPTY";
    private Drawable errorDrawable;
    private View emptyBottomTextView;
    /**
     * Values getState returns: "type_content" or "type_empty".
     */
    private final String CONTENT = "type_content";
    private final String EMPTY = "type_empty";

    /**
     * Children recorded in addView; the placeholder is kept out by its tag, so switching to the
     * empty state never hides it.
     */
    private List<View> contentViews = new ArrayList<>();
    private String state = CONTENT;
    private LayoutInflater inflater;
    private View view;


    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Only fetches the LayoutInflater; attrs is not read, and the placeholder is not built until
     * the first showEmpty.
     */
    private void init(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * ViewGroup's other addView overloads funnel into this three-argument form, so children
     * inflated from XML and those added in code are all recorded here.
     */
    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Ordinary children usually have a null tag; equals is called only on a non-null tag.
        if (child.getTag() == null || !child.getTag().equals(TAG_EMPTY)) {
            contentViews.add(child);
        }

    }

    /**
     * 显示内容
     */
    public void showContent() {
        switchState(CONTENT, null);
    }

    /**
     * 显示空提示
     */
    public void showEmpty(String string) {
        switchState(EMPTY, string);
    }

    public String getState() {
        return state;
    }

    public boolean isContent() {
        return state.equals(CONTENT);
    }

    public boolean isEmpty() {
        return state.equals(EMPTY);
    }

    /**
     * state is stored before the views change, so getState already reports the new mode; for any
     * other string neither branch runs.
     */
    private void switchState(String state, String text) {
        this.state = state;
        switch (state) {
            case CONTENT:
                hideEmptyView();
                setContentVisibility(true, Collections.<Integer>emptyList());
                break;
            case EMPTY:
                setEmptyView();
                // A null or empty text hides the message line; e.g. showEmpty("") shows the
                // placeholder without text, while showEmpty("No data") shows that text.
                if (TextUtils.isEmpty(text)) {
                    emptyStateContentTextView.setVisibility(View.GONE);
                } else {
                    emptyStateContentTextView.setText(text);
                    emptyStateContentTextView.setVisibility(View.VISIBLE);
                }
                // skipIds is empty here, so every recorded content view is set GONE, which also
                // removes it from layout rather than only making it invisible.
                setContentVisibility(false, Collections.<Integer>emptyList());
                break;
        }
    }
    /**
     * show empty view, inflating it on first use
     */
    private void setEmptyView() {
        if (emptyStateRelativeLayout == null) {
            // Inflated with a null root, so the layout's own root params are dropped and replaced
            // by the MATCH_PARENT params below.
            view = inflater.inflate(R.layout.layout_empty_view, null);
            emptyStateRelativeLayout = (RelativeLayout) view.findViewById(R.id.empty_view);
            // The tag must be set before addView below; otherwise the override would record the
            // placeholder as content and hide it along with the rest.
            emptyStateRelativeLayout.setTag(TAG_EMPTY);

            emptyStateImageView = (ImageView) view.findViewById(R.id.iv);
            emptyStateContentTextView = (TextView) view.findViewById(R.id.tv_msg);
            emptyBottomTextView = view.findViewById(R.id.tv_bottom);
            layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(emptyStateRelativeLayout, layoutParams);
        } else {
            // Later calls only make the existing placeholder visible again.
            emptyStateRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set content visibility
     *
     * @param visibility true to show content views, false to hide them
     */
    private void setContentVisibility(boolean visibility, List<Integer> skipIds) {
        for (View view : contentViews) {
            if (!skipIds.contains(view.getId())) {
                view.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * hide empty view
     */
    private void hideEmptyView() {
        // Null before the first showEmpty, so showContent then only shows the content views.
        if (emptyStateRelativeLayout != null) {
            emptyStateRelativeLayout.setVisibility(View.GONE);
        }
    }

}
