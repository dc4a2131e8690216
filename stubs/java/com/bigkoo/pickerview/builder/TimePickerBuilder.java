// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served): builds a
// year-month-day picker over the platform's DatePickerDialog. Only dates are picked (the app's
// setType is {year, month, day}); the platform dialog has its own labels and no cyclic wheels, so
// setLabel, isCyclic, setType and isDialog change nothing.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean outSideCancelable = true;
    private String title;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** 初始选中的日期 */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** 可选范围（含两端） */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    /**
     * The library falls back to today and its default year span when setDate or setRangDate is not
     * called; the view built here reads all three calendars and fails on a null one.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener, title, outSideCancelable,
                date, startDate, endDate);
    }
}
