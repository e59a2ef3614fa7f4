/*
 * Holds one chat group's profile and a map of its members, filling both lazily from local stores
 * and the network. Profile flags that start at -1 and counts that start at 0 are read from
 * ContactDao or GroupCache on first access and then kept in the fields. Member reads go through
 * ensureMembersLoaded, which copies GroupCache into the map and, when the caller allows it, starts
 * GetGroupMembersTask if the cache is empty or marked incomplete; that task's callback refills the
 * map from GroupCache. Update methods check login readiness and arguments, report rejected input
 * to the callback with fixed codes, submit work through RequestDispatcher or Task2, and change
 * local fields only after a status of 0.
 */
package cn.zensaro.biz.conversation2;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.api.internal.ConversationApi;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.callbacks.AvatarUtils;
import cn.zensaro.biz.callbacks.CryptoUtils;
import cn.zensaro.biz.callbacks.MemberIdUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.callbacks.ValidationUtils;
import cn.zensaro.biz.conversation.ContactDao;
import cn.zensaro.biz.conversation.GroupCache;
import cn.zensaro.biz.httptask.task.GetGroupAnnouncementsTask;
import cn.zensaro.biz.httptask.task.GetGroupBlacklistTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.upload.AvatarUploader;
import cn.zensaro.core.io.EventTracker;
import cn.zensaro.core.log.Logger;
import cn.zensaro.core.task.Task2;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.PublishAnnouncementCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Member data is reached both from callers and from network callbacks, so the map is synchronized
 * and most bulk updates also hold the instance lock, keeping a clear followed by a refill from
 * interleaving with another locked update.
 */
public class GroupInfoImpl extends GroupInfo implements ConversationApi {
	/**
	 * Filled by the static block below; it must stay above every constant that reads strings[i],
	 * because static initializers run in source order and a constant placed earlier would read
	 * null.
	 */
	private static final String[] strings = new String[56];

