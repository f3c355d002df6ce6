/*
 * Stand-in for EaseUI's EaseNotifier (com.hyphenate.easeui.model): posts one status-bar
 * notification for a batch of received messages, its texts, icon and target taken from the
 * EaseNotificationInfoProvider when one is set, else from the application itself.
 */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseNotifier {
    static final int NOTIFICATION_ID = 341;
    static final String CHANNEL_ID = "messages";

    private Context appContext;
    private EaseNotificationInfoProvider notificationInfoProvider;

    public void init(Context context) {
        appContext = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    public EaseNotificationInfoProvider getNotificationInfoProvider() {
        return notificationInfoProvider;
    }

    /**
     * Shows the newest message of the batch. The provider's title, texts, icon and launch intent are
     * used where it gives them; null or 0 falls back to the app's label, icon and launch intent.
     */
    public synchronized void notify(List<EMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        EMMessage message = messages.get(messages.size() - 1);
        Set<String> senders = new HashSet<>();
        for (EMMessage each : messages) {
            senders.add(each.getFrom());
        }
        EaseNotificationInfoProvider provider = notificationInfoProvider;
        String appName = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        String title = provider == null ? null : provider.getTitle(message);
        String ticker = provider == null ? null : provider.getDisplayedText(message);
        String text = provider == null ? null : provider.getLatestText(message, senders.size(), messages.size());
        int icon = provider == null ? 0 : provider.getSmallIcon(message);
        Intent intent = provider == null ? null : provider.getLaunchIntent(message);
        if (icon == 0) {
            icon = appContext.getApplicationInfo().icon != 0 ? appContext.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        }
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(TextUtils.isEmpty(title) ? appName : title)
                .setContentText(TextUtils.isEmpty(text) ? ticker : text)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public interface EaseNotificationInfoProvider {
        /** The ticker text of the message. */
        String getDisplayedText(EMMessage message);

        /** The content text, given how many senders and messages the batch holds. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
