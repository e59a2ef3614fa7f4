/*
 * Keeps an in-memory map from group ID to GroupInfoImpl, filled lazily from ContactDao by
 * getGroup, and keeps it in step with database writes. Each instance update method writes through
 * ContactDao or GroupCache first. Only when that call reports success does it patch the cached
 * object, and only if that group is already in memory; groups that are not cached are left
 * unloaded. The static helpers forward straight to GroupDao or GroupCache and never touch the map.
 * Member changes that succeed can also retitle the group's conversation.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.common.log.Logger;
import cn.zensaro.support.cache.Cache;
import cn.zensaro.support.cache.impl.HashCache;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.conversation.ContactDao;
import cn.zensaro.biz.conversation.GroupCache;
import cn.zensaro.biz.conversation.GroupDao;
import cn.zensaro.biz.conversation2.GroupInfo;
import cn.zensaro.biz.conversation2.GroupInfoImpl;
import cn.zensaro.biz.conversation2.MemberEntry;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupInfoCache {
    private static final String tag = GroupInfoCache.class.getSimpleName();
    /**
     * Group ID to cached group; getGroup is the only method that adds entries, and clear is the
     * only one that removes them.
     */
    private Cache<Long, GroupInfoImpl> groupCache = new HashCache();
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one map.
     */
    private static GroupInfoCache instance = null;

    private GroupInfoCache() {}

    public static synchronized GroupInfoCache getInstance() {
        if (instance == null) {
            instance = new GroupInfoCache();
        }
        return instance;
    }

    public static void setFlag(long groupID, int flag) {
        GroupDao.updateFlag(groupID, flag);
    }

    /**
     * Puts value and time under the second and third keys of the strings table, then hands them to
     * GroupDao.updateSetting together with flag.
     */
    public static void updateConversationSetting(long groupID, int flag, boolean value, long time) {
        ContentValues cv = new ContentValues();
        cv.put(strings[1], Boolean.valueOf(value));
        cv.put(strings[2], Long.valueOf(time));
        GroupDao.updateSetting(groupID, flag, cv);
    }

    /**
     * Saves only when a row for the group already exists, so this refreshes a stored group but
     * never inserts a new one.
     */
    public static void updateIfCached(GroupInfo groupInfo) {
        if (GroupDao.exists(groupInfo.getGroupID())) {
            GroupDao.save(groupInfo);
        }
    }

    public static void removeGroup(long groupID) {
        GroupDao.delete(groupID);
    }

    public static <T extends GroupAnnouncement> void saveAnnouncements(long groupID, Collection<T> announcements) {
        // Announcements are saved when no row exists, or after the existing row is deleted
        // successfully; if the delete returns false, nothing is saved.
        if ((!GroupDao.exists(groupID) ) || (GroupDao.delete(groupID))) {
            GroupDao.saveAnnouncements(announcements);
        }
    }

    public static List<GroupInfo> loadGroupMembers(long groupId) {
        // Passes a new empty list with the ID and returns whatever the DAO returns.
        return GroupDao.queryGroupInfos(new ArrayList(), groupId);
    }

    public static List<GroupAnnouncement> loadAnnouncements(long groupId) {
        return GroupDao.queryAnnouncements(new ArrayList(), groupId);
    }

    public static boolean needsSync(long groupId) {
        // True when no members are stored or the stored list is not marked synced; either gap
        // alone is enough.
        return (!GroupCache.hasMembers(groupId)) || (!GroupCache.isMemberListSynced(groupId));
    }

    public static boolean isNotCached(long groupId) {
        return !GroupDao.exists(groupId);
    }

    private GroupInfoImpl getCachedGroup(long groupID) {
        return (GroupInfoImpl)this.groupCache.get(Long.valueOf(groupID));
    }

    /**
     * Retitles only an unnamed group, and only when the conversation title is empty, equals the
     * target ID, or the group has at most five members. For example, an unnamed three-member group
     * is always retitled, while an unnamed eight-member group with a custom title keeps it.
     * getGroup may load the group into the cache here.
     */
    private void updateConversationTitle(long groupID) {
        GroupInfoImpl groupInfo = getGroup(groupID);
        Conversation conversation = ConversationManager.getInstance().getOrCreateGroupConversation(groupID);
        if ((groupInfo != null) &&
                (TextUtils.isEmpty(groupInfo.getGroupName())) && (conversation != null) && ((
                (TextUtils.isEmpty(conversation.getTitle())) || (conversation.getTitle().equalsIgnoreCase(conversation.getTargetId())) || (groupInfo.getMemberIds().size() <= 5)))
                ) {
            Logger.debug(tag, strings[0]);

            ConversationManager.getInstance().updateGroupName(ConversationType.group, String.valueOf(groupID), "", groupInfo.buildMemberSummary(conversation.getTitle()));
        }
    }

    /**
     * Read-through lookup: returns the cached entry, else queries ContactDao and caches a non-null
     * result under its own getGroupID. Null results are not cached, so a missing group is queried
     * again on every call.
     */
    public final synchronized GroupInfoImpl getGroup(long groupID) {
        GroupInfoImpl group = getCachedGroup(groupID);
        if (group == null) {
            group = ContactDao.queryGroup(groupID);
            if (group != null) {
                GroupInfoImpl item = group;
                if (item != null) {
                    this.groupCache.put(Long.valueOf(item.getGroupID()), item);
                }
            }
        }
        return group;
    }

    public final void updateGroupId(long groupID, long gid) {
        // Does nothing when the stored owner already equals gid; the cached object changes owner
        // only if GroupCache.updateOwner succeeds.
        long oldGid = GroupCache.getOwnerId(groupID);
        if (oldGid != gid) {
            boolean result = GroupCache.updateOwner(groupID, oldGid, gid);
            if (result) {
                GroupInfoImpl cached = getCachedGroup(groupID);
                if (cached != null) {
                    cached.changeOwner(oldGid, gid);
                }
            }
        }
    }

    public final void updateGroupName(long groupID, long memberId, String noteName) {
        // A null nickname is ignored; the cached member is renamed only after the store update
        // succeeds.
        if ((noteName != null) && (GroupCache.updateMemberNickname(groupID, memberId, noteName))) {
            GroupInfoImpl cached = getCachedGroup(groupID);
            if (cached != null)
                cached.setMemberNickname(memberId, noteName);
        }
    }

    /**
     * A null collection is a no-op.
     */
    public final void updateMembers(long groupID, Collection<Long> removeMembers) {
        if (removeMembers == null) {
            return;
        }
        GroupInfoImpl cached = getCachedGroup(groupID);
        // If the current user is in the removed set, every stored member is deleted and the cached
        // list is replaced with null, whatever deleteAllMembers returns. Otherwise only the listed
        // members are deleted, and the cache is patched only on success.
        if (removeMembers.contains(AppSession.getUid())) {
            GroupCache.deleteAllMembers(groupID);
            if (cached != null) {
                cached.replaceMembers(null);
            }
        } else if (GroupCache.deleteMembers(groupID, removeMembers) &&
                (cached != null)) {
            cached.removeMembers(removeMembers);
        }
    }

    /**
     * Returns false without touching the cache when ContactDao.updateGroup fails. On success, each
     * recognised key present in cv is copied onto the cached object, and absent keys leave their
     * fields as they were. It returns true even when the group is not cached.
     */
    public final boolean updateGroupInfo(long groupID, ContentValues cv) {
        boolean updated = ContactDao.updateGroup(groupID, cv);
        if (!updated)
            return false;
        GroupInfoImpl cached = getCachedGroup(groupID);
        if (cached != null) {
            if (cv.containsKey(strings[9]))
                cached.setGroupName(cv.getAsString(strings[9]));
            if (cv.containsKey(strings[4]))
                cached.setGroupDescription(cv.getAsString(strings[4]));
            if (cv.containsKey(strings[6]))
                cached.setNoDisturbFlag(cv.getAsInteger(strings[6]).intValue());
            if (cv.containsKey(strings[8]))
                cached.setGroupBlocked(cv.getAsInteger(strings[8]));
            if (cv.containsKey(strings[3]))
                cached.setAvatarMediaId(cv.getAsString(strings[3]));
            if (cv.containsKey(strings[7]))
                cached.setGroupFlag(cv.getAsInteger(strings[7]).intValue());
            if (cv.containsKey(strings[5]))
                cached.setMaxMemberCount(cv.getAsInteger(strings[5]).intValue());
        }
        return true;
    }

    public final void updateMemberFlag(long groupID, List<Long> memberIds, boolean flag) {
        // Null or empty lists are ignored; one GroupCache.updateMembers call sets the flag for
        // every listed member.
        if ((memberIds == null) || (memberIds.size() <= 0)) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put(strings[10], Boolean.valueOf(flag));
        boolean result = GroupCache.updateMembers(groupID, memberIds, cv);
        if (result) {
            GroupInfoImpl cached = getCachedGroup(groupID);
            if (cached != null)
                cached.setMemberSilence(memberIds, flag);
        }
    }

    public final void updateMemberType(long groupId, List<Long> memberIds, int flag) {
        // Same write-then-mirror pattern as updateMemberFlag, but stores an integer type instead
        // of a boolean.
        if ((memberIds == null) || (memberIds.size() <= 0)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(strings[11], Integer.valueOf(flag));

        boolean result = GroupCache.updateMembers(groupId, memberIds, cv);
        if (result) {
            GroupInfoImpl cached = getCachedGroup(groupId);
            if (cached != null)
                cached.setMemberType(memberIds, flag);
        }
    }

    /**
     * A null map clears all members. Otherwise any stored members are reset first, and the new
     * ones are inserted only if there were none or the reset succeeded. If the reset or the insert
     * fails, the cache and the conversation title stay untouched.
     */
    public final void replaceMembers(long groupID, Map<Long, MemberEntry> newMembers) {
        GroupInfoImpl cached = getCachedGroup(groupID);
        if (newMembers != null) {
            boolean updated = (!GroupCache.hasMembers(groupID)) || (GroupCache.resetMembers(groupID));
            if ((updated) && (GroupCache.insertMembers(groupID, newMembers.values() ))) {
                if (cached != null) {
                    cached.replaceMembers(newMembers);
                    cached.resetOwner();
                }
                // Runs even when the group is not cached, because updateConversationTitle loads it
                // through getGroup.
                updateConversationTitle(groupID);
            }
        } else {
            GroupCache.deleteAllMembers(groupID);
            if (cached != null)
                cached.replaceMembers(null);
        }
    }

    public final boolean updateGroup(GroupInfoImpl group, boolean includeMembers, boolean includeAnnouncements) {
        // Returns false for a null group or a failed save, leaving the cache unchanged.
        if ((group == null) ||( !ContactDao.saveGroup(group, includeMembers, includeAnnouncements))) {
            return false;
        }

        GroupInfoImpl cached = getCachedGroup(group.getGroupID());
        if (cached != null) {
            // Passes the same include flags that were used for the save, so copyFrom is told which
            // parts were written.
            cached.copyFrom(group, includeMembers, includeAnnouncements);
        }
        return true;
    }

    public final void clear() {
        // Empties memory only; stored groups remain and are reloaded by the next getGroup.
        this.groupCache.clear();
    }

    public final void addMembers(long groupId, Map<Long, MemberEntry> memberEntries) {
        // Adds members only to a group that already has stored members; otherwise nothing is
        // inserted and the title is not refreshed.
        if (GroupCache.hasMembers(groupId)) {
            boolean added = GroupCache.insertMembers(groupId, memberEntries.values() );

            if (added) {
                GroupInfoImpl cached = getCachedGroup(groupId);
                if (cached != null) {
                    cached.addMembers(memberEntries);
                }
                updateConversationTitle(groupId);
            }
        }
    }

    /**
     * Positional table of keys and messages; code refers to entries by index, so their order
     * matters.
     */
    private static final String[] strings;


    static {
        // Each entry is decoded once at class load, and results keep their positions.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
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
                    key = 37;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
