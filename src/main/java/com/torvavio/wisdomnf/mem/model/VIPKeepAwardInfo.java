/*
 * Holds one award record: an amount, butlerId and creator ids, an eventType code, a content text,
 * a creation time, and realname and uniqueid strings. Each field has a plain getter and setter,
 * and the class neither validates nor derives anything.
 */
package com.torvavio.wisdomnf.mem.model;

public class VIPKeepAwardInfo extends BaseModel {

    private double bonusMoney;
    private int butlerId;
    private String content;
    /**
     * createTime is a long and bonusMoney a primitive double, so unset values read as 0 and 0.0
     * rather than null.
     */
    private long createTime;
    private int creator;
    /**
     * eventType is a bare int code, and no meaning for its values is defined here.
     */
    private int eventType;
    private String realname;
    private String uniqueid;

    public double getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(double bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public int getButlerId() {
        return butlerId;
    }

    public void setButlerId(int butlerId) {
        this.butlerId = butlerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
