/*
 * Robolectric tests of LoginActivity and the screens it opens: log in, register and reset a
 * password. start() resets the backend and builds a fresh LoginActivity, so no token is stored and
 * the login form stays open. Tests fill the data-binding fields, click, and check the started
 * intents, the toasts, the stored token and the backend accounts.
 */
package com.sellelia.teacherapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.ForgetpasswordActivityBinding;
import com.sellelia.teacherapp.databinding.LoginActivityBinding;
import com.sellelia.teacherapp.databinding.RegisActivityBinding;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start and the jobs begun on the launcher: log in, register, reset a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;
    /**
     * The activity's data binding, read from its dataBindingUtil field, which gives the tests
     * direct access to the form fields.
     */
    private LoginActivityBinding views;

    @Before
    public void start() {
        Backend.reset();
        AppHost.bleDevice();
        // Built after the reset, so no saved token sends it straight on to the tabs.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        views = login.dataBindingUtil;
    }

    @Test
    public void managerLogsInAndTheHomeTabShowsHisSchool() {
        views.phone.setText(AppHost.MANAGER);
        views.password.setText(AppHost.MANAGER_PASSWORD);
        views.loginTermsCheckbox.setChecked(true);
        views.loginButton.performClick();

        // A successful login starts TabActivity, finishes the login screen and stores a token that
        // the backend knows.
        Intent tabs = AppHost.started(login, TabActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(Backend.store().tokens.containsKey(SharedPreferencesUtil.getLoginToken(login)));
        TabActivity tab = AppHost.open(TabActivity.class, tabs);
        TextView school = tab.findViewById(R.id.grade_name);
        // The school name loads asynchronously, so the test waits for any text and then compares
        // it with the seeded school.
        AppHost.until(() -> school.getText().length() > 0);
        assertEquals(Backend.store().schoolByNum(AppHost.SCHOOL).name, school.getText().toString());
    }

    @Test
    public void refusesEmptyFieldsUncheckedTermsAndAWrongPassword() {
        // The checks run in a fixed order: phone, password, terms, then the backend. Each click
        // after one more field is filled gives the next message. The first three toasts appear
        // without a request, so they are read at once.
        views.loginButton.performClick();
        assertEquals("请输入手机号", AppHost.toast());
        views.phone.setText(AppHost.MANAGER);
        views.loginButton.performClick();
        assertEquals("请输入密码", AppHost.toast());
        views.password.setText("654321");
        views.loginButton.performClick();
        assertEquals(login.getString(R.string.please_read_terms), AppHost.toast());

        views.loginTermsCheckbox.setChecked(true);
        views.loginButton.performClick();
        // Only the wrong password needs a backend reply, so this toast is awaited.
        AppHost.untilToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login leaves the stored token as "".
        assertEquals("", SharedPreferencesUtil.getLoginToken(login));
    }

    @Test
    public void aLoggedInUserGoesStraightToTheTabs() {
        // A stored token makes a new LoginActivity go straight to TabActivity and finish.
        AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.started(again, TabActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void registersATeacherWhoIsThenLoggedIn() {
        views.regisText.performClick();
        RegisActivity regis = AppHost.follow(login, RegisActivity.class);
        RegisActivityBinding form = regis.dataBindingUtil;
        form.loginPrinciple.performClick();
        // The terms link opens PrivacyActivity with type 2.
        assertEquals(2, AppHost.started(regis, PrivacyActivity.class).getIntExtra("type", 0));

        form.schoolNum.setText(AppHost.SCHOOL);
        form.phone.setText("13911112222");
        form.name.setText("王老师");
        form.password.setText("abc123");
        form.okPassword.setText("abc123");
        form.loginTermsCheckbox.setChecked(true);
        form.regisButton.performClick();

        // Registration also logs the teacher in: the tabs start and a token the backend knows is
        // stored.
        AppHost.started(regis, TabActivity.class);
        assertEquals("注册并登录成功", AppHost.toast());
        assertEquals("王老师", Backend.account("13911112222").name);
        assertTrue(Backend.store().tokens.containsKey(SharedPreferencesUtil.getLoginToken(regis)));
    }

    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() {
        AppHost.register("13922223333", "李老师", "old111");
        views.forgetText.performClick();
        ForgetPasswordActivity forget = AppHost.follow(login, ForgetPasswordActivity.class);
        ForgetpasswordActivityBinding form = forget.dataBindingUtil;
        form.phone.setText("13922223333");
        form.getCodeLoginTextView.performClick();
        // Waits until the backend has issued the SMS code, which is then typed into the form.
        AppHost.until(() -> Backend.smsCode("13922223333") != null);

        form.phoneCode.setText(Backend.smsCode("13922223333"));
        form.password.setText("new222");
        form.okPassword.setText("new222");
        form.forgetButton.performClick();
        AppHost.untilToast("设置新密码成功");
        assertTrue(forget.isFinishing());
        assertEquals("new222", Backend.account("13922223333").password);
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        AppHost.register("13922223333", "李老师", "old111");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ForgetpasswordActivityBinding form = forget.dataBindingUtil;
        form.phone.setText("13922223333");
        form.phoneCode.setText("000000");
        form.password.setText("new222");
        // The password mismatch is checked on the device first, so the wrong code is not sent yet.
        form.okPassword.setText("new223");
        form.forgetButton.performClick();
        assertEquals("请确认两次输入的密码是否一致", AppHost.toast());
        form.okPassword.setText("new222");
        form.forgetButton.performClick();
        // The backend refuses the wrong code; the screen stays open and the old password is kept.
        AppHost.untilToast("验证码错误");
        assertFalse(forget.isFinishing());
        assertEquals("old111", Backend.account("13922223333").password);
    }
}
