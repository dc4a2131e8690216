/*
 * Middle level of the evaluation tree, found in a QualityQuestionListDefault440's trunkList; the
 * items in childList are plain questions with no further nesting.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 评价详情：二级标题（leafFlag "1" 本身是题目，"0" 下面有 childList）
 */
public class QualityQuestionTrunkListDefault440 extends QualityQuestionChildListDefault440 {
    private String leafFlag;
    private List<QualityQuestionChildListDefault440> childList;

    public String getLeafFlag() {
        return leafFlag;
    }

    public List<QualityQuestionChildListDefault440> getChildList() {
        return childList;
    }
}
