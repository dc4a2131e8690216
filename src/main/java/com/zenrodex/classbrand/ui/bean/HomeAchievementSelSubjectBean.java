/*
 * Subject option with an id and a name. courseSel is its only mutable field and is toggled to mark
 * whether the subject is selected; it is false unless set.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 成绩筛选：科目
 */
public class HomeAchievementSelSubjectBean {
    private String id;
    private String name;
    private boolean courseSel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCourseSel() {
        return courseSel;
    }

    public void setCourseSel(boolean courseSel) {
        this.courseSel = courseSel;
    }
}
