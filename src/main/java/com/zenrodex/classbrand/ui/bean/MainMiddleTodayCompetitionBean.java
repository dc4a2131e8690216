/*
 * Title plus a list of plain record strings. Each record is ready-made text, unlike the newer bean
 * that splits a record into parts.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 今日常规竞赛（老数据）：标题与文字记录。
 */
public class MainMiddleTodayCompetitionBean {
    private String title;
    private List<String> recordList;

    public String getTitle() {
        return title;
    }

    public List<String> getRecordList() {
        return recordList;
    }
}
