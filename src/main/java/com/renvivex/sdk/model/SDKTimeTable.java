/*
 * The private constructor means instances come only from newInstance.
 */
package com.renvivex.sdk.model;

import com.renvivex.sdk.internal.model.SDKParsable;

import java.util.List;

/**
 * A time of day (hour, minute) on the given weekdays.
 */
public class SDKTimeTable implements SDKParsable {
    public int hour;
    public int minute;
    public List<SDKWeekDay> weekDays;

    private SDKTimeTable() { }

    /**
     * No range check is made. newInstance(7, 30, [MON, FRI]) stores 7 and 30 as they are, and the
     * list is kept by reference, so later changes to it show up here.
     */
    public static SDKTimeTable newInstance(int hour, int minute, List<SDKWeekDay> weekDays) {
        SDKTimeTable table = new SDKTimeTable();
        table.hour = hour;
        table.minute = minute;
        table.weekDays = weekDays;
        return table;
    }
}
