/*
 * Stand-in for the IM client's EMOptions (com.hyphenate.chat): the type EaseUI.init takes. The app
 * passes none, and the stand-in client has no option to set.
 */
package com.hyphenate.chat;

public class EMOptions {
}
