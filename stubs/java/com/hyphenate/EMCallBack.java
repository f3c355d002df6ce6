/*
 * Stand-in for the IM client's EMCallBack (com.hyphenate): the result of a sign-in or sign-out.
 * The real client loads native Android libraries and cannot run here (see chat/EMClient).
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