	static {
		// The string table is stored XOR-encoded with a five-value rolling key.
		String[] encoded = {
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", ""
		};
		// Every entry is decoded with the same five keys; encoded.length must not exceed the 56
		// slots of strings, or the store throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i], 81, 25, 54, 111, 78);
		}
	}

	/**
	 * Each character is XORed with the key chosen by its position modulo 5, so position 7 uses k2
	 * and position 10 uses k0; because XOR undoes itself, the same call with the same keys turns
	 * plain text back into the stored form.
	 */
	private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = k0;
					break;
				case 1:
					key = k1;
					break;
				case 2:
					key = k2;
					break;
				case 3:
					key = k3;
					break;
				default:
					key = k4;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	/**
	 * Result codes handed to callbacks when input is rejected locally; each is paired with a
	 * MESSAGE_ constant below and sent through MessageUtils.dispatchResult.
	 */
	private static final int MC_INVALID_ARGUMENT = 871301;
	private static final int MC_USERNAME_NOT_VALID = 871303;
	private static final int MC_NAME_EXCEED_LIMIT = 871305;
	private static final int MC_TEXT_EXCEED_LIMIT = 871306;
	private static final int MC_USER_NOT_LOGIN = 871310;

	private static final String MESSAGE_INVALID_ARGUMENT = strings[2];
	private static final String MESSAGE_TEXT_EXCEED_LIMIT = strings[5];
	private static final String MESSAGE_USER_NOT_LOGIN = strings[11];
	private static final String MESSAGE_NAME_EXCEED_LIMIT = strings[31];
	private static final String MESSAGE_USERNAME_NOT_VALID = strings[32];

	/**
	 * Keyed by member id, the value getId returns and MemberIdUtils.toMemberId builds from
	 * username plus app key; insertion order is kept, so unsorted results list members in the
	 * order they were added.
	 */
	private Map<Long,MemberEntry> members = Collections.synchronizedMap(new LinkedHashMap<Long, MemberEntry>());
	/**
	 * -1 means not yet known; getOwnerUserId then loads it from GroupCache, and resetOwner forces
	 * that reload.
	 */
	private long ownerId = -1L;
	public  void setId(int id){
		this._id = id;
	}
	/**
	 * 群组id
	 */
	public  void setGroupId(long groupId){
		this.groupID = groupId;
	}
	public  void resetOwner(){
		ownerId = -1L;
	}
	
	/**
	 * Only entries already in the map have their type switched, demoting the old owner to member
	 * and promoting the new one; ownerId is set even when the map is empty, so later owner lookups
	 * use the new id.
	 */
	public synchronized void changeOwner(long oldOwner,long newOwner){
		if(members.size() > 0){
			MemberEntry oldMember =  members.get(oldOwner);
			if(oldMember != null)
				oldMember.setType(GroupMemberInfo.Type.group_member.getValue());
			MemberEntry newMember = members.get(newOwner);
			if(newMember != null)
				newMember.setType(GroupMemberInfo.Type.group_owner.getValue());
		}
		ownerId = newOwner;
	}
	/**
	 * 成员昵称
	 * @param userID 用户ID
	 * @param nickname 昵称
	 */
	public void setMemberNickname(long userID, String nickname){
		// Local change only, with no network call; ignored when the map is empty, the nickname is
		// null or the user is not a cached member.
		if(members.size() > 0){
			if(nickname != null){
				MemberEntry memberEntry = members.get(userID);
				if(memberEntry != null)
					memberEntry.setNickname(nickname);
			}
		}
	}
	/**
	 * 头像媒体id
	 * @param mediaId
	 */
	public void setAvatarMediaId(String mediaId){
		this .avatarMediaID = mediaId;
	}
	/**
	 * 群描述
	 * @param groupDescription
	 */
	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}
	/**
	 * 成员最大数
	 * @param maxMemberCount
	 */
	public void setMaxMemberCount(int maxMemberCount) {
		this.maxMemberCount = maxMemberCount;
	}
	/**
	 * 群标识
	 * @param groupFlag
	 */
	public void setGroupFlag(int groupFlag){
		this.groupFlag = groupFlag;
	}
	/**
	 * 群名称
	 * @param groupName
	 */
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}
	/**
	 * 群级别
	 * @param groupLevel
	 */
	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}
	public void setNoDisturbFlag(int noDisturbFlag){
		this.noDisturb = noDisturbFlag;
	}
	public void setGroupBlocked(int isGroupBlocked){
		this.isGroupBlocked = isGroupBlocked;
	}
	/**
	 * Derived from the owner id, so the username stored by setGroupOwner does not change what this
	 * returns.
	 */
	@Override
	public  String getGroupOwner(){
		return MemberIdUtils.toUsername(getOwnerUserId());
	}
	public  void setGroupOwner(String ownerUsername){
		this.groupOwner = ownerUsername;
	}
	/**
	 * Clears the map, then marks the list complete unless some entry has user id 0; for example
	 * three entries where one has user id 0 leave membersLoaded false. Entries must be MemberEntry
	 * instances or the cast throws. With null or empty input the map ends empty and membersLoaded
	 * keeps its previous value.
	 */
	public  <T extends GroupMemberInfo> void setMembers(Collection<T> internalMembers){
		synchronized (this) {
			members.clear();
			if (internalMembers != null && !internalMembers.isEmpty()) {
				membersLoaded = true;
				for (T member:internalMembers) {
					if (((MemberEntry) member).getUserId() == 0) {
						membersLoaded = false;
					}
					members.put(((MemberEntry) member).getId(), (MemberEntry) member);
				}
			}
		}
	}
	/**
	 * Same completeness rule as setMembers, checked after the copy; null or empty input leaves an
	 * empty map and does not change membersLoaded.
	 */
	public  void replaceMembers(Map<Long,MemberEntry> internalMembers){
		synchronized (this) {
			members.clear();
			if (internalMembers != null && !internalMembers.isEmpty()) {
				membersLoaded = true;
				members.putAll(internalMembers);
			}
			for (MemberEntry entry : members.values()) {
				if (entry.getUserId() == 0) {
					membersLoaded = false;
					break;
				}
			}
		}
	}
	/**
	 * Ids not in the map are ignored.
	 */
	public  void removeMembers(Collection<Long> internalMembers){
		synchronized (this) {
			if (internalMembers != null) {
				for (long memberId:internalMembers) {
					members.remove(memberId);
				}
			}
		}
	}
	public  void addMembers(Map<Long,MemberEntry> internalMembers){
		synchronized (this) {
			// Entries are added only when the map already holds members, so an empty map is not
			// seeded with a partial set and the next load fills it whole.
			if (internalMembers != null && members.size() > 0) {
				members.putAll(internalMembers);
			}
		}
	}
	/**
	 * type is the int form of a GroupMemberInfo.Type, as produced by getValue(); ids not in the
	 * map are skipped.
	 */
	public  void setMemberType(List<Long>userIds,int type){
		synchronized (this) {
			if (userIds != null && members.size() > 0) {
				for (long userId:userIds) {
					MemberEntry memberEntry = members.get(userId);
					if (memberEntry != null) {
						memberEntry.setType(type);
					}
				}
			}
		}
	}
	public  void setMemberSilence(List<Long>userIds,boolean bSilence){
		synchronized (this) {
			if (userIds != null && members.size() > 0) {
				for (long userId:userIds) {
					MemberEntry memberEntry = members.get(userId);
					if (memberEntry != null) {
						memberEntry.setSilence(bSilence);
					}
				}
			}
		}
	}
	/**
	 * True only when the last fill had no entry with user id 0, or when GroupCache reported the
	 * group's members complete.
	 */
	public  boolean isMembersLoaded(){
		return  membersLoaded;
	}
	/**
	 * Reads local data only and never starts a fetch, so it returns null for any member not yet
	 * cached.
	 */
	public  GroupMemberInfo findMemberCached(long userId){
		ensureMembersLoaded(false);
		return members.get(userId);
	}
	public  Set<Long> getMemberIds(){
		ensureMembersLoaded(false);
		// Returns a copy, so callers can iterate without holding the map's lock and without seeing
		// later changes.
		return new LinkedHashSet<>(members.keySet());
	}

	@Override
	public  int isGroupBlocked(){
		// -1 means not yet read; the flag is read once from ContactDao and then served from the
		// field until setGroupBlocked or copyFrom replaces it.
		if (-1 == isGroupBlocked) {
			isGroupBlocked = ContactDao.getFlag(groupID, KEY_IS_BLOCKED);
		}
		return isGroupBlocked;
	}
	@Override
	public  int getNoDisturb(){
		// Same lazy read as isGroupBlocked, using the no-disturb key.
		if (-1 == noDisturb) {
			noDisturb = ContactDao.getFlag(groupID, KEY_NO_DISTURB);
		}
		return noDisturb;
	}
	private static final String KEY_IS_BLOCKED = strings[34];
	private static final String KEY_NO_DISTURB = strings[47];

	/**
	 * Volatile because the fetch callback writes it without the instance lock while
	 * isMembersLoaded reads it without a lock.
	 */
	private  volatile boolean membersLoaded = false;
	/**
	 * An empty map triggers a full load from the cache; a non-empty but incomplete map triggers
	 * only a network fetch when fetchIfAbsent is true. Fetching is asynchronous, so the calling
	 * method works with whatever the map holds now and sees the refreshed members on a later call.
	 */
	private synchronized void ensureMembersLoaded(boolean fetchIfAbsent){
		if (0 == members.size()) {
			loadMembers(fetchIfAbsent);
		} else {
			if (!membersLoaded && fetchIfAbsent) {
				Logger.debug(LOAD_MEMBERS_TAG, CACHED_DATA);
				fetchMembers();
			}
		}
	}
	private  long getOwnerUserId(){
		if (-1L == ownerId) {
			ownerId = GroupCache.getOwnerId(groupID);
		}
		return ownerId;
	}

	/**
	 * Copies profile fields only; members, owner and _id are left alone, and the two flags are
	 * copied only when asked, so a caller can keep values this object has already read.
	 */
	public void copyFrom(GroupInfoImpl info,boolean bCopyNoDisturb,boolean bCopyIsGroupBlocked){
		this.groupID = info.groupID;
		this.maxMemberCount = info.maxMemberCount;
		this.groupDescription = info.groupDescription;
		this.groupFlag = info.groupFlag;
		this.groupLevel = info.groupLevel;
		this.groupName = info.groupName;
		this.avatarMediaID = info.avatarMediaID;

		if(bCopyNoDisturb){
			this.noDisturb = info.noDisturb;
		}
		if(bCopyIsGroupBlocked){
			this.isGroupBlocked = info.isGroupBlocked;
		}
	}
	/**
	 * The map is cleared first, so a cache miss leaves it empty. On a hit the cached entries are
	 * copied in and, when the cache marks them incomplete and fetching is allowed, a fetch is also
	 * started; on a miss a fetch starts only if allowed, otherwise the member list stays empty.
	 */
	private  void loadMembers(boolean fetchIfAbsent){
		synchronized (this) {
			members.clear();
			Map<Long,MemberEntry> members2 = GroupCache.getMembers(groupID);
			membersLoaded = GroupCache.isMembersLoaded(groupID);
			if (null != members2 && !members2.isEmpty()) {
				// Check if cached group members data is complete.
				if (!membersLoaded && fetchIfAbsent) {
					Logger.debug(LOAD_MEMBERS_TAG, CACHED_DATA);
					fetchMembers();
				}
				members.putAll(members2);
			} else {
				if (fetchIfAbsent) {
					Logger.debug(LOAD_MEMBERS_TAG, CACHE_MISS);
					fetchMembers();
				}// Else, return empty members list.
			}
		}
	}
	/**
	 * The userInfoList argument is not used; after a status of 0 the map is refilled from
	 * GroupCache and membersLoaded is re-read, and an empty cache leaves the current map as it is.
	 * A failure is only logged, so the map keeps its earlier contents.
	 */
	private synchronized void fetchMembers(){
		new GetGroupMembersTask(groupID, new GetGroupMembersCallback() {
			@Override
			@SuppressWarnings("unchecked")
			public void gotResult(int status, String desc, List<UserInfo> userInfoList) {
				if (0 == status) {
					Map<Long, MemberEntry> members = GroupCache.getMembers(groupID);
					membersLoaded = GroupCache.isMembersLoaded(groupID);
					if (members != null && !members.isEmpty()) {
						GroupInfoImpl.this.members.clear();
						GroupInfoImpl.this.members.putAll(members);
					}
				} else {
					Logger.warning(MEMBERS_CALLBACK_TAG, FAIL_GETTING_MEMBERS);
				}
			}
		},false,false).execute();
	}
	/**
	 * Unlike findMemberCached, this may start a fetch; a member missing now can appear on a later
	 * call once the fetch completes.
	 */
	private  GroupMemberInfo findMember(long userId){
		ensureMembersLoaded(true);
		return members.get(userId);
	}

	private static final String TAG = strings[6];
	private static final String LOAD_MEMBERS_TAG = strings[13];
	private static final String CACHED_DATA = strings[12];
	private static final String CACHE_MISS = strings[43];
	private static final String MEMBERS_CALLBACK_TAG = decode("", 1, 16, 28, 125, 72);
	private static final String FAIL_GETTING_MEMBERS = decode("", 1, 16, 28, 125, 72);

	/**
	 * Joins the display names of at most five members, appending the separator only between names,
	 * never after the last. Members are sorted first only when the list is complete; for example
	 * seven complete members give the first five in comparator order. With no members the fallback
	 * name is used, and the group ID when the fallback is empty.
	 */
	public String buildMemberSummary(String fallbackName) {
		StringBuilder sb = new StringBuilder();
		ensureMembersLoaded(false);
		List<GroupMemberInfo> members = new ArrayList<>(this.members.values());
		if (members.size() > 0 && membersLoaded) {
			Collections.sort(members, new MessageUtils.GroupMemberComparator());
		}
		// Limit to 5
		if (members.size() > 5) {
			// subList is a view of the local copy, so trimming it never touches the shared map.
			members = members.subList(0, 5);
		}
		if (null != members && members.size() > 0) {
			for (int i = 0; i < members.size(); i++) {
				sb.append(members.get(i).getDisplayName());
				if (i + 1 < members.size()) {
					sb.append("");
				}
			}
		} else {
			if (!TextUtils.isEmpty(fallbackName)) {
				Logger.warning(TAG, MEMBERS_EMPTY);
				sb.append(fallbackName);
			} else {
				Logger.warning(TAG, MEMBER_ANME_EMPTY);
				sb.append(getGroupID());
			}
		}
		return sb.toString();
	}

	/**
	 * 0 means unknown. The count is first read from ContactDao; if that is still 0, a
	 * GetGroupInfoTask is started whose callback stores the server value. Meanwhile this call
	 * returns 500, so the first call with nothing stored yields 500 and later calls return the
	 * server value after a successful fetch.
	 */
	@Override
	public  int getMaxMemberCount(){
		if (0 == maxMemberCount) {
			// 数据未初始化，尝试从本地加载
			maxMemberCount = ContactDao.getMaxMemberCount(groupID);
			if (0 == maxMemberCount) {
				Logger.warning(TAG, MEMBER_COUNT_CHANGED);
				new GetGroupInfoTask(groupID, new GetGroupInfoCallback() {
					@Override
					public  void gotResult(int i, String s, GroupInfo g) {
						if (0 == i) {
							maxMemberCount = g.getMaxMemberCount();
						}
					}
				}, false, false).execute();
			}
		}
		if (0 == maxMemberCount) {
			return 500;
		}
		return maxMemberCount;
	}


	/**
	 * Shows the raw fields, so ownerId may print -1 before the owner is loaded and maxMemberCount
	 * may print 0 where getMaxMemberCount would return 500.
	 */
	@Override
	public String toString() {
		return new StringBuilder(strings[17]).append(_id).append(
			strings[14]).append(groupID).append(
			strings[18]).append(ownerId)
			.append('\'').append(strings[15]).append(groupName).append('\'').append(strings[16]).append(groupDescription).append('\'')
			.append(strings[22]).append(groupLevel).append(strings[20]).append(groupFlag).append(strings[21]).append(maxMemberCount)
			.append(strings[23]).append(avatarMediaID).append(strings[19]).append(getGroupType()).append('}').toString();
	}

	private static final String MEMBERS_EMPTY = strings[45];
	private static final String MEMBER_ANME_EMPTY = strings[46];
	private static final String MEMBER_COUNT_CHANGED = strings[25];

	/**
	 * All four avatar accessors work from avatarMediaID, so they follow whatever media id was last
	 * set here, including after updateAvatar succeeds.
	 */
	@Override
	public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
		AvatarUtils.loadAvatarBitmap(avatarMediaID, callback);
	}

	@Override
	public File getAvatarFile() {
		return AvatarUtils.getAvatarFile(avatarMediaID);
	}

	@Override
	public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
		AvatarUtils.loadBigAvatarBitmap(avatarMediaID, callback);
	}

	@Override
	public File getBigAvatarFile() {
		return AvatarUtils.getBigAvatarFile(avatarMediaID);
	}

	/**
	 * Runs in two stages: the file is uploaded to get a media id, then a profile update sends only
	 * that media id, with name and description null. After success the field is set and the file
	 * is copied into the cache path named by the hashed media id. A failed copy is only logged,
	 * and the caller still gets the server status; a null or missing file yields
	 * MC_INVALID_ARGUMENT without any upload.
	 */
	@Override
	public void updateAvatar(final File avatar, String fileName, final BasicCallback callback) {
		if (!MessageUtils.checkReady(UPDATE_GROUP_AVATAR, callback)) {
			return;
		}
		if (null != avatar && avatar.exists()) {
			final AvatarUploader uploader = new AvatarUploader();
			uploader.upload(avatar, fileName, new AvatarUploader.UploadCallback() {
				@Override
				public void gotResult(int status, String desc, final String mediaId) {
					// An upload failure, or a success with no media id, ends here with the
					// upload's own status, so no profile update is sent.
					if (0 != status || null == mediaId) {
						MessageUtils.dispatchResult(callback, status, desc);
						return;
					}
					RequestDispatcher.submitProfileTask(groupID,
						null, null, mediaId, MessageUtils.getSyncTime(),
						new BasicCallback(false) {
							@Override
							public void gotResult(int status, String desc) {
								if (0 == status) {
									// 本地更新头像媒体id 群组头像
									GroupInfoImpl.this.setAvatarMediaId(mediaId);
									try {
										EventTracker.copyFile(avatar, new File(EventTracker.getCachePath(
											AppContext.storageDir, CryptoUtils.hashName(mediaId))));
									} catch (IOException ioe) {
										Logger.error(AVATAR_CALLBACK_TAG, IO_ERROR_COPYING_AVATAR, ioe);
									}
								}
								MessageUtils.dispatchResult(callback, status, desc);
							}
						});
				}
			});
		} else {
			Logger.error(TAG, TO_UPDATE_AVATAR_BUT_NULL);
			MessageUtils.dispatchResult(callback, MC_INVALID_ARGUMENT, MESSAGE_INVALID_ARGUMENT);
		}
	}

	private static final String UPDATE_GROUP_AVATAR = strings[7];

	private static final String TO_UPDATE_AVATAR_BUT_NULL = strings[8];
	private static final String AVATAR_CALLBACK_TAG = decode("", 78, 23, 87, 42, 83);
	private static final String IO_ERROR_COPYING_AVATAR = decode("", 78, 23, 87, 42, 83);
	@Override
	public void updateName(final String name, final BasicCallback callback) {
		if (!MessageUtils.checkReady(CHANGE_GROUP_NAME_OR_DESCRIPTION, callback)) {
			return;
		}
		if (!MessageUtils.checkNonEmptyArgs(CHANGE_GROUP_NAME_OR_DESCRIPTION, name)) {
			MessageUtils.dispatchResult(callback, MC_INVALID_ARGUMENT, MESSAGE_INVALID_ARGUMENT);
			return;
		}
		if (!ValidationUtils.isValidName(name)) {
			MessageUtils.dispatchResult(callback, MC_NAME_EXCEED_LIMIT, MESSAGE_NAME_EXCEED_LIMIT);
			return;
		}
		RequestDispatcher.submitProfileTask(groupID, name, null,
			null, MessageUtils.getSyncTime(), new BasicCallback() {
				@Override
				public void gotResult(int status, String desc) {
					if (0 == status) {
						GroupInfoImpl.this.setGroupName(name);
					}
					MessageUtils.dispatchResult(callback, status, desc);
				}
			});
	}

	private static final String CHANGE_GROUP_NAME_OR_DESCRIPTION = strings[37];
	@Override
	public void updateDescription(final String desc, final BasicCallback callback) {
		if (!MessageUtils.checkReady(UPDATE_GROUP_DESCRIPTION, callback)) {
			return;
		}
		if (!MessageUtils.checkNonEmptyArgs(CHANGE_GROUP_NAME_OR_DESCRIPTION, desc)) {
			MessageUtils.dispatchResult(callback, MC_INVALID_ARGUMENT, MESSAGE_INVALID_ARGUMENT);
			return;
		}
		if (!ValidationUtils.isValidDescription(desc)) {
			MessageUtils.dispatchResult(callback, MC_TEXT_EXCEED_LIMIT,
				MESSAGE_TEXT_EXCEED_LIMIT);
			return;
		}
		RequestDispatcher.submitProfileTask(groupID,
			null, desc, null, MessageUtils.getSyncTime(), new BasicCallback() {
				@Override
				public void gotResult(int status, String desc1) {
					if (0 == status) {
						GroupInfoImpl.this.setGroupDescription(desc);
					}
					MessageUtils.dispatchResult(callback, status, desc1);
				}
			});
	}

	private static final String UPDATE_GROUP_DESCRIPTION = strings[38];

	@Override
	public void setBlockGroupMessage(int isBlocked, BasicCallback callback) {
		if (1 == isBlocked) {// 设置为屏蔽该群消息
			RequestDispatcher.submitRequestTask(
				groupID, AppSession.getCurrentUserId(), callback);
		} else {
			RequestDispatcher.submitSessionTask(
				groupID, AppSession.getCurrentUserId(), callback);
		}
	}

	@Override
	public void setNoDisturb(int value, BasicCallback callback) {
		if (1 == value) {// 设置为消息免打扰
			RequestDispatcher.submitIdTask(
				groupID, AppSession.getCurrentUserId(), callback);
		} else {
			RequestDispatcher.submitDetailTask(
				groupID, AppSession.getCurrentUserId(), callback);
		}
	}


	@Override
	public void setGroupMemSilence(final String username, final String appKey, final boolean isSilence,
								   final BasicCallback callback) {
		if (!MessageUtils.checkReady(DISABLE_OR_ENABLE_SPEAK, callback)) {
			return;
		}
		if (!ValidationUtils.isValidUsername(username)) {
			MessageUtils.dispatchResult(callback, MC_USERNAME_NOT_VALID, MESSAGE_USERNAME_NOT_VALID);
			return;
		}
		Task2.submit(new DisableOrEnableSpeakTask(this, username, appKey, callback, isSilence));
	}

	private static final String DISABLE_OR_ENABLE_SPEAK = strings[41];


	@Override
	public boolean isKeepSilence(String username, String appKey) {
		if(!MessageUtils.checkLoggedInAndCallback(IS_KEEP_SILENCE, null)){
			return false;
		}
		GroupMemberInfo info = getGroupMember(username, appKey);
		if (null != info) {
			return info.isKeepSilence();
		}
		Logger.debug(TAG, NULL_GROUP_MEMBER);
		return false;
	}

	private static final String NULL_GROUP_MEMBER = strings[39];

	@Override
	public void addGroupKeeper(final List<UserInfo> userInfoList, final BasicCallback basicCallback) {
		changeKeepers(userInfoList, true, basicCallback);
	}

	@Override
	public void removeGroupKeeper(final List<UserInfo> userInfoList, final BasicCallback basicCallback) {
		changeKeepers(userInfoList, false, basicCallback);
	}

	/**
	 * Readiness is checked under an activity name that depends on the direction, then user ids are
	 * collected in list order; a null list yields MC_INVALID_ARGUMENT. Local member types are not
	 * changed here.
	 */
	private void changeKeepers(final List<UserInfo> userInfoList, final boolean bAddKeeper, final BasicCallback basicCallback) {
		String activity = bAddKeeper ? ADD_GROUP_KEEPER : REMOVE_GROUP_KEEPER;
		if (!MessageUtils.checkReady(activity, basicCallback)) {
			return;
		}
		if(!MessageUtils.checkNotNullArgs(CHANGE_GROUP_KEEPER, userInfoList)){
			MessageUtils.dispatchResult(basicCallback,MC_INVALID_ARGUMENT,MESSAGE_INVALID_ARGUMENT);
			return;
		}
		List<Long> userIds = new ArrayList<Long>();
		for (UserInfo userInfo : userInfoList) {
			userIds.add(userInfo.getUserID());
		}
		if(bAddKeeper){
			RequestDispatcher.submitListTask(
				groupID, userIds, MessageUtils.getSyncTime(), basicCallback);
		}else{
			RequestDispatcher.submitIdListTask(
				groupID, userIds, MessageUtils.getSyncTime(), basicCallback);
		}
	}

	private static final String ADD_GROUP_KEEPER = strings[48];
	private static final String CHANGE_GROUP_KEEPER = strings[49];
	private static final String REMOVE_GROUP_KEEPER = strings[50];


	@Override
	public List<GroupMemberInfo> getGroupKeeperMemberInfos() {
			if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_KEEPER_MEMBER_INFOS, null)){
				return null;
			}
		ensureMembersLoaded(true);
		List<GroupMemberInfo> keepers = new ArrayList<GroupMemberInfo>();
		for (GroupMemberInfo member : members.values()) {
			if (member.getType() == GroupMemberInfo.Type.group_keeper) {
				keepers.add(member);
			}
		}
		if (keepers.size() > 0 && membersLoaded) {
			Collections.sort(keepers, new MessageUtils.GroupMemberComparator());
		}
		return keepers;
	}

	@Override
	public List<UserInfo> getGroupKeepers() {
		if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_KEEPERS, null)){
			return null;
		}
		List<GroupMemberInfo> keepers = getGroupKeeperMemberInfos();
		List<UserInfo> userInfoList = new ArrayList<UserInfo>();
		for (GroupMemberInfo keeper : keepers) {
			userInfoList.add(keeper.getUserInfo());
		}
		return userInfoList;
	}

	@Override
	public GroupMemberInfo getGroupMember(String username, String appKey) {
		if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_MEMBER, null)){
			return null;
		}
		if (null == username) {
			Logger.verbose(TAG, NULL_USERNAME);
			return null;
		}
		appKey = TextUtils.isEmpty(appKey) ? JCoreInterface.getAppKey() : appKey;
		long memberId = MemberIdUtils.toMemberId(username, appKey);
		GroupMemberInfo member = findMember(memberId);
		if (null == member) {
			Logger.info(TAG, FAIL_GET_GROUP_MEMBER);
		}
		return member;
	}

	private static final String NULL_USERNAME = strings[52];

	@Override
	public UserInfo getGroupMemberInfo(String username) {
		return getGroupMemberInfo(username,JCoreInterface.getAppKey());
	}

	@Override
	public UserInfo getGroupMemberInfo(String username, String appKey) {
		if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_MEMBER_INFO, null)){
			return null;
		}
		GroupMemberInfo member = getGroupMember(username, appKey);
		if (null == member) {
			return null;
		}
		return member.getUserInfo();
	}

	@Override
	public List<GroupMemberInfo> getGroupMemberInfos() {
		if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_MEMBER_INFOS, null)){
			return null;
		}
		ensureMembersLoaded(true);
		List<GroupMemberInfo> gmis = new ArrayList<GroupMemberInfo>(members.values());
		if (gmis.size() > 0 && membersLoaded) {// If members are complete, sort it.
			Collections.sort(gmis, new MessageUtils.GroupMemberComparator());
		}
		return gmis;
	}

	@Override
	public List<UserInfo> getGroupMembers() {
		if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_MEMBERS, null)){
			return null;
		}
		List<GroupMemberInfo> groupMembers = getGroupMemberInfos();
		List<UserInfo> userInfoList = new ArrayList<UserInfo>();
		for (GroupMemberInfo member : groupMembers) {
			userInfoList.add(member.getUserInfo());
		}
		return userInfoList;
	}

	@Override
	public String getOwnerAppkey() {
		return MemberIdUtils.toAppKey(getOwnerUserId());
	}

	@Override
	public GroupMemberInfo getOwnerMemberInfo() {
		if(!MessageUtils.checkLoggedInAndCallback(GET_OWNER_MEMBER_INFO, null)){
			return null;
		}
		return findMember(getOwnerUserId());
	}

	private static final String GET_GROUP_KEEPER_MEMBER_INFOS = strings[35];

	private static final String GET_GROUP_KEEPERS = strings[42];

	private static final String GET_OWNER_MEMBER_INFO = strings[44];
	private static final String GET_GROUP_MEMBER = strings[53];
	private static final String GET_GROUP_MEMBER_INFO = strings[36];
	private static final String GET_GROUP_MEMBER_INFOS = strings[27];
	private static final String GET_GROUP_MEMBERS = strings[3];
	private static final String IS_KEEP_SILENCE = strings[40];
	private static final String FAIL_GET_GROUP_MEMBER = strings[54];


	private static final String CHANGE_GROUP_ADMIN = strings[51];


	private static final String CHANGE_GROUP_MEMBER_NICKNAME = strings[33];


	@Override
	public List<UserInfo> getGroupSilenceMembers(){
		if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_SILENCE_MEMBERS, null)){
			return null;
		}
		List<GroupMemberInfo> members = getGroupSilenceMemberInfos();
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		for(GroupMemberInfo info : members){
			userInfos.add(info.getUserInfo());
		}
		return userInfos;
	}

	@Override
	public List<GroupMemberInfo> getGroupSilenceMemberInfos() {// 该方法不是异步
		if(!MessageUtils.checkLoggedInAndCallback(GET_GROUP_SILENCE_MEMBER_INFOS, null)){
			return null;
		}
		ensureMembersLoaded(true);
		List<GroupMemberInfo> silenceMembers = new ArrayList<GroupMemberInfo>();
		for (GroupMemberInfo member : members.values()) {
			if (member.isKeepSilence()) {
				silenceMembers.add(member);
			}
		}
		if (silenceMembers.size() > 0 && membersLoaded) {
			Collections.sort(silenceMembers, new MessageUtils.GroupMemberComparator());
		}

		return silenceMembers;
	}

	@Override
	public void getAnnouncementsByOrder(RequestCallback<List<GroupAnnouncement>> callback) {
		if(!MessageUtils.checkLoggedInAndCallback(GET_ANNOUNCEMENTS_BY_ORDER, callback)){
			return;
		}
		if (!GroupInfoCache.getInstance().isNotCached(groupID)) {
			List<GroupAnnouncement> announcements = GroupInfoCache.getInstance().loadAnnouncements(groupID);
			MessageUtils.dispatchResult(callback, 0, SUCCESS, announcements);
			return;
		}
		if (AppSession.isLoggedIn()) {
			new GetGroupAnnouncementsTask(groupID, new RequestCallback() {
				@Override
				public void gotResult(int i, String s, Object announcements) {
					List<GroupAnnouncement> list = (List<GroupAnnouncement>) announcements;
					if (i == 0) {
						Collections.sort(list, new MessageUtils.AnnouncementComparator());
						MessageUtils.dispatchResult(callback, 0, ANNOUNCEMENTS_FETCHED, list);

					} else {
						MessageUtils.dispatchResult(callback, i, s);

					}

				}
			}, false).execute();
		} else {
			MessageUtils.dispatchResult(callback, MC_USER_NOT_LOGIN, MESSAGE_USER_NOT_LOGIN);
		}
	}
	private static final String GET_ANNOUNCEMENTS_BY_ORDER = strings[9];
	private static final String SUCCESS = strings[10];
	private static final String ANNOUNCEMENTS_FETCHED = decode("", 19, 67, 42, 56, 82);

	private static final String GET_GROUP_SILENCE_MEMBERS = strings[0];
	private static final String GET_GROUP_SILENCE_MEMBER_INFOS = strings[24];

	@Override
	public void delGroupAnnouncement(int i, BasicCallback basicCallback) {
		if(!MessageUtils.checkReady(DEL_GROUP_ANNOUNCEMENT,basicCallback)){
			return;
		}
		RequestDispatcher.submitCountTask(
			groupID, i, MessageUtils.getSyncTime(), basicCallback);
	}
	private static final String DEL_GROUP_ANNOUNCEMENT = strings[28];

	@Override
	public void setTopAnnouncement(int i, boolean b, BasicCallback basicCallback) {
		if(!MessageUtils.checkReady(SET_TOP_ANNOUNCEMENT,basicCallback)){
			return;
		}
		RequestDispatcher.updateFriendFlag(
			groupID, i, b, MessageUtils.getSyncTime(), basicCallback);
	}
	private static final String SET_TOP_ANNOUNCEMENT = strings[26];

	@Override
	public void addGroupBlacklist(final List<UserInfo> userInfos, final BasicCallback callback) {
		if (!MessageUtils.checkReady(ADD_GROUP_BLACK_LIST, callback)) {
			return;
		}
		if (!MessageUtils.checkNotNullArgs(ADD_GROUP_BLACK_LIST, userInfos)) {
			MessageUtils.dispatchResult(callback, MC_INVALID_ARGUMENT, MESSAGE_INVALID_ARGUMENT);
			return;
		}
		List<Long> userIds = new ArrayList<Long>();
		for (UserInfo userInfo : userInfos) {
			userIds.add(userInfo.getUserID());
		}
		RequestDispatcher.submitUserListTask(
			groupID, userIds, MessageUtils.getSyncTime(), callback);

	}
	private static final String ADD_GROUP_BLACK_LIST = strings[1];

	@Override
	public void setMemNickname(final String username, final String appKey, final String newNickname,
							   final BasicCallback callback) {
		if (!MessageUtils.checkReady(CHANGE_GROUP_MEMBER_NICKNAME, callback)) {
			return;
		}
		if (!ValidationUtils.isValidUsername(username)) {
			MessageUtils.dispatchResult(callback, MC_USERNAME_NOT_VALID, MESSAGE_USERNAME_NOT_VALID);
			return;
		}
		if (!ValidationUtils.isValidName(newNickname)) {
			MessageUtils.dispatchResult(callback, MC_NAME_EXCEED_LIMIT,
				MESSAGE_NAME_EXCEED_LIMIT);
			return;
		}
		Task2.submit(new SetMemNicknameTask(this, username, appKey, newNickname, callback));
	}

	@Override
	public void getGroupBlackList(RequestCallback<List<UserInfo>> callback) {
		if (!MessageUtils.checkReady(GET_GROUPBLACKLIST, callback)) {
			return;
		}
		new GetGroupBlacklistTask(groupID, callback,false).execute();
	}
	private static final String GET_GROUPBLACKLIST = strings[29];

	@Override
	public void changeGroupAdmin(final String username, final String appKey, final BasicCallback callback) {
		if (!MessageUtils.checkReady(CHANGE_GROUP_ADMIN, callback)) {
			return;
		}
		if (!ValidationUtils.isValidUsername(username)) {
			MessageUtils.dispatchResult(callback, MC_USERNAME_NOT_VALID, MESSAGE_USERNAME_NOT_VALID);
			return;
		}
		Task2.submit(new ChangeAdminTask(this, username, appKey, callback));
	}

	@Override
	public void changeGroupType(GroupBasicInfo.Type type, BasicCallback callback) {
		if(null == type||type == GroupBasicInfo.Type.unknown){
			MessageUtils.dispatchResult(callback, MC_INVALID_ARGUMENT,MESSAGE_INVALID_ARGUMENT);
			return;
		}
		if(!MessageUtils.checkReady(CHANGE_GROUP_TYPE,callback)){
			return;
		}
		int typeValue = type.getValue();
		RequestDispatcher.submitIntTask(
			groupID, typeValue, MessageUtils.getSyncTime(), callback);
	}
	private static final String CHANGE_GROUP_TYPE = strings[55];

	@Override
	public void delGroupBlacklist(final List<UserInfo> userInfos, final BasicCallback callback) {
		if(!MessageUtils.checkReady(DEL_GROUP_BLACK_LIST,callback)){
			return;
		}
		if (!MessageUtils.checkNotNullArgs(DEL_GROUP_BLACK_LIST, userInfos)) {
			MessageUtils.dispatchResult(callback, MC_INVALID_ARGUMENT, MESSAGE_INVALID_ARGUMENT);
			return;
		}
		List<Long> userIds = new ArrayList<Long>();
		for (UserInfo userInfo : userInfos) {
			userIds.add(userInfo.getUserID());
		}
		RequestDispatcher.submitBatchTask(
			groupID, userIds, MessageUtils.getSyncTime(), callback);
	}
	private static final String DEL_GROUP_BLACK_LIST = strings[30];
	@Override
	public void publishGroupAnnouncement(final String content, final Boolean isSendToNew,
										 final PublishAnnouncementCallback callback) {
		if (!MessageUtils.checkReady(PUBLIC_GROUP_ANNOUNCEMENT, callback)) {
			return;
		}
		if (!ValidationUtils.isValidAnnouncement(content)) {
			MessageUtils.dispatchResult(callback, MC_TEXT_EXCEED_LIMIT,
				MESSAGE_TEXT_EXCEED_LIMIT );
			return;
		}

		RequestDispatcher.submitFlagTask(
			groupID, content, isSendToNew, MessageUtils.getSyncTime(), callback);
	}
	private static final String PUBLIC_GROUP_ANNOUNCEMENT = strings[4];
}
