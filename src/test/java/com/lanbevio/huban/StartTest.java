package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.huban.activity.LoginActivity;
import com.lanbevio.huban.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashOpensLoginWithoutAStoredMember() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity login = next(splash);
        assertEquals(LoginActivity.class, login.getClass());
    }
}
