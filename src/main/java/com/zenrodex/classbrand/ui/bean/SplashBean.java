/*
 * Registration result for this device: school, class and city, plus machineType, which chooses
 * class-board or school-board mode; all are strings.
 */
package com.zenrodex.classbrand.ui.bean;

/**
 * 设备注册信息：machineType "0" 班牌 / "1" 校牌。
 */
public class SplashBean {
    private String schoolId;
    private String classId;
    private String city;
    private String machineType;

    public String getSchoolId() {
        return schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public String getCity() {
        return city;
    }

    public String getMachineType() {
        return machineType;
    }
}
