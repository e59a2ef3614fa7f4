/*
 * Takes incoming chat messages built from sync entries or protocol messages, downloads attached
 * media when the content type needs it, and then either queues each message or handles it straight
 * away. Handling makes sure the conversation exists, starts fetches for missing group or user
 * details, can fetch roaming messages and post a message event, and, for received messages, builds
 * a system notification. The running flag, the queue and the last-alert time are shared by every
 * path. Until startQueue is called, messages only pile up in the queue; startQueue drains them on
 * a new thread, and clearNotifications stops and empties it again.
 */
package cn.zensaro.biz.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.lib.task.Continuation;
import cn.zensaro.lib.task.Task2;
import cn.zensaro.lib.event.EventBus2;
import cn.zensaro.lib.log.Logger;
import cn.zensaro.lib.queue.MessageQueue;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.conversation2.ChatMessage;
import cn.zensaro.biz.conversation2.GroupInfoImpl;
import cn.zensaro.biz.conversation2.LocalConversation;
import cn.zensaro.biz.conversation2.LocalUserInfo;
import cn.zensaro.biz.download.ExecutorHolder;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.sync.MessageUtil;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.request.proto.ReceiptProto;
import cn.zensaro.biz.request.proto.entry.SyncEntry;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single shared notifier reached through getInstance; every entry point funnels into enqueue,
 * either directly or through a MediaDownloadCallback once a download ends.
 */
public final class MessageNotifier {

    /**
     * Decoded once when the class loads. Tags, log text, intent extra keys, the channel id and
     * resource names below are all looked up by index in this table, so the order of entries has
     * to stay the same.
     */
    private static final String[] strings = decode(new int[] { 51, 75, 55, 117, 97 },
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "");
    /**
     * Separate table used only by the logging in the queue-draining thread.
     */
    private static final String[] queueStrings = decode(new int[] { 1, 105, 111, 47, 100 },
            "", "");
    /**
     * Separate table used only by the error log in MediaDownloadCallback.
     */
    private static final String[] callbackStrings = decode(new int[] { 16, 72, 107, 49, 15 },
            "", "");
    private static final String TAG = strings[5];
    private static MessageNotifier instance;
    /**
     * False until startQueue runs and again after clearNotifications; enqueue reads it to choose
     * between queueing and handling at once.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Time of the last notification that carried sound, vibration or lights, used for the
     * five-second throttle in showNotification.
     */
    private long lastNotifyTime = 0;
    /**
     * Holds QueuedMessage items while running is false; drained by the thread that startQueue
     * starts.
     */
    private MessageQueue queue = new MessageQueue();
    /**
     * Looked up once, when the singleton is built, so AppContext.context must be set before the
     * first getInstance call.
     */
    private NotificationManager notificationManager = ((NotificationManager) AppContext
            .context.getSystemService(strings[3]));

