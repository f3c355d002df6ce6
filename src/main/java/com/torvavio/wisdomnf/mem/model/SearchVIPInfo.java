/*
 * Holds one member record from a member search: name, phone, address, card and certificate
 * details, level, ids, and several int amounts whose names end in Mon. Every field is private, and
 * its getter and setter return or store the value unchanged with no checks. Instances are
 * therefore filled through the setters and read through the getters. No method depends on another
 * method or on call order.
 */
package com.torvavio.wisdomnf.mem.model;

public class SearchVIPInfo extends BaseModel {
    /**
     * All numeric fields are primitive int, so a value that was never set reads as 0 and cannot be
     * told apart from a real zero. Switch a field to Integer if that difference matters.
     */
    private int butlerId;
    private int    levelId;
    /**
     * certificateType and certificateTypeStr are stored independently, and setting one never
     * updates the other. A caller that changes the code must also set the matching text itself.
     */
    private int certificateType;
    private String certificateTypeStr;
    /**
     * The fields ending in Mon are int, so a fractional value from elsewhere must be converted
     * before it is stored and loses its fraction. For example, casting 12.5 to int gives 12.
     */
    private int presentMon;
    private int presentDelMon;
    private String  phone;
    private int netId;
    private String levelName;
    private int limitUseMon;
    private int accountMon;
    private int    sex;
    private int accountDelMon;
    private int fuzzyId;
    /**
     * createTime is kept as text, not a number, so ordering or comparing records by it depends
     * only on the string's format.
     */
    private String createTime;
    private String cardId;
    private String address;
    private String name;
    private String certificateId;

    public int getButlerId() {
        return butlerId;
    }

    public void setButlerId(int butlerId) {
        this.butlerId = butlerId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateTypeStr() {
        return certificateTypeStr;
    }

    public void setCertificateTypeStr(String certificateTypeStr) {
        this.certificateTypeStr = certificateTypeStr;
    }

    public int getPresentMon() {
        return presentMon;
    }

    public void setPresentMon(int presentMon) {
        this.presentMon = presentMon;
    }

    public int getPresentDelMon() {
        return presentDelMon;
    }

    public void setPresentDelMon(int presentDelMon) {
        this.presentDelMon = presentDelMon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNetId() {
        return netId;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLimitUseMon() {
        return limitUseMon;
    }

    public void setLimitUseMon(int limitUseMon) {
        this.limitUseMon = limitUseMon;
    }

    public int getAccountMon() {
        return accountMon;
    }

    public void setAccountMon(int accountMon) {
        this.accountMon = accountMon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAccountDelMon() {
        return accountDelMon;
    }

    public void setAccountDelMon(int accountDelMon) {
        this.accountDelMon = accountDelMon;
    }

    public int getFuzzyId() {
        return fuzzyId;
    }

    public void setFuzzyId(int fuzzyId) {
        this.fuzzyId = fuzzyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }
}
