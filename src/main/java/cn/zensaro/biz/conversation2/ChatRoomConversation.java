/*
 * Holds a chat-room conversation. Several operations are turned off: roaming fetch, unread
 * counting, retraction, app key and owner key changes. These log and return a neutral value or
 * report an error. Message updates are written straight onto the in-memory ChatMessage after a
 * login check, and return false and log on null input. getTargetInfo builds a ChatRoomDetails on
 * first use and starts a room-info request. The nested callback fills that same object, updates
 * title and posts a refresh event, or clears targetInfo so the next call asks again. A static
 * block fills the indexed string table that the methods pass to the logger and login checks.
 */
package cn.zensaro.biz.conversation2;

import cn.zensaro.common.task.Task2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.request.protocol.receipt.MessageReceipt;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * targetId, targetAppKey, title, type and targetInfo are not declared here, so they come from
 * LocalConversation; getTargetInfo and the callback read and write targetInfo and title directly.
 */
public class ChatRoomConversation extends LocalConversation {
    /**
     * Thirty entries, filled once by the static block and read by fixed index in every method, so
     * any change to the index order must be matched in both places.
     */
    private static final String[] decodedStrings;
    static final String TAG;
    
    @Override
    public final Task2<Long> fetchRoamingMessages(long from, long to) {
        // Gives back a completed task holding 0 without any request, whatever range is passed.
        Logger.info(TAG, decodedStrings[15]);
        return Task2.fromResult(Long.valueOf(0L));
    }
    
    @Override
    public final Task2<Void> updateReceipts(Collection<MessageReceipt> receipts) {
        // When the login check fails the method returns null instead of a task, so callers must
        // handle a null result.
        if (MessageUtils.checkLoggedInAndCallback(decodedStrings[27], null)) {
           for (MessageReceipt receipt : receipts) {
              // Only the latest message can take a receipt; it is fetched again for each receipt,
              // and receipts for any other server id are dropped.
              ChatMessage latestMessage = (ChatMessage) this.getLatestMessage();
              // Compares primitive longs, so a receipt matches only when its server id equals the
              // latest message's id exactly.
              if (latestMessage != null && receipt.getServerMsgId() == latestMessage.getServerMessageId().longValue()) {
                 latestMessage.setUnreceiptCnt(receipt.getUnreceiptCount());
                 latestMessage.setUnreceiptMtime(receipt.getUnreceiptMtime());
              }
           }
           
           return Task2.fromResult((Void) null);
        } else {
           return null;
        }
    }

    @Override
    protected final Message saveMessage(ChatMessage chatMessage) {
        // Ties count as newer. With lastMsgDate 500, createTime 500 updates the last message and
        // 499 does not. Either way the same message is returned, and nothing else is stored here.
        if (chatMessage.getCreateTime() >= this.getLastMsgDate()) {
           ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, chatMessage);
        }
        
