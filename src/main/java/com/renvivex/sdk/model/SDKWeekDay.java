/*
 * The constants are ordered from Monday through Sunday.
 */
package com.renvivex.sdk.model;

public enum SDKWeekDay {
    MON, TUE, WED, THU, FRI, SAT, SUN
}
