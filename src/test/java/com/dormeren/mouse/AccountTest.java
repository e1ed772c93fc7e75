/*
 * Robolectric tests that drive the account screens by tapping views and typing into fields. A
 * ServerStandIn is started before each test and stopped after it. Each flow opens
 * LoginAndRegisterActivity, steps through the activities it starts with follow, and uses waitFor
 * wherever a reply arrives from another thread. Checks look at what the app keeps (MyApplication
 * fields, the SpUtil preference, the Dbutil row), at the latest toast, and at what the server
 * recorded.
 */
package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.follow;
import static com.dormeren.mouse.AppTestSupport.type;
import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormeren.mouse.activity.AgreementActivity;
import com.dormeren.mouse.activity.FillDataActivity;
import com.dormeren.mouse.activity.FindPasswordActivity;
import com.dormeren.mouse.activity.LoginActivity;
import com.dormeren.mouse.activity.LoginAndRegisterActivity;
import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.RegisterActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

/** The main version's account jobs, from the screens a user opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so users, requests and codes from one test never reach another.
        server = ServerStandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Shortcut to LoginActivity, for tests that don't need the hub afterwards.
     */
    private LoginActivity openLogin() {
        LoginAndRegisterActivity hub = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        hub.findViewById(R.id.login_and_register_login).performClick();
        return follow(hub, LoginActivity.class);
    }

    /**
     * Only types and taps. Any request runs in the background, so callers wait or idle the looper
     * before checking.
     */
    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_phone_number, phone);
        type(login, R.id.login_input_password, password);
        login.findViewById(R.id.login_login).performClick();
    }

    private String lastToast() {
        // Text of the most recent toast, or null if none has shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInKeepsTheUserAndOpensMain() {
        ServerStandIn.User user = server.addUser("13800000001", "secret1", "player1");
        LoginAndRegisterActivity hub = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        hub.findViewById(R.id.login_and_register_login).performClick();
        // Peeked before follow takes it, so the test can later give the hub a result for this same
        // request.
        android.content.Intent loginIntent = shadowOf(hub).peekNextStartedActivityForResult().intent;
        LoginActivity login = follow(hub, LoginActivity.class);

        logIn(login, "13800000001", "secret1");
        // LoginActivity finishing is the sign that the reply was handled. waitFor keeps the main
        // looper running while the reply comes in.
        waitFor("login", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A login must leave the openid in three places: the application object, the preferences,
        // and a database row found by that openid.
        assertEquals(user.openid, MyApplication.getInstance().openId);
        assertEquals(user.openid, SpUtil.readString(login, SpUtil.OPEN_ID));
        UserInfoBaseBean.UserInfoBean row = Dbutil.getFinalDb(login).findById(user.openid, UserInfoBaseBean.UserInfoBean.class);
        assertEquals("player1", row.getUsername());
        // Returning RESULT_OK to the hub must make it start MainActivity next.
        shadowOf(hub).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsSendNothingAndAWrongPasswordShowsTheServersMessage() {
        server.addUser("13800000002", "secret2", "player2");
        LoginActivity login = openLogin();

        logIn(login, "", "secret2");
        // Idling lets a posted toast show before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.notice_input_phone), lastToast());
        logIn(login, "13800000002", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.notice_input_password), lastToast());
        // Both empty-field checks happen before any request, so the server has seen none.
        assertTrue(server.requests.isEmpty());

        logIn(login, "13800000002", "wrong-password");
        // The refusal text comes from the server reply, so the test waits until the toast shows it
        // rather than reading it at once.
        waitFor("the refusal", () -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // A refused login keeps the screen open and records no login.
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void registerWithTheSmsCodeThenFillDataLogsInAndOpensMain() throws Exception {
        LoginAndRegisterActivity hub = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        hub.findViewById(R.id.login_and_register_register).performClick();
        RegisterActivity register = follow(hub, RegisterActivity.class);

        // Opens the agreement screen from the register form. The file name after the last slash of
        // the loaded URL must be among the app's assets.
        register.findViewById(R.id.register_agreement_text_view).performClick();
        AgreementActivity terms = follow(register, AgreementActivity.class);
        String url = shadowOf((android.webkit.WebView) terms.findViewById(R.id.agreement_web_view)).getLastLoadedUrl();
        assertTrue(terms.getAssets().list("").length > 0 && java.util.Arrays.asList(terms.getAssets().list("")).contains(url.substring(url.lastIndexOf('/') + 1)));

        type(register, R.id.register_input_phone, "13900000003");
        register.findViewById(R.id.register_get_code).performClick();
        // The register flow asks for code type 1. The reset flow below uses type 2.
        waitFor("the SMS code", () -> server.codeFor("13900000003", 1) != null);
        TextView getCode = register.findViewById(R.id.register_get_code);
        // Once a code is requested, the get-code button must be disabled.
        assertFalse(getCode.isEnabled());

        type(register, R.id.register_input_code, server.codeFor("13900000003", 1));
        type(register, R.id.register_input_password, "newpass1");
        type(register, R.id.register_input_password_again, "newpass1");
        ((CheckBox) register.findViewById(R.id.register_agreement_check)).setChecked(true);
        register.findViewById(R.id.common_title_layout_right).performClick();
        // Submitting the form leads to FillDataActivity rather than finishing the registration.
        FillDataActivity fill = follow(register, FillDataActivity.class);

        type(fill, R.id.fill_data_input_nick_name, "newbie");
        fill.findViewById(R.id.fill_data_gender_female_button).performClick();
        fill.findViewById(R.id.common_title_layout_right).performClick();
        // FillDataActivity finishing covers both the registration and the login that follows it.
        waitFor("register and login", fill::isFinishing);

        ServerStandIn.User user = server.users.get("13900000003");
        assertEquals("newbie", user.username);
        // Picking the female button must reach the server as sex 0.
        assertEquals(0, user.sex);
        assertEquals(user.openid, MyApplication.getInstance().openId);
        assertEquals(MainActivity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        server.addUser("13800000004", "oldpass4", "player4");
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_forget_password).performClick();
        FindPasswordActivity find = follow(login, FindPasswordActivity.class);

        type(find, R.id.forget_password_phone, "13800000004");
        find.findViewById(R.id.forget_password_get_code).performClick();
        waitFor("the SMS code", () -> server.codeFor("13800000004", 2) != null);
        type(find, R.id.forget_password_code, server.codeFor("13800000004", 2));
        type(find, R.id.forget_password_new_password, "newpass4");
        type(find, R.id.forget_password_password_again, "newpass4");
        find.findViewById(R.id.common_title_layout_right).performClick();
        waitFor("the reset", find::isFinishing);

        // After the reset the old password is refused and the new one logs in. The used code is
        // then gone, so codeFor returns null.
        logIn(login, "13800000004", "oldpass4");
        waitFor("the refusal", () -> "密码错误".equals(lastToast()));
        logIn(login, "13800000004", "newpass4");
        waitFor("login", login::isFinishing);
        assertNotNull(MyApplication.getInstance().userInfoBean);
        assertNull(server.codeFor("13800000004", 2));
    }
}
