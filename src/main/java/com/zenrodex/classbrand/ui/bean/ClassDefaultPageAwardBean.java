/*
 * Holds one award as two strings, a message and a rank, set through the two-argument constructor
 * or the setters. The no-argument constructor leaves both null. The rank is text, not a number.
 */
package com.zenrodex.classbrand.ui.bean;

public class ClassDefaultPageAwardBean {
    private String awardMsg;
    private String awardRank;

    public ClassDefaultPageAwardBean() {
    }

    public ClassDefaultPageAwardBean(String awardMsg, String awardRank) {
        this.awardMsg = awardMsg;
        this.awardRank = awardRank;
    }

    public String getAwardMsg() {
        return awardMsg;
    }

    public void setAwardMsg(String awardMsg) {
        this.awardMsg = awardMsg;
    }

    public String getAwardRank() {
        return awardRank;
    }

    public void setAwardRank(String awardRank) {
        this.awardRank = awardRank;
    }
}
