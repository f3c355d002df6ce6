/*
 * Carries one butler's monthly ranking entry as a bean with a name, a bonus total and a rank, each
 * stored and returned unchanged.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A butler's bonus total and rank in the store for a month.
 */
public class RankInfo extends BaseModel {

    private String realname;
    private double bonusMoney;
    /**
     * Primitive int, so an entry sent without a rank reads 0 rather than null.
     */
    private int rank;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public double getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(double bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
