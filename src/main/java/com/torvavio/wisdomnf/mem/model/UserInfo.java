/*
 * Carries the signed-in account's profile and contact data as a Serializable bean with plain
 * getters and setters, so it can be written into an Intent extra and read back as a whole object.
 */
package com.torvavio.wisdomnf.mem.model;

import java.io.Serializable;

/**
 * The signed-in account as account/getUserInfo and account/getUserPhone send it. Serializable,
 * so ForgetPasswordActivity can take it as an Intent extra.
 */
public class UserInfo implements Serializable {

    /**
     * Sign-in name, held apart from realName; either one stays null if a response omits it.
     */
    private String username;
    private String realName;
    private String picUrl;
    /**
     * The unmasked number is a separate field from its masked copy, and nothing here derives one
     * from the other, so calling setPhone leaves phoneDesensitization unchanged.
     */
    private String phone;
    /**
     * The phone number with its middle digits masked, e.g. 138****1234.
     */
    private String phoneDesensitization;
    /**
     * The ID card number, masked like phoneDesensitization.
     */
    private String cidDesensitization;
    /**
     * Role name and email are plain text taken as given; no format check is done here.
     */
    private String roleName;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneDesensitization() {
        return phoneDesensitization;
    }

    public void setPhoneDesensitization(String phoneDesensitization) {
        this.phoneDesensitization = phoneDesensitization;
    }

    public String getCidDesensitization() {
        return cidDesensitization;
    }

    public void setCidDesensitization(String cidDesensitization) {
        this.cidDesensitization = cidDesensitization;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
