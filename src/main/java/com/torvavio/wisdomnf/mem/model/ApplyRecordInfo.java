/*
 * Carries one care application row for a list screen, with the audit outcome in agree and both
 * times as raw longs. Besides the wire fields it keeps the row's expanded state on the same
 * object, so that state lives exactly as long as the model does. As a direct BaseModel subclass it
 * is Serializable and can be passed in an Intent.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A butler's application to look after a member. agree: 0 pending, 1 approved, 2 refused; the
 * times are epoch milliseconds, auditTime 0 until audited.
 */
public class ApplyRecordInfo extends BaseModel {

    private String realname;
    private String uniqueid;
    /**
     * Primitive int, so a row without agree reads as 0, the same as pending.
     */
    private int agree;
    /**
     * A long because epoch milliseconds, about 1.7e12 today, far exceed the int limit of about
     * 2.1e9.
     */
    private long createTime;
    /**
     * Check for 0 before formatting, since formatting 0 as epoch milliseconds shows the start of
     * 1970 instead of "not audited".
     */
    private long auditTime;
    /**
     * The applicant.
     */
    private String butlerName;
    private String reason;
    private String auditorName;
    /**
     * Not on the wire: whether the row shows its details.
     */
    private boolean expand;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public String getButlerName() {
        return butlerName;
    }

    public void setButlerName(String butlerName) {
        this.butlerName = butlerName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Only changes the field; whatever shows the row must be redrawn for the change to appear.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
