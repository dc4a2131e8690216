/*
 * Root of a three-level tree that reuses the question fields; its trunkList nodes in turn hold
 * childList questions.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 评价详情：一级标题（leafFlag "1" 本身是题目，"0" 下面有 trunkList）
 */
public class QualityQuestionListDefault440 extends QualityQuestionChildListDefault440 {
    private String leafFlag;
    private List<QualityQuestionTrunkListDefault440> trunkList;

    public String getLeafFlag() {
        return leafFlag;
    }

    public List<QualityQuestionTrunkListDefault440> getTrunkList() {
        return trunkList;
    }
}
