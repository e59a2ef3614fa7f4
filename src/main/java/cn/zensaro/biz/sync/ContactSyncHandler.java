/*
 * Collects contact-related sync events (types 100 to 103) into user and group id sets, then in
 * fetchSyncData either reloads a whole list from the server or looks up the touched users and
 * groups before writing the changes to UserInfoCache and ContactDao. handleSyncEvents fills the
 * four id sets, contactInfos and syncType, and fetchSyncData reads them afterwards, so it relies
 * on handleSyncEvents having run first. The inherited fullSync flag picks between the two paths in
 * both methods. applyChanges runs from the lookup callbacks and chooses its writes by syncType
 * alone.
 */
package cn.zensaro.biz.sync;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callbacks.MemberIdUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.conversation.ContactDao;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.request.proto.MessageProto.SyncEventMessage;
import cn.zensaro.common.json.JsonUtil;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSyncHandler extends BaseSyncHandler {
    /**
     * Text filled once by the static initializer and used as log text and as ContentValues keys,
     * by index 0 to 19.
     */
    private static final String[] STRINGS;
    private static final String TAG;
    /**
     * User ids on the removal side; updateLists keeps this set disjoint from blackUids, so the
     * last event for an id decides where it ends up.
     */
    private final Set<Long> friendUids = new LinkedHashSet<Long>();
    /**
     * User ids on the adding side, the counterpart of friendUids.
     */
    private final Set<Long> blackUids = new LinkedHashSet<Long>();
    /**
     * Memo updates keyed by user id, built from extra 7 events and pruned by extra 6; applyChanges
     * pushes them to UserInfoCache only for type 100.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfos = new HashMap<Long, JsonModels.ContactInfoEntity>();

    /**
     * Group ids on the removal side, kept disjoint from blockedUids the same way as the user sets.
     */
    private final Set<Long> noDisturbUids = new LinkedHashSet<Long>();
    private final Set<Long> blockedUids = new LinkedHashSet<Long>();

    /**
     * Event type that selects the fetch in fetchSyncData and the branch in applyChanges; set per
     * event, or parsed from syncInfo on a full sync.
     */
    private int syncType;

    // Decodes the obfuscated strings with a rotating five-value XOR key.
    static {
        // Each pass XORs the characters of encoded with a key chosen by position mod 5 (position 7
        // gives 7 % 5 = 2, key 41). It interns the result into strings[slot], and the switch picks
        // the next slot, from slot 0 through slot 19.
        String[] strings = new String[20];
        String encoded = "";
        int next = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decoding;
            if (length <= 1) {
                pos = 0;
                decoding = 1;
            } else {
                pos = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int keyIndex = pos;
                    // When the array is not empty, one character is changed per inner pass;
                    // keyIndex then moves pos forward by one, so the outer loop walks the array.
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 111;
                                break;
                            case 1:
                                key = 42;
                                break;
                            case 2:
                                key = 41;
                                break;
                            case 3:
                                key = 63;
                                break;
                            default:
                                key = 18;
                                break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    decoding = 0;
                    continue;
                }
                // After the last character the text is stored; the state in next moves one step,
                // and state 18 stores slot 19 and ends the whole loop.
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (next) {
                        case 0:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 1;
                            slot = 2;
                            break;
                        case 1:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 2;
                            slot = 3;
                            break;
                        case 2:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 3;
                            slot = 4;
                            break;
                        case 3:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 4;
                            slot = 5;
                            break;
                        case 4:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 5;
                            slot = 6;
                            break;
                        case 5:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 6;
                            slot = 7;
                            break;
                        case 6:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 7;
                            slot = 8;
                            break;
                        case 7:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 8;
                            slot = 9;
                            break;
                        case 8:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 9;
                            slot = 10;
                            break;
                        case 9:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 10;
                            slot = 11;
                            break;
                        case 10:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 11;
                            slot = 12;
                            break;
                        case 11:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 12;
                            slot = 13;
                            break;
                        case 12:
                            strings[slot] = decoded;
                            slot = 14;
                            encoded = "";
                            next = 13;
                            break;
                        case 13:
                            strings[slot] = decoded;
                            slot = 15;
                            encoded = "";
                            next = 14;
                            break;
                        case 14:
                            strings[slot] = decoded;
                            slot = 16;
                            encoded = "";
                            next = 15;
                            break;
                        case 15:
                            strings[slot] = decoded;
                            slot = 17;
                            encoded = "";
                            next = 16;
                            break;
                        case 16:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 17;
                            slot = 18;
                            break;
                        case 17:
                            strings[slot] = decoded;
                            slot = 19;
                            encoded = "";
                            next = 18;
                            break;
                        case 18:
                            strings[slot] = decoded;
                            break decode;
                        default:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 0;
                            slot = 1;
                            break;
                    }
                    // Leaves the inner loop so the outer decode loop reloads chars from the new
                    // encoded value.
                    break;
                }
                decoding = 1;
            }
        }
        STRINGS = strings;
        TAG = ContactSyncHandler.class
                .getSimpleName();
    }

    // Writes the collected changes for the current sync type to the caches and the database.
    private void applyChanges() {
        // One ContentValues object is shared by the database writes; type 101 returns before any
        // database write and 100 writes only to the cache.
        ContentValues values = new ContentValues();
        switch (syncType) {
            case 100: {
                UserInfoCache.getInstance().updateContactInfos(contactInfos);
                UserInfoCache.getInstance().removeFriends(friendUids);
                break;
            }
            case 101: {
                // Ids on the adding side go onto the list with true, and ids on the removal side
                // come off with false.
                UserInfoCache.getInstance().updateBlacklist(blackUids, true);
                UserInfoCache.getInstance().updateBlacklist(friendUids, false);
                return;
            }
            case 102: {
                UserInfoCache.getInstance().updateNoDisturb(blackUids, true);
                UserInfoCache.getInstance().updateNoDisturb(friendUids, false);
                values.put(STRINGS[19], Integer.valueOf(1));
                ContactDao.update(blockedUids, values);
                // Putting the same key again replaces the 1, so the second ContactDao.update
                // writes only 0.
                values.put(STRINGS[19], Integer.valueOf(0));
                ContactDao.update(noDisturbUids, values);
                return;
            }
            case 103: {
                // Type 103 touches only the database, with a different column key from type 102.
                values.put(STRINGS[18], Integer.valueOf(1));
                ContactDao.update(blockedUids, values);
                values.put(STRINGS[18], Integer.valueOf(0));
                ContactDao.update(noDisturbUids, values);
                break;
            }
            default:
                break;
        }
    }

    // userList selects the user id sets over the group id sets; added moves the ids into the added set.
    private void updateLists(boolean userList, boolean added,
                             List<Long> ids) {
        // The outer test sends every case except userList && added into the nested branches.
        // Example: ids [7], userList true and added false gives 7 in friendUids and removes it
        // from blackUids. With userList false and added true, 7 joins blockedUids and leaves
        // noDisturbUids.
        if ((!userList) || (!added)) {
            if (userList) {
                friendUids.addAll(ids);
                blackUids.removeAll(ids);
            } else if (added) {
                noDisturbUids.removeAll(ids);
                blockedUids.addAll(ids);
            } else {
                noDisturbUids.addAll(ids);
                blockedUids.removeAll(ids);
            }
        } else {
            friendUids.removeAll(ids);
            blackUids.addAll(ids);
        }
    }

    static boolean isContactEventType(int eventType) {
        // True for 100 through 103 inclusive, the same four values that applyChanges and
        // fetchSyncData switch on.
        return (eventType >= 100)
                && (eventType <= 103);
    }

    /**
     * False only for 103, so extra 1 and 2 events of type 103 go to the group sets and all other
     * types go to the user sets.
     */
    private static boolean isNotBlockedGroupType(int eventType) {
        return 103 != eventType;
    }

    @Override
    protected final void handleSyncEvents(String syncInfo,
                                          List<SyncEventMessage> events, int syncCount) {
        // On a full sync only syncType is read, from the second split element, and the events are
        // ignored. A null or unparsable syncInfo leaves syncType unchanged.
        if (fullSync) {
            Logger.debug(TAG, STRINGS[16]);
            if (syncInfo != null)
                try {
                    String[] parts = syncInfo.split("");
                    syncType = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, STRINGS[7]);
                }
            return;
        }

        // Keying by ctime applies events oldest first, so later changes override earlier ones in
        // the sets. Two events with the same ctime share a key, and only the one put last is kept.
        TreeMap<Long, SyncEventMessage> sortedEvents = new TreeMap<Long, SyncEventMessage>();
        for (SyncEventMessage event : events)
            sortedEvents.put(event.getCtime(), event);
        for (SyncEventMessage entity : sortedEvents.values()) {
            // Events sent by the current user are logged and skipped, so they change no set and do
            // not set syncType.
            if (JCoreInterface.getUid() == entity.getFromUid()) {
                Logger.warn(TAG, STRINGS[4]);
                continue;
            }

            Logger.debug(TAG, (new StringBuilder())
                    .append(STRINGS[17])
                    .append(entity.getEventId())
                    .append(STRINGS[14])
                    .append(entity.getCtime())
                    .append(STRINGS[2])
                    .append(entity.getEventType())
                    .append(STRINGS[6])
                    .append(entity.getExtra())
                    .append(STRINGS[11])
                    .append(entity.getDescription().toStringUtf8())
                    .append(STRINGS[12])
                    .append(entity.getToUidList()).toString());

            List<Long> uids = entity.getToUidList();
            // Overwritten for each event, so after the loop it holds the type of the last event
            // that was not skipped, and only that type decides what applyChanges writes.
            syncType = entity.getEventType();
            // Extra codes 1 and 2 use the sets chosen by type. Codes 5, 7 and 31 go to the user
            // adding side, 6 and 32 to the user removal side, and 33 and 34 to the group sets.
            // Codes 35 and 36 only set the global flag; any other code is ignored.
            switch (entity.getExtra()) {
                case 1:
                    updateLists(isNotBlockedGroupType(syncType), true, uids);
                    break;
                case 2:
                    updateLists(isNotBlockedGroupType(syncType), false, uids);
                    break;
                case 5:
                    updateLists(true, true, uids);
                    break;
                case 6:
                    updateLists(true, false, uids);
                    for (Long uid : uids) {
                        // Removed users also drop any pending memo update collected earlier in
                        // this batch.
                        contactInfos.remove(uid);
                    }
                    break;
                case 7:
                    updateLists(true, true, uids);
                    // Only the first listed uid gets the memo. An existing entry keeps its fields
                    // unless the parsed update has them non-null, so an update with only memo_name
                    // changes that field alone; with no entry the parsed object is stored whole.
                    long l = uids.get(0).longValue();
                    String description = entity.getDescription().toStringUtf8();
                    JsonModels.ContactInfoEntity update = JsonUtil.parse(
                            description, JsonModels.ContactInfoEntity.class);
                    JsonModels.ContactInfoEntity info = contactInfos.get(l);
                    if (null != info) {
                        if (update.memo_name != null) {
                            info.memo_name = update.memo_name;
                        }
                        if (null != update.memo_others) {
                            info.memo_others = update.memo_others;
                        }
                        break;
                    } else {
                        contactInfos.put(l, update);
                        break;
                    }
                case 31:
                    updateLists(true, true, uids);
                    break;
                case 32:
                    updateLists(true, false, uids);
                    break;
                case 33:
                    updateLists(false, true, uids);
                    break;
                case 34:
                    updateLists(false, false, uids);
                    break;
                case 35:
                    AppSession.setNoDisturbGlobal(1);
                    break;
                case 36:
                    AppSession.setNoDisturbGlobal(0);
                    break;
                default:
                    break;
            }
        }
        // Logs the batch count, the final syncType and the four id sets after all events are
        // folded in.
        Logger.debug(TAG,
                (new StringBuilder()).append(STRINGS[5])
                        .append(syncCount)
                        .append(STRINGS[3]).append(syncType)
                        .append(STRINGS[10]).append(blackUids)
                        .append(STRINGS[8]).append(friendUids)
                        .append(STRINGS[9]).append(blockedUids)
                        .append(STRINGS[13]).append(noDisturbUids)
                        .append(STRINGS[15]).toString());
    }

    @Override
    protected final void fetchSyncData(List<SyncEventMessage> events,
                                       final BasicCallback callback) {
        // The full-sync task for syncType is started without waiting for it, and the callback gets
        // code 0 right away; a type outside 100 to 103 starts nothing.
        if (fullSync) {
            Logger.debug(TAG, (new StringBuilder()).append(STRINGS[1])
                    .append(syncType).toString());

            switch (syncType) {
                case 100: {
                    new GetFriendListTask(null, false).execute();
                    break;
                }
                case 101: {
                    new GetBlackListTask(null, false).execute();
                    break;
                }
                case 102: {
                    new GetNoDisturbListTask(false).execute();
                    break;
                }
                case 103: {
                    new GetBlockedGroupsTask(null, false).execute();
                    break;
                }
                default:
                    break;
            }

            MessageUtils.dispatchResult(callback, 0,
                    STRINGS[0]);
        } else {
            // Both sides of each pair are looked up together, because applyChanges writes both the
            // added and the removed ids.
            List<Long> userIds = new ArrayList<Long>(blackUids);
            userIds.addAll(friendUids);

            List<Long> groupIds = new ArrayList<Long>(blockedUids);
            groupIds.addAll(noDisturbUids);

            // With nothing to look up, success is reported without calling applyChanges and
            // without saving the events below.
            if ((userIds.isEmpty()) && (groupIds.isEmpty())) {
                MessageUtils.dispatchResult(callback, 0,
                        STRINGS[0]);
                return;
            }

            // Changes are applied and the callback answered once, when both lookups are in or at the first failure
            final AtomicInteger pending = new AtomicInteger((userIds.isEmpty() ? 0 : 1) + (groupIds.isEmpty() ? 0 : 1));
            if (!userIds.isEmpty()) {
                MemberIdUtils.getUserNames(userIds,
                        new MemberIdUtils.ListResultCallback() {
                            @Override
                            public final void gotResult(int responseCode,
                                                        String responseMessage, List<String> userNames) {
                                // Trace with pending 2: a success drops it to 1 and returns, and
                                // the second success reaches 0 and goes on. A first failure swaps
                                // in -1 and sees 2, so it reports the error. Any later callback
                                // then sees -2 or -1 and returns, so the callback is answered
                                // once.
                                if (0 == responseCode ? pending.decrementAndGet() != 0 : pending.getAndSet(-1) <= 0) {
                                    return;
                                }
                                if (0 == responseCode) {
                                    applyChanges();
                                }
                                MessageUtils.dispatchResult(
                                        callback, responseCode,
                                        responseMessage);
                            }
                        }
                );
            }

            if (!groupIds.isEmpty()) {
                // Each group id maps to an entity with only its id set, kept in the order of
                // groupIds; the two group sets are disjoint, so no id repeats.
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntities = new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
                for (Long groupId : groupIds) {
                    long id = groupId;
                    GetGroupInfoListTaskMng.GroupEntity groupEntity = new GetGroupInfoListTaskMng.GroupEntity(
                            id, null);
                    groupEntities.put(id, groupEntity);
                }
                long currentUid = AppSession.getCurrentUid();
                new GetGroupInfoListTask(currentUid, groupEntities,
                        new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                            @Override
                            public final void gotResult(int responseCode, String responseMessage,
                                    Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups) {
                                // Shares pending with the user lookup, so whichever lookup
                                // finishes last applies the changes, unless one of them has
                                // already failed.
                                if (0 == responseCode ? pending.decrementAndGet() != 0 : pending.getAndSet(-1) <= 0) {
                                    return;
                                }
                                if (0 == responseCode) {
                                    applyChanges();
                                }
                                MessageUtils.dispatchResult(
                                        callback, responseCode,
                                        responseMessage);
                            }
                        }, false).execute();
            }
        }
        // Runs on both paths as soon as the requests are started, before any callback answers. It
        // stores the events under key 0.
        GroupMemberCache.getInstance().saveMembers(0L, events);
    }
}
