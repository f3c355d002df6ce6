/*
 * Holds four store operating figures, three int counts and a double turnover, with plain
 * accessors. Unlike the other models in this package, it does not extend BaseModel.
 */
package com.torvavio.wisdomnf.mem.model;

public class StoreOperationInfo {

    private int createNum;
    private int onlineNum;
    private int seatNum;
    private double turnover;

    public int getCreateNum() {
        return createNum;
    }

    public void setCreateNum(int createNum) {
        this.createNum = createNum;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public double getTurnover() {
        return turnover;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }
}
