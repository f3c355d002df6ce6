package com.torvavio.wisdomnf.mem.model;

/**
 * One menu entry of permission/listPermissions. sign names the entry (e.g. m-member-ranking);
 * url is the route appended to the web page that opens it.
 */
public class PermissionInfo {

    private String sign;
    private String url;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
