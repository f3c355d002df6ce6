/*
 * One instance is created eagerly and shared. setUser replaces the stored User, and getCurrentUser
 * returns it.
 */
package com.torvavio.wisdomnf.mem.util;

import com.torvavio.wisdomnf.mem.model.User;

/**
 * Holds the signed-in user for the whole process.
 */
public class AccountInfo {

    private static final AccountInfo INSTANCE = new AccountInfo();

    private User user;

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Null until setUser is first called.
     */
    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
