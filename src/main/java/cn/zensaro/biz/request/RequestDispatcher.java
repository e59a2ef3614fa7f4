/*
 * Turns client API calls for messaging, friends, groups, chat rooms and sessions into request
 * tasks and hands them to RequestExecutor. Most entry points read the logged-in uid from
 * AppSession and report code 871300 through the callback when it is 0. Otherwise they build one
 * task, attach the callback, record the task in pendingRequests under its message or sync id, and
 * execute it. Login and logout run clearExecutorQueues and resetState, which drop queued work,
 * wipe caches and session fields and stop the heartbeat. A main-looper HeartbeatHandler sends a
 * sync notice every five minutes once scheduleHeartbeat or restartHeartbeat has started it, until
 * stopServices removes its message.
 */
package cn.zensaro.biz.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.api.MultiSpHelper;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callbacks.CryptoUtils;
import cn.zensaro.biz.callbacks.MemberIdUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.executor.ExecutorHolder;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.media.MediaManager;
import cn.zensaro.biz.media.source.FileMessageSource;
import cn.zensaro.biz.conversation2.ChatMessage;
import cn.zensaro.biz.conversation2.LocalConversation;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.push.PushManager;
import cn.zensaro.biz.push.PushRegistry;
import cn.zensaro.biz.request.internal.ContextFlagHelper;
import cn.zensaro.biz.request.internal.MemberComparator;
import cn.zensaro.biz.request.internal.TaskRegistry;
import cn.zensaro.biz.request.task.AddMembersTask;
import cn.zensaro.biz.request.task.AdminTask;
import cn.zensaro.biz.request.task.ApprovalEventsTask;
import cn.zensaro.biz.request.task.BaseTask;
import cn.zensaro.biz.request.task.BatchTask;
import cn.zensaro.biz.request.task.BoolMemberTask;
import cn.zensaro.biz.request.task.ByteStringTask;
import cn.zensaro.biz.request.task.ChatRoomSendTask;
import cn.zensaro.biz.request.task.ConversationMessageTask;
import cn.zensaro.biz.request.task.ConversationReadTask;
import cn.zensaro.biz.request.task.CountTask;
import cn.zensaro.biz.request.task.CreateGroupTask;
import cn.zensaro.biz.request.task.CredentialTask;
import cn.zensaro.biz.request.task.DeclineTask;
import cn.zensaro.biz.request.task.DetailTask;
import cn.zensaro.biz.request.task.EnterChatRoomTask;
import cn.zensaro.biz.request.task.FileTask;
import cn.zensaro.biz.request.task.FlagTask;
import cn.zensaro.biz.request.task.FriendFlagUpdateTask;
import cn.zensaro.biz.request.task.FriendRequestTask;
import cn.zensaro.biz.request.task.GroupAddMembersTask;
import cn.zensaro.biz.request.task.GroupSendTask;
import cn.zensaro.biz.request.task.GroupUpdateTask;
import cn.zensaro.biz.request.task.IdListTask;
import cn.zensaro.biz.request.task.IdTask;
import cn.zensaro.biz.request.task.IntOptionTask;
import cn.zensaro.biz.request.task.IntStringTask;
import cn.zensaro.biz.request.task.LeaveGroupTask;
import cn.zensaro.biz.request.task.ListTask;
import cn.zensaro.biz.request.task.LoginTask;
import cn.zensaro.biz.request.task.LogoutTask;
import cn.zensaro.biz.request.task.MemberListTask;
import cn.zensaro.biz.request.task.MemberTask;
import cn.zensaro.biz.request.task.MembersExcludingSelfTask;
import cn.zensaro.biz.request.task.NamedTask;
import cn.zensaro.biz.request.task.PairNoticeTask;
import cn.zensaro.biz.request.task.PairRemoveTask;
import cn.zensaro.biz.request.task.PairReportTask;
import cn.zensaro.biz.request.task.PairTask;
import cn.zensaro.biz.request.task.PrimaryUserTask;
import cn.zensaro.biz.request.task.ProfileTask;
import cn.zensaro.biz.request.task.RemoveMembersTask;
import cn.zensaro.biz.request.RequestTask;
import cn.zensaro.biz.request.task.SecondaryUserTask;
import cn.zensaro.biz.request.task.SelfCheckedTask;
import cn.zensaro.biz.request.task.SendTask;
import cn.zensaro.biz.request.task.SessionInitTask;
import cn.zensaro.biz.request.task.SessionTask;
import cn.zensaro.biz.request.task.SingleSendTask;
import cn.zensaro.biz.request.task.SortedMemberTask;
import cn.zensaro.biz.request.task.StringTask;
import cn.zensaro.biz.request.task.ThreeIdTask;
import cn.zensaro.biz.request.task.TransferTask;
import cn.zensaro.biz.request.task.TripleNoticeTask;
import cn.zensaro.biz.request.task.UidTask;
import cn.zensaro.biz.request.task.UserListTask;
import cn.zensaro.biz.state.GlobalState;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task2;
import cn.zensaro.core.connection.ConnectionManager;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public final class RequestDispatcher {
    /**
     * Text table filled once by the static initializer below. Index 0 is the first argument of
     * every Logger call in this class except the two verbose ones in buildSendResult, and index 2
     * is the text sent with every 871300 failure.
     */
    private static final String[] strings;
    /**
     * Outstanding tasks keyed by the id they were queued with. That is msgId or syncId for most
     * calls and recipientUid in submitUserTask. As a plain HashMap, a second put with the same key
     * replaces the first task. Fire-and-forget calls such as sendPairNotice, sendTripleNotice and
     * markConversationRead never add entries.
     */
    public static Map<Long, BaseTask> pendingRequests;
    /**
     * Created on the main looper in the static initializer, so handleMessage runs on the main
     * thread; message what 1 is the only one it acts on.
     */
    private static Handler heartbeatHandler;

    // Decodes the obfuscated string table.
    static {
        // Each outer pass XORs the characters of the current encoded string in place, choosing one
        // of five keys by position modulo 5, then interns the result and stores it at
        // parts[index].
        String[] parts = new String[75];
        String encoded = "";
        // stage trails index by one, starting at -1 while index starts at 0. The loop ends on the
        // pass where stage is 73, which is the pass that stores index 74, so exactly the 75 slots
        // of parts are filled.
        int stage = -1;
        int index = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int len = chars.length;
            int i;
            int pending;
            // pending picks the next step of the inner loop: 1 runs the XOR step on the character
            // at i, 0 checks whether the whole array has been processed.
            if (len <= 1) {
                i = 0;
                pending = 1;
            } else {
                i = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int j = i;
                    while (true) {
                        char c = chars[i];
                        int key;
                        // The key cycles with j modulo 5, so characters five positions apart are
                        // combined with the same key.
                        switch (j % 5) {
                            case 0:
                                key = 23;
                                break;
                            case 1:
                                key = 60;
                                break;
                            case 2:
                                key = 120;
                                break;
                            case 3:
                                key = 46;
                                break;
                            default:
                                key = 109;
                                break;
                        }
                        chars[i] = (char) (c ^ key);
                        j++;
                        if (len != 0) {
                            break;
                        }
                        i = len;
                    }
                    i = j;
                    pending = 0;
                    continue;
                }
                if (len <= i) {
                    // intern() makes equal texts in the table share a single String instance.
                    String value = new String(chars).intern();
                    if (stage == 73) {
                        parts[index] = value;
                        break decode;
                    }
                    parts[index] = value;
                    // encoded is reset for the next pass, and stage and index advance together so
                    // their difference of one is kept.
                    encoded = "";
                    stage++;
                    index++;
                    break;
                }
                pending = 1;
            }
        }
        strings = parts;
        // The request map and the heartbeat handler are created in the same class initialization
        // as the table, so every static method finds them ready on first use.
        pendingRequests = new HashMap<>();
        heartbeatHandler = new HeartbeatHandler(Looper.getMainLooper());
    }

    /**
     * Drives the periodic sync notice. Each what-1 message submits a background job that sends the
     * current three sync keys and then reposts what 1 for five minutes later. A single message
     * therefore keeps the cycle going until removeMessages(1) cancels the pending one.
     */
    private static final class HeartbeatHandler extends Handler {
        private static final String[] strings;

        static {
            // Same XOR scheme as the outer table, but with its own five keys and only two slots.
            String[] parts = new String[2];
            String encoded = "";
            int stage = -1;
            int index = 0;
            decode:
            while (true) {
                char[] chars = encoded.toCharArray();
                int len = chars.length;
                int i;
                int pending;
                if (len <= 1) {
                    i = 0;
                    pending = 1;
                } else {
                    i = 0;
                    pending = 0;
                }

                while (true) {
                    if (pending != 0) {
                        int j = i;
                        while (true) {
                            char c = chars[i];
                            int key;
                            switch (j % 5) {
                                case 0:
                                    key = 75;
                                    break;
                                case 1:
                                    key = 127;
                                    break;
                                case 2:
                                    key = 17;
                                    break;
                                case 3:
                                    key = 64;
                                    break;
                                default:
                                    key = 90;
                                    break;
                            }
                            chars[i] = (char) (c ^ key);
                            j++;
                            if (len != 0) {
                                break;
                            }
                            i = len;
                        }
                        i = j;
                        pending = 0;
                        continue;
                    }
                    if (len <= i) {
                        String value = new String(chars).intern();
                        // stage is -1 on the first pass, which stores slot 0 and moves to stage 0
                        // and index 1; the stage-0 pass stores slot 1 and leaves the loop.
                        switch (stage) {
                            case 0:
                                parts[index] = value;
                                break decode;
                            default:
                                parts[index] = value;
                                encoded = "";
                                stage = 0;
                                index = 1;
                                break;
                        }
                        break;
                    }
                    pending = 1;
                }
            }
            strings = parts;
        }

        /**
         * Delivers messages on the looper given here; RequestDispatcher passes the main looper.
         */
        HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(android.os.Message message) {
            // Only what 1 starts work; any other message goes straight to the default Handler
            // handling below.
            if (message.what == 1) {
                Logger.info(strings[0], strings[1]);
                // The notice work runs on Task2's executor rather than on the main thread that
                // delivered the message.
                Task2.submit(new Callable<Object>() {
                    @Override
                    public final Object call()
                            throws Exception {
                        // The three sync keys are read for the uid current when the job runs, and
                        // MessageUtils.getSyncTime() supplies the notice's msgId.
                        long uid = AppSession.getUid();
                        Context appContext = AppContext.applicationContext;
                        RequestDispatcher.sendTripleNotice(AppSession.getFirstSyncKey(uid), AppSession.getSecondSyncKey(uid), AppSession.getThirdSyncKey(uid), AppSession.getSyncMode(), MessageUtils.getSyncTime());
                        // The repost happens inside the job, after the notice has been handed to
                        // RequestExecutor. The next beat is therefore 300000 ms (five minutes)
                        // after this point, not after the message was delivered.
                        RequestDispatcher.HeartbeatHandler.this.sendEmptyMessageDelayed(1, 300000L);
                        return null;
                    }
                });
            }
            // Called for every message, including what 1, so default Handler behaviour is kept.
            super.handleMessage(message);
        }
    }

    /**
     * Sends with no options. The three send entry points differ only in parameter order, and all
     * return buildSendResult's ResultCode instead of using a callback.
     */
    public static ResultCode sendMessage(long targetId, Message message, long msgId) {
        return buildSendResult(targetId, null, message, msgId);
    }

    /**
     * Same as sendMessage, but options reach the single and group send tasks; a chatroom send
     * ignores them.
     */
    public static ResultCode sendMessageWithOptions(long targetId, Message message, MessageSendingOptions
            options, long msgId) {
        return buildSendResult(targetId, options, message, msgId);
    }

    /**
     * Identical to sendMessageWithOptions except that options come before the message in the
     * parameter list.
     */
    public static ResultCode sendMessageOptionsFirst(long targetId, MessageSendingOptions options, Message message, long msgId) {
        return buildSendResult(targetId, options, message, msgId);
    }

    /**
     * Brings the client back to a logged-out state. It clears notifications, member ordering data,
     * conversation, user and group caches, the task registry and group member data, stops
     * background services, and finally blanks the session fields.
     */
    public static void resetState() {
        GlobalState.reset();
        MessageNotifier.getInstance().clearNotifications();
        MemberComparator.cache.clear();
        ConversationManager.getInstance().clearCache();
        UserInfoCache.getInstance().clear();
        MemberIdUtils.clear();
        GroupInfoCache.getInstance().clear();
        // stopServices acts only while AppSession.getUid() is non-zero, so it must run before
        // setUid(0L) below. Moved after it, the heartbeat and push services would keep running.
        stopServices();
        // Static state held by GetTokenTask and GetGroupMembersTask is reset along with the
        // caches, so none of it carries over to the next login.
        GetTokenTask.resetFlag();
        GroupMemberCache.getInstance().clear();
        TaskRegistry.getInstance().clear();
        GetGroupMembersTask.clearGidCache();
        // Session credentials and uid are cleared last. With uid 0, every guarded method in this
        // class fails fast with 871300 until a new login sets the uid again.
        AppSession.setUsername("");
        AppSession.setToken("");
        AppSession.setSessionKey("");
        AppSession.setUid(0L);
    }

    /**
     * opType 1 picks PrimaryUserTask, and any other value, including 0 or negatives, picks
     * SecondaryUserTask. Unlike the other submit methods, the task is registered under
     * recipientUid. Two pending calls for the same recipient therefore leave only the later task
     * in pendingRequests.
     */
    public static void submitUserTask(int opType, long recipientUid, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        // Not logged in: the callback gets 871300 with strings[2] and nothing is queued. Almost
        // every method below repeats this guard.
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[12]);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        BaseTask task = null;
        if (opType == 1) {
            task = new PrimaryUserTask(recipientUid, selfUid);
        } else {
            task = new SecondaryUserTask(recipientUid, selfUid);
        }
        task.setCallback(cb);
        // 根据 recipientUid 存入hashMap内部方便查找检索
        pendingRequests.put(recipientUid, task);
        RequestExecutor.execute(task);
    }

    /**
     * Registered under msgId. opType is forwarded to IntOptionTask without any range check here.
     */
    public static void submitIntTask(long recipientUid, int opType, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[38] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        IntOptionTask task = new IntOptionTask(recipientUid, opType, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Two guards run in order. No session gives 871300; a request to oneself then gives 871317
     * with strings[1], the code and text every self-target check in this class uses.
     */
    public static void requestFriend(long recipientUid, int invitationType, String invitationMsg, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[47]);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        if (recipientUid == selfUid) {
            Logger.info(strings[0], strings[48] + selfUid);
            MessageUtils.invokeCallback(cb, 871317, strings[1]);
            return;
        }

        FriendRequestTask task = new FriendRequestTask(recipientUid, invitationType, invitationMsg, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * searchFlag and verificationFlag go to FriendFlagUpdateTask as given, and the sending uid is
     * the session uid read here, not a parameter.
     */
    public static void updateFriendFlag(long recipient, int searchFlag, boolean verificationFlag, long msgId, BasicCallback cb) {
        long sender = AppSession.getUid();
        if (sender == 0L) {
            Logger.info(strings[0], strings[45] + sender);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        FriendFlagUpdateTask task = new FriendFlagUpdateTask(recipient, searchFlag, verificationFlag, msgId, sender);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Fire-and-forget, with no login check, no callback and no pendingRequests entry. With no
     * session, the task is built with uid 0.
     */
    public static void sendPairNotice(long targetId, long msgId) {
        RequestExecutor.execute(new PairNoticeTask(targetId, msgId, AppSession.getUid()));
    }

    /**
     * Called by the heartbeat job. Like the pair notices, it skips the login guard and is not
     * registered, so nothing reports its outcome back here.
     */
    public static void sendTripleNotice(long firstValue, long secondValue, long thirdValue, int mode, long msgId) {
        RequestExecutor.execute(new TripleNoticeTask(firstValue, secondValue, thirdValue, mode, msgId, AppSession.getUid()));
    }

    /**
     * All ids, memberCount and updateType are forwarded unchanged. ownerId is the session uid,
     * while the uid parameter travels separately as the task's second id.
     */
    public static void submitGroupUpdate(long gid, long uid, long authId, long memberCount, int updateType, String value, long msgId, BasicCallback cb) {
        long ownerId = AppSession.getUid();
        if (ownerId == 0L) {
            Logger.info(strings[0], strings[30] + ownerId);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        GroupUpdateTask task = new GroupUpdateTask(gid, uid, authId, memberCount, updateType, value, msgId, ownerId);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Registered under msgId. The two ids are forwarded before msgId, and the session uid is
     * appended as the last argument.
     */
    public static void submitThreeIdTask(long recipientUid, long actionId, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[26] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        ThreeIdTask task = new ThreeIdTask(recipientUid, actionId, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Requires a ChatMessage: any other Message implementation fails the cast with
     * ClassCastException before anything is queued. The no-session branch reports 871300 without
     * logging.
     */
    public static void submitMessageTask(long targetId, long msgId, LocalConversation localConversation, Message message, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
        } else {
            ChatMessage chatMessage = (ChatMessage) message;
            ConversationMessageTask task = new ConversationMessageTask(targetId, selfUid, msgId, localConversation, chatMessage);
            task.setCallback(cb);
            pendingRequests.put(msgId, task);
            RequestExecutor.execute(task);
        }
    }

    /**
     * Registered under syncId rather than a message id.
     */
    public static void submitPairTask(long recipientUid, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[33] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        PairTask task = new PairTask(recipientUid, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Both ids and the name are forwarded unchecked, and the task is registered under msgId.
     */
    public static void submitNamedTask(long firstId, long secondId, String name, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[22] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        NamedTask task = new NamedTask(firstId, secondId, name, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Registered under syncId; value is passed through as is, including null.
     */
    public static void submitStringTask(long recipientUid, String value, long syncId, BasicCallback cb) {
        long uid = AppSession.getUid();
        if (uid == 0L) {
            Logger.info(strings[0], strings[17] + uid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        StringTask task = new StringTask(recipientUid, value, syncId, uid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * fileKey, startPos and endPos are strings forwarded unparsed, so any format rule for them
     * lives in ProfileTask.
     */
    public static void submitProfileTask(long sourceId, String fileKey, String startPos, String endPos, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[11] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        ProfileTask task = new ProfileTask(sourceId, fileKey, startPos, endPos, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Registered under syncId. The string and boolean are forwarded together with the session uid.
     */
    public static void submitFlagTask(long recipientUid, String value, boolean flag, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[8] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        FlagTask task = new FlagTask(recipientUid, value, flag, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * memberIds is handed to the task as given; this method neither copies nor checks the list.
     */
    public static void submitMemberListTask(long recipientUid, List<Long> memberIds, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[19] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        MemberListTask task = new MemberListTask(recipientUid, memberIds, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Registered under syncId. Same shape as submitMemberListTask, except the list is put in order
     * before the task is built.
     */
    public static void submitSortedMemberTask(long gid, List<Long> memberIds, String key, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[41] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        // Sorts the caller's list in place into the order MessageUtils.LongComparator defines. The
        // list must be modifiable, or Collections.sort throws UnsupportedOperationException, and
        // the caller sees the new order afterwards.
        Collections.sort(memberIds, new MessageUtils.LongComparator());
        SortedMemberTask task = new SortedMemberTask(gid, memberIds, key, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);

    }

    /**
     * isBlocking is forwarded before the member list, and the list is used as given, unsorted.
     */
    public static void submitBoolMemberTask(long gid, boolean isBlocking, List<Long> memberIds, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[50] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        BoolMemberTask task = new BoolMemberTask(gid, isBlocking, memberIds, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    // 登录
    public static void loginUser(final Context context, final String username, final String password, final long msgId, final BasicCallback cb) {
        // The whole login runs inside a Task2 job, so the caller returns at once even though
        // waitForLoginStatus may sleep for up to 30 s.
        Task2.submit(new Callable<Object>() {
            // Built once per login call by the initializer below, with the same XOR scheme as the
            // tables, and sent with code 0 when the requested user is already the session user.
            private final String callbackMessage;

            {
                char[] chars = "".toCharArray();
                int len = chars.length;
                int i = 0;
                if (len <= 1 || len > i) {
                    do {
                        int j = i;
                        while (true) {
                            char c = chars[i];
                            int key;
                            switch (j % 5) {
                                case 0:
                                    key = 43;
                                    break;
                                case 1:
                                    key = 44;
                                    break;
                                case 2:
                                    key = 83;
                                    break;
                                case 3:
                                    key = 104;
                                    break;
                                default:
                                    key = 115;
                                    break;
                            }
                            chars[i] = (char) (c ^ key);
                            j++;
                            if (len != 0) {
                                break;
                            }
                            i = len;
                        }
                        i = j;
                    } while (len > i);
                }
                callbackMessage = new String(chars).intern();
            }

            @Override
            public final Object call() throws Exception {
                // Goes on only when the stored login status is 0. For any other status,
                // waitForLoginStatus has already invoked cb with the mapped error code.
                if (!waitForLoginStatus(context, cb)) {
                    return null;
                }
                // 已经登录当前用户,直接返回
                if (!username.equals(AppSession.getUsername())) {
                    // A different user is logging in: queued work from the previous session is
                    // dropped, and caches and session fields are reset before the new request is
                    // built. This runs inside a Task2 job that is already executing, so clearing
                    // Task2's queue does not cancel it.
                    RequestDispatcher.clearExecutorQueues();
                    resetState();

                    // Only the output of CryptoUtils.encrypt goes into LoginTask, together with
                    // the SDK version string and msgId.
                    String encryptPassword = CryptoUtils.encrypt(password);
                    LoginTask loginUserTask = new LoginTask(username, encryptPassword, JMessageClient.getSdkVersionString(),
                            msgId);
                    loginUserTask.setCallback(cb);
                    RequestDispatcher.pendingRequests.put(msgId, loginUserTask);
                    // 执行请求登录
                    RequestExecutor.execute(loginUserTask);
                    return null;
                }
                // The username matches the current session, so no request is sent and cb is told
                // of success.
                MessageUtils.invokeCallback(cb, 0, callbackMessage);
                return null;
            }
        });
    }

    /**
     * The login check runs before the source check. A null source with no session therefore
     * reports 871300, not 871320.
     */
    public static void submitFileTask(FileMessageSource fileMessageSource, BasicCallback cb, long msgId) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }
        if (fileMessageSource == null) {
            Logger.warn(strings[0], strings[43]);
            MessageUtils.invokeCallback(cb, 871320, strings[42]);
            return;
        }
        FileTask task = new FileTask(selfUid, fileMessageSource, msgId);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(task);
    }

    /**
     * No session gives 871300; a null byteString gives 871301 with strings[15]. Only then is a
     * task created.
     */
    public static void sendByteString(ByteString byteString, boolean flag, RequestCallback<ByteString> requestCallback) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[14]);
            MessageUtils.invokeCallback(requestCallback, 871300, strings[2]);
            return;
        }

        if (byteString == null) {
            Logger.error(strings[0], strings[13]);
            MessageUtils.invokeCallback(requestCallback, 871301, strings[15]);
            return;
        }
        // 生成一个msgId
        long msgId = MessageUtils.getSyncTime();
        // msgId comes from MessageUtils.getSyncTime(), not from the caller. Two calls that got the
        // same value would share one pendingRequests key, and the later task would replace the
        // earlier.
        ByteStringTask task = new ByteStringTask(selfUid, msgId, flag, byteString);
        task.setCallback(requestCallback);
        pendingRequests.put(msgId, task);
        Context appContext = AppContext.applicationContext;
        // 执行任务队列
        RequestExecutor.execute(task);
    }

    /**
     * The callback is typed for a Conversation result, and the task is registered under msgId.
     */
    public static void enterChatRoom(ChatRoomInfo chatRoomInfo, long msgId, RequestCallback<Conversation> requestCallback) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[9]);
            MessageUtils.invokeCallback(requestCallback, 871300, strings[2]);
            return;
        }
        EnterChatRoomTask task = new EnterChatRoomTask(chatRoomInfo, selfUid, msgId);
        task.setCallback(requestCallback);
        pendingRequests.put(msgId, task);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(task);
    }

    /**
     * With no session or a count of 0, the method only logs a warning and returns; there is no
     * callback to tell.
     */
    public static void markConversationRead(Conversation conversation, int count, long msgId) {
        long selfUid = AppSession.getUid();
        if ((selfUid == 0L) || (count == 0)) {
            Logger.warn(strings[0], strings[23] + selfUid + strings[24] + count);
            return;
        }

        long id = 0L;
        int type = 0;
        Object targetInfo = conversation.getTargetInfo();
        // single maps to type 3 with the user id, and group to type 4 with the group id. Chat
        // rooms are not reported and only log a debug line.
        switch (conversation.getType()) {
            case single:
                id = ((UserInfo) targetInfo).getUserID();
                type = 3;
                break;
            case group:
                id = ((GroupInfo) targetInfo).getGroupID();
                type = 4;
                break;
            case chatroom:
                Logger.debug(strings[0], strings[25]);
                return;
        }
        // The read report is fire-and-forget: it gets no callback and is not put into
        // pendingRequests.
        ConversationReadTask task = new ConversationReadTask(id, type, count, msgId, selfUid);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(task);
    }

    /**
     * selfUid is read before resetState sets the uid to 0, so LogoutTask still carries the
     * departing user's id.
     */
    public static void onUserLogout(String userId, long syncId) {
        long selfUid = AppSession.getUid();
        LogoutTask userLogoutTask = new LogoutTask(userId, syncId, selfUid);
        RequestExecutor.execute(userLogoutTask);

        // Local teardown comes after the LogoutTask is queued: media release, queue clearing,
        // state reset, and AppContext.reset() last.
        MediaManager.release();
        clearExecutorQueues();
        resetState();
        AppContext.reset();
    }

    /**
     * The parameter order changes on the way in: recipientUid goes first into CredentialTask,
     * followed by the two string values and syncId.
     */
    public static void submitCredentialTask(String firstValue, String secondValue, long recipientUid, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[28]);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        CredentialTask task = new CredentialTask(recipientUid, firstValue, secondValue, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * firstFlag and secondFlag reach CreateGroupTask in swapped order, secondFlag first.
     * groupLevel is a boxed Integer handed over unchecked, so it may arrive as null.
     */
    public static void createGroup(String groupName, String groupDesc, Integer groupLevel, int firstFlag, int secondFlag, String avatar, long msgId, CreateGroupCallback createGroupCallback) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[36] + selfUid);
            MessageUtils.invokeCallback(createGroupCallback, 871300, strings[2]);
            return;
        }

        CreateGroupTask task = new CreateGroupTask(groupName, groupDesc, groupLevel, secondFlag, firstFlag, avatar, msgId, selfUid);
        task.setCallback(createGroupCallback);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * The collection is passed through unchecked, and the session uid is given to the task as the
     * sender, before msgId.
     */
    public static void submitApprovalEvents(Collection<GroupApprovalEvent> groupEventColloc, long msgId, BasicCallback cb) {
        long sender = AppSession.getUid();
        if (sender == 0L) {
            Logger.info(strings[0], strings[40] + sender);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        ApprovalEventsTask task = new ApprovalEventsTask(groupEventColloc, sender, msgId);
        task.setCallback(cb);
        // 放入到临时请求列表
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * The local named gid holds the session uid. After the login check, a list containing that uid
     * is rejected with 871317. Both failure branches log strings[44], and members must be non-null
     * or contains throws NullPointerException.
     */
    public static void addMembersExcludingSelf(List<Long> members, long msgId, BasicCallback cb) {
        long gid = AppSession.getUid();
        if (gid == 0L) {
            Logger.info(strings[0], strings[44] + gid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        if (members.contains(gid)) {
            Logger.info(strings[0], strings[44] + gid);
            MessageUtils.invokeCallback(cb, 871317, strings[1]);
            return;
        }

        MembersExcludingSelfTask task = new MembersExcludingSelfTask(members, msgId, gid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Returns false without queuing anything when no user is logged in, and true once
     * SessionInitTask has been queued. The task has no callback but is still registered under
     * msgId.
     */
    public static boolean initUserSession(Context context, String value, long msgId) {
        long selfUid = AppSession.getUid();
        boolean flag = false;
        if (selfUid == 0L) {
            return flag;
        }
        // Reads the stored boolean under strings[73], defaulting to false. When the strings[74]
        // switch is enabled and that stored value is false, ContextFlagHelper sets the context
        // flag to true before the task is queued.
        boolean bool = MultiSpHelper.getBoolean(context.getApplicationContext(), strings[73], flag);
        if ((MessageUtils.isEnabled(strings[74])) && (!bool)) {
            ContextFlagHelper.setFlag(context, true);
        }

        SessionInitTask task = new SessionInitTask(value, msgId, selfUid);
        pendingRequests.put(msgId, task);
        // 加入队列执行
        RequestExecutor.execute(task);
        flag = true;
        return flag;
    }

    /**
     * Checks the session, strips local-file data from a clone of the message, serialises it, and
     * queues the send task matching the target type. Failures come back in the ResultCode rather
     * than through a callback: 871300 for no session and 871318 when the JSON lacks strings[69].
     */
    private static ResultCode buildSendResult(long targetId, MessageSendingOptions options, Message message, long msgId) {
        ResultCode resultCode = new ResultCode();
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[66] + selfUid);
            resultCode.setCode(871300);
            resultCode.setMessage(strings[2]);
        } else {
            // The local-path clearing below works on the object returned by clone(), not on the
            // caller's message reference.
            ChatMessage chatMessage = (ChatMessage) ((ChatMessage) message).clone();
            ImageContent imageContent;
            // Image content loses both its thumbnail and full local paths, and voice and file
            // content lose their local path. Other content types pass this switch unchanged.
            switch (chatMessage.getContentType()) {
                case image:
                    imageContent = (ImageContent) chatMessage.getContent();
                    imageContent.setLocalThumbnailPath(null);
                    imageContent.setLocalPath(null);
                    break;
                case voice:
                    VoiceContent voiceContent = (VoiceContent) chatMessage.getContent();
                    voiceContent.setLocalPath(null);
                    break;
                case file:
                    FileContent fileContent = (FileContent) chatMessage.getContent();
                    fileContent.setLocalPath(null);
                    break;
                default:
                    break;
            }
            // Compound content has its own method for dropping local data before sending, applied
            // after the per-type switch.
            if ((chatMessage.getContent() instanceof CompoundContent)) {
                ((CompoundContent) chatMessage.getContent()).clearLocalInfosWhenSend();
            }
            String jsonString = null;
            if (chatMessage != null) {
                Logger.verbose(strings[68], strings[64] + chatMessage.toString());
                jsonString = chatMessage.toJsonString();
                Logger.verbose(strings[68], strings[65] + jsonString);
            }
            Logger.info(strings[0], strings[67] + jsonString.length());
            // The serialised JSON must contain strings[69]. If it does not, nothing is queued or
            // registered and 871318 is returned with strings[63].
            if (!jsonString.contains(strings[69])) {
                resultCode.setCode(871318);
                resultCode.setMessage(strings[63]);
            } else {
                // The task type follows the target type of the caller's message, not of the clone.
                // The chatroom task takes selfUid before msgId and receives no sending options.
                ConversationType type = message.getTargetType();
                SendTask sendTask = null;
                switch (type) {
                    case single:
                        sendTask = new SingleSendTask(targetId, jsonString, msgId, selfUid, options, message);
                        break;
                    case group:
                        sendTask = new GroupSendTask(targetId, jsonString, msgId, selfUid, options, message);
                        break;
                    case chatroom:
                        sendTask = new ChatRoomSendTask(targetId, jsonString, selfUid, msgId, message);
                        break;
                    default:
                        break;
                }
                pendingRequests.put(msgId, sendTask);
                Context appContext = AppContext.applicationContext;
                RequestExecutor.execute(sendTask);
                // Code 0 is set as soon as the task has been passed to RequestExecutor.execute.
                // Nothing in the returned ResultCode reflects how the task later turns out.
                resultCode.setCode(0);
                resultCode.setMessage(strings[56]);
            }
        }
        return resultCode;
    }

    /**
     * Starts the cycle only when no what-1 message is pending and a user is logged in, so repeated
     * calls do not stack beats. The first beat fires after 2000 ms.
     */
    public static void scheduleHeartbeat() {
        if ((!heartbeatHandler.hasMessages(1)) && (0L != AppSession.getUid())) {
            Logger.trace(strings[0], strings[52]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 2000L);
        }
    }

    /**
     * Registered under syncId; count is forwarded with no range check here.
     */
    public static void submitCountTask(long recipientUid, int count, long syncId, BasicCallback cb) {
        long uid = AppSession.getUid();
        if (uid == 0L) {
            Logger.info(strings[0], strings[16] + uid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        CountTask task = new CountTask(recipientUid, count, syncId, uid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * type and value are forwarded as given, and the task is registered under msgId.
     */
    public static void submitIntStringTask(long targetId, int type, String value, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[39] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        IntStringTask task = new IntStringTask(targetId, type, value, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Fire-and-forget like sendPairNotice: no login check, callback or registration.
     */
    public static void sendPairReport(long targetId, long msgId) {
        RequestExecutor.execute(new PairReportTask(targetId, msgId, AppSession.getUid()));
    }

    /**
     * Registered under syncId, with the target uid and the session uid both passed to UidTask.
     */
    public static void submitUidTask(long recipientUid, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[18] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        UidTask task = new UidTask(recipientUid, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * halfMembers is forwarded as given, and the task is registered under msgId.
     */
    public static void submitListTask(long recipientUid, List<Long> halfMembers, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[5] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        ListTask task = new ListTask(recipientUid, halfMembers, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * A list containing the caller's own uid is rejected with 871317, and both failure branches
     * log strings[6]. submitAddMembersTask, by contrast, takes a group id and does no such check.
     */
    public static void addMembersTask(List<Long> members, long msgId, BasicCallback callBack) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[6] + selfUid);
            MessageUtils.invokeCallback(callBack, 871300, strings[2]);
            return;
        }

        if (members.contains(selfUid)) {
            Logger.info(strings[0], strings[6] + selfUid);
            MessageUtils.invokeCallback(callBack, 871317, strings[1]);
            return;
        }

        AddMembersTask task = new AddMembersTask(members, msgId, selfUid);
        task.setCallback(callBack);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Unlike scheduleHeartbeat, this first drops any pending beat, so the next one comes 30000 ms
     * from now whatever was queued before. It does nothing without a session.
     */
    public static void restartHeartbeat() {
        if (0L != AppSession.getUid()) {
            heartbeatHandler.removeMessages(1);
            Logger.trace(strings[0], strings[34]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
        }
    }

    /**
     * Fire-and-forget like the other pair calls, with no session check, callback or registration.
     */
    public static void sendPairRemove(long targetId, long msgId) {
        RequestExecutor.execute(new PairRemoveTask(targetId, msgId, AppSession.getUid()));
    }

    /**
     * The no-session log line carries recipientUid, since selfUid is 0 in that branch.
     */
    public static void submitIdTask(long recipientUid, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[10] + recipientUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        IdTask task = new IdTask(recipientUid, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * The id list is forwarded unchecked, and the task is registered under syncId.
     */
    public static void submitIdListTask(long recipientUid, List<Long> ids, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[49] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        IdListTask task = new IdListTask(recipientUid, ids, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Does nothing when the uid is 0. Otherwise it cancels the pending heartbeat and stops both
     * push services; a beat job already running on Task2 is not affected by removeMessages.
     */
    public static void stopServices() {
        if (0L != AppSession.getUid()) {
            Logger.trace(strings[0], strings[53]);
            heartbeatHandler.removeMessages(1);
            PushManager.getInstance().stop();
            PushRegistry.getInstance().stop();
        }
    }

    /**
     * The no-session log line carries recipientUid, as in submitIdTask.
     */
    public static void submitDetailTask(long recipientUid, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[72] + recipientUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        DetailTask task = new DetailTask(recipientUid, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * userIds is forwarded as given, and the task is registered under msgId.
     */
    public static void submitUserListTask(long recipientUid, List<Long> userIds, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[51] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        UserListTask task = new UserListTask(recipientUid, userIds, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);

    }

    /**
     * Builds a RequestTask; the no-session log line carries targetId instead of the zero self uid.
     */
    public static void submitRequestTask(long targetId, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[37] + targetId);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        RequestTask task = new RequestTask(targetId, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * memberIds is forwarded unsorted and unchecked, and the task is registered under msgId.
     */
    public static void submitBatchTask(long targetId, List<Long> memberIds, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[29] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        BatchTask task = new BatchTask(targetId, memberIds, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Drops work still waiting in the Task2, ExecutorHolder and HTTP task executors, and the
     * pending items of ConnectionManager. ThreadPoolExecutor.getQueue().clear() leaves tasks that
     * are already running untouched. Each executor must really be a ThreadPoolExecutor, or the
     * cast throws ClassCastException.
     */
    private static void clearExecutorQueues() {
        ((ThreadPoolExecutor) Task2.executor).getQueue().clear();
        ConnectionManager.clearPending();
        ((ThreadPoolExecutor) ExecutorHolder.executor).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
    }

    /**
     * The uid parameter is the session target, and the session uid is read separately. The
     * no-session log line carries the parameter.
     */
    public static void submitSessionTask(long uid, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[35] + uid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        SessionTask task = new SessionTask(uid, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * LeaveGroupTask takes selfUid before msgId, the reverse of most task constructors in this
     * class.
     */
    public static void submitLeaveGroupTask(long gid, List<Long> members, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[46] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        LeaveGroupTask task = new LeaveGroupTask(gid, members, selfUid, msgId);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(task);
    }

    /**
     * Two guards: no session gives 871300, and targeting oneself gives 871317 before any task is
     * built.
     */
    public static void submitSelfCheckedTask(long recipientUid, long syncId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[20] + recipientUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }

        if (selfUid == recipientUid) {
            Logger.info(strings[0], strings[21] + selfUid);
            MessageUtils.invokeCallback(cb, 871317, strings[1]);
            return;
        }

        SelfCheckedTask task = new SelfCheckedTask(recipientUid, syncId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(syncId, task);
        RequestExecutor.execute(task);
    }

    /**
     * Like submitLeaveGroupTask, the task constructor takes selfUid before msgId.
     */
    public static void submitRemoveMembersTask(long gid, List<Long> members, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[7] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }
        RemoveMembersTask removeMemberTask = new RemoveMembersTask(gid, members, selfUid, msgId);
        removeMemberTask.setCallback(cb);
        pendingRequests.put(msgId, removeMemberTask);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(removeMemberTask);
    }

    /**
     * Same pair of guards as submitSelfCheckedTask; the no-session log line carries targetUid.
     */
    public static void submitDeclineTask(long targetUid, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[3] + targetUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }
        if (selfUid == targetUid) {
            Logger.info(strings[0], strings[4] + selfUid);
            MessageUtils.invokeCallback(cb, 871317, strings[1]);
            return;
        }
        DeclineTask task = new DeclineTask(targetUid, msgId, selfUid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * members is forwarded as given; the task takes selfUid before msgId.
     */
    public static void submitMemberTask(long gid, List<Long> members, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[27] + selfUid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }
        MemberTask task = new MemberTask(gid, members, selfUid, msgId);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(task);
    }

    /**
     * Self-transfer is rejected with 871317. The no-session log line here carries no id at all.
     */
    public static void submitTransferTask(long recipientUid, long msgId, BasicCallback cb) {
        long uid = AppSession.getUid();
        if (uid == 0L) {
            Logger.info(strings[0], strings[32]);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }
        if (recipientUid == uid) {
            Logger.info(strings[0], strings[31] + uid);
            MessageUtils.invokeCallback(cb, 871317, strings[1]);
            return;
        }
        TransferTask task = new TransferTask(recipientUid, msgId, uid);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        RequestExecutor.execute(task);
    }

    /**
     * gid holds the session uid and groupId is the target group. Unlike addMembersTask, this
     * accepts a list that contains the caller.
     */
    public static void submitAddMembersTask(long groupId, List<Long> members, long msgId, BasicCallback cb) {
        long gid = AppSession.getUid();
        if (gid == 0L) {
            Logger.info(strings[0], strings[70] + gid);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }
        GroupAddMembersTask addMembersTask = new GroupAddMembersTask(groupId, members, gid, msgId);
        addMembersTask.setCallback(cb);
        pendingRequests.put(msgId, addMembersTask);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(addMembersTask);
    }

    /**
     * AdminTask takes selfUid before msgId. The no-session log line carries no id.
     */
    public static void submitAdminTask(long targetId, long msgId, BasicCallback cb) {
        long selfUid = AppSession.getUid();
        if (selfUid == 0L) {
            Logger.info(strings[0], strings[71]);
            MessageUtils.invokeCallback(cb, 871300, strings[2]);
            return;
        }
        AdminTask task = new AdminTask(targetId, selfUid, msgId);
        task.setCallback(cb);
        pendingRequests.put(msgId, task);
        Context appContext = AppContext.applicationContext;
        RequestExecutor.execute(task);
    }

    /**
     * Polls the stored login status under strings[61] (default -1) every 2000 ms while it stays
     * -1, for at most 30000 ms. That is 15 sleeps, with waited running 0, 2000, ..., 28000.
     * Returns true only for status 0, without calling cb; for any other status cb gets a mapped
     * code and the method returns false. Because it can block for about 30 s, loginUser calls it
     * from a Task2 job.
     */
    public static boolean waitForLoginStatus(Context context, BasicCallback cb) {
        boolean isLogin = true;
        int status = MultiSpHelper.getInt(context, strings[61], -1);
        for (long waited = 0L; (-1 == status) && (waited < 30000L); waited += 2000L) {
            try {
                // An interrupt is only printed and polling continues; the catch does not set the
                // thread's interrupt flag again.
                Thread.sleep(2000L);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            status = MultiSpHelper.getInt(context, strings[61], -1);
        }
        String message;

        // A timeout (-1) maps to 871504, 1005 to 871501, 1006 to 871505, 1007 to 871506, 1008 to
        // 871502 and 1009 to 871503. Any other non-zero value reaches cb unchanged with
        // strings[62]; for example, a stored 42 arrives as code 42.
        switch (status) {
            case 0: {
                isLogin = false;
                message = strings[56];
                status = 0;
                break;
            }
            case -1: {
                message = strings[54];
                status = 871504;
                break;
            }

            case 1005:
                message = strings[57];
                status = 871501;
                break;
            case 1006:
                message = strings[59];
                status = 871505;
                break;
            case 1008:
                message = strings[58];
                status = 871502;
                break;
            case 1009:
                message = strings[60];
                status = 871503;
                break;
            case 1007:
                message = strings[55];
                status = 871506;
                break;
            default:
                message = strings[62];
                break;
        }

        // isLogin is still true unless the status was 0, and then the caller must stop; that is
        // why the return value is its negation.
        if (isLogin) {
            MessageUtils.invokeCallback(cb, status, message);
        }
        return !isLogin;
    }

    /**
     * Synchronous result of the send methods. Setters return this so calls can be chained, and a
     * new instance holds code 0 and a null message until they are set.
     */
    public static final class ResultCode {
        private int code;
        private String message;

        public final String getMessage() {
            return this.message;
        }

        public final int getCode() {
            return this.code;
        }

        public final ResultCode setCode(int code) {
            this.code = code;
            return this;
        }

        public final ResultCode setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
