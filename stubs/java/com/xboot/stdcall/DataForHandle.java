/*
 * Stand-in for com.xboot.stdcall.DataForHandle, the board's power on/off timer API (reader type
 * "2" boards). The real call programs the board's power controller; this one keeps the schedule it
 * is given: {"1" enabled / "0" disabled, "HH:mm" power on, "HH:mm" power off}.
 */
package com.xboot.stdcall;

import android.content.Context;

public class DataForHandle {
    private static String[] sOnOff;

    public void setonoff(Context context, String[] onoff) {
        sOnOff = onoff.clone();
    }

    /** 当前保存的定时开关机设置，没有设置过时为 null */
    public static String[] getonoff() {
        return sOnOff == null ? null : sOnOff.clone();
    }
}
