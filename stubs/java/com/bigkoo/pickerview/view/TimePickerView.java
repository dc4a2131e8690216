// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served): the date
// picker, a platform DatePickerDialog; "OK" reports the picked day to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final DatePickerDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, String title, boolean outSideCancelable,
                          Calendar date, Calendar startDate, Calendar endDate) {
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                // The DatePicker goes to the listener as the view; the library passes the view
                // given to show(View), which is null after a plain show().
                listener.onTimeSelect(picked.getTime(), view);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
