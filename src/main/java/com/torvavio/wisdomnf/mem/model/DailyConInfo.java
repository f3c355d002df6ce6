/*
 * One day's consumption row, keyed by a date string rather than a timestamp, with its three
 * amounts as doubles.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A member's consumption on one day (date as yyyy-MM-dd).
 */
public class DailyConInfo extends BaseModel {

    /**
     * yyyy-MM-dd strings have fixed width and run from the largest unit to the smallest, so
     * String.compareTo puts them in date order without parsing.
     */
    private String date;
    private double totalCon;
    private double netCon;
    private double goodsCon;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotalCon() {
        return totalCon;
    }

    public void setTotalCon(double totalCon) {
        this.totalCon = totalCon;
    }

    public double getNetCon() {
        return netCon;
    }

    public void setNetCon(double netCon) {
        this.netCon = netCon;
    }

    public double getGoodsCon() {
        return goodsCon;
    }

    public void setGoodsCon(double goodsCon) {
        this.goodsCon = goodsCon;
    }
}
