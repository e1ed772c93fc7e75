/*
 * Drives the account screens of the older app under Robolectric against a server object that each
 * test starts fresh with one user and a latest version of "1.0". Where a signed-in state is
 * needed, the test stores that user's login through AppTestSupport.storeLogin before building the
 * activity. Each flow advances by clicking views, polls with waitFor while background replies
 * arrive, and idles the main looper when the UI runs on timers. Hand-offs between screens are
 * checked through the shadow's next started activity or taken with AppTestSupport.follow. The
 * assertions then read back what the server recorded.
 */
package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.follow;
import static com.dormeren.mouse.AppTestSupport.type;
import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.AndroidHost;
import standin.ServerStandIn;

/** The older version's shell, accounts, profile, messages and settings, started as its own code starts them. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest {
    /**
     * Started in setUp and stopped in stopServer, so requests, users, user actions and the failing
     * list never carry over from one test to the next; assertions read those collections directly.
     */
    private ServerStandIn server;
    /**
     * The single account made in setUp; tests change its fields before storing the login and read
     * its password and username back after the app has written to the server.
     */
    private ServerStandIn.User user;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.latestVersion = "1.0";
        // Phone 13300000001 with password secret1 is the account the login, reset and profile
        // tests use; the registration test uses 13300000002, which is not added here and so starts
        // unregistered.
        user = server.addUser("13300000001", "secret1", "old-player");
        AndroidHost.install();
    }

    @After
    public void stopServer() {
        // Runs after every test, including failed ones, so the next test's start gets a fresh
        // server.
        server.stop();
    }

    /**
     * Builds the tab shell from an empty Intent and makes it visible, then runs one second of
     * virtual main-looper time so work posted during startup has run before a test inspects the
     * tabs.
     */
    private TabActivity startShell() {
        TabActivity shell = Robolectric.buildActivity(TabActivity.class, new Intent()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return shell;
    }

    @Test
    public void theShellShowsItsTabsAndALogoutOpensLogin() {
        AppTestSupport.storeLogin(user);
        TabActivity shell = startShell();
        TabHost tabs = shell.getTabHost();
        // The shell has three tabs; index 2 carries the tag "tab2" and hosts MyDetailActivity as
        // its page.
        assertEquals(3, tabs.getTabWidget().getTabCount());
        tabs.setCurrentTab(2);
        assertEquals("tab2", tabs.getCurrentTabTag());
        assertTrue(shell.getCurrentActivity() instanceof MyDetailActivity);
        // the tab's page shows inside the shell
        View page = shell.getCurrentActivity().getWindow().getDecorView();
        // Idling lets the embedded page be attached and laid out, which is what makes the height
        // check below non-zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getParent() == tabs.getTabContentView() && page.getHeight() > 0);
        // Starting the shell is what sets the application's Bluetooth service field.
        assertNotNull(MyApplication.getInstance().blueToothConnectService);
        // The version request is sent off the main thread, so the test polls the server's request
        // log for its path instead of asserting at once.
        waitFor("the version check", () -> server.requests.stream().anyMatch(r -> r.startsWith("/v1_1/version/getnewversion")));

        // A logout broadcast with isActiveLogout true must clear the login flag and the stored
        // open id, and must make the shell start LoginActivity for a result.
        shell.sendBroadcast(new Intent("action_logout").putExtra("isActiveLogout", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals("", SpUtil.readString(shell, SpUtil.OPEN_ID));
        assertEquals(LoginActivity.class.getName(), ((org.robolectric.shadows.ShadowActivity) org.robolectric.shadow.api.Shadow.extract(shell))
                .getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void logInRemembersThePhoneAndReportsTheLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // Clicking login with both fields empty still produces a toast, and the test waits for its
        // exact text.
        login.findViewById(R.id.login_login).performClick();
        waitFor("the refusal of empty fields", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.phone, "13300000001");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login_login).performClick();
        // A successful login finishes the activity with result code 300 and puts the server's
        // openid for this user into MyApplication.openId.
        waitFor("the login", login::isFinishing);
        assertEquals(300, shadowOf(login).getResultCode());
        assertEquals(user.openid, MyApplication.getInstance().openId);
        // The typed phone number is kept in the "writephone" preferences under the key "phone",
        // which is read with mode 0.
        assertEquals("13300000001", login.getSharedPreferences("writephone", 0).getString("phone", null));
        // The login is reported to the server as a user action, and the first recorded action
        // carries actionType "1".
        waitFor("the login action", () -> !server.userActions.isEmpty());
        assertEquals("1", server.userActions.get(0).get("actionType"));
    }

    @Test
    public void registerChecksTheCodeThenFillsDataAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.regist).performClick();
        // follow takes the activity that the login screen started and builds it, so the
        // registration screen runs with that intent.
        RegistActivity regist = follow(login, RegistActivity.class);
        type(regist, R.id.register_input_phone, "13300000002");
        regist.findViewById(R.id.register_get_code).performClick();
        // The second argument of codeFor selects the kind of code; registration polls kind 1 and
        // the password reset further down polls kind 2.
        waitFor("the code", () -> server.codeFor("13300000002", 1) != null);
        android.widget.Button getCode = regist.findViewById(R.id.register_get_code);
        // While the countdown runs, the button is disabled and shows a digit count before its
        // fixed suffix text.
        assertTrue(!getCode.isEnabled() && getCode.getText().toString().matches("\\d+秒后重新获取"));
        // Sixty seconds of virtual time end the countdown, after which the button is enabled again
        // and shows its original label.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        type(regist, R.id.register_input_code, server.codeFor("13300000002", 1));
        type(regist, R.id.register_input_password, "newpass2");
        type(regist, R.id.register_input_password_again, "newpass2");
        ((CheckBox) regist.findViewById(R.id.register_agreement_check)).setChecked(true);
        regist.findViewById(R.id.register_next).performClick();
        // The code is checked off the main thread, so the test polls; peek leaves the intent
        // queued for the getNextStartedActivity call below.
        waitFor("the checked code", () -> shadowOf(regist).peekNextStartedActivity() != null
                && FillDataActivity.class.getName().equals(shadowOf(regist).peekNextStartedActivity().getComponent().getClassName()));
        Intent fillIntent = shadowOf(regist).getNextStartedActivity();
        assertEquals(FillDataActivity.class.getName(), fillIntent.getComponent().getClassName());
        // Robolectric does not run the started activity itself, so FillDataActivity is built from
        // the captured intent, which keeps its extras.
        FillDataActivity fill = Robolectric.buildActivity(FillDataActivity.class, fillIntent).setup().visible().get();
        fill.findViewById(R.id.fill_data_gender_female_button).performClick();
        type(fill, R.id.fill_data_input_nick_name, "newcomer");
        // the profession and the address from their wheels
        waitFor("the professions", () -> server.requests.stream().anyMatch(r -> r.startsWith("/v1_1/user/GetProfessions")));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        fill.findViewById(R.id.professionId_click).performClick();
        android.app.Dialog wheel = ShadowDialog.getLatestDialog();
        ((kankan.wheel.widget.WheelView) wheel.findViewById(R.id.wheelview)).setCurrentItem(1);
        wheel.findViewById(R.id.yes).performClick();
        fill.findViewById(R.id.address_click).performClick();
        android.app.Dialog city = ShadowDialog.getLatestDialog();
        ((kankan.wheel.widget.WheelView) city.findViewById(R.id.id_province)).setCurrentItem(2);
        ((kankan.wheel.widget.WheelView) city.findViewById(R.id.id_city)).setCurrentItem(1);
        city.findViewById(R.id.yes).performClick();
        // the marital wheel confirmed as it opens takes its first choice
        fill.findViewById(R.id.marriedType_click).performClick();
        // Confirming the marital wheel without moving it stores marriedType "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        fill.findViewById(R.id.register_next).performClick();
        waitFor("register and login", fill::isFinishing);

        // Registering and then logging in finishes the fill screen with result 300 and leaves the
        // new user's openid in MyApplication.
        assertEquals(300, shadowOf(fill).getResultCode());
        ServerStandIn.User registered = server.users.get("13300000002");
        assertEquals("newcomer", registered.username);
        // The female gender button is stored as sex 0.
        assertEquals(0, registered.sex);
        assertEquals("2", registered.professionId);
        assertEquals("广东省 深圳市", registered.address);
        assertEquals("2", registered.marriedType);
        assertEquals(registered.openid, MyApplication.getInstance().openId);
        // Passing result 300 back to the registration screen makes it finish with the same code,
        // which carries the result up to its caller.
        shadowOf(regist).receiveResult(fillIntent, 300, null);
        assertTrue(regist.isFinishing());
        assertEquals(300, shadowOf(regist).getResultCode());
    }

    @Test
    public void resetAndChangeThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // The find-password link starts FindPasswordActivity, and follow builds it from that
        // intent.
        login.findViewById(R.id.findpass).performClick();
        FindPasswordActivity find = follow(login, FindPasswordActivity.class);
        type(find, R.id.forget_password_phone, "13300000001");
        find.findViewById(R.id.forget_password_get_code).performClick();
        waitFor("the code", () -> server.codeFor("13300000001", 2) != null);
        type(find, R.id.forget_password_code, server.codeFor("13300000001", 2));
        type(find, R.id.forget_password_new_password, "reset11");
        type(find, R.id.forget_password_password_again, "reset11");
        find.findViewById(R.id.findpassword_ok).performClick();
        // The reset is confirmed on the server side, where the user's password becomes the new
        // value.
        waitFor("the reset", () -> "reset11".equals(user.password));

        // The change-password screen needs a stored login, and its old-password field must hold
        // the password set by the reset just above.
        AppTestSupport.storeLogin(user);
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().visible().get();
        detail.findViewById(R.id.Mydetail_update_mima).performClick();
        ChangePasswordActivity change = follow(detail, ChangePasswordActivity.class);
        type(change, R.id.change_password_input_old_password, "reset11");
        type(change, R.id.change_password_input_new_password, "changed1");
        type(change, R.id.change_password_input_again_new_password, "changed1");
        change.findViewById(R.id.change_password_modify).performClick();
        waitFor("the change", () -> "changed1".equals(user.password));
    }

    @Test
    public void theProfileShowsTheServersFiguresAndTakesANewName() {
        // These values are set on the server's user before the login is stored, so the profile
        // screens load them from the server.
        user.height = "180";
        user.marriedType = "2";
        user.gameInfo = "3,2";
        AppTestSupport.storeLogin(user);
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().visible().get();
        detail.findViewById(R.id.mydetails_bianji).performClick();
        PersonalActivity personal = follow(detail, PersonalActivity.class);
        // The statistics reply fills the count view, and "0" there shows the reply has been
        // applied.
        waitFor("the test figures", () -> "0".equals(((TextView) personal.findViewById(R.id.ranking_info_cishu)).getText().toString()));
        personal.findViewById(R.id.personal_goinfo).performClick();
        PersonalDataActivity data = follow(personal, PersonalDataActivity.class);
        // The server's height "180" is shown with a "cm" suffix.
        waitFor("the profile", () -> "180cm".equals(((TextView) data.findViewById(R.id.height)).getText().toString()));
        // The game info "3,2" yields one row in the games list.
        assertEquals(1, ((ListView) data.findViewById(R.id.games)).getAdapter().getCount());
        // a wheel confirmed as it opens keeps its own first choice, not the height chosen before
        data.findViewById(R.id.height_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        data.findViewById(R.id.marriedType_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The married type view shows the label for the wheel's first choice once it is confirmed.
        assertEquals("已婚", ((TextView) data.findViewById(R.id.marriedType)).getText().toString());
        ((TextView) data.findViewById(R.id.username)).setText("renamed-old");
        // Saving sends the profile to the server; the asserts after it show that the name changed
        // while gameInfo and height kept their earlier values.
        data.findViewById(R.id.personal__info_comment).performClick();
        waitFor("the save", () -> "renamed-old".equals(user.username));
        assertEquals("3,2", user.gameInfo);
        assertEquals("180", user.height);
        // The activity finishes after the save, and by then the local database row keyed by openid
        // holds the new name.
        waitFor("the stored row", data::isFinishing);
        assertEquals("renamed-old", com.dormeren.mouse.util.Dbutil.getFinalDb(data)
                .findById(user.openid, com.dormeren.mouse.bean.UserInfoBaseBean.UserInfoBean.class).getUsername());

        // a failed statistics reply still closes the loading dialog
        server.failing.add("/v1_1/count/TabulateData");
        detail.findViewById(R.id.mydetails_bianji).performClick();
        follow(detail, PersonalActivity.class);
        // The progress dialog is held in a static field, so the test polls it back to null to
        // confirm the dialog was dismissed.
        waitFor("the loading dialog closed", () -> com.dormeren.mouse.util.Dialogutil.progressDialog == null);
    }

    @Test
    public void anUnreadMessageIsMarkedAndOpensRead() {
        // Adds one unread message for the user before any screen loads, so the detail screen's
        // unread mark can appear.
        server.addMessage(user, "欢迎", "欢迎使用");
        AppTestSupport.storeLogin(user);
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().visible().get();
        // The unread mark shows only after the message list has loaded in the background, hence
        // the poll.
        waitFor("the unread mark", () -> detail.findViewById(R.id.news_item_isread).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.Mydetail_news).performClick();
        NewsActivity news = follow(detail, NewsActivity.class);
        ListView list = news.findViewById(R.id.listview);
        waitFor("the messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row view from the adapter is clicked directly, which relies on the row itself
        // holding the click handler.
        list.getAdapter().getView(0, null, list).performClick();
        // The detail activity is started through the application context, so it is looked for on
        // the application's shadow and not on the list activity's.
        waitFor("the message", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        News_InfoActivity info = Robolectric.buildActivity(News_InfoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("欢迎使用", ((TextView) info.findViewById(R.id.news_info_message)).getText().toString());
        // Opening the message makes the server mark it read, so is_read becomes "1".
        assertEquals("1", user.messages.get(0).getString("is_read"));
    }

    @Test
    public void settingsSwitchPushAndSoundAndLogOut() {
        AppTestSupport.storeLogin(user);
        // Push is initialised before the settings screen is built, so that its toggle acts on an
        // initialised push state.
        JPushInterface.init(RuntimeEnvironment.getApplication());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        // With push on at the start, this click turns it off.
        settings.findViewById(R.id.setting_push).performClick();
        assertFalse(JPushInterface.isPushOn());
        // a new settings screen shows push stopped, and its switch turns push on again
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        android.widget.Switch push = reopened.findViewById(R.id.setting_switchbtton);
        assertFalse(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushOn() && push.isChecked());
        // The sound switch turns the application's music flag on.
        settings.findViewById(R.id.setting_music_switchbtton).performClick();
        assertTrue(MyApplication.getInstance().ismusic());
        settings.findViewById(R.id.setting_share).performClick();
        // The share item shows a share panel, which the OnekeyShare class records as its last
        // shown one.
        assertNotNull(cn.sharesdk.onekeyshare.OnekeyShare.getLastShown());
        settings.findViewById(R.id.setting_xieyi).performClick();
        assertEquals(com.dormeren.mouse.activity.AgreementActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.setting_close).performClick();
        // Logging out goes through a confirmation dialog, and only its positive button finishes
        // the screen and sends the logout broadcast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Broadcasts sent from the activity are recorded on the application's shadow, where the
        // logout intent is found by its action.
        Intent logout = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "action_logout".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(logout);
    }
}
