package com.lanbevio.huban;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevio.huban.activity.LoginActivity;
import com.lanbevio.huban.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app as Android would (MyApplication, then the launcher SplashActivity) against the
 * back-end stand-in on a free loopback port, and prints the screen it reaches: the activity and
 * the texts of its visible views. With -Dphone and -Dpassword, a company is registered for that
 * phone first and the login screen is filled in, so the app goes on to the main screen.
 * Run: mvn -q test -Dtest=StartApp [-Dphone=13800000001 -Dpassword=secret]
 * (its name is outside surefire's default includes, so a plain `mvn test` leaves it out).
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone", "");
        String password = System.getProperty("password", "");
        System.out.println("back end: http://127.0.0.1:" + server.port() + "/AppService.svc/");
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        if (!phone.isEmpty()) {
            System.out.println("Register " + phone + ": " + registerCompany("示例公司", "示例用户", phone, password));
        }
        // the permissions the splash asks for are granted, as a user would in the system's prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = reach(open(SplashActivity.class, new Intent()));
        if (!phone.isEmpty() && screen instanceof LoginActivity) {
            print(screen);
            type(screen, R.id.et_phone, phone);
            type(screen, R.id.et_password, password);
            click(screen, R.id.btn_login);
            screen = reach(screen);
        }
        print(screen);
    }

    /** Waits for the screen that the activity starts (the answers it waits for included) and opens it. */
    private static Activity reach(Activity from) {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        if (shadowOf(from).peekNextStartedActivity() == null) {
            return from;
        }
        Activity next = next(from);
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        return next;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println("  [" + (e.getText().length() > 0 ? e.getText() : e.getHint()) + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
