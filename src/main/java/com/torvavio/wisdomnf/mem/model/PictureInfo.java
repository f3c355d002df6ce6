package com.torvavio.wisdomnf.mem.model;

/**
 * A file stored by the upload that returns rows.
 */
public class PictureInfo extends BaseModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
