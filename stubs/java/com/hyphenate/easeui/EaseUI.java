/*
 * Stand-in for EaseUI (com.hyphenate.easeui, never published as a package): the single entry that
 * holds the message notifier. The map and chat screens of the kit are not rebuilt.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * Gives the notifier the application context it posts notifications with.
     */
    public synchronized void init(Context context, EMOptions options) {
        notifier.init(context.getApplicationContext());
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
