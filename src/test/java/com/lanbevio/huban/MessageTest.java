/*
 * Tests chats and the message tab: conversation rows with their unread counts and deletion,
 * sending and receiving texts, pictures and locations, forwarding, opening chats from tapped
 * notifications, and the photo viewer. Before each test, company() registers a company with new
 * phones and signs me in to the backend. It also logs li in to the IM and then out, so the IM
 * knows him but he is not the current user. Tests then either open Main and let it log in to the
 * IM, or log me in through ImServer and open a chat directly. Incoming messages are sent through
 * ImServer.send and checked both on screen and in JMessageClient conversations.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Message.ChatActivity;
import com.lanbevio.huban.activity.Message.FriendListActivity;
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;

public class MessageTest extends AppTest {

    /** The IM stand-in keeps its users and conversations for the whole run: each test has new phones. */
    private static int run;

    private String me;
    private String li;
    /**
     * The signed-in member, kept so that tests can add more colleagues under its Id.
     */
    private MemberInfo member;

    /** A company of 张三 (signed in) and 李四, who has used the app once, so the IM knows him. */
    @Before
    public void company() throws Exception {
        // run makes the phones unique per test: run 1 gives 13610010001 and 13610010002.
        run++;
        me = String.format("1361%03d0001", run);
        li = String.format("1361%03d0002", run);
        post("Register", "companyName", "蓝贝通讯", "userName", "张三", "phone", me, "passWord", "123456");
        member = signIn(me, "123456");
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "李四", "phone", li, "password", "123456");
        ImServer.login(li, IM_PASSWORD);
        // Logging out leaves the IM login to the screens or to each test.
        ImServer.logout();
    }

    @Test
    public void theMessageTabListsConversationsWithUnreadCountsAndDeletesThem() {
        MainActivity main = openMessageTab();
        // Two texts from li land in one conversation, giving one row whose last text is the second
        // message and whose unread count is 2.
        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("你好"));
        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("在吗"));
        ListView lv = main.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(li, textOf(row, R.id.tv_target));
        assertEquals("在吗", textOf(row, R.id.tv_lastMsg));
        assertEquals("2", textOf(row, R.id.tv_unReadCount));

        // A long press opens a dialog, and its delete entry removes the conversation from both the
        // list and the IM.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.jmui_delete_conv_ll).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }

    @Test
    public void chatSendsAndReceivesTextsAndKeepsThemRead() {
        MainActivity main = openMessageTab();
        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("你好"));
        ListView lv = main.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Activity chat = next(main);
        // Opening the chat marks the conversation as read.
        Conversation conv = JMessageClient.getSingleConversation(li, null);
        assertEquals(0, conv.getUnReadMsgCnt());
        assertEquals(li, textOf(chat, R.id.jmui_title));
        ListView messages = chat.findViewById(R.id.lv_chat);
        assertEquals("你好", messageText(messages, 0));

        type(chat, R.id.et_chat, "收到");
        click(chat, R.id.btn_chat_send);
        // Sending clears the input and makes the text the conversation's latest message, from me,
        // shown after the received one.
        assertEquals("", textOf(chat, R.id.et_chat));
        assertEquals("收到", conv.getLatestText());
        assertEquals(me, conv.getLatestMessage().getFromID());
        assertEquals("收到", messageText(messages, 1));

        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("晚上见"));
        // A message that arrives while the chat is open shows once the main looper runs, and the
        // conversation stays at zero unread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("晚上见", messageText(messages, 2));
        assertEquals(0, conv.getUnReadMsgCnt());

        // nothing to send
        click(chat, R.id.btn_chat_send);
        assertEquals("请输入消息", ShadowToast.getTextOfLatestToast());
        // The empty send adds nothing, so the received, sent and received messages make three.
        assertEquals(3, conv.getAllMessage().size());
    }

    @Test
    public void chatSendsAPictureAndALocation() throws Exception {
        // Main is not opened here, so the test logs me in to the IM before opening the chat
        // directly.
        ImServer.login(me, IM_PASSWORD);
        Activity chat = openChat(li);
        ListView messages = chat.findViewById(R.id.lv_chat);

        click(chat, R.id.btn_chat_more);
        click(chat, R.id.tv_chat_picture);
        // pickPicture returns the picked file's path, which the sent image message keeps as its
        // local path.
        String picture = pickPicture(chat);
        Conversation conv = JMessageClient.getSingleConversation(li, null);
        assertEquals(ContentType.image, conv.getLatestMessage().getContentType());
        assertEquals(picture, ((ImageContent) conv.getLatestMessage().getContent()).getLocalPath());

        // Permissions are granted and a position is set before the location entry is tapped; that
        // opens a chooser, which answer handles by idling so it can locate and then saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locateAt(31.2304, 121.4737);
        click(chat, R.id.btn_chat_more);
        click(chat, R.id.tv_chat_location);
        answer(chat, choose -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            click(choose, R.id.iv_save);
        });
        LocationContent location = (LocationContent) conv.getLatestMessage().getContent();
        // The sent location keeps the set coordinates within 1e-6, its path extra names an
        // existing file, and the chat row shows the address with a prefix.
        assertEquals(31.2304, location.getLatitude(), 1e-6);
        assertEquals(121.4737, location.getLongitude(), 1e-6);
        assertTrue(new File(location.getStringExtra("path")).isFile());
        assertEquals("[位置] " + location.getAddress(), messageText(messages, 1));
    }

    @Test
    public void aMessageIsForwardedToAColleague() throws Exception {
        // A third colleague for this test only, using a phone from the same run; he is logged in
        // once so the IM knows him.
        String wang = String.format("1361%03d0003", run);
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "王五", "phone", wang, "password", "123456");
        ImServer.login(wang, IM_PASSWORD);
        ImServer.login(me, IM_PASSWORD);
        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("周会改到三点"));
        Activity chat = openChat(li);
        ListView messages = chat.findViewById(R.id.lv_chat);
        // The first position after the header views is the first message, the received one, and
        // its long press offers forwarding.
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, messages.getHeaderViewsCount(), 0);
        clickInDialog("转发");
        Activity friends = next(chat);
        assertEquals(FriendListActivity.class, friends.getClass());
        ExpandableListView elv = friends.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // 王五 is the third member of the company's only group of contacts
        elv.getExpandableListAdapter().getChildView(0, 2, false, null, elv).performClick();
        // Forwarding sends the text as me to wang and closes the friend list.
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertTrue(friends.isFinishing());
        Conversation conv = JMessageClient.getSingleConversation(wang, null);
        assertEquals("周会改到三点", conv.getLatestText());
        assertEquals(me, conv.getLatestMessage().getFromID());
    }

    @Test
    public void aTappedNotificationOpensItsSingleOrGroupChat() {
        ImServer.login(me, IM_PASSWORD);
        Message single = ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("你好"));
        // Posting the tap event makes the app start ChatActivity for the sender and clears that
        // conversation's unread count.
        ImServer.post(new NotificationClickEvent(single));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(li, started.getStringExtra("ConversationTargetId"));
        assertEquals(0, JMessageClient.getSingleConversation(li, null).getUnReadMsgCnt());

        GroupInfo group = ImServer.createGroup("项目组", "");
        ImServer.addMembers(group.getGroupID(), Arrays.asList(li));
        // For a group message, the chat is started as a group chat by group id, and its title is
        // the name with the member count (me and li make 2).
        Message msg = ImServer.send(ImServer.user(li), group, new TextContent("开会了"));
        ImServer.post(new NotificationClickEvent(msg));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("mIsSingle", true));
        assertEquals(group.getGroupID(), started.getLongExtra("groupId", 0));
        assertEquals("项目组（2）", started.getStringExtra("title"));
        // only the group chat opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePhotoViewShowsTheServersPictureAndClosesOnATap() throws Exception {
        // A 30 by 20 picture is PNG-encoded, Base64-encoded and stored on the test server, which
        // answers with the path given to the viewer.
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String path = server.image(Base64.getEncoder().encodeToString(png.toByteArray()));
        PhotoViewActivity photo = open(PhotoViewActivity.class, new Intent().putExtra("PhotoViewImgUrl", path));
        ImageView view = photo.findViewById(R.id.mPhotoView);
        // Picasso hands its loads over in batches, 200 ms apart
        waitFor(() -> {
            // Each poll moves the main looper on by 200 ms so that a batch can be delivered.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() instanceof BitmapDrawable;
        });
        // A width of 30 shows the server's picture is the one that was decoded, and a tap on it
        // finishes the viewer.
        assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        click(photo, R.id.mPhotoView);
        assertTrue(photo.isFinishing());
    }

    /** Main, signed in to the IM as MainActivity does it, with the message tab showing. */
    private MainActivity openMessageTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Waits until Main's own IM login makes me the current user before switching to the
        // message tab.
        waitFor(() -> JMessageClient.getMyInfo() != null && me.equals(JMessageClient.getMyInfo().getUserName()));
        click(main, R.id.rb2);
        return main;
    }

    /** The single chat with the user, started as the message tab starts it. */
    private static Activity openChat(String userName) {
        // The target's user name serves both as the conversation target and as the title.
        return open(ChatActivity.class, new Intent().putExtra("mIsSingle", true)
                .putExtra("ConversationTargetId", userName).putExtra("ConversationTargetAppKey", "")
                .putExtra("title", userName));
    }

    private static String messageText(ListView messages, int index) {
        // Header views come first in the chat list, so message index 0 sits at the header count.
        int position = messages.getHeaderViewsCount() + index;
        return textOf(messages.getAdapter().getView(position, null, messages), R.id.tv_chat_text);
    }

}
