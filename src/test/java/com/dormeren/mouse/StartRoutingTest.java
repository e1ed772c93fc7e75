/*
 * Checks where WelcomeActivity sends the user, under Robolectric with fresh app storage for each
 * test. routeFromWelcome runs one welcome screen and returns its target. The stored-login case
 * seeds the preferences and the database before imitating a restart.
 */
package com.dormeren.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dormeren.mouse.activity.GuideActivity;
import com.dormeren.mouse.activity.LoginAndRegisterActivity;
import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.WelcomeActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** WelcomeActivity's routing: first start, later start logged out, later start with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    /**
     * Three seconds of simulated time let the welcome screen's delayed routing run; the screen
     * must have finished itself, and the activity it started is returned.
     */
    private Intent routeFromWelcome() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheGuideOnce() {
        // Both calls share this test's stored preferences: the first call records the first start,
        // so the second goes to login.
        assertEquals(GuideActivity.class.getName(), routeFromWelcome().getComponent().getClassName());
        assertEquals(LoginAndRegisterActivity.class.getName(), routeFromWelcome().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMainAfterRestart() {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the start as not the first keeps the welcome screen from routing to the guide.
        SpUtil.saveBooleanSP(app, SpUtil.IS_FIRST_START_APP, false);
        UserInfoBaseBean.UserInfoBean user = new UserInfoBaseBean.UserInfoBean();
        user.setOpenid("openid-1");
        user.setUsername("player");
        // The saved row and the stored open id must match for the restart to find the user.
        Dbutil.getFinalDb(app).save(user);
        SpUtil.writeString(app, SpUtil.OPEN_ID, "openid-1");

        // a restart: the application object reads the stored login again
        MyApplication.getInstance().onCreate();

        assertEquals("player", MyApplication.getInstance().userInfoBean.getUsername());
        assertEquals(MainActivity.class.getName(), routeFromWelcome().getComponent().getClassName());
    }
}
