/*
 * One class serves three shapes of performance data, so in any given row only the fields of its
 * shape carry meaning. The others keep their defaults: 0 for the doubles and range, null for the
 * strings.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * Performance reward: the month summary (rewardStr, rate, result), its items (reward), or one
 * indicator of a day (typeName, targetVal, completeVal, reward, range).
 */
public class Integral extends BaseModel {

    /**
     * A number, while rewardStr is text; a month summary row uses the text form, so its reward
     * stays 0.0 unless the reply also sends it.
     */
    private double reward;
    private String rewardStr;
    private String rate;
    private String result;
    private String typeName;
    /**
     * If a ratio completeVal / targetVal is formed, a targetVal of 0.0 gives Infinity (5 / 0.0) or
     * NaN (0 / 0.0) rather than an exception, since both are doubles.
     */
    private double targetVal;
    private double completeVal;
    /**
     * 1 and 2 pick the table the indicator is listed in.
     */
    private int range;

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public String getRewardStr() {
        return rewardStr;
    }

    public void setRewardStr(String rewardStr) {
        this.rewardStr = rewardStr;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public double getTargetVal() {
        return targetVal;
    }

    public void setTargetVal(double targetVal) {
        this.targetVal = targetVal;
    }

    public double getCompleteVal() {
        return completeVal;
    }

    public void setCompleteVal(double completeVal) {
        this.completeVal = completeVal;
    }

    /**
     * Primitive int, so a row without range reads as 0, which matches neither table 1 nor table 2.
     */
    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
