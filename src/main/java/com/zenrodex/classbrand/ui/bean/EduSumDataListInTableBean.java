/*
 * Wraps the list of cell values that make up one table row.
 */
package com.zenrodex.classbrand.ui.bean;

import java.util.List;

/**
 * 德育表格的一行
 */
public class EduSumDataListInTableBean {
    private List<EduSumDataListValueBean> dataList;

    public List<EduSumDataListValueBean> getDataList() {
        return dataList;
    }
}
