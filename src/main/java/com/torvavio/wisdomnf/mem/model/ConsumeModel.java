package com.torvavio.wisdomnf.mem.model;

/**
 * One point of the consumption chart: the date label and its value.
 */
public class ConsumeModel {

    private String date;
    private double value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
