/*
 * Holds a title and structured records. Each Record keeps students, msg and deduct as separate
 * strings, so the display text is put together by whoever reads them.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 今日常规竞赛（新数据）：标题与记录 {students, msg, deduct}。
 */
public class MainTodayCompetitionBean {
    private String title;
    private List<Record> recordList;

    public String getTitle() {
        return title;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public static class Record {
        private String students;
        private String msg;
        /**
         * deduct is text, so it must be parsed before any arithmetic.
         */
        private String deduct;

        public String getStudents() {
            return students;
        }

        public String getMsg() {
            return msg;
        }

        public String getDeduct() {
            return deduct;
        }
    }
}
