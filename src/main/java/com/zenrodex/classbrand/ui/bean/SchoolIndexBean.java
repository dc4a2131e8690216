/*
 * Holds only the module code that selects which home-page feature to show.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 校牌首页的一个功能模块，code 见 ModuleUtil
 */
public class SchoolIndexBean {
    private String code;

    public String getCode() {
        return code;
    }
}
