/*
 * Carries one tile of the today attendance view: four display strings for a status name and its
 * in-school, left-school and unchecked counts, plus a check record whose integer tallies
 * getCheckRate turns into a percentage string. The four-argument constructor sets only the display
 * strings, so the tallies stay zero and getCheckRate returns null until the setters fill them.
 */
package com.zenrodex.classbrand.ui.bean;

import java.math.BigDecimal;

public class MainMiddleTodayMapBean {
    private String checkTypeName;//考勤状态名称
    private String intoSchNo;//进校人数
    private String outSchNo;//离校人数
    private String noCheckNo;//未考勤人数

    private String checkingId;//考勤记录id
    private String checkRate;//考勤率
    private int allNum;//参与考勤总人数
    private int checkNum;//考勤人数
    private int abnormalNum;//异常人数
    private int leaveNum;//请假人数
    private String checkName;//考勤人
    private String checkTime;//考勤时间


    public MainMiddleTodayMapBean(String checkTypeName, String intoSchNo, String outSchNo, String noCheckNo) {
        this.checkTypeName = checkTypeName;
        this.intoSchNo = intoSchNo;
        this.outSchNo = outSchNo;
        this.noCheckNo = noCheckNo;
    }

    public MainMiddleTodayMapBean() {
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getIntoSchNo() {
        return intoSchNo;
    }

    public void setIntoSchNo(String intoSchNo) {
        this.intoSchNo = intoSchNo;
    }

    public String getOutSchNo() {
        return outSchNo;
    }

    public void setOutSchNo(String outSchNo) {
        this.outSchNo = outSchNo;
    }

    public String getNoCheckNo() {
        return noCheckNo;
    }

    public void setNoCheckNo(String noCheckNo) {
        this.noCheckNo = noCheckNo;
    }

    public String getCheckingId() {
        return checkingId;
    }

    public void setCheckingId(String checkingId) {
        this.checkingId = checkingId;
    }

    /**
     * Builds the rate from the tallies, not from the value setCheckRate stores. It returns null
     * when all four tallies are zero, "0" when only allNum is zero (this also keeps the division
     * from having a zero divisor), and otherwise the whole-number percentage of checkNum over
     * allNum.
     */
    public String getCheckRate() {
        if (allNum == 0 && checkNum == 0 && abnormalNum == 0 && leaveNum == 0) {
            return null;
        }
        if (allNum == 0) {
            return "0";
        }
        // The cast makes the division float rather than int, so 7 of 9 gives 77.777... instead of
        // 0 before scaling by 100.
        BigDecimal b = new BigDecimal((float) checkNum / allNum * 100);
        // Rounding to two places and then intValue drops the fraction: 77.777... becomes 77.78 and
        // then 77. Only a value within 0.005 of the next integer moves up, as 99.996 becomes
        // 100.00 and then 100.
        int rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
        return rate + "";
    }

    public void setCheckRate(String checkRate) {
        this.checkRate = checkRate;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public int getAbnormalNum() {
        return abnormalNum;
    }

    public void setAbnormalNum(int abnormalNum) {
        this.abnormalNum = abnormalNum;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(int leaveNum) {
        this.leaveNum = leaveNum;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
}
