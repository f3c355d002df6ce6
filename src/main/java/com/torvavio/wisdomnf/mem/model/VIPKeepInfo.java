/*
 * Holds one member entry with a balance, current week and month consumption, store and butler ids,
 * certificate and contact details, an intTag and the isNeedKeep flag. Every field has a plain
 * getter and setter that store and return the value unchanged. As a result, the flag is never
 * derived from the consumption figures here; it holds only what a caller sets.
 */
package com.torvavio.wisdomnf.mem.model;

public class VIPKeepInfo extends BaseModel {

    /**
     * The amounts here are primitive double, unlike the int accountMon in SearchVIPInfo. Copying a
     * value from here into SearchVIPInfo needs a conversion that drops the fraction.
     */
    private double accountMon;
    private int butlerId;
    private String certificateid;
    private long createTime;
    private int creator;
    private double currMonthConsume;
    private double currWeekConsume;
    /**
     * intTag is a primitive int here, defaulting to 0, while StorSkillModel keeps intTag as a
     * nullable Integer.
     */
    private int intTag;
    private String mobilephone;
    private String realname;
    private int storeId;
    private String uniqueid;
    /**
     * The field is named isNeedKeep, but its accessors are isNeedKeep() and setNeedKeep, so
     * JavaBeans introspection sees a property named needKeep. Tools that map by field name use
     * isNeedKeep instead, so the two kinds of tools expect different keys.
     */
    private boolean isNeedKeep;

    public double getAccountMon() {
        return accountMon;
    }

    public void setAccountMon(double accountMon) {
        this.accountMon = accountMon;
    }

    public int getButlerId() {
        return butlerId;
    }

    public void setButlerId(int butlerId) {
        this.butlerId = butlerId;
    }

    public String getCertificateid() {
        return certificateid;
    }

    public void setCertificateid(String certificateid) {
        this.certificateid = certificateid;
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

    public int getIntTag() {
        return intTag;
    }

    public void setIntTag(int intTag) {
        this.intTag = intTag;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public boolean isNeedKeep() {
        return isNeedKeep;
    }

    public void setNeedKeep(boolean isNeedKeep) {
        this.isNeedKeep = isNeedKeep;
    }
}
