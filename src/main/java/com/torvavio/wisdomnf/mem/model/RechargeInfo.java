package com.torvavio.wisdomnf.mem.model;

/**
 * A recharge package, or the gift for a typed amount: pay money (yuan), get reward on top,
 * plus bonus and cash.
 */
public class RechargeInfo extends BaseModel {

    private int money;
    private int reward;
    private double bonus;
    private double cash;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }
}