    // Strings are stored XOR-masked with a repeating key.
    private static String[] decode(int[] key, String... encoded) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * On API 26 and later, registers one channel whose id and name both come from strings[1], at
     * default importance. showNotification passes that same id to the builder, so the two must
     * stay equal. Reflection failures only print a stack trace, and construction still finishes.
     */
    private MessageNotifier() {
        String id = strings[1];
        CharSequence name = strings[1];
        // The notification channel is created by reflection so older SDKs still work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> channelClass = Class.forName(strings[0]);
                Constructor<?> constructor = channelClass.getConstructor(String.class, CharSequence.class, int.class);
                Object channel = constructor.newInstance(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                Method method = notificationManager.getClass().getMethod(strings[2], channelClass);
                method.invoke(notificationManager, channel);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazy singleton guarded by the class lock; the first call runs the constructor and so the
     * channel registration.
     */
    public static synchronized MessageNotifier getInstance() {
        if (instance == null)
            instance = new MessageNotifier();
        return instance;
    }

    /**
     * Chat-room messages are wrapped in a ChatRoomMessageEvent holding a one-element list. Any
     * other message, a null one included, becomes a plain MessageEvent. Both go to the default
     * EventBus2.
     */
    public static void postEvent(int type, String appkey, Message msg) {
        MessageBaseEvent event = null;
        if (msg != null && msg.getTargetType() == ConversationType.chatroom)
            event = new ChatRoomMessageEvent(type, appkey,
                    Collections.singletonList(msg));
        else
            event = new MessageEvent(type, appkey, msg);
        EventBus2.getDefault().post(event);
    }

    /**
     * While the queue is not running, the message is stored with its two flags for later. Once it
     * runs, the message is handled on the caller's own thread before this method returns.
     */
    private void enqueue(ChatMessage message, boolean showNotification,
            boolean updateConversation) {
        if (!running.get()) {
            Logger.d(TAG, new StringBuilder(strings[53]).append(queue.size).toString());
            queue.add(new QueuedMessage(message, showNotification,
                    updateConversation));
        } else {
            Logger.d(TAG, strings[54]);
            handleMessage(message, showNotification, updateConversation);
        }
    }

    /**
     * Returns true when the content is image, voice or compound content. In that case the
     * MediaDownloadCallback enqueues the message later, so the caller must not enqueue it too. A
     * false result means nothing was started and the caller has to enqueue the message itself.
     */
    private boolean downloadMedia(ChatMessage msg, boolean showNotification,
            boolean updateConversation, boolean triggerJCore) {
        boolean async = false;
        ExecutorHolder holder = new ExecutorHolder();
        MediaDownloadCallback callback = new MediaDownloadCallback(msg,
                showNotification, updateConversation);
        if (msg.getContent() instanceof ImageContent) {
            ImageContent ic = (ImageContent) msg.getContent();
            holder.downloadImage(msg, ic.getWidth(), ic.getHeight(), ic.getMediaID(),
                    callback, triggerJCore);
            async = true;
        } else if (msg.getContent() instanceof VoiceContent) {
            VoiceContent vc = (VoiceContent) msg.getContent();
            holder.downloadVoice(msg, vc.getMediaID(), callback, triggerJCore);
            async = true;
        } else if (msg.getContent() instanceof CompoundContent) {
            CompoundContent cc = (CompoundContent) msg.getContent();
            cc.autoDownloadWhenMsgReceived(msg, callback);
            async = true;
        }
        return async;
    }

    private void showNotification(ChatMessage message) {
        // Once the app context is marked stopped, nothing is shown at all.
        if (AppContext.stopped) {
            Logger.d(TAG, strings[39]);
            return;
        }
        boolean show = true;
        // App state 1 counts as foreground, and being in the foreground blocks the notification.
        boolean foreground = (1 == AppSession.getAppState());
        ConversationType targetType = message.getTargetType();
        String targetId;
        boolean noDisturb, appkey;
        if (ConversationType.single == targetType) {
            UserInfo userInfo = (UserInfo) message.getTargetInfo();
            // For single chats the key is the target id joined to its app key; for groups it is
            // the id alone. The key is compared with the chat that is open right now, so a message
            // for that chat is not notified.
            targetId = message.getTargetID() + message.getTargetAppKey();
            // The target info is cast to UserInfo for single chats and to GroupInfo for all other
            // types, and a no-disturb value of 1 blocks the notification.
            noDisturb = (1 == userInfo.getNoDisturb());
        } else {
            GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
            targetId = message.getTargetID();
            noDisturb = (1 == groupInfo.getNoDisturb());
        }

        boolean inApp = true;
        // When a message has no notify config, it defaults to showing.
        if (message.getNotifyConfig() != null) {
            inApp = message.getNotifyConfig().isShowNotification();
        }
        appkey = targetId.equals(AppContext.currentChatKey);

        // Bit 0x80000000 is the sign bit of the int flags; when it is set, every notification is
        // muted.
        boolean mute = ((AppSession.getNotifyFlags() & 0x80000000) != 0);
        boolean custom = false;
        if (message.getContentType() == ContentType.custom) {
            custom = true;
        }
        boolean ignorecustom = false;
        if (message.getNotifyConfig() != null
                && message.getNotifyConfig().isCustomNotficationEnabled()) {
            ignorecustom = true;
        }

        // A notification appears only when the app is in the background, no-disturb is off, the
        // message config allows it, the target isn't the open chat and the mute bit is clear.
        // Custom-type messages also need custom notification enabled in their config; for example,
        // a custom message without a config never notifies.
        show = !foreground && !noDisturb && inApp && !appkey && !mute
                && (!custom || ignorecustom);

        if (show) {

            long now = System.currentTimeMillis();
            int type = AppSession.getNotifyFlags();
            // Throttle: an alert within 5000 ms of the last one still posts the notification, but
            // with type 0, so no sound, vibration or lights. Only alerting posts move
            // lastNotifyTime. With alerts due at 0, 3000 and 6000 ms, the one at 3000 is silent
            // and the one at 6000 alerts. Math.abs also catches a clock that moved backwards.
            if (Math.abs(now - lastNotifyTime) < 5000) {
                type = 0;
            } else {
                lastNotifyTime = now;
            }

            Notification n = null;
            LocalConversation conv = ConversationManager.getInstance()
                    .getOrCreateConversation(message.getTargetType(),
                            message.getTargetID(), message.getTargetAppKey());
            // With no conversation, n stays null and the null check below returns before anything
            // is posted.
            if (conv == null) {
                Logger.e(TAG, strings[36]);

            } else {
                int unread = conv.getUnReadMsgCnt();
                LocalUserInfo fromUser = (LocalUserInfo) message.getFromUser();
                String nickName = message.getFromName();
                // Name order: keep fromName when it is non-empty and nameType is 1. Otherwise use
                // the sender's note name if set, then a non-empty fromName, then the sender's
                // display name, and finally the raw sender id when there is no sender object.
                if (TextUtils.isEmpty(nickName) || message.getNameType() != 1) {
                    if (fromUser == null
                            || TextUtils.isEmpty(fromUser.getNotename())) {
                        if (TextUtils.isEmpty(nickName)) {
                            if (fromUser == null) {
                                nickName = message.getFromID();
                            } else {
                                nickName = fromUser.getDisplayName(false);
                            }
                        }
                    } else {
                        nickName = fromUser.getNotename();
                    }
                }
                String unreadNum = "";
                // A count suffix is added only for two or more unread messages, formatted with
                // Locale.CHINA; three unread fills the strings[37] pattern with 3.
                if (unread > 1) {
                    unreadNum = String.format(Locale.CHINA, strings[37], unread);
                }
                String contentTitle = nickName;
                // Group notifications are titled by the group name, then by the conversation
                // title, then by a fixed label. In that case the sender's name shows only in the
                // text prefix.
                if (ConversationType.group == conv.getType()) {
                    GroupInfoImpl groupInfo = (GroupInfoImpl) conv.getTargetInfo();
                    if (groupInfo != null
                            && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                        contentTitle = groupInfo.getGroupName();
                    } else if (!TextUtils.isEmpty(conv.getTitle())) {
                        contentTitle = conv.getTitle();
                    } else {
                        contentTitle = strings[29];
                    }
                }
                contentTitle += unreadNum;
                String contentText = "";
                String ticker = "";
                // Prompt messages show their prompt text. When custom notification is enabled, the
                // title and text come from the config, with its at-prefix when the message
                // mentions the user or everyone. Every other message gets a mention prefix, the
                // sender name and a label chosen by content type.
                if (ContentType.prompt == message.getContentType()) {
                    PromptContent content = (PromptContent) message.getContent();
                    ticker = content.getPromptText();
                    contentText = ticker;
                } else if (message.getNotifyConfig() != null
                        && message.getNotifyConfig().isCustomNotficationEnabled()) {
                    contentTitle = message.getNotifyConfig()
                            .getNotificationTitle();
                    String atMsg = "";
                    if (message.isAtMe() || message.isAtAll()) {
                        atMsg = atMsg
                                + message.getNotifyConfig()
                                .getNotificationAtPrefix();
                    }
                    Logger.d(TAG,
                            new StringBuilder(strings[20]).append(message.isAtMe()).append(strings[25]).append(message.isAtAll())
                                    .append(strings[28])
                                    .append(message.getNotifyConfig().getNotificationAtPrefix()).toString());
                    contentText = atMsg
                            + message.getNotifyConfig()
                            .getNotificationText();
                    Logger.d(TAG, new StringBuilder(strings[22]).append(contentText).toString());
                    ticker = contentText;
                } else {

                    String prefix = "";
                    if (message.isAtMe()) {
                        prefix = strings[24];
                    }
                    // Checked after the at-me case, so a message that is both at-me and at-all
                    // gets the at-all prefix.
                    if (message.isAtAll()) {
                        prefix = strings[42];
                    }
                    prefix = prefix + nickName + "";
                    switch (message.getContentType()) {
                        case file:
                            contentText = prefix + strings[33];
                            ticker = prefix + strings[30];
                            break;
                        case image:
                            contentText = prefix + strings[31];
                            ticker = prefix + strings[26];
                            break;
                        case location:
                            contentText = prefix + strings[34];
                            ticker = prefix + strings[17];
                            break;
                        case video:
                            contentText = prefix + strings[15];
                            ticker = prefix + strings[16];
                            break;
                        case voice:
                            contentText = prefix + strings[44];
                            ticker = prefix + strings[40];
                            break;
                        case text:
                            // Text messages show the full body in both the ticker and the content
                            // text.
                            TextContent content = (TextContent) message.getContent();
                            ticker = prefix + content.getText();
                            contentText = ticker;
                            break;
                        default:
                            contentText = prefix + strings[19];
                            ticker = prefix + strings[27];
                            break;
                    }
                }
                ApplicationInfo info = AppContext.context
                        .getApplicationInfo();
                // Tapping sends a broadcast to IMReceiver, with the package name as its category;
                // the extras carry the target id, app key, conversation type and server message
                // id.
                Intent intent = new Intent(AppContext.context,
                        IMReceiver.class);
                intent.addCategory(AppContext.context.getPackageName());
                intent.putExtra(strings[21], strings[18]);
                intent.putExtra(strings[32], message.getTargetID());
                intent.putExtra(strings[43], message.getTargetAppKey());
                intent.putExtra(strings[23], conv.getType().toString());
                intent.putExtra(strings[41],
                        message.getServerMessageId());
                // The request code is the hash of target id plus app key, so each conversation has
                // its own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an earlier
                // intent for the same conversation.
                PendingIntent pendingNotificationIntent = PendingIntent
                        .getBroadcast(
                                AppContext.context,
                                ((message.getTargetID() + message.getTargetAppKey()).hashCode()),
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Legacy path for versions below Honeycomb, where the notification fields are set
                // directly instead of through a builder.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    n = new Notification();
                    n.setLatestEventInfo(AppContext.context,
                            contentTitle, contentText,
                            pendingNotificationIntent);
                    n.icon = info.icon;
                    n.when = System.currentTimeMillis();
                    n.tickerText = ticker;
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                } else {
                    Notification.Builder builder = null;
                    // The small icon is looked up by the name and type in the string table;
                    // getIdentifier returns 0 when it is absent, and then the app icon is used.
                    // The large icon is always decoded from the app icon.
                    int iconId = AppContext
                            .context
                            .getResources()
                            .getIdentifier(
                                    strings[14],
                                    strings[35],
                                    AppContext.context
                                            .getPackageName());
                    if (iconId == 0) {
                        iconId = info.icon;
                    }
                    builder = new Notification.Builder(AppContext.context)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText).setTicker(ticker)
                            .setSmallIcon(iconId)
                            .setLargeIcon(BitmapFactory.decodeResource(
                                    AppContext.context.getResources(), info.icon))
                            .setAutoCancel(true)
                            .setContentIntent(pendingNotificationIntent);
                    String id = strings[1];
                    // On API 26 and later, the channel id is set through reflection, using the
                    // same id the constructor registered.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            Method method = builder.getClass().getMethod(strings[38], String.class);
                            method.invoke(builder, id);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    // Builders below Jelly Bean only offer getNotification; later versions use
                    // build.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        n = builder.getNotification();
                    } else {
                        n = builder.build();
                    }
                }
                // Bit 1 adds sound, bit 2 vibration and bit 4 lights; for example, flags of 5 give
                // sound and lights. Type is 0 when throttled, so none are added.
                if ((type & 1) != 0)
                    n.defaults |= Notification.DEFAULT_SOUND;
                if ((type & 2) != 0)
                    n.defaults |= Notification.DEFAULT_VIBRATE;
                if ((type & 4) != 0) {
                    n.flags |= Notification.FLAG_SHOW_LIGHTS;
                    n.defaults |= Notification.DEFAULT_LIGHTS;
                }
            }
            // A notify switch of 0 drops the notification even after it has been built.
            if (n == null || AppSession.getNotifySwitch() == 0L)
                return;
            // The id is the same hash that cancelNotification uses, so a newer message replaces
            // the earlier notification for the same conversation.
            notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(),
                    n);
        }
    }

    private void handleMessage(ChatMessage message, boolean allowNotify,
            boolean handleConv) {
        // A null message is logged and dropped; this can come from loadMessages when no message in
        // a batch allowed notification.
        if (message == null) {
            Logger.ee(TAG, strings[8]);
            return;
        }
        LocalConversation conv = ConversationManager.getInstance()
                .getOrCreateConversation(message.getTargetType(),
                        message.getTargetID(), message.getTargetAppKey());
        if (conv != null) {
            switch (conv.getType()) {
                case group:
                    long groupId;
                    try {
                        // Group target ids must parse as a long; if not, handling stops before any
                        // event or notification.
                        groupId = Long.parseLong(conv.getTargetId());
                    } catch (NumberFormatException e) {
                        Logger.ww(TAG, strings[7]);
                        return;
                    }
                    GroupInfoImpl groupInfo = GroupInfoCache.getInstance()
                            .getGroup(groupId);
                    // An uncached group starts a group-info fetch, and a cached group with no
                    // member ids starts a member fetch; the message goes on being handled either
                    // way.
                    if (groupInfo == null) {
                        new GetGroupInfoTask(groupId, null, false, false)
                                .execute();
                    } else {
                        if (groupInfo.getMemberIds().isEmpty()) {
                            new GetGroupMembersTask(groupId, false, true)
                                    .execute();
                        }
                    }
                    break;
                case single:
                    // An uncached single-chat peer starts a user-info fetch.
                    LocalUserInfo imp = UserInfoCache.getInstance().getUser(
                            conv.getTargetId(), conv.getTargetAppKey());
                    if (imp == null) {
                        new GetUserInfoTask(conv.getTargetId(),
                                conv.getTargetAppKey(), null, false, false, true)
                                .execute();
                    }
                    break;
            }
            // When the message carries a newer sender modification time than the cached user, the
            // sender is fetched again. Roaming messages are then fetched up to this message's
            // server id and creation time, and an event of type 0 is posted.
            if (handleConv) {
                UserInfo cloned = message.getFromUser();
                if (cloned != null
                        && message.getSenderUserInfoMTime() > cloned.getmTime()) {

                    Logger.d(TAG, strings[9]);

                    new GetUserInfoTask(cloned.getUserID(), null, true, false,
                            false).execute();
                }
                conv.fetchRoamingMessages(
                        (message.getServerMessageId()).longValue(),
                        message.getCreateTime());
                postEvent(0, strings[10], message);
            }
            // Only received messages can notify; messages sent from this account never do.
            if (allowNotify && message.getDirect() == MessageDirect.receive) {
                showNotification(message);
            }
        } else {
            Logger.d(TAG, strings[6]);
        }
    }

    public final Task2<Collection<ChatMessage>> loadMessages(long groupId,
                                                             List<MessageProto.ProtoMessage> messages, Map<Long, ReceiptProto.MessageReceipt> receipts,
                                                             final Collection<Long> msgIds, final Collection<Long> readIds) {
        // When the user is not logged in, the result is an already-finished task whose result is
        // null.
        boolean loggedIn = MessageUtils.checkLoggedIn(strings[45]);
        if (!loggedIn) {
            Logger.w(TAG, strings[46]);
            return Task2.forResult((Collection<ChatMessage>) null);
        }
        return MessageUtil
                .buildMessages(groupId, messages, receipts, msgIds, readIds)
                .continueWith(new Continuation() {

                    @Override
                    public Object then(Task2 task) throws Exception {
                        List<ChatMessage> messages = (List) task
                                .getResult();
                        if (messages == null) {
                            return null;
                        }
                        Object[] items = messages.toArray();
                        ChatMessage lastMessage = null;
                        // A notification is considered only when the caller passed a non-empty id
                        // collection.
                        boolean notifyLast = !msgIds.isEmpty();
                        int len = items.length;
                        boolean troubledLast = false;
                        for (int i = 0; i < len; i++) {
                            ChatMessage msg = (ChatMessage) items[i];
                            // Remembers the latest message so far whose config allows
                            // notification; this is what gets notified at the end.
                            if (msg.getNotifyConfig() != null && msg.getNotifyConfig().isShowNotification()) {
                                lastMessage = msg;
                            }
                            // Auto-download is considered only for the last 20 messages. With 25
                            // messages, indexes 0 to 4 are skipped because 25 - 20 = 5 > i, and
                            // indexes 5 to 24 ask the content whether it needs downloading.
                            troubledLast = (len > 20 && len - 20 > i) ? false
                                    : msg.getContent()
                                    .needAutoDownloadWhenRecv();
                            boolean last = len - 1 == i;
                            // Messages being downloaded are enqueued by the callback, notifying
                            // only when the item is the last one, and never updating the
                            // conversation. If the last item needs no download, the remembered
                            // lastMessage is enqueued with notification on.
                            if (troubledLast) {
                                downloadMedia(msg, notifyLast && last, false,
                                        true);
                            } else {
                                if (notifyLast && last) {
                                    enqueue(lastMessage, true, false);
                                }
                            }
                        }
                        // Returns the built messages, whether or not their downloads have
                        // finished.
                        return (Collection) task.getResult();
                    }

                });
    }

    /**
     * The last argument is passed on unchanged to MessageUtil.fromSyncEntry. Messages without
     * media are enqueued right away; media messages are enqueued by the download callback. The
     * message is returned at once, even while a download is still running.
     */
    public final ChatMessage receiveMessage(SyncEntry entry,
            boolean showNotification, boolean updateConversation, int ignored) {

        if (!MessageUtils.checkLoggedIn(strings[11])) {
            Logger.w(TAG, strings[13]);
            return null;
        }
        String msgId = entry.getMsgIdBytes().toStringUtf8();
        Logger.d(TAG, new StringBuilder(strings[12]).append(msgId).toString());
        ChatMessage message = MessageUtil.fromSyncEntry(entry, ignored);
        boolean async = downloadMedia(message, showNotification,
                updateConversation, false);
        if (!async) {
            enqueue(message, showNotification, updateConversation);
        }
        return message;
    }

    /**
     * Shows a notification right away, skipping the queue, the conversation work and the direction
     * check that handleMessage does.
     */
    public final void notifyMessage(ChatMessage message) {
        if (message == null)
            return;
        showNotification(message);
    }

    /**
     * Runs receiveMessage on a background task with notification and conversation update on, and
     * passes -1 as the extra value.
     */
    public final void loadMessageAsync(final SyncEntry entry) {
        Task2.callInBackground(new Callable() {

            @Override
            public Object call() throws Exception {
                return MessageNotifier.this.receiveMessage(entry, true, true,
                        -1);
            }
        });
    }

    /**
     * Runs fetchMessage on a background task with notification on and the given sequence value.
     */
    public final void fetchMessageAsync(final MessageProto.ProtoMessage protoMessage,
            final int appSeq) {
        Task2.callInBackground(new Callable() {
            @Override
            public Object call() throws Exception {
                return MessageNotifier.this.fetchMessage(protoMessage, true,
                        appSeq);
            }
        });
    }

    /**
     * Same flow as receiveMessage, but built from a protocol message and always updating the
     * conversation. A null conversion result is returned without being enqueued.
     */
    private ChatMessage fetchMessage(MessageProto.ProtoMessage protoMessage,
            boolean showNotification, int appSeq) {
        boolean loggedIn = MessageUtils.checkLoggedIn(strings[48]);
        if (!loggedIn) {
            Logger.w(TAG, strings[49]);
            return null;
        }
        MessageProto.Envelope contentEnv = protoMessage.getEnvelope();
        ChatMessage message = null;
        Logger.d(TAG, new StringBuilder(strings[50]).append(contentEnv.getPayload().toStringUtf8()).toString());
        Logger.d(TAG, new StringBuilder(strings[52]).append(protoMessage.getHeader().getSenderId()).append(strings[47]).append(protoMessage.getHeader().getTargetId()).append(strings[51])
                .append(protoMessage.getHeader().getCreateTime()).toString());
        message = MessageUtil.fromProtoMessage(protoMessage, appSeq);
        if (message != null) {
            if (!downloadMedia(message, showNotification, true, false))
                enqueue(message, showNotification, true);
        }
        return message;
    }

    public final void cancelNotification(String targetId,
            String applicationKey) {

        // Nothing is cancelled when either part is null, because the id is the hash of the two
        // joined, matching showNotification.
        if (targetId == null || applicationKey == null)
            return;
        notificationManager.cancel((targetId + applicationKey).hashCode());
    }

    /**
     * Besides cancelling every notification, it sets running to false and drops the queued
     * messages, so later messages are queued again until startQueue is called.
     */
    public final void clearNotifications() {
        notificationManager.cancelAll();
        running.set(false);
        queue.clear();
    }

    /**
     * Each call starts a fresh thread that handles queued messages in order until the queue is
     * empty. Messages that arrive after running is set are handled directly by enqueue on their
     * own threads.
     */
    public final void startQueue() {
        running.set(true);
        if (running.get()) {
            Logger.d(TAG, new StringBuilder(strings[4]).append(queue.size).toString());
            Runnable r = new Runnable() {
                public void run() {
                    while (queue.hasMore()) {
                        Logger.d(queueStrings[0],
                                new StringBuilder(queueStrings[1]).append(queue.size).toString());
                        QueuedMessage m = (QueuedMessage) queue.take();
                        handleMessage(m.message, m.showNotification,
                                m.updateConversation);
                    }
                }
            };
            new Thread(r).start();
        }
    }

    /**
     * Created per message by downloadMedia; it holds the message's flags until the download ends
     * and then hands the message to enqueue.
     */
    private final class MediaDownloadCallback extends
            DownloadCompletionCallback {

        private ChatMessage message;
        private boolean notifyOnComplete = true;
        private boolean updateConversation = true;

        MediaDownloadCallback(ChatMessage msg, boolean notifyOnComplete,
                boolean updateConversation) {
            super(false);
            this.message = msg;
            this.notifyOnComplete = notifyOnComplete;
            this.updateConversation = updateConversation;
        }

        /**
         * For non-compound content, status 0 stores the file path, as the thumbnail for images or
         * the local path for voice, and saves the content; any other status marks the message
         * receive_fail. The status is updated only for received messages. The message is enqueued
         * whether the download worked or not.
         */
        public void onComplete(int status, String desc, File file) {
            String targetID = message.getTargetID();
            ConversationType type = message.getTargetType();
            LocalConversation conv = ConversationManager.getInstance()
                    .getOrCreateConversation(type, targetID,
                            message.getTargetAppKey());
            // With no conversation, the message is logged and never enqueued.
            if (conv == null) {
                Logger.e(callbackStrings[1], callbackStrings[0]);
                return;
            }
            if (!(message.getContent() instanceof CompoundContent)) {
                MessageStatus oldStatus = MessageStatus.receive_success;
                if (status == 0) {
                    switch (message.getContentType()) {
                        case image:
                            ((ImageContent) message.getContent())
                                    .setLocalThumbnailPath(file.getAbsolutePath());
                            break;
                        case voice:
                            ((VoiceContent) message.getContent())
                                    .setLocalPath(file.getAbsolutePath());
                            break;
                    }
                    conv.updateMessageContent(message, message.getContent());
                } else {
                    oldStatus = MessageStatus.receive_fail;
                }
                if (MessageDirect.receive == message.getDirect()) {
                    conv.updateMessageStatus(message, oldStatus);
                }
            }
            enqueue(message, notifyOnComplete, updateConversation);
        }

    }

    /**
     * Keeps a message together with its notify and conversation-update flags until the queue
     * thread passes them to handleMessage.
     */
    private final class QueuedMessage {

        boolean showNotification;
        boolean updateConversation;
        public ChatMessage message;

        public QueuedMessage(ChatMessage msg, boolean showNotification,
                boolean updateConversation) {
            this.message = msg;
            this.showNotification = showNotification;
            this.updateConversation = updateConversation;
        }
    }

}
