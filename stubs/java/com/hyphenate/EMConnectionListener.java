/*
 * Stand-in for the IM client's EMConnectionListener (com.hyphenate): told when the client signs in.
 * The real client loads native Android libraries and cannot run here (see chat/EMClient).
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
