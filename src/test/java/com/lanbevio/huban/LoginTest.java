/*
 * Checks signing in, signing out, and being signed out by a login from another device, driving the
 * screens through AppTest helpers. Each test registers the company of PHONE itself before it acts,
 * so the tests do not depend on each other's order.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.huban.activity.LoginActivity;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Mine.SettingActivity;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private static final String PHONE = "13800000001";

    @Test
    public void registeredPhoneAndPasswordReachMain() throws Exception {
        // The id returned by registration is later matched against the member stored after login.
        int id = registerCompany("蓝海科技", "张三", PHONE, "secret")
                .get("Id").getAsInt();
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        // Login is answered asynchronously, so the started screen is awaited before next reads it.
        waitForStartedScreen(login);
        Activity main = next(login);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(id, MemberManager.getInstance(main).getMemberInfo().Id);
        // GetMemberById answers the token sent at login: the member stays and gets its authorities
        waitFor(() -> !((String) SPUtils.get(main, "AuthorityIds", "")).isEmpty());
        assertEquals("1,2,3,4,5,6,7,8,9,10,11,12", SPUtils.get(main, "AuthorityIds", ""));
        assertTrue(MemberManager.getInstance(main).getIsLogin());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirToast() throws Exception {
        registerCompany("蓝海科技", "张三", PHONE, "secret");
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The checks run in order: empty phone, then empty password, then a wrong password, then
        // an unknown phone; the last two need the server, so their toasts are awaited.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        waitFor(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.btn_login);
        waitFor(() -> "登录失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // None of the failed attempts starts a screen or marks the member as logged in.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(MemberManager.getInstance(login).getIsLogin());
    }

    @Test
    public void logOutFromSettingsReturnsToLogin() throws Exception {
        registerCompany("公司" + PHONE, "张三", PHONE, "secret");
        signIn(PHONE, "secret");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // Logging out asks for confirmation; after confirming, the member is logged out, the login
        // screen is started and settings finishes.
        click(setting, R.id.tv_logout);
        clickInDialog("确定");
        assertFalse(MemberManager.getInstance(setting).getIsLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void loginOnAnotherDeviceLogsThisOneOut() throws Exception {
        registerCompany("公司" + PHONE, "张三", PHONE, "secret");
        signIn(PHONE, "secret");
        // A second login with a different token, as from another device, makes Main show a dialog
        // once it opens; confirming it logs this device out and starts the login screen.
        post("Login", "phone", PHONE, "password", "secret", "token", "another-device");
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("确定");
        assertFalse(MemberManager.getInstance(main).getIsLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
