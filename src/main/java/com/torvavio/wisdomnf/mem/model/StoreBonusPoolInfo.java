/*
 * Holds a store's bonus pool figures: target and achievement values, pool and bonus amounts,
 * creator details, a target month text and a done text. Each private field has a plain getter and
 * setter with no checks. The class computes nothing from these values; for example, bonusMoney is
 * never derived from achieve or target here.
 */
package com.torvavio.wisdomnf.mem.model;

public class StoreBonusPoolInfo extends BaseModel {
    /**
     * achieve and target are boxed Double and may be null, while poolBonus and bonusMoney are
     * primitive double and default to 0.0. Unboxing achieve or target while unset, as in
     * getTarget() * 2, throws a NullPointerException.
     */
    private Double achieve;

    private String createName;

    /**
     * createTime is a long here, unlike the text createTime in SearchVIPInfo, so a value cannot be
     * copied between the two classes without conversion.
     */
    private long createTime;

    private int creator;

    private String done;

    private double poolBonus;

    private int rechargeAchieve;

    private int sellAchieve;

    private int storeId;

    private Double target;

    private String targetMon;

    private double bonusMoney;

    public Double getAchieve() {
        return achieve;
    }

    public void setAchieve(Double achieve) {
        this.achieve = achieve;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public double getPoolBonus() {
        return poolBonus;
    }

    public void setPoolBonus(double poolBonus) {
        this.poolBonus = poolBonus;
    }

    public int getRechargeAchieve() {
        return rechargeAchieve;
    }

    public void setRechargeAchieve(int rechargeAchieve) {
        this.rechargeAchieve = rechargeAchieve;
    }

    public int getSellAchieve() {
        return sellAchieve;
    }

    public void setSellAchieve(int sellAchieve) {
        this.sellAchieve = sellAchieve;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public Double getTarget() {
        return target;
    }

    public void setTarget(Double target) {
        this.target = target;
    }

    public String getTargetMon() {
        return targetMon;
    }

    public void setTargetMon(String targetMon) {
        this.targetMon = targetMon;
    }

    public double getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(double bonusMoney) {
        this.bonusMoney = bonusMoney;
    }
}
