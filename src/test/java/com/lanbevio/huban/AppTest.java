package com.lanbevio.huban;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbevio.huban.entity.AuthorityCategoryBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AppUtils;
import com.lanbevio.huban.utili.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import appservice.AppService;

/**
 * Base of the app's tests: the back-end stand-in runs in-process on a free loopback port and the
 * app is pointed at it by the huban.server setting; helpers drive screens and wait for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The IM password MainActivity signs every member in with. */
    protected static final String IM_PASSWORD = "IM_PASSWORD_PLACEHOLDER";

    protected AppService server;
    /** The request of the chooser each screen opened last by {@link #chooser}. */
    private final Map<Activity, Intent> chooserRequests = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = AppService.start(0);
        System.setProperty("huban.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty("huban.server");
        server.stop();
    }

    /** Posts a form straight to the server (for set-up) and returns its JSON answer. */
    protected JsonObject post(String endpoint, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/AppService.svc/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a company straight on the server, managed by the user with that phone and password; its answer. */
    protected JsonObject registerCompany(String companyName, String userName, String phone, String password) throws Exception {
        return post("Register", "companyName", companyName, "userName", userName, "phone", phone, "passWord", password);
    }

    /**
     * Logs the phone's member in on the server with this device's token and stores it, as LoginActivity
     * does, with its authorities under "AuthorityIds" as MainActivity stores them.
     */
    protected MemberInfo signIn(String phone, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MemberInfo member = new Gson().fromJson(post("Login", "phone", phone, "password", password,
                "token", AppUtils.getUuId(context)), MemberInfo.class);
        MemberManager.getInstance(context).setMemberInfo(member);
        StringBuilder ids = new StringBuilder();
        for (AuthorityCategoryBean b : member.AuthorityCategory) {
            ids.append(ids.length() == 0 ? "" : ",").append(b.AuthorityCategoryId);
        }
        SPUtils.put(context, "AuthorityIds", ids.toString());
        return member;
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    /**
     * Lets an answer that is still on its way reach the screen (a store can change before the
     * server has answered): runs the main looper until it has stayed idle for three rounds.
     */
    private static void settle() {
        for (int quiet = 0; quiet < 3; ) {
            sleep(30);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the activity has started another screen (after an answer, say). */
    protected static void waitForStartedScreen(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Puts the phone at that place: the last fix of its GPS, taken now. */
    protected static void locateAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Starts a screen as Android would: created, started, resumed and visible. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Opens the screen that the activity started last, with the intent it was given. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the activity started for a result, keeping its request for {@link #answer}. */
    protected Activity chooser(Activity from) {
        chooserRequests.put(from, shadowOf(from).peekNextStartedActivityForResult().intent);
        return next(from);
    }

    /** Hands the closed chooser's result back to the screen that started it. */
    protected void answer(Activity from, Activity chooser) {
        assertTrue(chooser.isFinishing());
        shadowOf(from).receiveResult(chooserRequests.get(from), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Opens the screen the activity started for a result, does the user's part there, and hands the result back. */
    protected void answer(Activity from, Consumer<Activity> user) {
        Activity chooser = chooser(from);
        user.accept(chooser);
        answer(from, chooser);
    }

    /** Picks the device's one picture (a new file) in the image picker the screen has opened; the picture's path. */
    protected String pickPicture(Activity screen) throws Exception {
        File file = File.createTempFile("picture", ".jpg");
        Files.write(file.toPath(), picture());
        Media.path = file.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        answer(screen, picker -> {
            ((GridView) picker.findViewById(R.id.stub_matisse_grid)).performItemClick(null, 0, 0);
            click(picker, R.id.stub_matisse_apply);
        });
        return file.getPath();
    }

    /** A picture that decodes: a few pixels as JPEG. */
    protected static byte[] picture() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The same picture as Base64 text, as the app sends pictures to the server. */
    protected static String pictureBase64() throws Exception {
        return Base64.getEncoder().encodeToString(picture());
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the screen's TextView with that id. */
    protected static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id inside the view (a list row, say). */
    protected static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the view with that text on the last shown dialog that still shows and has it (confirm buttons, action sheet items). */
    protected static void clickInDialog(String text) {
        View button = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View found = dialog.isShowing() ? findViewWithText(dialog.getWindow().getDecorView(), text) : null;
            button = found != null ? found : button;
        }
        assertTrue("no " + text, button != null);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view, the root or one inside it, whose text is exactly that; null when there is none. */
    protected static View findViewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findViewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The member of a chooser or contacts row. */
    protected static MemberBean member(ExpandableListView list, int group, int child) {
        return (MemberBean) list.getExpandableListAdapter().getChild(group, child);
    }

    /** Taps the check box of a chooser row. */
    protected static void tick(ExpandableListView list, int group, int child) {
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.iv_checkbox).performClick();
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
