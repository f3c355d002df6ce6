/*
 * Builds a request body rather than reading a reply: it does not extend BaseModel, so it is
 * neither Serializable nor taken by BaseManager's row mapping. It holds one text and five
 * independent URL slots, and nothing here checks how many are filled.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * What feed_back.do and butler_member_maintain send: a text and up to five uploaded image URLs.
 * For a maintenance record userId carries the butler-member relation id.
 */
public class FeedBack {

    /**
     * Integer rather than int, so it can be left null when there is no id to send.
     */
    private Integer userId;
    private String content;
    /**
     * Any of url1 to url5 may be null; the class neither requires filling them from url1 upward
     * nor takes more than these five.
     */
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public String getUrl4() {
        return url4;
    }

    public void setUrl4(String url4) {
        this.url4 = url4;
    }

    public String getUrl5() {
        return url5;
    }

    public void setUrl5(String url5) {
        this.url5 = url5;
    }
}
