/*
 * Models one maintenance record with its images as five separately named fields, matching the flat
 * server reply. For the image grid the record also carries a list of Attachment that is not on the
 * wire; the class never builds it from the five fields, so it stays null until a caller sets it.
 * As a direct BaseModel subclass it is Serializable and fits BaseManager's row mapping.
 */
package com.torvavio.wisdomnf.mem.model;

import java.util.ArrayList;

/**
 * A member maintenance record. createTime is in epoch milliseconds.
 */
public class CommonKeepDetailInfo extends BaseModel {

    private String realname;
    /**
     * Epoch milliseconds in a long; about 1.7e12 today, which does not fit in an int.
     */
    private long createTime;
    private String maintainContent;
    /**
     * Fixed slots rather than an array, and any of them may be unset; the grid list holds only the
     * set ones, so list positions need not match slot numbers: with only slots 2 and 4 set, the
     * list has two entries, at indexes 0 and 1.
     */
    private String maintainImge1;
    private String maintainImge2;
    private String maintainImge3;
    private String maintainImge4;
    private String maintainImge5;
    /**
     * Not on the wire: the images above that are set, for the image grid.
     */
    private ArrayList<Attachment> list;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMaintainContent() {
        return maintainContent;
    }

    public void setMaintainContent(String maintainContent) {
        this.maintainContent = maintainContent;
    }

    public String getMaintainImge1() {
        return maintainImge1;
    }

    public void setMaintainImge1(String maintainImge1) {
        this.maintainImge1 = maintainImge1;
    }

    public String getMaintainImge2() {
        return maintainImge2;
    }

    public void setMaintainImge2(String maintainImge2) {
        this.maintainImge2 = maintainImge2;
    }

    public String getMaintainImge3() {
        return maintainImge3;
    }

    public void setMaintainImge3(String maintainImge3) {
        this.maintainImge3 = maintainImge3;
    }

    public String getMaintainImge4() {
        return maintainImge4;
    }

    public void setMaintainImge4(String maintainImge4) {
        this.maintainImge4 = maintainImge4;
    }

    public String getMaintainImge5() {
        return maintainImge5;
    }

    public void setMaintainImge5(String maintainImge5) {
        this.maintainImge5 = maintainImge5;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it also change this
     * record.
     */
    public ArrayList<Attachment> getList() {
        return list;
    }

    /**
     * Stores the reference as given; null is accepted and means no grid list has been built yet.
     */
    public void setList(ArrayList<Attachment> list) {
        this.list = list;
    }
}
