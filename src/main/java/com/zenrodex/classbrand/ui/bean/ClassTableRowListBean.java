/*
 * Read-only timetable row. subjectList has no setter or constructor, so it stays null unless
 * filled by reflection, such as JSON parsing.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 课表一行：节次名称和这一节每天的课
 */
public class ClassTableRowListBean {
    private String pitchName;
    private List<ClassTableSubjectBean> subjectList;

    public String getPitchName() {
        return pitchName;
    }

    public List<ClassTableSubjectBean> getSubjectList() {
        return subjectList;
    }
}
