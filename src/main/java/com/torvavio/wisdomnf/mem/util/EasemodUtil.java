/*
 * Wraps the Hyphenate chat SDK behind a lazily created singleton. login registers one shared
 * connection listener before signing in, and both login and logout pass their outcome to LogUtil.
 * initEaseUIProvider gives EaseUI its notification text and launch intent, building the text with
 * getMessage, which turns a message's sender or type into a short phrase from msgs. registerEaseUI
 * adds either a caller's message listener or a default one that hands received batches to a
 * Function callback, and removeMessageListener detaches a listener again. The connectionListener
 * field is the only instance state and is set at most once.
 */
package com.torvavio.wisdomnf.mem.util;

import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.ui.MainActivity;

import java.util.List;

public class EasemodUtil {
    /**
     * Stays null until the first login; once it is set, later logins skip registration, so the SDK
     * holds only one connection listener from this singleton.
     */
    private EMConnectionListener connectionListener = null;

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static final EasemodUtil getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: the JVM initializes it, and so builds INSTANCE, only on the first getInstance
     * call, and class initialization makes that creation thread-safe.
     */
    private static class Singleton {
        private static final EasemodUtil INSTANCE = new EasemodUtil();
    }

    public void login(String account, String password) {

        if (connectionListener == null) {
            connectionListener = new EMConnectionListener() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected(int errorCode) {
                    // 207: 账号被移除, 206: 账号在其他设备登录
                    if (errorCode != 207 && errorCode == 206) {
                        LogUtil.e("EMClient-onDisconnected:" , errorCode+"");
                    }
                }
            };
            EMClient.getInstance().addConnectionListener(connectionListener);
        }

        // The sign-in result arrives later in this callback, so login returns before the user is
        // signed in.
        EMClient.getInstance().login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("EMClient-login:", "onSuccess");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e("EMClient-login:", "onError-" + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void logout() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("EMClient-logout:", "onSuccess");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e("EMClient-logout:", "onError-" + message);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    synchronized public void initEaseUIProvider() {
        // A provider is installed only when none is set, so the first call wins and later calls
        // keep the existing one; synchronized stops two threads from both seeing null.
        if (EaseUI.getInstance().getNotifier().getNotificationInfoProvider() == null) {
            EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                @Override
                public String getTitle(EMMessage message) {
                    return null;
                }

                @Override
                public int getSmallIcon(EMMessage message) {
                    return 0;
                }

                @Override
                public String getDisplayedText(EMMessage message) {
                    // Puts a fixed label in front of the digest, e.g. an image message from an
                    // ordinary sender yields the label followed by msgs[1].
                    return "小诸葛 " + getMessage(message);
                }

                @Override
                public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                    return getMessage(message);
                }

                @Override
                public Intent getLaunchIntent(EMMessage message) {
                    // The activity is started from the application context, not from an activity,
                    // and Android allows that only with FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return intent;
                }
            });
        }
    }

    /**
     * Returns the raw text for the three listed system senders, and otherwise a phrase chosen by
     * message type; types missing from the switch leave the empty string.
     */
    String getMessage(EMMessage emMessage) {
        String digest = "";
        String from = emMessage.getFrom();
        if (("alipay_success_notify".equals(from) || "message_success_notify".equals(from) || "notify_new_message".equals(from))
                && emMessage.getBody() != null) {
            // The cast is unchecked, so these senders must send text bodies; any other body type
            // throws ClassCastException.
            digest = ((EMTextMessageBody) emMessage.getBody()).getMessage();
        } else {
            // The array indices do not follow the case order: TXT 0, IMAGE 1, VOICE 2, LOCATION 3,
            // VIDEO 4, FILE 5.
            switch (emMessage.getType()) {
                case LOCATION: // 位置消息
                    digest += msgs[3];
                    break;
                case IMAGE: // 图片消息
                    digest += msgs[1];
                    break;
                case VOICE: // 语音消息
                    digest += msgs[2];
                    break;
                case FILE: // 文件消息
                    digest += msgs[5];
                    break;
                case VIDEO: // 视频消息
                    digest += msgs[4];
                    break;
                case TXT: // 文本消息
                    digest += msgs[0];
                    break;
            }
        }
        return digest;
    }

    final String msgs[] = new String[]{"发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息"
            , "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息"};

    /**
     * Every call adds another listener to the chat manager, so two calls without
     * removeMessageListener deliver each batch twice. A non-null emMessageListener is added as it
     * is, and function is then ignored.
     */
    synchronized public <T> void registerEaseUI(final EMMessageListener emMessageListener, final Function<List<EMMessage>> function) {
        EMMessageListener listener = emMessageListener == null ? new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                LogUtil.e("EMClient-chatManager", "onMessageReceived");
                //收到消息
                if (function != null) {
                    // Only received batches reach the callback; the other events below are just
                    // passed to LogUtil.
                    function.apply(messages);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
                LogUtil.e("EMClient-chatManager", "onCmdMessageReceived");
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
                LogUtil.e("EMClient-chatManager", "onMessageRead");
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
                //收到已送达回执
                LogUtil.e("EMClient-chatManager", "onMessageDelivered");
            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
                LogUtil.e("EMClient-chatManager", "onMessageRecalled");
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
                LogUtil.e("EMClient-chatManager", "onMessageChanged");
            }

        } : emMessageListener;
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    /**
     * Pass the same listener object that was registered. The default listener built inside
     * registerEaseUI is never returned, so it cannot be removed this way.
     */
    public static void removeMessageListener(EMMessageListener emMessageListener) {
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
    }
}
