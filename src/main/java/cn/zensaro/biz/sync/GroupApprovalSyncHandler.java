/*
 * Handles group approval sync events (types 56, 57 and 58). handleSyncEvents gathers the sender
 * and recipient uids of every event into pendingUids, and fetchSyncData looks them all up in one
 * request. When that request returns, each event is processed in list order, whatever the response
 * code, and then the callback is answered with code 0. processEvent skips event ids already stored
 * in GroupMemberCache under key 0, posts an event object on EventBus2 for the known types, and
 * then records the id.
 */
package cn.zensaro.biz.sync;

import android.text.TextUtils;

import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.callbacks.MemberIdUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.request.proto.MessageProto.SyncEventMessage;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.json.JsonUtil;
import cn.zensaro.common.log.Logger;
import cn.zensaro.support.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalSyncHandler extends BaseSyncHandler {
    /**
     * Six texts filled once by the static initializer, used for log text, the login check and a
     * JSON key.
     */
    private static final String[] STRINGS;
    private static final String TAG;
    /**
     * Sender and recipient uids from all handled events, without duplicates and in arrival order,
     * sent as one lookup by fetchSyncData.
     */
    private final Set<Long> pendingUids = new LinkedHashSet<Long>();

    // Decodes the obfuscated strings with a rotating five-value XOR key.
    static {
        // Same loop as the other handlers, with its own five keys. State -1 fills slot 0, and each
        // later state fills the next slot until state 4 stores slot 5 and ends the loop.
        String[] strings = new String[6];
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
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 97;
                                break;
                            case 1:
                                key = 100;
                                break;
                            case 2:
                                key = 87;
                                break;
                            case 3:
                                key = 103;
                                break;
                            default:
                                key = 56;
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
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    // Each case jumps straight back to the outer loop with continue decode,
                    // instead of breaking out of the inner loop first.
                    switch (next) {
                        case 0:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 1;
                            slot = 2;
                            continue decode;
                        case 1:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 2;
                            slot = 3;
                            continue decode;
                        case 2:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 3;
                            slot = 4;
                            continue decode;
                        case 3:
                            strings[slot] = decoded;
                            encoded = "";
                            slot = 5;
                            next = 4;
                            continue decode;
                        case 4:
                            strings[slot] = decoded;
                            break decode;
                        default:
                            strings[slot] = decoded;
                            encoded = "";
                            next = 0;
                            slot = 1;
                            continue decode;
                    }
                }
                decoding = 1;
            }
        }
        STRINGS = strings;
        TAG = GroupApprovalSyncHandler.class
                .getSimpleName();
    }

    private void processEvent(SyncEventMessage entity) {
        // When the login check fails, the event is dropped without being recorded, so a later sync
        // can process it again.
        if (!MessageUtils.checkLoggedIn(STRINGS[1])) {
            Logger.warnDetailed(TAG, STRINGS[5]);
            return;
        }

        Logger.info(TAG,
                (new StringBuilder()).append(STRINGS[3])
                        .append(entity.getEventId()).toString());
        // Duplicate guard: an event id already in the cache under key 0 returns before posting and
        // before it is recorded again.
        if (GroupMemberCache.getInstance().containsMember(
                0L, entity.getEventId())) {
            Logger.debugDetailed(TAG,
                    (new StringBuilder()).append(STRINGS[4])
                            .append(entity.getEventId()).toString());
            return;
        }

        switch (entity.getEventType()) {
            case 56: {
                final GroupApprovalEvent.Builder builder = new GroupApprovalEvent.Builder();
                // A type 56 event with no recipients posts nothing, but it is still recorded as
                // seen below.
                if (entity.getToUidList() != null
                        && !entity.getToUidList().isEmpty()) {
                    builder
                            .setcTime(entity.getCtime())
                            .setDesc(
                                    entity.getDescription()
                                            .toStringUtf8())
                            .setEventId(entity.getEventId())
                            .setEventType(entity.getEventType())
                            .setExtra(entity.getExtra())
                            .setGid(entity.getGid())
                            .setFromUid(entity.getFromUid())
                            .setToUidList(entity.getToUidList())
                            .setFromGid(entity.getFromGid())
                            .setReturnCode(entity.getReturnCode());
                    // The sender lookup only delays the post; the event is posted in the callback
                    // whatever the response code.
                    MemberIdUtils.getUserInfo(entity.getFromUid(),
                            new GetUserInfoListCallback(false) {
                                @Override
                                public final void gotResult(int responseCode,
                                                            String responseMessage,
                                                            List<UserInfo> userInfos) {
                                    EventBus2.getInstance().post(builder.build());
                                }
                            });
                }
                break;
            }
            case 57: {
                // Type 57 builds the event the same way as type 56, but without the recipient
                // check.
                final GroupApprovalRefuseEvent.Builder builder = new GroupApprovalRefuseEvent.Builder();
                builder
                        .setcTime(entity.getCtime())
                        .setDesc(
                                entity.getDescription().toStringUtf8())
                        .setEventId(entity.getEventId())
                        .setEventType(entity.getEventType())
                        .setExtra(entity.getExtra())
                        .setGid(entity.getGid())
                        .setFromUid(entity.getFromUid())
                        .setToUidList(entity.getToUidList())
                        .setFromGid(entity.getFromGid())
                        .setReturnCode(entity.getReturnCode());
                MemberIdUtils.getUserInfo(entity.getFromUid(),
                        new GetUserInfoListCallback(false) {
                            @Override
                            public final void gotResult(int responseCode,
                                                        String responseMessage,
                                                        List<UserInfo> userInfos) {
                                EventBus2.getInstance().post(builder.build());
                            }
                        });
                break;
            }
            case 58: {
                // The value stays 0 when the description is empty or its JSON has no STRINGS[2]
                // member; otherwise it is read as a long.
                long jsonValue = 0L;
                String str = entity.getDescription()
                        .toStringUtf8();
                if (!TextUtils.isEmpty(str)) {
                    JsonObject gson = JsonUtil
                            .fromJson(str,
                                    JsonObject.class);
                    if (gson
                            .has(STRINGS[2])) {
                        jsonValue = gson.getAsJsonPrimitive(
                                STRINGS[2]).getAsLong();
                    }
                }
                long fromGid = entity.getFromGid();
                long fromUid = entity.getFromUid();
                List<Long> toUids = entity
                        .getToUidList();
                // Posted at once, with no user lookup first.
                GroupApprovedNotificationEvent notificationEvent = new GroupApprovedNotificationEvent(
                        false, jsonValue, fromGid, fromUid, toUids);
                EventBus2.getInstance().post(
                        notificationEvent);
                break;
            }
            default: {
                // Unknown types are only logged, but the event id is still recorded, so the event
                // is not retried.
                Logger.warnDetailed(TAG,
                        (new StringBuilder())
                                .append(STRINGS[0])
                                .append(entity.getEventType())
                                .toString());
                break;
            }
        }
        // Marks the event seen with its ctime. For types 56 and 57 this happens before the delayed
        // post, so a repeat is skipped even while that post is still waiting.
        GroupMemberCache.getInstance().addMember(0L,
                entity.getEventId(), entity.getCtime());
    }

    static boolean isApprovalEventType(int eventType) {
        // True only for 56, 57 and 58, the types processEvent builds events for.
        return (56 == eventType)
                || (57 == eventType)
                || (58 == eventType);
    }

    @Override
    protected final void handleSyncEvents(String syncInfo,
            List<SyncEventMessage> events, int syncCount) {
        // syncInfo and syncCount are not used; this only collects uids so that one lookup covers
        // every event.
        for (SyncEventMessage entity : events) {
            pendingUids.add(entity.getFromUid());
            pendingUids.addAll(entity.getToUidList());
        }
    }

    @Override
    protected final void fetchSyncData(
            final List<SyncEventMessage> events,
            final BasicCallback callback) {
        // processEvent runs only from this callback, so events are handled after the user info
        // request completes, successful or not.
        MemberIdUtils.getUserInfoList(pendingUids,
                new GetUserInfoListCallback(false) {
                    // Message passed with the success code to the caller's callback.
                    private static final String STRING;

                    static {
                        char[] chars = "".toCharArray();
                        int length = chars.length;
                        int pos = 0;
                        if (length <= 1 || length > pos) {
                            do {
                                int keyIndex = pos;
                                while (true) {
                                    char ch = chars[pos];
                                    int keySlot = keyIndex % 5;
                                    // Slots 0, 1 and 3 override the key; slots 2 and 4 keep the
                                    // default 34.
                                    int key = 34;
                                    switch (keySlot) {
                                        case 0:
                                            key = 58;
                                            break;
                                        case 1:
                                            key = 69;
                                            break;
                                        case 3:
                                            key = 46;
                                            break;
                                        default:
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
                            } while (length > pos);
                        }
                        STRING = new String(chars).intern();
                    }

                    @Override
                    public final void gotResult(int responseCode,
                                                String responseMessage,
                                                List<UserInfo> userInfos) {
                        for (SyncEventMessage entity : events) {
                            // Every event is processed even when the lookup failed, and the
                            // reported code is always 0.
                            processEvent(entity);
                        }
                        MessageUtils
                                .dispatchResult(
                                        callback,
                                        0,
                                        STRING);
                    }
                });
    }
}
