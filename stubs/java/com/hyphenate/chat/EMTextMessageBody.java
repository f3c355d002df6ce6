/*
 * Stand-in for the IM client's EMTextMessageBody (com.hyphenate.chat): the body of a text message.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
