/*
 * Holds a member's balance and current-period consumption for display, as plain double fields with
 * no logic.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A member's balance and this month's and week's consumption.
 */
public class ConsumeInfo extends BaseModel {

    private String realname;
    /**
     * Money is held as double, so sums carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; format to a fixed number of decimals when showing it.
     */
    private double accountMon;
    private double currMonthConsume;
    private double currWeekConsume;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public double getAccountMon() {
        return accountMon;
    }

    public void setAccountMon(double accountMon) {
        this.accountMon = accountMon;
    }

    public double getCurrMonthConsume() {
        return currMonthConsume;
    }

    public void setCurrMonthConsume(double currMonthConsume) {
        this.currMonthConsume = currMonthConsume;
    }

    public double getCurrWeekConsume() {
        return currWeekConsume;
    }

    public void setCurrWeekConsume(double currWeekConsume) {
        this.currWeekConsume = currWeekConsume;
    }
}
