/*
 * Covers the ways in before signing in: registering a company, joining an existing one, and
 * replacing a lost password. Each form is filled field by field. sentCode taps the get-code button
 * and reads the code the server stored for that phone, and then the form is submitted. The tests
 * check the toast or the screen that follows, the member and company records in server.store, and
 * the Code that a direct Login request returns: 0 for a login that succeeds, 1 for a member
 * awaiting review, 4 for a wrong password.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.huban.activity.FindPasswordActivity;
import com.lanbevio.huban.activity.H5.ContentActivity;
import com.lanbevio.huban.activity.JoinCompanyActivity;
import com.lanbevio.huban.activity.LoginActivity;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.RegisterActivity;
import com.lanbevio.huban.manager.MemberManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import appservice.Rec;

public class RegisterTest extends AppTest {

    /**
     * The first manager's phone. Several tests register a company with it first, so that later
     * attempts with it are refused as a phone that already exists.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void registeredCompanyHasItsManagerWhoCanLogIn() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        click(register, R.id.tv_agreement);
        Activity terms = next(register);
        assertEquals(ContentActivity.class, terms.getClass());
        assertEquals("用户协议", textOf(terms, R.id.tv_title));
        // The agreement link opens ContentActivity titled 用户协议, with a url extra that starts with
        // http.
        assertTrue(terms.getIntent().getStringExtra("url").startsWith("http"));

        type(register, R.id.et_company_name, "蓝海科技");
        type(register, R.id.et_username, "张三");
        type(register, R.id.et_mobile, PHONE);
        type(register, R.id.et_password, "secret");
        // sentCode looks the code up by phone, so the mobile field must already hold that same
        // phone.
        type(register, R.id.et_validate_code, sentCode(register, R.id.tv_validate, PHONE));
        click(register, R.id.btn_submit);
        waitForStartedScreen(register);

        Rec company = server.store.first("company", c -> c.s("CompanyName").equals("蓝海科技"));
        Rec manager = server.store.first("member", m -> m.s("Phone").equals(PHONE));
        assertEquals(company.id(), manager.i("CompanyId"));
        // The registering member becomes the company's manager with Status 1. Compare Status 2 for
        // a member who joins and still waits for review.
        assertEquals(1, manager.i("IsManager"));
        assertEquals(1, manager.i("Status"));
        Activity main = next(register);
        assertEquals(MainActivity.class, main.getClass());
        // The main screen fills MemberManager after it opens, so the test waits until the stored
        // member's UserName appears.
        waitFor(() -> "张三".equals(MemberManager.getInstance(main).getMemberInfo().UserName));
        assertEquals(0, post("Login", "phone", PHONE, "password", "secret", "token", "t").get("Code").getAsInt());
    }

    @Test
    public void registerTellsAWrongCodeAnExistingPhoneAndAnExistingCompany() throws Exception {
        registerCompany("蓝海科技", "张三", PHONE, "secret");
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.et_company_name, "蓝海科技");
        type(register, R.id.et_username, "李四");
        type(register, R.id.et_mobile, PHONE);
        type(register, R.id.et_password, "secret");
        String code = sentCode(register, R.id.tv_validate, PHONE);
        // The x prefix makes the code wrong. The toast that follows is read without waiting, so a
        // wrong code is refused before any request is made.
        type(register, R.id.et_validate_code, "x" + code);
        click(register, R.id.btn_submit);
        assertEquals("验证码错误,请重新获取", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_validate_code, code);
        click(register, R.id.btn_submit);
        // The company name is also taken, but the existing phone is reported first. Only after the
        // phone changes does the company check answer.
        waitFor(() -> "手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_mobile, "13800000002");
        click(register, R.id.btn_submit);
        waitFor(() -> "公司已存在".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three refused attempts opened a screen or stored a second company or member.
        assertNull(shadowOf(register).peekNextStartedActivity());
        assertEquals(1, server.store.all("company").size());
        assertEquals(1, server.store.all("member").size());
    }

    @Test
    public void joiningACompanyAddsAMemberAwaitingReview() throws Exception {
        registerCompany("蓝海科技", "张三", PHONE, "secret");
        Rec company = server.store.first("company", c -> c.s("CompanyName").equals("蓝海科技"));
        JoinCompanyActivity join = open(JoinCompanyActivity.class, new Intent());
        // A member joins by the company's stored CompanyCode, not by its name.
        type(join, R.id.et_company_id, company.s("CompanyCode"));
        type(join, R.id.et_username, "李四");
        type(join, R.id.et_mobile, "13800000002");
        type(join, R.id.et_password, "pw2");
        type(join, R.id.et_validate_code, sentCode(join, R.id.tv_validate, "13800000002"));
        click(join, R.id.btn_submit);
        waitFor(() -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        Rec member = server.store.first("member", m -> m.s("Phone").equals("13800000002"));
        assertEquals(company.id(), member.i("CompanyId"));
        assertEquals("李四", member.s("UserName"));
        // Status 2 marks the member as awaiting review.
        assertEquals(2, member.i("Status"));
        // not a member until reviewed: back to the login screen, nothing stored
        assertTrue(join.isFinishing());
        assertNull(shadowOf(join).peekNextStartedActivity());
        // A Login request for the pending member answers Code 1, not the 0 of a member who may log
        // in.
        assertEquals(1, post("Login", "phone", "13800000002", "password", "pw2", "token", "t").get("Code").getAsInt());
    }

    @Test
    public void joinTellsAnUnknownCompanyAPendingApplicationAndAnExistingPhone() throws Exception {
        registerCompany("蓝海科技", "张三", PHONE, "secret");
        String companyCode = server.store.first("company", c -> true).s("CompanyCode");
        // A pending application for 13800000002 is seeded directly, so that the second attempt
        // below meets it.
        post("JoinCompany", "companyCode", companyCode, "userName", "李四", "mobile", "13800000002", "password", "pw2");
        JoinCompanyActivity join = open(JoinCompanyActivity.class, new Intent());
        // 999999 is not the code of any stored company.
        type(join, R.id.et_company_id, "999999");
        type(join, R.id.et_username, "王五");
        type(join, R.id.et_mobile, "13800000003");
        type(join, R.id.et_password, "pw3");
        type(join, R.id.et_validate_code, sentCode(join, R.id.tv_validate, "13800000003"));
        click(join, R.id.btn_submit);
        waitFor(() -> "公司不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(join, R.id.et_company_id, companyCode);
        type(join, R.id.et_mobile, "13800000002");
        type(join, R.id.et_validate_code, sentCode(join, R.id.tv_validate, "13800000002"));
        click(join, R.id.btn_submit);
        // The known company with the applicant's phone gives the awaiting-review message rather
        // than the existing-phone one.
        waitFor(() -> "您已提交过申请,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        type(join, R.id.et_mobile, PHONE);
        type(join, R.id.et_validate_code, sentCode(join, R.id.tv_validate, PHONE));
        click(join, R.id.btn_submit);
        waitFor(() -> "手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        // Only the manager and the seeded applicant are stored, so none of the three refused
        // attempts added a member.
        assertEquals(2, server.store.all("member").size());
        assertNull(shadowOf(join).peekNextStartedActivity());
    }

    @Test
    public void lostPasswordIsReplacedForTheNextLogin() throws Exception {
        registerCompany("蓝海科技", "张三", PHONE, "secret");
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_forget_pwd);
        Activity find = next(login);
        assertEquals(FindPasswordActivity.class, find.getClass());
        type(find, R.id.et_phone, PHONE);
        type(find, R.id.et_password, "newsecret");
        String code = sentCode(find, R.id.btn_code, PHONE);
        // The wrong code is refused at once, as on the register screen, before any request is
        // made.
        type(find, R.id.et_code, "x" + code);
        click(find, R.id.btn_submit);
        assertEquals("验证码错误,请重新获取", ShadowToast.getTextOfLatestToast());
        // the code sent to this phone does not reset another registered phone
        registerCompany("蓝天科技", "王五", "13800000009", "other");
        type(find, R.id.et_phone, "13800000009");
        type(find, R.id.et_code, code);
        // Submitting this phone with the code sent to PHONE changes nothing. The Login check for
        // 13800000009 at the end proves it.
        click(find, R.id.btn_submit);
        type(find, R.id.et_phone, PHONE);
        // The same code with PHONE typed back in is accepted.
        click(find, R.id.btn_submit);
        waitFor(() -> "密码已重置,请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find.isFinishing());
        // The old password now answers Code 4, the new one Code 0, and the other phone still logs
        // in with its own password.
        assertEquals(4, post("Login", "phone", PHONE, "password", "secret", "token", "t").get("Code").getAsInt());
        assertEquals(0, post("Login", "phone", PHONE, "password", "newsecret", "token", "t").get("Code").getAsInt());
        assertEquals(0, post("Login", "phone", "13800000009", "password", "other", "token", "t").get("Code").getAsInt());
    }

    /** Taps the get-code button and answers the code that the server was asked to send to the phone. */
    private String sentCode(Activity a, int button, String phone) {
        click(a, button);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The first validCode record whose Mobile equals the phone gives the code to type in.
        return server.store.first("validCode", v -> v.s("Mobile").equals(phone)).s("ValidCode");
    }
}
