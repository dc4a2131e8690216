/*
 * Formats the current date and time, builds this week's days, shifts dates by whole days, checks
 * whether a time lies inside a window, and spells today's lunar date. A new formatter with
 * Locale.CHINA is created for every call, so no SimpleDateFormat is shared between threads.
 * Several methods only delegate to another method and return the same result.
 */
package com.zenrodex.classbrand.utils;

import android.icu.util.ChineseCalendar;

import com.zenrodex.classbrand.ui.bean.DayBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具。日期串一律 "yyyy-MM-dd"，时间 "HH:mm"。
 */
public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday, whose value is 1, is index 0.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Indexed directly by the zero-based lunar month from ChineseCalendar.MONTH.
     */
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_NUMS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String nowDateAll() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String nowDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * 课表请求用的今天 "yyyy-MM-dd"
     */
    public static String nowDateTable() {
        return nowDate();
    }

    /**
     * 当前时分 "HH:mm"
     */
    public static String nowDateHM() {
        return format(new Date(), "HH:mm");
    }

    /**
     * 时钟：时分 "HH:mm"
     */
    public static String current_hour_minute() {
        return nowDateHM();
    }

    /**
     * 时钟：年月日 "yyyy年MM月dd日"
     */
    public static String current_year_monty_day() {
        return format(new Date(), "yyyy年MM月dd日");
    }

    /**
     * 今天星期几，如 "星期一"
     */
    public static String getWeeks() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 时钟：今天星期几，如 "星期一"
     */
    public static String getWeek() {
        return getWeeks();
    }

    /**
     * 上午返回 0，下午返回 1
     */
    public static int amOrPm() {
        return Calendar.getInstance().get(Calendar.AM_PM);
    }

    /**
     * "HH:mm" 转为时间；格式不对返回 null
     */
    public static Date getDate(String time) {
        try {
            // The result holds only hours and minutes, set on the epoch day, so compare it only
            // with other values from this method, never with a full current Date.
            return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * nowTime 是否在 beginTime 与 endTime 之间（含两端）
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        // Both ends count: with begin 08:00 and end 08:40, both 08:00 and 08:40 return true.
        return !nowTime.before(beginTime) && !nowTime.after(endTime);
    }

    /**
     * type 为 "年月日" 时返回 "yyyy年MM月dd日"，否则 "yyyy-MM-dd"
     */
    public static String getDateStr(Date date, String type) {
        return format(date, "年月日".equals(type) ? "yyyy年MM月dd日" : "yyyy-MM-dd");
    }

    /**
     * 本周日到周六七天（下标 0 是周日），每项 time 为 "yyyy-MM-dd"
     */
    public static List<DayBean> getWeekData() {
        Calendar cal = Calendar.getInstance();
        // Steps back to Sunday: on a Wednesday DAY_OF_WEEK is 4, so this adds -3 days.
        cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK));
        List<DayBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(new DayBean(format(cal.getTime(), "yyyy-MM-dd")));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 某天 "yyyy-MM-dd" 加 days 天（可为负）
     */
    public static String getFutureDayForSomeDay(String date, int days) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DAY_OF_MONTH, days);
        return format(cal.getTime(), "yyyy-MM-dd");
    }

    /**
     * 选中日期前后翻 days 天（翻周用 ±7）
     */
    public static String getFutureDayForSomeDayTo(String date, int days) {
        return getFutureDayForSomeDay(date, days);
    }

    /**
     * 今天加 days 天（可为负）
     */
    public static String getFutureDayForCurrentDay(String days) {
        // days must be numeric text; otherwise parseInt throws NumberFormatException.
        return getFutureDayForSomeDay(nowDate(), Integer.parseInt(days));
    }

    /**
     * 今天的农历，如 "农历四月初八"、"农历闰六月廿一"
     */
    public static String getNoLi() {
        ChineseCalendar cc = new ChineseCalendar(new Date());
        int month = cc.get(ChineseCalendar.MONTH);
        int day = cc.get(ChineseCalendar.DAY_OF_MONTH);
        String dayName;
        // Day 8 gives 初八, 15 gives 十五 and 21 gives 廿一, while 10, 20 and 30 take the fixed forms
        // 初十, 二十 and 三十.
        if (day <= 10) {
            dayName = "初" + LUNAR_NUMS[day - 1];
        } else if (day < 20) {
            dayName = "十" + LUNAR_NUMS[day - 11];
        } else if (day == 20) {
            dayName = "二十";
        } else if (day < 30) {
            dayName = "廿" + LUNAR_NUMS[day - 21];
        } else {
            dayName = "三十";
        }
        // IS_LEAP_MONTH is 1 in a leap month, which repeats the previous month's number with 闰 in
        // front.
        String leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        return "农历" + leap + LUNAR_MONTHS[month] + "月" + dayName;
    }
}
