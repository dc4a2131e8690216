/*
 * Count and type are both strings, so num must be parsed before counts are added together.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 上课模式：某种考勤状态的人数，type "1"签到 "2"旷课 "3"缺勤 "4"请假 "5"迟到 "6"其它
 */
public class CourseTypeListBean {
    private String num;
    private String type;

    public String getNum() {
        return num;
    }

    public String getType() {
        return type;
    }
}
