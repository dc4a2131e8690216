/*
 * A flattened display group that pairs the first- and second-level heading names and ids with the
 * questions beneath them. Unlike the server beans it has setters, so its values are assembled
 * field by field. setChildList stores the given list itself, so later changes to that list show up
 * here.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 评价详情的显示分组：一级、二级标题及其下的题目
 */
public class QualityQuestionListShow440 {
    private String firstName;
    private String firstId;
    private String secondName;
    private String secondId;
    private List<QualityQuestionListShowChild440> childList;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public List<QualityQuestionListShowChild440> getChildList() {
        return childList;
    }

    public void setChildList(List<QualityQuestionListShowChild440> childList) {
        this.childList = childList;
    }
}
