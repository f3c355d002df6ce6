/*
 * Holds the newest-version reply as four plain fields with no logic; as a direct BaseModel
 * subclass it is Serializable and fits BaseManager's row-to-list mapping.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * The newest app version (getAppVersion.do) and where to download it.
 */
public class AppVersionModel extends BaseModel {

    /**
     * Primitive int, so a reply without versionCode leaves it 0 rather than null.
     */
    private int versionCode;
    private String versionName;
    private String url;
    private String updateInfo;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
