package com.lanbevio.huban;

import static com.lanbevio.huban.LoginTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Message.ChatActivity;
import com.lanbevio.huban.activity.Message.FriendListActivity;
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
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

    static final String IM_PASSWORD = "IM_PASSWORD_PLACEHOLDER";
    /** The IM stand-in keeps its users and conversations for the whole run: each test has new phones. */
    private static int run;

    private String me;
    private String li;
    private MemberInfo member;

    /** A company of 张三 (signed in) and 李四, who has used the app once, so the IM knows him. */
    @Before
    public void company() throws Exception {
        run++;
        me = String.format("1361%03d0001", run);
        li = String.format("1361%03d0002", run);
        post("Register", "companyName", "蓝贝通讯", "userName", "张三", "phone", me, "passWord", "123456");
        member = CompanyTest.signIn(this, me);
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "李四", "phone", li, "password", "123456");
        ImServer.login(li, IM_PASSWORD);
        ImServer.logout();
    }

    @Test
    public void theMessageTabListsConversationsWithUnreadCountsAndDeletesThem() {
        MainActivity main = openMessageTab();
        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("你好"));
        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("在吗"));
        ListView lv = main.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(li, text(row, R.id.tv_target));
        assertEquals("在吗", text(row, R.id.tv_lastMsg));
        assertEquals("2", text(row, R.id.tv_unReadCount));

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
        Conversation conv = JMessageClient.getSingleConversation(li, null);
        assertEquals(0, conv.getUnReadMsgCnt());
        assertEquals(li, text(chat, R.id.jmui_title));
        ListView messages = chat.findViewById(R.id.lv_chat);
        assertEquals("你好", messageText(messages, 0));

        type(chat, R.id.et_chat, "收到");
        click(chat, R.id.btn_chat_send);
        assertEquals("", text(chat, R.id.et_chat));
        assertEquals("收到", conv.getLatestText());
        assertEquals(me, conv.getLatestMessage().getFromID());
        assertEquals("收到", messageText(messages, 1));

        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("晚上见"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("晚上见", messageText(messages, 2));
        assertEquals(0, conv.getUnReadMsgCnt());

        // nothing to send
        click(chat, R.id.btn_chat_send);
        assertEquals("请输入消息", ShadowToast.getTextOfLatestToast());
        assertEquals(3, conv.getAllMessage().size());
    }

    @Test
    public void chatSendsAPictureAndALocation() throws Exception {
        ImServer.login(me, IM_PASSWORD);
        Activity chat = openChat(li);
        ListView messages = chat.findViewById(R.id.lv_chat);

        File picture = File.createTempFile("chat", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3});
        Media.path = picture.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        click(chat, R.id.btn_chat_more);
        click(chat, R.id.tv_chat_picture);
        answer(chat, picker -> {
            GridView grid = picker.findViewById(R.id.stub_matisse_grid);
            grid.performItemClick(null, 0, 0);
            click(picker, R.id.stub_matisse_apply);
        });
        Conversation conv = JMessageClient.getSingleConversation(li, null);
        assertEquals(ContentType.image, conv.getLatestMessage().getContentType());
        assertEquals(picture.getPath(), ((ImageContent) conv.getLatestMessage().getContent()).getLocalPath());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(chat, R.id.btn_chat_more);
        click(chat, R.id.tv_chat_location);
        answer(chat, choose -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            click(choose, R.id.iv_save);
        });
        LocationContent location = (LocationContent) conv.getLatestMessage().getContent();
        assertEquals(31.2304, location.getLatitude(), 1e-6);
        assertEquals(121.4737, location.getLongitude(), 1e-6);
        assertTrue(new File(location.getStringExtra("path")).isFile());
        assertEquals("[位置] " + location.getAddress(), messageText(messages, 1));
    }

    @Test
    public void aMessageIsForwardedToAColleague() throws Exception {
        String wang = String.format("1361%03d0003", run);
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "王五", "phone", wang, "password", "123456");
        ImServer.login(wang, IM_PASSWORD);
        ImServer.login(me, IM_PASSWORD);
        ImServer.send(ImServer.user(li), ImServer.user(me), new TextContent("周会改到三点"));
        Activity chat = openChat(li);
        ListView messages = chat.findViewById(R.id.lv_chat);
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, messages.getHeaderViewsCount(), 0);
        clickText(ShadowDialog.getLatestDialog(), "转发");
        Activity friends = next(chat);
        assertEquals(FriendListActivity.class, friends.getClass());
        ExpandableListView elv = friends.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // 王五 is the third member of the company's only group of contacts
        elv.getExpandableListAdapter().getChildView(0, 2, false, null, elv).performClick();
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
        ImServer.post(new NotificationClickEvent(single));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(li, started.getStringExtra("ConversationTargetId"));
        assertEquals(0, JMessageClient.getSingleConversation(li, null).getUnReadMsgCnt());

        GroupInfo group = ImServer.createGroup("项目组", "");
        ImServer.addMembers(group.getGroupID(), Arrays.asList(li));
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
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String path = server.image(Base64.getEncoder().encodeToString(png.toByteArray()));
        PhotoViewActivity photo = open(PhotoViewActivity.class, new Intent().putExtra("PhotoViewImgUrl", path));
        ImageView view = photo.findViewById(R.id.mPhotoView);
        // Picasso hands its loads over in batches, 200 ms apart
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        click(photo, R.id.mPhotoView);
        assertTrue(photo.isFinishing());
    }

    /** Main, signed in to the IM as MainActivity does it, with the message tab showing. */
    private MainActivity openMessageTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> JMessageClient.getMyInfo() != null && me.equals(JMessageClient.getMyInfo().getUserName()));
        click(main, R.id.rb2);
        return main;
    }

    /** The single chat with the user, started as the message tab starts it. */
    private static Activity openChat(String userName) {
        return open(ChatActivity.class, new Intent().putExtra("mIsSingle", true)
                .putExtra("ConversationTargetId", userName).putExtra("ConversationTargetAppKey", "")
                .putExtra("title", userName));
    }

    /** Lets the user act on the screen the activity started for a result, and hands the result back. */
    private static void answer(Activity from, java.util.function.Consumer<Activity> user) {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity screen = next(from);
        user.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String messageText(ListView messages, int index) {
        int position = messages.getHeaderViewsCount() + index;
        return text(messages.getAdapter().getView(position, null, messages), R.id.tv_chat_text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The device's pictures: one, at path. */
    public static class Media extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals("_id") ? (Object) 1L : path;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