        return chatMessage;
     }
    
    @Override
    protected final String resolveTitle() {
        // Title is kept as set, either from the constructor path or by ChatRoomInfoCallback, and
        // is not worked out again.
        return this.title;
    }

    @Override
    public final void setAppKey(String appKey) {
        Logger.info(TAG, decodedStrings[14]);
    }
    
    @Override
    protected final boolean incrementUnreadCount(int count) {
        // Unread counts are not kept for chat rooms, so this reports that no change was made.
        Logger.info(TAG, decodedStrings[29]);
        return false;
    }
    
    @Override
    public final boolean updateUnreceiptCount(Message message, int unreceiptCount, long mtime) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[23], null)) {
            return false;
        }
        ChatMessage chatMessage = (ChatMessage) message;
        // Only a strictly newer mtime replaces the stored values. With a stored mtime of 100, an
        // incoming 100 returns false and 101 writes both count and mtime and returns true.
        if (mtime > chatMessage.getUnreceiptMtime()) {
            chatMessage.setUnreceiptCnt(unreceiptCount);
            chatMessage.setUnreceiptMtime(mtime);
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public final boolean updateMessageTimestamp(Message message, long timestamp) {
        // There is no null check on message here, unlike the content and status updaters.
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[20], null)) {
            return false;
        } else {
            ((ChatMessage) message).setTimestamp(timestamp);
            return true;
        }
    }
    
    @Override
    public final boolean updateMessageContent(Message message, MessageContent content) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[18], null)) {
            return false;
        } else if (message != null && content != null) {
            ChatMessage chatMessage = (ChatMessage) message;
            // The enum and its string form are set together so the two stay in agreement.
            chatMessage.setContentType(content.getContentType());
            chatMessage.setContentTypeString(content.getContentType().toString());
            chatMessage.setContent(content);
            return true;
        } else {
            Logger.error(TAG, (new StringBuilder(decodedStrings[16])).append(message).append(decodedStrings[17]).append(content).toString());
            return false;
        }
    }
    
    @Override
    public final boolean updateMessageStatus(Message message, MessageStatus status) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[8], null)) {
            return false;
        } else if (message != null && status != null) {
            ((ChatMessage) message).setStatus(status);
            return true;
        } else {
            Logger.error(TAG, (new StringBuilder(decodedStrings[9])).append(message).append(decodedStrings[7]).append(status).toString());
            return false;
        }
    }
    
    @Override
    public final boolean updateServerMessageId(Message message, Long serverMessageId) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[10], null)) {
            return false;
        } else {              
            // Only positive ids are accepted; an id of 0 or below leaves the message unchanged and
            // is logged with the message.
            if (message != null && (0L < serverMessageId.longValue())) {
                ((ChatMessage) message).setServerMessageId(serverMessageId);
                return true;
            } else {
                Logger.error(TAG, (new StringBuilder(decodedStrings[9])).append(message).append(decodedStrings[11]).append(serverMessageId).toString());
                return false;
            }
        }
    }
    
    @Override
    public final synchronized int refreshUnreadCount() {
        // Unread counts are fixed at 0 for chat rooms.
        Logger.info(TAG, decodedStrings[12]);
        return 0;
    }
    
    @Override
    public final void setOwnerKey(String key) {
        Logger.info(TAG, decodedStrings[26]);
    }
    
    @Override
    public final boolean markMessagesRead(Collection<Long> serverMessageIds) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[24], null)) {
            return false;
        }
        // Each id is compared against the latest message only; ids for older messages have no
        // effect.
        Iterator iterator = serverMessageIds.iterator();
        
        while (iterator.hasNext()) {
           Long serverMessageId = (Long) iterator.next();
           ChatMessage latestMessage = (ChatMessage) this.getLatestMessage();
           // Long.equals is used, so a latest message with no server id never matches.
           if (latestMessage != null && serverMessageId.equals(latestMessage.getServerMessageId())) {
              latestMessage.setReadFlag(1);
           }
        }
        
        // Returns true after a successful login check even when no id matched.
        return true;
    }

    @Override
    public Object getTargetInfo() {
        // Returns null when not logged in, the same as when no details object exists yet.
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[28], null)) {
           return null;
        } else {
           // A new request is only started while targetInfo is null; the callback sets it back to
           // null on failure, so the next call retries.
           if(this.targetInfo == null) {
              // targetId must be decimal text that fits a long, or Long.parseLong throws
              // NumberFormatException.
              ChatRoomDetails details = new ChatRoomDetails(Long.parseLong(this.targetId));
              // A title equal to targetId is treated as "no name known", so the placeholder name
              // stays unset until the server answers.
              if(!this.targetId.equals(this.title)) {
                 details.setName(this.title);
              }
              // Stored before the request starts, so callers get this partly filled object at once
              // and see the server fields once the callback copies them in.
              this.targetInfo = details;
              
              // Asks for one room, this conversation's id; the result arrives later in
              // ChatRoomInfoCallback.
              new GetChatRoomInfoTask(Collections.singleton(Long.parseLong(this.targetId)), new ChatRoomInfoCallback(this), false).execute();
           }
           
           return this.targetInfo;
        }
    }

    @Override
    public int getUnReadMsgCnt() {
        Logger.info(TAG, decodedStrings[19]);
        return 0;
    }
    
    @Override
    public synchronized boolean resetUnreadCount() {
        Logger.info(TAG, decodedStrings[13]);
        return false;
    }
   
    @Override
    public void retractMessage(Message message, BasicCallback callback) {
        Logger.info(TAG, decodedStrings[22]);
        // Retraction does not apply to chat rooms; the callback gets error code 871326 with a
        // fixed message.
        MessageUtils.dispatchResult(callback, 871326, decodedStrings[21]);
    }
    
    @Override
    public synchronized boolean setUnReadMessageCnt(int count) {
        Logger.info(TAG, decodedStrings[25]);
        return false;
    }
    
    @Override
    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[5], null)) {
            return false;
        } else {              
            // All four of message, content, key and value must be non-null; otherwise nothing is
            // written and all of them are logged. The Number and String overloads below apply the
            // same rule.
            if (message != null && message.getContent() != null && key != null && value != null) {
                ((ChatMessage) message).getContent().setBooleanExtra(key, value);
                return true;
            } else {
                Logger.error(TAG, (new StringBuilder(decodedStrings[4])).append(message).append(decodedStrings[6]).append(key).append(decodedStrings[3]).append(value).toString());
                return false;
            }
        }
    }
    
    @Override
    public boolean updateMessageExtra(Message message, String key, Number value) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[5], null)) {
            return false;
        } else {              
            if (message != null && message.getContent() != null && key != null && value != null) {
                ((ChatMessage) message).getContent().setNumberExtra(key, value);
                return true;
            } else {
                Logger.error(TAG, (new StringBuilder(decodedStrings[4])).append(message).append(decodedStrings[6]).append(key).append(decodedStrings[3]).append(value).toString());
                return false;
            }
        }
    }
    
    @Override
    public boolean updateMessageExtra(Message message, String key, String value) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[5], null)) {
            return false;
        } else {              
            if (message != null && message.getContent() != null && key != null && value != null) {
                ((ChatMessage) message).getContent().setStringExtra(key, value);
                return true;
            } else {
                Logger.error(TAG, (new StringBuilder(decodedStrings[4])).append(message).append(decodedStrings[6]).append(key).append(decodedStrings[3]).append(value).toString());
                return false;
            }
        }
    }
    
    @Override
    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        if (!MessageUtils.checkLoggedInAndCallback(decodedStrings[2], null)) {
            return false;
        } else {              
            // The map goes to setExtras whole; a null message, content or map leaves the message
            // unchanged and is logged.
            if (message != null && message.getContent() != null && extras != null) {
                ((ChatMessage) message).getContent().setExtras(extras);
                return true;
            } else {
                Logger.error(TAG, (new StringBuilder(decodedStrings[1])).append(message).append(decodedStrings[0]).append(extras).toString());
                return false;
            }
        }
    }
   
    static {
        // The array has one slot for each index used by decodedStrings above.
        String[] decoded = new String[30];
        
        String source = "";
        int state = -1;
        int index = 0;

        // The labelled outer loop runs once per string and is left only through the break in the
        // final state case.
        decodeLoop:
        while(true) {
           char[] chars = source.toCharArray();
           int length = chars.length;
           int position;
           int decoding;
           // A source of one character or less starts straight in the decoding step; a longer one
           // first reaches the length check.
           if(length <= 1) {
              position = 0;
              decoding = 1;
           } else {
              position = 0;
              decoding = 0;
           }

           while(true) {
              // Decoding goes character by character: one character is changed, position moves
              // past it, and the flag is cleared so the length check runs next.
              if(decoding != 0) {
                 int keyIndex = position;

                 while(true) {
                    char current = chars[position];
                    int key;
                    // The key byte cycles through five values chosen by the character's position
                    // modulo 5, so the pattern repeats every five characters.
                    switch(keyIndex % 5) {
                    case 0:
                       key = 28;
                       break;
                    case 1:
                       key = 41;
                       break;
                    case 2:
                       key = 94;
                       break;
                    case 3:
                       key = 106;
                       break;
                    default:
                       key = 38;
                       break;
                    }

                    // XOR with the same key undoes itself, so applying it again restores the
                    // input.
                    chars[position] = (char)(current ^ key);
                    ++keyIndex;
                    if(length != 0) {
                       break;
                    }
                    position = length;
                 }

                 position = keyIndex;
                 decoding = 0;
                 continue;
              }

              // When position reaches the end, the finished text is interned and stored in the
              // slot the state machine points at.
              if(length <= position) {
                 String value = (new String(chars)).intern();
                 // Starting from state -1, the default case writes slot 0 and moves to state 0,
                 // index 1. Each later case writes its slot and moves state and index up by one,
                 // so slots fill 0 through 29 in order.
                 switch(state) {
                 case 0:
                    decoded[index] = value;
                    source = "";
                    state = 1;
                    index = 2;
                    break;
                 case 1:
                    decoded[index] = value;
                    source = "";
                    state = 2;
                    index = 3;
                    break;
                 case 2:
                    decoded[index] = value;
                    source = "";
                    state = 3;
                    index = 4;
                    break;
                 case 3:
                    decoded[index] = value;
                    source = "";
                    state = 4;
                    index = 5;
                    break;
                 case 4:
                    decoded[index] = value;
                    source = "";
                    state = 5;
                    index = 6;
                    break;
                 case 5:
                    decoded[index] = value;
                    source = "";
                    state = 6;
                    index = 7;
                    break;
                 case 6:
                    decoded[index] = value;
                    source = "";
                    state = 7;
                    index = 8;
                    break;
                 case 7:
                    decoded[index] = value;
                    source = "";
                    state = 8;
                    index = 9;
                    break;
                 case 8:
                    decoded[index] = value;
                    source = "";
                    state = 9;
                    index = 10;
                    break;
                 case 9:
                    decoded[index] = value;
                    source = "";
                    state = 10;
                    index = 11;
                    break;
                 case 10:
                    decoded[index] = value;
                    source = "";
                    state = 11;
                    index = 12;
                    break;
                 case 11:
                    decoded[index] = value;
                    source = "";
                    state = 12;
                    index = 13;
                    break;
                 case 12:
                    decoded[index] = value;
                    source = "";
                    state = 13;
                    index = 14;
                    break;
                 case 13:
                    decoded[index] = value;
                    source = "";
                    state = 14;
                    index = 15;
                    break;
                 case 14:
                    decoded[index] = value;
                    source = "";
                    state = 15;
                    index = 16;
                    break;
                 case 15:
                    decoded[index] = value;
                    source = "";
                    state = 16;
                    index = 17;
                    break;
                 case 16:
                    decoded[index] = value;
                    source = "";
                    state = 17;
                    index = 18;
                    break;
                 case 17:
                    decoded[index] = value;
                    source = "";
                    state = 18;
                    index = 19;
                    break;
                 case 18:
                    decoded[index] = value;
                    source = "";
                    state = 19;
                    index = 20;
                    break;
                 case 19:
                    decoded[index] = value;
                    source = "";
                    state = 20;
                    index = 21;
                    break;
                 case 20:
                    decoded[index] = value;
                    source = "";
                    state = 21;
                    index = 22;
                    break;
                 case 21:
                    decoded[index] = value;
                    source = "";
                    state = 22;
                    index = 23;
                    break;
                 case 22:
                    decoded[index] = value;
                    source = "";
                    state = 23;
                    index = 24;
                    break;
                 case 23:
                    decoded[index] = value;
                    source = "";
                    state = 24;
                    index = 25;
                    break;
                 case 24:
                    decoded[index] = value;
                    source = "";
                    state = 25;
                    index = 26;
                    break;
                 case 25:
                    decoded[index] = value;
                    source = "";
                    state = 26;
                    index = 27;
                    break;
                 case 26:
                    decoded[index] = value;
                    source = "";
                    state = 27;
                    index = 28;
                    break;
                 case 27:
                    decoded[index] = value;
                    source = "";
                    state = 28;
                    index = 29;
                    break;
                 case 28:
                    decoded[index] = value;
                    // State 28 writes the last slot, 29, and leaves both loops.
                    break decodeLoop;
                 default:
                    decoded[index] = value;
                    source = "";
                    state = 0;
                    index = 1;
                    break;
                 }
                 // Leaves the inner loop so the outer loop starts on the next source string.
                 break;
              }

              // Position is still short of the end, so another character is decoded.
              decoding = 1;
           }
        }

        // Assigned only once every slot is filled, so methods always see the whole table.
        decodedStrings = decoded;
        // Set after the table, so logging during class setup would not see a TAG.
        TAG = ChatRoomConversation.class.getSimpleName();
    }

    /**
     * Handles the room-info reply started by getTargetInfo and writes into the ChatRoomDetails
     * that getTargetInfo already stored.
     */
    static final class ChatRoomInfoCallback extends RequestCallback {
       private static final String decodedString;
   
       /**
        * Keeps the conversation reachable until the reply arrives, so its targetInfo and title can
        * be changed then.
        */
       final ChatRoomConversation conversation;

       ChatRoomInfoCallback(ChatRoomConversation conversation) {
          this.conversation = conversation;
       }

       @Override
       public final void gotResult(int responseCode, String responseMessage, Object result) {
           // The reply is read as a list of ChatRoomDetails, of which only the first is used.
           List list = (List) result;
       
           // Success needs code 0 and at least one room; anything else counts as failure.
           if (responseCode == 0 && list.size() > 0) {
              // The object created in getTargetInfo is updated in place, not replaced, so callers
              // already holding it see the new fields.
              ChatRoomDetails details = (ChatRoomDetails) conversation.targetInfo;
              details.copyFrom((ChatRoomDetails) list.get(0));
              // Without a server name the title falls back to targetId, which getTargetInfo treats
              // as "no name".
              conversation.title = (details.getName() == null ? conversation.targetId : details.getName());
              ConversationRefreshEvent refreshEvent = new ConversationRefreshEvent(conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
              // Tells listeners the conversation's info changed so they can redraw its title and
              // details.
              EventBus2.getInstance().post(refreshEvent);
           } else {
              // Clearing targetInfo makes the next getTargetInfo call create a new object and send
              // the request again.
              conversation.targetInfo = null;
              Logger.warn(ChatRoomConversation.TAG, decodedString);
           }
      }
   
       static {
           char[] chars = "".toCharArray();
           int length = chars.length;
           int position = 0;
           // Decodes the callback's single warning text once at class load, using the same
           // position-based XOR as the outer class.
           if(length <= 1 || length > position) {
              do {
                 int keyIndex = position;

                 while(true) {
                    char current = chars[position];
                    int key;
                    // Positions 2 and 4 both use the default key, so only four distinct key values
                    // appear in the five-step cycle.
                    switch(keyIndex % 5) {
                    case 0:
                       key = 64;
                       break;
                    case 1:
                       key = 65;
                       break;
                    case 3:
                       key = 87;
                       break;
                    default:
                       key = 45;
                       break;
                    }

                    chars[position] = (char)(current ^ key);
                    ++keyIndex;
                    if(length != 0) {
                       break;
                    }
                    position = length;
                 }

                 position = keyIndex;
              } while(length > position);
           }

           // Interned so the warning text is one shared instance.
           decodedString = (new String(chars)).intern();
        }
    }
}
