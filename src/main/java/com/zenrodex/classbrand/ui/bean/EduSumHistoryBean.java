/*
 * Immutable pair of a history record id and its display name, both set only through the
 * constructor.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 德育历史打分记录
 */
public class EduSumHistoryBean {
    private String historyId;
    private String historyName;

    public EduSumHistoryBean(String historyId, String historyName) {
        this.historyId = historyId;
        this.historyName = historyName;
    }

    public String getHistoryId() {
        return historyId;
    }

    public String getHistoryName() {
        return historyName;
    }
}
