package com.torvavio.wisdomnf.mem.model;

/**
 * A staff member. member_login.do sends the whole row, which becomes the current user
 * (AccountInfo); query_user_list.do, findUserListById.do, query_member_info.do and
 * query_message_mode.do send parts of it. The inherited id is the user id as text.
 */
public class User extends BaseModel {

    private Integer userId;
    private String name;
    private String realName;
    private Integer storeId;
    /**
     * The 9-digit store number typed at sign-in.
     */
    private Integer storeNo;
    private String storeName;
    private Integer netId;
    /**
     * The store account that owns staff lists, finance and market research.
     */
    private Integer accountId;
    /**
     * 1 for a butler (member keeper).
     */
    private int isButler;
    /**
     * This month's reward.
     */
    private Double reward;
    private String photo;
    /**
     * Also the account name on the messaging service.
     */
    private String idcardnum;
    /**
     * How store messages are handled; with 1 a pending message is completed in one step.
     */
    private Integer mode;
    private String startTimeStr;
    private String endTimeStr;
    private Integer enable;
    private String modifyTimeStr;
    /**
     * Member card number, only in query_member_info.do.
     */
    private String cardId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Integer getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(Integer storeNo) {
        this.storeNo = storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Integer getNetId() {
        return netId;
    }

    public void setNetId(Integer netId) {
        this.netId = netId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public int getIsButler() {
        return isButler;
    }

    public void setIsButler(int isButler) {
        this.isButler = isButler;
    }

    public Double getReward() {
        return reward;
    }

    public void setReward(Double reward) {
        this.reward = reward;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public String getModifyTimeStr() {
        return modifyTimeStr;
    }

    public void setModifyTimeStr(String modifyTimeStr) {
        this.modifyTimeStr = modifyTimeStr;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
