/*
 * Holds one entry of the member ranking: name, card number, money total and position. Each field
 * has a plain getter and setter, with no conversion.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A member in the store's member ranking.
 */
public class RankTopInfo extends BaseModel {

    private String realName;
    private String cardId;
    /**
     * In cents.
     */
    private double money;
    /**
     * Primitive int, so an entry without a ranking reads 0; this class does not enforce any
     * ordering among entries.
     */
    private int ranking;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
