/*
 * Menu entry built from a code alone. The constructor takes only the code, so name stays null
 * unless it is filled from data.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 班牌功能菜单项：code 决定名称和图标，name 为服务器给的名称。
 */
public class MainBottonModuleBean {
    private String code;
    private String name;

    public MainBottonModuleBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
