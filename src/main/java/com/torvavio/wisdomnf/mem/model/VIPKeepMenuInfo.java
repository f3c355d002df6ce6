/*
 * Holds one row of the butler's member list: the member's unique id, name, balance, and this
 * month's and this week's spending, each stored and returned as set.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A member in the butler's list. The inherited id is the butler-member relation id.
 */
public class VIPKeepMenuInfo extends BaseModel {

    /**
     * The unique id is a separate value from the inherited relation id, so one cannot be used in
     * place of the other.
     */
    private String uniqueId;
    private String memberName;
    /**
     * The money values are primitive doubles that read 0.0 when a row omits them, so an absent
     * total cannot be told apart from a zero total.
     */
    private double accountBalance;
    private double totalConThisMonth;
    private double totalConThisWeek;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getTotalConThisMonth() {
        return totalConThisMonth;
    }

    public void setTotalConThisMonth(double totalConThisMonth) {
        this.totalConThisMonth = totalConThisMonth;
    }

    public double getTotalConThisWeek() {
        return totalConThisWeek;
    }

    public void setTotalConThisWeek(double totalConThisWeek) {
        this.totalConThisWeek = totalConThisWeek;
    }
}
