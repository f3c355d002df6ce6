/*
 * Stand-in for the IM client's EMMessageBody (com.hyphenate.chat): the base of a message's body.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
