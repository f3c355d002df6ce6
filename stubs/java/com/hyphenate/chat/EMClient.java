/*
 * Stand-in for the IM client's EMClient (com.hyphenate.chat). The served io.hyphenate:hyphenate-chat
 * cannot run on the JVM: its classes carry no stack maps and its init loads libhyphenate.so, built
 * against Android's own libc and liblog. This plain client signs in without a server, tells the
 * connection listeners, and passes delivered messages on through its chat manager.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /**
     * Signs in as userName. Both names must be non-empty; the callback and the connection
     * listeners are called on the calling thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(1, "user name and password must not be empty");
            return;
        }
        currentUser = userName;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    /**
     * Signs out; no message reaches the listeners until the next login.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    boolean isLoggedIn() {
        return currentUser != null;
    }
}
