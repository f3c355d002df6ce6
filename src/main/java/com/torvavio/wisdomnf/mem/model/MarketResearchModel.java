/*
 * One class carries two kinds of rows, a competitor store and a survey of one, so an instance
 * fills only its kind's fields and leaves the rest null. Every number is boxed, so an absent field
 * stays null rather than turning into a misleading 0. The three isSubmitted* flags tell whether
 * today's survey exists overall and for each of two slots. The coordinate fields come with
 * locationId, which names the service that produced them.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A competitor store (netId, storName, num) or a survey of one (surveyDate, surveyTime, inUsers,
 * gate, ...). isSubmitted* are 2 when today's survey exists; surveyTime is the time slot's label.
 */
public class MarketResearchModel extends BaseModel {

    private Integer netId;
    private Integer storId;
    private String storName;
    /**
     * Seats.
     */
    private Integer num;
    /**
     * Users online when surveyed.
     */
    private Integer inUsers;
    /**
     * Occupancy as text, e.g. 37.5%.
     */
    private String gate;
    private String remark;
    private String addr;
    /**
     * Both survey fields are text; surveyTime is a slot label, so it cannot be compared with a
     * clock time without a mapping from labels to slots.
     */
    private String surveyDate;
    private String surveyTime;
    private String createTimeStr;
    /**
     * Comparing flag == 2 unboxes the Integer and throws NullPointerException when the flag is
     * null; Integer.valueOf(2).equals(flag) returns false instead.
     */
    private Integer isSubmitted;
    /**
     * Kept apart from the overall isSubmitted, so one slot can show as done while the other does
     * not.
     */
    private Integer isSubmittedTime1;
    private Integer isSubmittedTime2;
    /**
     * Which location service gave latitude and longitude.
     */
    private String locationId;
    /**
     * Boxed, so a missing coordinate is null rather than 0.0, which would be a real point, since
     * latitude 0 is the equator.
     */
    private Double latitude;
    private Double longitude;

    public Integer getNetId() {
        return netId;
    }

    public void setNetId(Integer netId) {
        this.netId = netId;
    }

    public Integer getStorId() {
        return storId;
    }

    public void setStorId(Integer storId) {
        this.storId = storId;
    }

    public String getStorName() {
        return storName;
    }

    public void setStorName(String storName) {
        this.storName = storName;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    /**
     * Read as occupancy, gate corresponds to inUsers / num × 100; 30 users on 80 seats gives
     * 37.5%.
     */
    public Integer getInUsers() {
        return inUsers;
    }

    public void setInUsers(Integer inUsers) {
        this.inUsers = inUsers;
    }

    public String getGate() {
        return gate;
    }

    /**
     * gate is text, so summing or comparing it numerically first needs the % sign stripped and the
     * rest parsed, e.g. "37.5%" to 37.5.
     */
    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSurveyDate() {
        return surveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public String getSurveyTime() {
        return surveyTime;
    }

    public void setSurveyTime(String surveyTime) {
        this.surveyTime = surveyTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public Integer getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(Integer isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public Integer getIsSubmittedTime1() {
        return isSubmittedTime1;
    }

    public void setIsSubmittedTime1(Integer isSubmittedTime1) {
        this.isSubmittedTime1 = isSubmittedTime1;
    }

    public Integer getIsSubmittedTime2() {
        return isSubmittedTime2;
    }

    public void setIsSubmittedTime2(Integer isSubmittedTime2) {
        this.isSubmittedTime2 = isSubmittedTime2;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
