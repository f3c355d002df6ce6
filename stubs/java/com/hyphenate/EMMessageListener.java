/*
 * Stand-in for the IM client's EMMessageListener (com.hyphenate). The stand-in client calls
 * onMessageReceived with each batch delivered to it (see chat/EMChatManager); the other callbacks
 * belong to services it does not rebuild and are never called.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
