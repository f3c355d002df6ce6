/*
 * Holds one store message row: type and status are int codes read against the class comment's
 * tables, inttag separately marks transfer applications, and dealer links the message to the staff
 * member handling it.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A store message of query_message_list.do. type: 1 customer call, 2 queue, 3 drink marketing,
 * 4 member care; status: 1 pending, 2 in hand, 3 done.
 */
public class Message extends BaseModel {

    /**
     * Separate from the inherited String id, which callers parse with Integer.parseInt; check
     * which of the two an endpoint expects.
     */
    private int mesgId;
    /**
     * Primitive int, so a row without type reads as 0, which is none of the codes 1 to 4; status
     * likewise defaults to 0, outside 1 to 3.
     */
    private int type;
    private int status;
    private int mode;
    /**
     * User id of the staff member handling it.
     */
    private Integer dealer;
    /**
     * 21 marks a member transfer application.
     */
    private int inttag;
    private String mesContent;
    private String modifyTimeStr;

    public int getMesgId() {
        return mesgId;
    }

    public void setMesgId(int mesgId) {
        this.mesgId = mesgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Integer, null when absent; compare it with a user id using equals, since == compares Integer
     * references and can fail for values outside -128 to 127.
     */
    public Integer getDealer() {
        return dealer;
    }

    public void setDealer(Integer dealer) {
        this.dealer = dealer;
    }

    /**
     * Only 21 has a stated meaning; a row without inttag reads as 0.
     */
    public int getInttag() {
        return inttag;
    }

    public void setInttag(int inttag) {
        this.inttag = inttag;
    }

    public String getMesContent() {
        return mesContent;
    }

    public void setMesContent(String mesContent) {
        this.mesContent = mesContent;
    }

    public String getModifyTimeStr() {
        return modifyTimeStr;
    }

    public void setModifyTimeStr(String modifyTimeStr) {
        this.modifyTimeStr = modifyTimeStr;
    }
}
