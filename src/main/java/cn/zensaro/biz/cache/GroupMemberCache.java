/*
 * Tracks, per group ID, a set of member user IDs, loading each set lazily from GroupMemberDao and
 * keeping it in memory. Every storage operation uses a key derived from the group ID by buildKey.
 * Before adding to storage, MessageUtils.limitUserSet is applied to the loaded set with that key.
 * addMember persists only IDs that are new to the set. putMember changes memory alone. The single
 * shared instance is created by getInstance.
 */
package cn.zensaro.biz.cache;

import cn.zensaro.common.task.Task2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.conversation.ConversationDao2;
import cn.zensaro.biz.conversation.GroupMemberDao;
import cn.zensaro.biz.request.proto.MessageProto;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GroupMemberCache {
    private static GroupMemberCache instance = null;

    private static final String[] strings;

    /**
     * Entries are removed only by clear.
     */
    private Map<Long, Set<Long>> membersByGroup = new HashMap();

    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }

    // XOR each character with a rotating five-value key; the first character is always processed
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private GroupMemberCache() {
    }

    public static synchronized GroupMemberCache getInstance() {
        if (instance == null) {
            instance = new GroupMemberCache();
        }

        return instance;
    }

    /**
     * Caches whatever the DAO returns, including null; a null entry reads back as missing, so the
     * next call loads again.
     */
    private Set<Long> loadMembers(long id) {
        Set members = (Set) this.membersByGroup.get(Long.valueOf(id));
        if (members == null) {
            members = GroupMemberDao.loadMemberSet(buildKey(id));
            this.membersByGroup.put(Long.valueOf(id), members);
        }

        return members;
    }

    private static String buildKey(long id) {
        // Group ID 0 maps to a fixed key; any other ID becomes a fixed prefix followed by
        // ConversationDao2.hashKey of its decimal form.
        return 0L != id ? new StringBuilder(strings[0]).append(ConversationDao2.hashKey(String.valueOf(id), "")).toString() : strings[1];
    }

    /**
     * Returns the insert task only when memberId was not yet in the set; a duplicate returns null.
     * For example, adding 42 twice gives a task and then null.
     */
    public final Task2<Long> addMember(long id, long memberId, long timestamp) {
        String key = buildKey(id);
        Set members = loadMembers(id);
        MessageUtils.limitUserSet(members, key);
        if (members.add(Long.valueOf(memberId))) {
            return GroupMemberDao.insertMember(memberId, timestamp, key);
        }
        return null;
    }

    /**
     * Filters the caller's collection in place, dropping every ID already known for the group, and
     * returns that same collection; the group's set is not changed. For example, a set of {1,2}
     * and input [2,3] returns [3]. Empty input is returned as is.
     */
    public final Collection<Long> removeMembers(long id, Collection<Long> members) {
        if (members.isEmpty()) {
            Logger.debug(strings[5], strings[3]);
            return members;
        }


        Set memberSet = loadMembers(id);
        Logger.debug(strings[5], new StringBuilder(strings[2]).append(id).append(strings[4]).append(memberSet).toString());

        members.removeAll(memberSet);
        return members;
    }

    public final boolean containsMember(long gl, long uid) {
        Set existing = loadMembers(gl);
        // False when no set could be loaded.
        return (existing != null) && (existing.contains(Long.valueOf(uid)));
    }

    public final Task2<Void> saveMembers(long gl, Collection<MessageProto.SyncEventMessage> members) {
        if ((members == null) || (members.isEmpty())) {
            // Null or empty input returns an already completed task and makes no storage call.
            return Task2.forResult(null);
        }
        String key = buildKey(gl);
        MessageUtils.limitUserSet(loadMembers(gl), key);
        return GroupMemberDao.insertMembers(members, key, gl);
    }

    public final void clear() {
        this.membersByGroup.clear();
    }

    /**
     * Updates memory only; nothing is written to GroupMemberDao.
     */
    public final void putMember(long groupID, long memId) {
        loadMembers(groupID).add(Long.valueOf(memId));
    }
}
