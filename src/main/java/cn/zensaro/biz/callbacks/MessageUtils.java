/*
 * Static helpers for the messaging layer. It restores its masked string tables when the class
 * loads, builds display names from the group and user caches, and delivers results to
 * BasicCallback and progress listeners on the UI or worker executor. It also guards API entry
 * points with checks for initialization, connection, login and arguments, and supplies comparators
 * and server-time estimates. STRINGS is shared by all members for log text and result
 * descriptions. The NativeHttpClient is created lazily and then shared.
 */
package cn.zensaro.biz.callbacks;

import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.conversation.RoamingDao;
import cn.zensaro.biz.conversation2.GroupInfoImpl;
import cn.zensaro.biz.conversation2.LocalUserInfo;
import cn.zensaro.biz.conversation2.MemberEntry;
import cn.zensaro.biz.media.MediaManager;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.core.async.Task2;
import cn.zensaro.core.log.Logger;
import cn.zensaro.network.nativehttp.download.NativeHttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class MessageUtils {

    // 类加载时按位异或还原的字符串常量
    private static final String[] STRINGS = unmask(new String[]{
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
    }, 41, 87, 21, 119, 104);

    // 进度回调使用的字符串常量
    private static final String[] PROGRESS_STRINGS = unmask(new String[]{
            "", "", ""
    }, 110, 57, 50, 26, 78);

    /**
     * 按字符位置循环使用五个掩码做异或, 还原字符串
     */
    private static String[] unmask(String[] masked, int mask0, int mask1, int mask2, int mask3, int mask4) {
        // Each entry is restored in place, so the array returned is the same array that was passed
        // in.
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int mask;
                // The mask cycles by character position modulo 5. For example, position 7 gives 7
                // % 5 = 2 and uses mask2, and position 10 wraps back to mask0. XOR is its own
                // inverse, so applying the same five masks again gives back the masked text.
                switch (position % 5) {
                    case 0:
                        mask = mask0;
                        break;
                    case 1:
                        mask = mask1;
                        break;
                    case 2:
                        mask = mask2;
                        break;
                    case 3:
                        mask = mask3;
                        break;
                    default:
                        mask = mask4;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
            }
            // Interning makes equal restored strings share one instance.
            masked[index] = new String(chars).intern();
        }
        return masked;
    }

    /** 
     * 通过群id, 和用户的id列表获取用户本群内昵称和全局昵称或者用户昵称的列表;
     */
    public static List<String> getDisplayNames(long groupId, List<Long> members) {
        // If the group is not cached, or members is null, only user-level names are used.
        GroupInfoImpl group = GroupInfoCache.getInstance().getGroup(groupId);
        if (members == null || group == null) {
            return getUserDisplayNames(members);
        }
        
        List<String> displayNames = new ArrayList<String>();
        // Group-local member info is tried first, then the user cache. A member found in neither
        // is skipped, so the result can be shorter than members and indexes need not line up. For
        // example, 3 ids where the second is unknown give 2 names.
        for (Long member: members) {
            GroupMemberInfo memberInfo = group.findMemberCached(member);
            String displayName;
            if (memberInfo != null) {
                displayName = memberInfo.getDisplayName();
            } else {
                LocalUserInfo userInfo = UserInfoCache.getInstance().getUser(member);
                if (userInfo == null) {
                    continue;
                }
                displayName = userInfo.getDisplayName(true);
            }
            displayNames.add(displayName);
        }
        return displayNames;
    }

    /** 
     * 通过用户的id列表获取用户的全局昵称或者用户昵称的列表;
     */
    private static List<String> getUserDisplayNames(List<Long> members) {
        List<String> displayNames = new ArrayList<String>();
        if (members != null) {
            // Each UserInfo from the cache is cast to LocalUserInfo. A null members list yields an
            // empty list, not null.
            for (UserInfo userInfo: UserInfoCache.getInstance().getUsers(members)) {
                displayNames.add(((LocalUserInfo) userInfo).getDisplayName(true));
            }
        }
        return displayNames;
    }

    /**
     * ProgressUpdateCallback专用;
     */
    public static void notifyProgressUpdate(final String appKey, final String conversationId, final int rid, double percent) {
        // The percent is copied into a final local so the anonymous Callable can capture it.
        final double progress = percent;
        // Listeners are looked up by appKey, conversationId and rid; null means none are
        // registered.
        Collection<ProgressUpdateCallback> callbacks = CallbackRegistry.getProgressCallbacks(
                appKey, conversationId, rid);
        if (callbacks != null) {
            for (final ProgressUpdateCallback callback: callbacks) {
                // Each listener's own thread preference picks its executor, and one task is posted
                // per listener.
                Executor executor = callback.isRunInUIThread() ? Task2.uiExecutor : Task2.workExecutor;
                Task2.execute(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        try {
                            // dispatchResult schedules a second asynchronous task, so gotResult
                            // runs there with code 0 and the progress as the single extra
                            // argument. This try only guards that scheduling step.
                            MessageUtils.dispatchResult(callback,
                                                        0,
                                                        PROGRESS_STRINGS[2],
                                                        progress);
                        } catch (Throwable e) {
                            Logger.errorWithCause(PROGRESS_STRINGS[0],
                                                  PROGRESS_STRINGS[1],
                                                  e);
                        }
                        return null;
                    }
                }, executor);
            }
        }
    }

    /**
     * Notifies every BasicCallback registered for appkey, target and rid, then drops the
     * registrations and the pending media.
     */
    public static void finishCallbacks(String appkey, String target,
            ConversationType type, int rid, int resultCode, String resultDesc) {

        Collection<BasicCallback> callbacks = CallbackRegistry.getCallbacks(appkey, target, rid);
        if (callbacks != null) {
            for (BasicCallback callback : callbacks) {
                MessageUtils.dispatchResult(callback, resultCode, resultDesc);
            }
        }
        // Removal and media discard happen right after the dispatch tasks are posted, not after
        // they finish. They run even when no callbacks were registered.
        CallbackRegistry.removeCallbacks(appkey, target, rid);
        MediaManager.discardMedia(appkey, target, type, rid);
    }

    /**
     * Static initializers run in textual order, so STRINGS is already restored here. If TAG were
     * declared above STRINGS, class initialization would fail with a NullPointerException.
     */
    private static final String TAG = STRINGS[1];

    private static NativeHttpClient nativeClient;

    /**
     * The method is synchronized, so concurrent first calls create only one client. The client is
     * built with the session context, and all later calls return the same instance.
     */
    public synchronized static NativeHttpClient getNativeClient() {
        if (nativeClient == null) {
            nativeClient = new NativeHttpClient(AppSession.getContext());
        }
        return nativeClient;
    }

    public static void dispatchResult(BasicCallback callback, int responseCode, String desc, Object... args) {
        // Always asynchronous; to deliver on the calling thread, use dispatchCallback with isSync
        // true.
        dispatchCallback(false, callback, responseCode, desc, args);
    }

    /**
     * Sorts users by user id, ascending. Comparing with > and < rather than subtraction avoids
     * overflow on long ids. Arguments that are not UserInfo throw ClassCastException.
     */
    public static final class UserIdComparator implements Comparator<Object> {
        @Override
        public final int compare(Object o1, Object o2) {
            UserInfo info1 = (UserInfo) o1;
            UserInfo info2 = (UserInfo) o2;
            if (info1.getUserID() > info2.getUserID()) {
                return 1;
            }
            else if (info1.getUserID() < info2.getUserID()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Sorts by join time, ascending. Equal join times are ordered by MemberEntry id, ascending, so
     * both arguments must be MemberEntry instances.
     */
    public static final class GroupMemberComparator implements Comparator<Object> {
        @Override
        public final int compare(Object o1, Object o2) {
            GroupMemberInfo info1 = (GroupMemberInfo) o1;
            GroupMemberInfo info2 = (GroupMemberInfo) o2;
            if (info1.getJoinGroupTime() > info2.getJoinGroupTime()) {
                return 1;
            }
            else if (info1.getJoinGroupTime() < info2.getJoinGroupTime()) {
                return -1;
            } else {
                if ( ((MemberEntry)info1).getId() > ((MemberEntry)info2).getId()){
                    return 1;
                }else if( ((MemberEntry)info1).getId() < ((MemberEntry)info2).getId()){
                    return -1;
                }else
                    return 0;
            }
        }
    }

    /**
     * 群公告按topTime由大到小排序，若topTime相同，时间戳中ctime部分由大到小排序
     *
     */
    public static final class AnnouncementComparator implements Comparator<Object> {
        /**
         * Returns -1 for the larger topTime. For example, topTime 5 versus 3 puts the 5 first.
         */
        @Override
        public final int compare(Object o1, Object o2) {
            GroupAnnouncement info1 = (GroupAnnouncement) o1;
            GroupAnnouncement info2 = (GroupAnnouncement) o2;
            if (info1.getTopTime() > info2.getTopTime()) {
                return -1;
            }
            else if (info1.getTopTime() < info2.getTopTime()) {
                return 1;
            } else {
                if (info1.getCtime() > info2.getCtime()) {
                    return -1;
                }
                else if (info1.getCtime() < info2.getCtime()){
                    return 1;
                }
                else {
                    return 0;
                }
            }
        }
    }

    /**
     * 黑名单按ctime由大到小排序，若ctime相同，按用户id由小到大排序
     *
     */
    public static final class BlacklistComparator implements Comparator<Object> {
        /**
         * Equal ctime falls back to user id, ascending. For example, with ctime 100 on both, user
         * 7 sorts before user 9. A null userInfo throws.
         */
        @Override
        public final int compare(Object o1, Object o2) {
            JsonModels.BlacklistEntity info1 = (JsonModels.BlacklistEntity) o1;
            JsonModels.BlacklistEntity info2 = (JsonModels.BlacklistEntity) o2;
            if (info1.ctime > info2.ctime) {
                return -1;
            }
            else if (info1.ctime < info2.ctime) {
                return 1;
            } else {
                if (info1.userInfo.getUserID() > info2.userInfo.getUserID()) {
                    return 1;
                }
                else if (info1.userInfo.getUserID() < info2.userInfo.getUserID()){
                    return -1;
                }
                else {
                    return 0;
                }
            }
        }
    }

    /**
     * Oldest creation time first.
     */
    public static final class MessageTimeComparator implements Comparator<Message> {
        @Override
        public int compare(Message o1, Message o2) {
            if (o1.getCreateTime() > o2.getCreateTime()) {
                return 1;
            } else if (o1.getCreateTime() < o2.getCreateTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Compares after unboxing, so a null element throws NullPointerException.
     */
    public static final class LongComparator implements Comparator<Long> {
        @Override
        public final int compare(Long o1, Long o2) {
            if (o1 > o2) {
                return 1;
            } else if (o1 < o2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public static void limitUserSet(Set<Long> resultUserSet, String conversationId) {
        // Applies only above 500 entries. The set keeps the entries from iteration position 300
        // onward; for example, 650 entries leave 350.
        if (500 < resultUserSet.size()) {
            Logger.info(TAG, STRINGS[16] + resultUserSet.size());
            List<Long> memberList = new ArrayList<Long>(resultUserSet);
            List<Long> cutMemberList = memberList.subList(300, memberList.size());
            // The sublist is a view over the copied list, so retainAll reads a stable snapshot of
            // the ordering.
            resultUserSet.retainAll(cutMemberList);
            // The prefix decides whether roaming data or stored conversations are deleted. An id
            // matching neither prefix deletes nothing, and a null id throws.
            if (conversationId.startsWith(STRINGS[13])) {
                RoamingDao.deleteRoaming(conversationId);
            } else if (conversationId.startsWith(STRINGS[14])) {
                ConversationStore.deleteConversations(conversationId);
            }
            Logger.info(TAG, STRINGS[15] + resultUserSet.size());
        }
    }

    /**
     * 加载结果回调
     *
     * @param isSync        是否同步回调
     * @param callback      回调基类定义
     * @param responseCode  错误码
     * @param desc          操作结果描述
     * @param args          参数
     */
    public static void dispatchCallback(boolean isSync, final BasicCallback callback, final int responseCode,
            final String desc, final Object... args) {
        // A null callback is only logged; nothing is delivered.
        if (callback != null) {
            if (!isSync) {
                // Asynchronous delivery goes to the UI or worker executor per the callback.
                // Synchronous delivery runs on the caller's thread, where a UI-thread preference
                // is not honoured.
                Executor executor = callback.isRunInUIThread() ? Task2.uiExecutor : Task2.workExecutor;
                Task2.execute(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        invokeCallback(callback, responseCode, desc, args);
                        return null;
                    }
                }, executor);
            } else {
                invokeCallback(callback, responseCode, desc, args);
            }
        } else {
            Logger.info(TAG, STRINGS[11]);
        }
    }

    /**
     * 检查登录回调
     *
     * @param apiName  方法名称
     * @return true 已登录，false 未登录
     */
    public static boolean checkLoggedIn(String apiName) {
        long uid = AppSession.getUid();
        // A uid of 0 is treated as not logged in.
        if (0 == uid) {
            Logger.warn(TAG, apiName + STRINGS[10]);
            return false;
        }
        return true;
    }

    /**
     * 检查登录回调
     *
     * @param apiName    方法名称
     * @return true 已登录，false 未登录
     */
    public static boolean checkReady(String apiName, BasicCallback callback) {
        // Checks run in order: initialized, then connected, then logged in. Only the first failure
        // is reported, with codes 871308, 871310 and 871300 respectively. With a null callback the
        // failure is only logged.
        if (!checkInitialized(apiName)) {
            dispatchResult(callback, 871308, STRINGS[6]);
            return false;
        }
        if (!AppSession.isConnected()) {
            dispatchResult(callback, 871310, STRINGS[4]);
            return false;
        }
        if (!checkLoggedIn(apiName)) {
            dispatchResult(callback, 871300, STRINGS[5]);
            return false;
        }
        return true;
    }

    /**
     * 检查参数
     *
     * @param apiName    方法名称
     * @param args       变长数组
     * @return false 不能为空，true 不进行检查
     */
    public static boolean checkNotNullArgs(String apiName, Object... args) {

        // With no arguments, the check returns true. A null argument fails at once, and a
        // Collection argument must also pass the size and null-element checks.
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                Logger.warn(TAG, apiName + STRINGS[2]);
                return false;
            }

            // 如果元素为 collection 对象，则进行个数检查
            if (args[i] instanceof Collection) {
                if (!checkCollectionSize(apiName, (Collection<?>) args[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查字符串参数
     *
     * @param apiName      方法名称
     * @param stringArgs   变长字符串数组
     * @return false 不能为 null,"" 或者含有空白符，true 不进行检查
     */
    public static boolean checkNonEmptyArgs(String apiName, String... stringArgs) {

        // Passing zero strings fails. Each string must be non-null and still non-empty after trim,
        // so "  " fails at its index, which is logged.
        if (stringArgs.length > 0) {
    	    for (int i = 0; i <= stringArgs.length - 1; i++) {
                if (TextUtils.isEmpty(stringArgs[i]) ||
                    TextUtils.isEmpty(stringArgs[i].trim())) {
                    Logger.warn(TAG, apiName + STRINGS[7] + i + STRINGS[9]);
                    return false;
                }
            }

            return true;
        } else {
            Logger.warn(TAG, apiName + STRINGS[8]);
            return false;
        }
    }

    /**
     * 检查列表个数
     *
     * @param apiName     方法名称
     * @param collectionArg    collection 对象
     * @return false，不得小于1或者大于500, 或者含有 null;
     */
    private static boolean checkCollectionSize(String apiName, Collection<?>... collectionArg) {
        // The loop body runs once and examines only collectionArg[0], which is the single
        // collection checkNotNullArgs passes.
        for (int i = 0; i <= 0; i++) {
            if (collectionArg[0].isEmpty()) {
                Logger.warn(TAG, apiName + STRINGS[19]);
                return false;
            }

            // A null element fails without logging. contains(null) may itself throw for
            // collections that reject null queries.
            if (collectionArg[0].contains(null)) {
                return false;
            }

            // A size of exactly 500 passes; 501 fails.
            if (500 < collectionArg[0].size()) {
                Logger.warn(TAG, apiName + STRINGS[20]);
                return false;
            }
        }
        return true;
    }

    /**
     * 获取服务器同步时间戳
     *
     * @return 服务器同步时间戳
     */
    public static synchronized long getSyncTime() {
        // Returns the session's sync timestamp unchanged; the only added effect is the log line.
        long ts = AppSession.getSyncTimestamp();

        Logger.info(TAG, STRINGS[12] + ts);
        return ts;
    }

    /**
    * SDK 是否初始化
    * 
    * @param apiName  方法名称
    * @return false 未初始化，true 已初始化
    */
    public static boolean checkInitialized(String apiName) {
        // A null AppContext.context is the sole test for initialization.
        if (AppContext.context == null) {
            Logger.warn(TAG, apiName + STRINGS[3]);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same as checkReady with the connection check left out, so it succeeds while offline.
     */
    public static boolean checkLoggedInAndCallback(String apiName, BasicCallback callback) {
        if (!checkInitialized(apiName)) {
            dispatchResult(callback, 871308, STRINGS[6]);
            return false;
        }
        if (!checkLoggedIn(apiName)) {
            dispatchResult(callback, 871300, STRINGS[5]);
            return false;
        }
        return true;
    }

    public static long getCurrentServerTime() {
        long serverTimestamp = AppSession.getServerTimeBase();

        long localTimestamp = AppSession.getLocalTimeBase();
        Logger.info(TAG, STRINGS[18] + serverTimestamp + STRINGS[17] + localTimestamp);
        // Estimates server time as the server base plus the local time elapsed since the local
        // base. For example, server base 1000, local base 400 and now 900 give 1000 + 500 = 1500.
        long serverTime = serverTimestamp + (System.currentTimeMillis() - localTimestamp);

        return serverTime;
    }

    /**
     * 用户回调结果
     *
     * @param callback     回调基类对象
     * @param responseCode 请求响应码;
     * @param logicDesc    描述;
     * @param args         参数;
     */
    private static void invokeCallback(BasicCallback callback, int responseCode, String logicDesc, Object... args) {
        // Exceptions from gotResult are logged with their stack trace instead of propagating to
        // the executor or the synchronous caller. Errors are not caught.
        try {
            callback.gotResult(responseCode, logicDesc, args);
        } catch (Exception e) {
            Logger.error(TAG, STRINGS[0] + e.getMessage());
            e.printStackTrace();
        }
    }
}
