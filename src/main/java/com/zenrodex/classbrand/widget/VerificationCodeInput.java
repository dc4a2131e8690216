/*
 * Lays out six single-character EditText boxes in a row, each with a watcher that runs one scan
 * across all boxes whenever a box gains text. The scan moves focus to the first empty box or, once
 * all six are filled, joins their characters and hands the string to the listener; clearValue
 * empties every box and returns focus to the first.
 */
package com.zenrodex.classbrand.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 6 格验证码输入：每格一个字符，输入后跳到下一格，填满时回调 onComplete。
 */
public class VerificationCodeInput extends LinearLayout {

    private static final int BOX_COUNT = 6;
    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 48 dp in pixels, e.g. 96 px at density 2.0, used for both sides of each box.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < BOX_COUNT; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            box.setSingleLine();
            // Longer input, such as a paste, is cut to its first character.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Deleting a character also arrives here with empty text and is ignored.
                    if (s.length() > 0) {
                        onBoxFilled();
                    }
                }
            });
            addView(box, new LayoutParams(size, size));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Focus jumps to the first empty box even when it lies before the one just typed in: with box
     * 2 empty, typing in box 3 returns focus to box 2.
     */
    private void onBoxFilled() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            EditText box = (EditText) getChildAt(i);
            if (box.length() == 0) {
                box.requestFocus();
                return;
            }
            content.append(box.getText());
        }
        // Called again each time any box changes while all six are filled; the listener must be
        // set before that.
        listener.onComplete(content.toString());
    }

    public void clearValue() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText(null);
        }
        getChildAt(0).requestFocus();
    }

    public interface Listener {
        void onComplete(String content);
    }
}
