package com.torvavio.wisdomnf.mem.model;

/**
 * The store that query_store_info.do finds by its number.
 */
public class Store extends BaseModel {

    private String storeName;
    /**
     * Not on the wire: the store number the user typed.
     */
    private String loginName;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
