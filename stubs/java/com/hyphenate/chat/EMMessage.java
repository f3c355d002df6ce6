/*
 * Stand-in for the IM client's EMMessage (com.hyphenate.chat): a received message with its sender,
 * type and body.
 */
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    private final Type type;
    private final String from;
    private final EMMessageBody body;

    public EMMessage(Type type, String from, EMMessageBody body) {
        this.type = type;
        this.from = from;
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
