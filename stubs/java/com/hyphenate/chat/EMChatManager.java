/*
 * Stand-in for the IM client's EMChatManager (com.hyphenate.chat): keeps the message listeners and
 * hands them the messages delivered to the signed-in client. deliver() takes the place of the IM
 * service, which cannot be had here.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * A batch of messages arrives from the service: while a user is signed in, every listener
     * receives it on the calling thread. A listener may remove itself while it is called.
     */
    public void deliver(List<EMMessage> messages) {
        if (!client.isLoggedIn()) {
            return;
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }
}
