/*
 * Holds a chat room's details for a chat-room conversation. It is built from a room id alone and
 * filled later by copyFrom when a room-info reply arrives. getOwnerInfo checks login, then gets
 * the owner's user info: if ownerUID is still 0 it first asks the server for the room to learn the
 * owner, and otherwise it looks the owner up directly. The callback gets the first user found or
 * null.
 */
package cn.zensaro.biz.conversation2;

import cn.zensaro.biz.callbacks.MemberIdUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class ChatRoomDetails extends ChatRoomInfo {
   private static final String decodedString;

   @Override
   public void getOwnerInfo(final GetUserInfoCallback callback) {
      if (MessageUtils.checkLoggedInAndCallback(decodedString, callback)) {
         // An ownerUID of 0 means the owner is not known yet, so the room must be fetched before
         // the user lookup can start.
         if (0L == ownerUID) {
            // Owner not known yet: load the room info first, then the owner's user info.
            new GetChatRoomInfoTask(Collections.singleton(Long.valueOf(roomID)), new RequestCallback() {
               @Override
               public final void gotResult(int responseCode, String responseMessage, Object result) {
                  List rooms = (List) result;
                  if (rooms != null && rooms.size() > 0) {
                     ChatRoomDetails details = (ChatRoomDetails) rooms.get(0);
                     // The owner id is cached on this object, so later calls skip the room request
                     // and take the direct lookup branch.
                     ownerUID = details.ownerUID;
                     (new GetUserInfoTask(details.ownerUID, callback, true, false, false)).execute();
                  } else {
                     // No room came back, so the callback gets the response code and message with
                     // a null user.
                     MessageUtils.dispatchResult(callback, responseCode, responseMessage, (UserInfo) null);
                  }
               }
            }, false).execute();
         } else {
            MemberIdUtils.getUserInfoList(ownerUID, new GetUserInfoListCallback() {
               @Override
               public final void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfos) {
                  UserInfo ownerInfo = null;
                  // A null or empty list still reaches the callback, with a null user and the
                  // response's code and message.
                  if (userInfos != null && !userInfos.isEmpty()) {
                     ownerInfo = (UserInfo) userInfos.get(0);
                  }
                  
                  MessageUtils.dispatchResult(callback, responseCode, responseMessage, ownerInfo);
               }
            });
         }
      }
   }

   /**
    * Copies every server field except roomID, which stays as given to the constructor.
    */
   final void copyFrom(ChatRoomDetails other) {
      name = other.name;
      appkey = other.appkey;
      ownerUID = other.ownerUID;
      maxMemberCount = other.maxMemberCount;
      desc = other.desc;
      totalMemberCount = other.totalMemberCount;
      createTime = other.createTime;
   }
   
   public final void setName(String name) {
       this.name = name;
    }
   
   /**
    * Only roomID is set; name, owner and counts stay at their defaults until copyFrom or setName
    * runs.
    */
   public ChatRoomDetails(long roomID) {
      this.roomID = roomID;
   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int position = 0;
      if(length <= 1 || length > position) {
         do {
            int keyIndex = position;

            while(true) {
               char current = chars[position];
               int key;
               // Each character is XORed with a key picked by its position modulo 5, matching the
               // decoding used in ChatRoomConversation.
               switch(keyIndex % 5) {
               case 0:
                  key = 112;
                  break;
               case 1:
                  key = 116;
                  break;
               case 2:
                  key = 16;
                  break;
               case 3:
                  key = 58;
                  break;
               default:
                  key = 109;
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

      decodedString = (new String(chars)).intern();
   }
}
