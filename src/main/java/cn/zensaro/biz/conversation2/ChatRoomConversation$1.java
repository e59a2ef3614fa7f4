package cn.zensaro.biz.conversation2;

import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;

import java.util.List;

final class ChatRoomConversation$1 extends RequestCallback {
   private static final String decodedString;
   
   final ChatRoomConversation conversation;

   ChatRoomConversation$1(ChatRoomConversation conversation) {
      this.conversation = conversation;
   }

   @Override
   public final void gotResult(int responseCode, String responseMessage, Object result) {
       List list = (List) result;
       
       if (responseCode == 0 && list.size() > 0) {
          ChatRoomDetails details = (ChatRoomDetails) conversation.targetInfo;
          details.copyFrom((ChatRoomDetails) list.get(0));
          conversation.title = (details.getName() == null ? conversation.targetId : details.getName());
          ConversationRefreshEvent refreshEvent = new ConversationRefreshEvent(conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
          EventBus2.getInstance().post(refreshEvent);
       } else {
          conversation.targetInfo = null;
          Logger.warn(ChatRoomConversation.TAG, decodedString);
       }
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

       decodedString = (new String(chars)).intern();
    }
}
