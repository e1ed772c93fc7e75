package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.follow;
import static com.dormeren.mouse.AppTestSupport.type;
import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeren.mouse.activity.ChangePasswordActivity;
import com.dormeren.mouse.activity.LoginAndRegisterActivity;
import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.PersonalDataActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;
import com.lanvarel.library.activity.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AndroidHost;
import standin.ServerStandIn;

/** The personal page's account jobs: change password, edit the profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ServerStandIn server;
    private ServerStandIn.User user;

    @Before
    public void loggedIn() throws Exception {
        server = ServerStandIn.start();
        user = server.addUser("13700000001", "secret1", "player1");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper for one second of simulated time, so work MainActivity posts while
     * starting, up to that delay, has run before the test taps anything.
     */
    private MainActivity openPersonalPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void changePasswordFromThePersonalPage() {
        MainActivity main = openPersonalPage();
        AppTestSupport.tapPersonalItem(main, "修改密码");
        ChangePasswordActivity change = follow(main, ChangePasswordActivity.class);
        type(change, R.id.change_password_input_old_password, "secret1");
        type(change, R.id.change_password_input_new_password, "secret2");
        type(change, R.id.change_password_input_again_new_password, "secret2");
        change.findViewById(R.id.change_password_modify).performClick();
        waitFor("the change", () -> "secret2".equals(user.password));
    }

    @Test
    public void editedNameReachesTheServerAndThePersonalHeader() {
        MainActivity main = openPersonalPage();
        AppTestSupport.tapPersonalItem(main, "个人资料");
        PersonalDataActivity data = follow(main, PersonalDataActivity.class);
        data.findViewById(R.id.personal_data_head_picker).performClick();
        // Peeked, not taken, so the started intent stays queued for the follow call; it is kept so
        // the picker's result can be handed back to PersonalDataActivity at the end.
        Intent pickerIntent = shadowOf(data).peekNextStartedActivityForResult().intent;
        ImagePickerActivity picker = follow(data, ImagePickerActivity.class);
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/1");
        // Gives the picked uri four bytes of content; the same four bytes must later arrive as the
        // user's avatar.
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the picker's
        // result code and intent are delivered by hand to PersonalDataActivity, as the reply to
        // its request.
        shadowOf(data).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        type(data, R.id.personal_data_name, "renamed");
        data.findViewById(R.id.personal_data_game_fps).performClick();
        data.findViewById(R.id.common_title_layout_right).performClick();
        waitFor("the upload", data::isFinishing);

        assertEquals("renamed", user.username);
        assertEquals(3, user.game);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, user.avatar);
        assertEquals(user.header, MyApplication.getInstance().userInfoBean.getHeader());
        // MainActivity stays alive beneath the edit screen, so its header is checked for the new
        // name without reopening it.
        assertEquals("renamed", ((TextView) main.findViewById(R.id.personal_user_name)).getText().toString());
        // a restart reads the edited row
        MyApplication.getInstance().onCreate();
        assertEquals("renamed", MyApplication.getInstance().userInfoBean.getUsername());
    }

    @Test
    public void logoutClearsTheUserAndARestartShowsLogin() {
        MainActivity main = openPersonalPage();
        AppTestSupport.tapPersonalItem(main, "退出");
        // Runs whatever the logout posted to the main looper before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.isFinishing());
        assertNull(MyApplication.getInstance().userInfoBean);
        assertEquals("", SpUtil.readString(main, SpUtil.OPEN_ID));
        // Drains every started activity and keeps the last one; if none was started, next stays
        // null and the test fails at the class check.
        Intent next = null;
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            next = started;
        }
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
        MyApplication.getInstance().onCreate();
        assertTrue(!MyApplication.getInstance().isLogin());
    }
}
