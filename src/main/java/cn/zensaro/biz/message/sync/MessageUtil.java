/*
 * Turns server message payloads into local chat messages and stores them in their conversations,
 * either as a batch of protobuf messages or one sync entry or protobuf message at a time. Each
 * path pulls the JSON body out of the protobuf and passes it, with direction, timestamp, server id
 * and receipt counts, to parseMessage, which checks it and fills a ChatMessage. findConversation
 * then gets the target conversation from ConversationManager. buildMessages inserts a whole sorted
 * batch at once, while fromSyncEntry and fromProtoMessage insert one message through toSdkMessage.
 * Log tags and texts come from a static string table built once at class load.
 */
package cn.zensaro.biz.message.sync;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.util.JsonUtil;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.callbacks.CryptoUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.conversation2.ChatMessage;
import cn.zensaro.biz.conversation2.LocalConversation;
import cn.zensaro.biz.protocol.proto.MessageProto;
import cn.zensaro.biz.protocol.proto.ReceiptProto;
import cn.zensaro.biz.protocol.proto.sync.SyncEntry;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.support.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageUtil {

	/**
	 * Filled by the static initializer; index 0 is the log tag for every log call in this class,
	 * index 9 is the error code sent with event 871315, and the other indexes are log texts.
	 */
	private static final String[] decodedStrings;

	static {
		final String[] encoded = new String[]{
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""};
		final String[] descriptions = new String[encoded.length];
		// Decodes each entry into the same index, so the table keeps its length and order and
		// callers can use fixed positions up to 22.
		for (int i = 0; i < encoded.length; i++) {
			descriptions[i] = decode(encoded[i]);
		}
		decodedStrings = descriptions;
	}

	/**
	 * Converts a batch of protobuf messages to ChatMessages and inserts them into one
	 * conversation. The task yields the batch only when the insert reports true, and null
	 * otherwise; it yields null at once when nothing parses or no conversation is found. msgSet
	 * limits which received messages count as unread, and roamOffset, msgSet and roamMsgSet are
	 * passed unchanged to insertMessages.
	 */
	public static Task2<List<ChatMessage>> buildMessages(long roamOffset, List<MessageProto.ProtoMessage> messages,
			Map<Long, ReceiptProto.MessageReceipt> receipts, Collection<Long> msgSet, Collection<Long> roamMsgSet) {
		final List<ChatMessage> convBatch = new ArrayList<>();
		LocalConversation localConv = null;
		int unreadCount = 0;
		final long myUserId = AppSession.getUserId();
		ChatMessage lastMsgInLocalConv = null;
		for (MessageProto.ProtoMessage message : messages) {

			// Notification settings come from the proto's option and notification fields;
			// showNotification is the inverse of the noNotification flag.
			final MessageSendingOptions options = new MessageSendingOptions();
			options.setShowNotification(!message.getMsgOption().getNoNotification());
			options.setCustomNotificationEnabled(message.getContent().getNotification().getCustomEnabled());
			options.setNotificationTitle(message.getContent().getNotification().getTitle().toStringUtf8());
			options.setNotificationText(message.getContent().getNotification().getAlert().toStringUtf8());
			options.setNotificationAtPrefix(message.getContent().getNotification().getAtPrefix().toStringUtf8());

			final String jsonMessage;
			final int unreceiptCnt;
			final long unreceiptMtime;
			final MessageDirect direct;
			final long timestamp;
			final long serverMessageId;
			// Messages sent by the current user take their unreceipt count and time from the
			// receipts map, keyed by message id. With no receipt, or for received messages, both
			// are 0, and parseMessage later replaces the 0 time with the message timestamp.
			if (message.getFromUid() == myUserId) { // send
				final ReceiptProto.MessageReceipt receipt = receipts.get(message.getMsgid());
				if (receipt != null) {
					unreceiptCnt = receipt.getUnreceiptCount();
					unreceiptMtime = receipt.getUnreceiptMtime();
					Logger.debug(decodedStrings[0],
							new StringBuilder(decodedStrings[3]).append(unreceiptCnt).append(decodedStrings[2]).append(unreceiptMtime).toString());
				} else {
					unreceiptCnt = 0;
					unreceiptMtime = 0l;
				}
				jsonMessage = message.getContent().getMsgBody().toStringUtf8();
				direct = MessageDirect.send;
				timestamp = message.getCtime();
				serverMessageId = message.getMsgid();
			} else { // recv
				unreceiptCnt = 0;
				unreceiptMtime = 0l;
				jsonMessage = message.getContent().getMsgBody().toStringUtf8();
				direct = MessageDirect.receive;
				timestamp = message.getCtime();
				serverMessageId = message.getMsgid();
			}
			// doneEvent is true, so a message that fails the checks also posts an error event; it
			// comes back as null and is skipped.
			final ChatMessage chatMsg = parseMessage(jsonMessage, direct, timestamp, serverMessageId, unreceiptCnt, unreceiptMtime, options, true);
			if (chatMsg != null) {
				convBatch.add(chatMsg);
				// The conversation is resolved only from the first message that parses; every
				// later message in the batch is counted and given target info against that same
				// conversation.
				if (localConv == null) {
					localConv = findConversation(chatMsg);
				}
				if (localConv != null) {
					// count received, non-custom messages newer than the conversation's read mark
					if (chatMsg.getDirect() == MessageDirect.receive
							&& ContentType.custom != chatMsg.getContentType()
							&& chatMsg.getCreateTime() > localConv.getLastReadMsgId()
							&& msgSet.contains(chatMsg.getServerMessageId())) {
						// Example: a received text message whose create time is above the
						// conversation's last-read value and whose server id is in msgSet adds
						// one; the same message missing from msgSet, or a custom message, adds
						// nothing.
						unreadCount++;
					}
					chatMsg.setTargetInfo(localConv.getTargetInfo());
				}
				// Keeps the newest message by create time; on equal times the one that came first
				// in input order stays.
				if (lastMsgInLocalConv == null || chatMsg.getCreateTime() > lastMsgInLocalConv.getCreateTime()) {
					lastMsgInLocalConv = chatMsg;
				}
			}
		}
		// Yields a null result instead of failing the task, so callers must check the result for
		// null.
		if (convBatch.isEmpty()) {
			Logger.warn(decodedStrings[0], decodedStrings[1]);
			return Task2.forResult(null);
		}
		if (localConv == null) {
			Logger.warn(decodedStrings[0], decodedStrings[4]);
			return Task2.forResult(null);
		}
		// Sorted with MessageTimeComparator before insertion; lastMsgInLocalConv was picked by
		// create time, independently of this order.
		Collections.sort(convBatch, new MessageUtils.MessageTimeComparator());
		return localConv.insertMessages(roamOffset, convBatch, msgSet, roamMsgSet, lastMsgInLocalConv, unreadCount)
				.continueWith(new Continuation() {
					@Override
					public final Object then(Task2 task) throws Exception {
						// The insert task's result is read as a Boolean; a null or false result
						// makes the chained task yield null instead of the batch.
						if (task.getResult() != null && (Boolean) task.getResult()) {
							return convBatch;
						}
						return null;
					}
				});
	}

	/**
	 * Deserializes the JSON body into a ChatMessage and checks it in order: required fields,
	 * protocol version 1, then a numeric id for group or chatroom targets. The first failed check
	 * logs, posts an event when doneEvent is set, and returns null. A message that passes gets
	 * defaults for a missing type and app keys, the given time and server id, its content type and
	 * content, and status and receipt fields that depend on direction.
	 */
	public static ChatMessage parseMessage(String json, MessageDirect direct, long timestamp,
										   long serverMessageId, int unreceiptCnt, long unreceiptMtime, MessageSendingOptions options, boolean doneEvent) {
		final ChatMessage message = JsonUtil.fromJson(json, ChatMessage.class);
		if (message == null) {
			Logger.warn(decodedStrings[0], decodedStrings[12]);
			return null;
		}
		final int protoVer = message.getProtocolVersion();
		final String targetId = message.getTargetID();
		final String fromId = message.getFromID();
		final String contentType = message.getContentTypeName();
		final JsonElement msgContent = message.getContentJson();
		// A protocol version of zero or less, an empty target or sender id, or a missing content
		// type or content fails here with event 871314; any version other than 1 fails at the next
		// check with event 871313.
		if (protoVer <= 0 || CryptoUtils.isEmpty(targetId) || CryptoUtils.isEmpty(fromId) || contentType == null || msgContent == null) {
			final String errorCode = decodedStrings[11];
			Logger.error(decodedStrings[0],
					new StringBuilder(decodedStrings[7]).append(errorCode).append(decodedStrings[10]).append(protoVer).append(decodedStrings[16]).append(targetId).append
							(decodedStrings[13]).append(fromId).append(decodedStrings[18]).append(contentType).append(decodedStrings[15]).append(msgContent).toString());
			if (doneEvent) {
				MessageNotifier.getInstance();
				MessageNotifier.postEvent(871314, errorCode, null);
			}
			return null;
		}
		if (1 != message.getProtocolVersion()) {
			final String errorCode = decodedStrings[8];
			Logger.error(decodedStrings[0],
					new StringBuilder(decodedStrings[7]).append(errorCode).append(decodedStrings[10])
							.append(message.getProtocolVersion()).toString());
			if (doneEvent) {
				MessageNotifier.getInstance();
				MessageNotifier.postEvent(871313, errorCode, null);
			}
			return null;
		}
		if (ConversationType.group == message.getTargetType() || ConversationType.chatroom == message.getTargetType()) {
			// group and chatroom targets must be numeric ids
			try {
				// Example: a target id of "12345" passes, while "g1" throws NumberFormatException
				// and posts event 871315.
				Long.parseLong(targetId);
			} catch (NumberFormatException e) {
				final String errorCode = decodedStrings[9];
				Logger.error(decodedStrings[0], decodedStrings[17]);
				if (doneEvent) {
					MessageNotifier.getInstance();
					MessageNotifier.postEvent(871315, errorCode, null);
				}
				return null;
			}
		}
		final ConversationType targetType = message.getTargetType();
		final String targetAppKey = message.getTargetAppKey();
		final String fromAppKey = message.getFromAppKey();
		// A missing target type is set to single on the message, but the local targetType stays
		// null, so the two later branches that test for single do not run for it.
		if (targetType == null) {
			String logInfo = decodedStrings[5];
			Logger.info(decodedStrings[0], logInfo);
			message.setType(ConversationType.single);
		}
		// Single-chat targets without an app key fall back to this app's key from JCoreInterface.
		if (targetType == ConversationType.single && CryptoUtils.isEmpty(targetAppKey)) {
			message.setTargetAppKey(JCoreInterface.getAppKey());
		}
		if (CryptoUtils.isEmpty(fromAppKey)) {
			String logInfo = decodedStrings[14];
			Logger.info(decodedStrings[0], logInfo);
			message.setFromAppKey(JCoreInterface.getAppKey());
		}
		message.setCreateTime(timestamp);
		message.setServerMessageId(serverMessageId);
		ContentType msgType;
		try {
			// An unknown type name falls back to ContentType.unknown and keeps the raw JSON on the
			// message; the original name is still stored just below.
			msgType = ContentType.valueOf(contentType);
		} catch (IllegalArgumentException ex) {
			String logInfo = decodedStrings[6];
			Logger.warn(decodedStrings[0], logInfo);
			msgType = ContentType.unknown;
			message.rawJson = json;
		}
		message.setContentType(msgType);
		message.setContentTypeName(contentType);
		message.setContent(MessageContent.fromJson(msgContent, msgType));
		message.setDirect(direct);
		message.setSendingOptions(options);
		// Example: a sent message with unreceiptMtime 0 and timestamp 1000 gets 1000 as its
		// unreceipt time; a nonzero value is kept as given.
		if (direct == MessageDirect.send) {
			message.setStatus(MessageStatus.send_success);
			message.setUnreceiptCnt(unreceiptCnt);
			message.setUnreceiptMtime((0l != unreceiptMtime) ? unreceiptMtime : timestamp);
		} else {
			// Received single-chat messages take the sender as their target, so findConversation
			// keys on the other party rather than on the id the message was addressed to.
			if (targetType == ConversationType.single) {
				message.setTargetAppKey(message.getFromAppKey());
				message.setTargetID(message.getFromID());
				message.setTargetName(message.getFromName());
			}
			// Status is receive_fail when the content reports that it needs an automatic download,
			// and receive_success otherwise, including when there is no content.
			message.setStatus((message.getContent() != null && message.getContent()
					.needAutoDownloadWhenRecv()) ? MessageStatus.receive_fail : MessageStatus.receive_success);
		}
		return message;
	}

	/**
	 * Inserts one parsed message into its conversation and returns what insertMessage gives back;
	 * null input or no conversation gives null. The unread rule matches buildMessages, except that
	 * no msgSet filter applies.
	 */
	private static Message toSdkMessage(ChatMessage chatMsg) {
		if (chatMsg == null) {
			return null;
		}
		final LocalConversation localConv = findConversation(chatMsg);
		if (localConv == null) {
			Logger.warn(decodedStrings[0], decodedStrings[4]);
			return null;
		}
		final boolean isUnread = chatMsg.getDirect() == MessageDirect.receive &&
				chatMsg.getContentType() != ContentType.custom &&
				chatMsg.getCreateTime() > localConv.getLastReadMsgId();
		final ChatMessage sdkMsg = localConv.insertMessage(chatMsg, isUnread);
		if (sdkMsg != null) {
			sdkMsg.setTargetInfo(localConv.getTargetInfo());
		}
		return sdkMsg;
	}

	/**
	 * Handles one sync entry. A null entry or an empty body posts event 871315 and returns null,
	 * and so does any exception from parsing or insertion. Direction comes from comparing the
	 * sender with the session user. The entry's create time is used both as timestamp and as
	 * unreceipt time, and no sending options are passed.
	 */
	public static Message fromSyncEntry(SyncEntry syncEntry, int unreceiptCnt) {
		final Message sdkMsg;
		if (syncEntry == null) {
			Logger.error(decodedStrings[0], decodedStrings[19]);
			MessageNotifier.getInstance();
			MessageNotifier.postEvent(871315, decodedStrings[9], null);
			return null;
		}
		final MessageDirect direct = (syncEntry.getFromUid() == AppSession.getUserId()) ? MessageDirect.send : MessageDirect.receive;
		final String json = syncEntry.getContent().toStringUtf8();
		if (TextUtils.isEmpty(json)) {
			Logger.error(decodedStrings[0], decodedStrings[19]);
			MessageNotifier.getInstance();
			MessageNotifier.postEvent(871315, decodedStrings[9], null);
			return null;
		}
		try {
			final boolean doneEvent = true;
			Logger.debug(decodedStrings[0], new StringBuilder(decodedStrings[20]).append(json).toString());
			sdkMsg = toSdkMessage(parseMessage(json, direct, syncEntry.getCtime(), syncEntry.getMsgid(), unreceiptCnt, syncEntry.getCtime(), null, doneEvent));
			Logger.debug(decodedStrings[0], new StringBuilder(decodedStrings[22]).append(sdkMsg).toString());
		} catch (Exception e) {
			Logger.logThrowable(decodedStrings[0], new StringBuilder(decodedStrings[21]).append(e.getMessage()).toString(), e);
			MessageNotifier.getInstance();
			MessageNotifier.postEvent(871315, decodedStrings[9], null);
			return null;
		}
		return sdkMsg;
	}

	/**
	 * Same flow as fromSyncEntry for a single protobuf message, except that notification options
	 * are built from the proto as in buildMessages.
	 */
	public static Message fromProtoMessage(MessageProto.ProtoMessage protoMessage, int unreceiptCnt) {
		final Message sdkMsg;
		if (protoMessage == null) {
			Logger.error(decodedStrings[0], decodedStrings[19]);
			MessageNotifier.getInstance();
			MessageNotifier.postEvent(871315, decodedStrings[9], null);
			return null;
		}
		final MessageDirect direct = (protoMessage.getFromUid() == AppSession.getUserId()) ? MessageDirect.send : MessageDirect.receive;
		final String json = protoMessage.getContent().getMsgBody().toStringUtf8();
		if (TextUtils.isEmpty(json)) {
			Logger.error(decodedStrings[0], decodedStrings[19]);
			MessageNotifier.getInstance();
			MessageNotifier.postEvent(871315, decodedStrings[9], null);
			return null;
		}
		try {
			final boolean doneEvent = true;
			Logger.debug(decodedStrings[0], new StringBuilder(decodedStrings[20]).append(json).toString());
			final MessageSendingOptions options = new MessageSendingOptions();
			options.setShowNotification(!protoMessage.getMsgOption().getNoNotification());
			options.setCustomNotificationEnabled(protoMessage.getContent().getNotification().getCustomEnabled());
			options.setNotificationTitle(protoMessage.getContent().getNotification().getTitle().toStringUtf8());
			options.setNotificationText(protoMessage.getContent().getNotification().getAlert().toStringUtf8());
			options.setNotificationAtPrefix(protoMessage.getContent().getNotification().getAtPrefix().toStringUtf8());
			sdkMsg = toSdkMessage(parseMessage(json, direct, protoMessage.getCtime(), protoMessage
					.getMsgid(), unreceiptCnt, protoMessage.getCtime(), options, doneEvent));
			Logger.debug(decodedStrings[0], new StringBuilder(decodedStrings[22]).append(sdkMsg).toString());
		} catch (Exception e) {
			Logger.logThrowable(decodedStrings[0], new StringBuilder(decodedStrings[21]).append(e.getMessage()).toString(), e);
			MessageNotifier.getInstance();
			MessageNotifier.postEvent(871315, decodedStrings[9], null);
			return null;
		}
		return sdkMsg;
	}

	/**
	 * Asks ConversationManager.createConversation for the conversation matching the message's
	 * target type, id and app key, passing its create time, then sets the display name: the
	 * sender's name for single chats and the target name otherwise. Returns null when the manager
	 * does.
	 */
	private static LocalConversation findConversation(ChatMessage chatMsg) {
		final String id = chatMsg.getTargetID();
		final String name = chatMsg.getTargetName();
		final String appKey = chatMsg.getTargetAppKey();
		final ConversationType convType = chatMsg.getTargetType();
		final LocalConversation localConv = ConversationManager.getInstance().createConversation(convType, id, appKey, name, chatMsg.getCreateTime());
		if (localConv == null) {
			return null;
		}
		if (convType == ConversationType.single) {
			localConv.setDisplayName(chatMsg.getFromName());
		} else {
			localConv.setDisplayName(name);
		}
		return localConv;
	}

	// Reverses the XOR obfuscation of the string table.
	private static String decode(String value) {
		// XORs each character with the key for its position modulo 5, so running the routine twice
		// gives back the input; the result is interned.
		final char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ keyAt(i % 5));
		}
		return new String(chars).intern();
	}

	/**
	 * Indexes 0 to 3 map to fixed values, and 4 or any other index takes the default.
	 */
	private static int keyAt(int index) {
		switch (index) {
			case 0:
				return 13;
			case 1:
				return 74;
			case 2:
				return 83;
			case 3:
				return 7;
			default:
				return 124;
		}
	}
}
