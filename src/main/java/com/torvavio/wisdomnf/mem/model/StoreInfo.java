package com.torvavio.wisdomnf.mem.model;

/**
 * One store of store/listStores; netId is sent back as "storeid".
 */
public class StoreInfo {

    private String netId;
    private String netName;

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }
}
