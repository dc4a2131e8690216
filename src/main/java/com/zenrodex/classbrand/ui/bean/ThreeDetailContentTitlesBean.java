/*
 * Holds one detail row of five strings: a name plus four marks or statuses, with no parsing or
 * range check on any mark.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 三大评比学生详情内容Bean中内容
 */

public class ThreeDetailContentTitlesBean {

    private String name;
    private String mark;
    private String classMark;
    private String evaluteStatus;
    private String healthMark;

    /**
     * Leaves all five fields null until the setters run.
     */
    public ThreeDetailContentTitlesBean() {
    }

    /**
     * All parameters are Strings in the order name, mark, classMark, evaluteStatus, healthMark, so
     * swapped marks would compile unnoticed.
     */
    public ThreeDetailContentTitlesBean(String name, String mark, String classMark, String evaluteStatus, String healthMark) {
        this.name = name;
        this.mark = mark;
        this.classMark = classMark;
        this.evaluteStatus = evaluteStatus;
        this.healthMark = healthMark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getClassMark() {
        return classMark;
    }

    public void setClassMark(String classMark) {
        this.classMark = classMark;
    }

    public String getEvaluteStatus() {
        return evaluteStatus;
    }

    public void setEvaluteStatus(String evaluteStatus) {
        this.evaluteStatus = evaluteStatus;
    }

    public String getHealthMark() {
        return healthMark;
    }

    public void setHealthMark(String healthMark) {
        this.healthMark = healthMark;
    }
}
