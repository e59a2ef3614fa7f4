/*
 * Checks where SplashActivity leads when the app starts: to login without a stored member, to main
 * with one, to an update prompt first when the server reports a newer version, and to
 * NoNetActivity without an active network. The started screens are read from the splash's shadow,
 * and never opened. started drains the shadow's queue so a test can assert the exact list of
 * screens. The main looper is idled by hand, because the splash moves on after delays.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanbevio.huban.activity.LoginActivity;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.NoNetActivity;
import com.lanbevio.huban.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void splashOpensLoginWithoutAStoredMember() {
        SplashActivity splash = openSplash();
        waitForStartedScreen(splash);
        Activity login = next(splash);
        assertEquals(LoginActivity.class, login.getClass());
    }

    @Test
    public void splashOpensMainForAStoredMember() throws Exception {
        registerCompany("公司13800000001", "张三", "13800000001", "secret");
        // signIn stores the member that the splash then finds.
        signIn("13800000001", "secret");
        SplashActivity splash = openSplash();
        // Main opens two seconds after the version answer
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // Three more seconds are idled after the first start, so any later start would show up.
        // The single-entry list then proves only Main was opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(MainActivity.class.getName()), started(splash));
    }

    @Test
    public void newerVersionOffersTheUpdateBeforeTheLoginScreen() {
        // Version 99 makes the version check find a newer version. The property is cleared in
        // finally so later tests see the default.
        System.setProperty("appservice.version", "99");
        try {
            SplashActivity splash = openSplash();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("检测到新版本,是否更新?", shadowOf(update).getMessage().toString());
            assertNull(shadowOf(splash).peekNextStartedActivity());
            // Declining the update lets the splash go on to login.
            update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(LoginActivity.class.getName()), started(splash));
        } finally {
            System.clearProperty("appservice.version");
        }
    }

    @Test
    public void noNetworkOpensTheNoNetworkScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash goes straight to NoNetActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = openSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(NoNetActivity.class.getName()), started(splash));
    }

    /** The splash with the permissions it asks for already granted (their prompt is the system's). */
    private static SplashActivity openSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(SplashActivity.class, new Intent());
    }

    /** The screens the activity started so far, in order. */
    private static List<String> started(Activity a) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop yields every
        // started screen once, in order, and stops at null.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
