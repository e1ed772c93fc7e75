package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.AndroidHost;
import standin.MouseStandIn;
import standin.ServerStandIn;

/** The older version's keyboard screens against the server stand-in and a keyboard on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderKeyboardTest {
    private static final String KEYBOARD = "C4:BE:84:00:02:01";
    private ServerStandIn server;
    private ServerStandIn.User user;
    private MouseStandIn keyboard;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.latestVersion = "1.0";
        user = server.addUser("13200000001", "secret1", "typist");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
        keyboard = new MouseStandIn(KEYBOARD, "TKM600").powerOn();
        server.bind(user, KEYBOARD, "TKM600", "2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ShadowActivity shadow(android.app.Activity activity) {
        return (ShadowActivity) org.robolectric.shadow.api.Shadow.extract(activity);
    }

    /** The shell as the app starts; the keyboard of the home list is tapped, connects and its home opens. */
    private Keyboard_showActivity openKeyboardHome() {
        TabActivity shell = Robolectric.buildActivity(TabActivity.class, new Intent()).setup().visible().get();
        MenuActivity menu = (MenuActivity) shell.getCurrentActivity();
        ListView list = menu.findViewById(R.id.listview);
        waitFor("the device list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list, 1, 1);
        waitFor("the keyboard's home", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow(menu).peekNextStartedActivityForResult() != null;
        });
        Intent intent = shadow(menu).getNextStartedActivityForResult().intent;
        assertEquals(Keyboard_showActivity.class.getName(), intent.getComponent().getClassName());
        waitFor("the connection", keyboard::isConnected);
        return Robolectric.buildActivity(Keyboard_showActivity.class, intent).setup().visible().get();
    }

    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadow(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    @Test
    public void theHomeShowsTheServersKeyCountAndOpensItsScreens() {
        server.knockCounters.put(user.openid, 2500000);
        Keyboard_showActivity home = openKeyboardHome();
        waitFor("the key count", () -> "2".equals(((TextView) home.findViewById(R.id.dianjicount)).getText().toString()));
        assertEquals("百万次", ((TextView) home.findViewById(R.id.ci)).getText().toString());
        home.findViewById(R.id.menu_fragment_keyboard_light).performClick();
        assertEquals(Keyboard_light_Activity.class.getName(), shadow(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        home.findViewById(R.id.setting).performClick();
        assertEquals(Keyboard_show_settingActivity.class.getName(), shadow(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void statisticsReadTheNinePagesOfKeysChartTheTopSevenAndReportTheTotal() {
        for (int i = 0; i < keyboard.keyCounts.length; i++) {
            keyboard.keyCounts[i] = i % 10;
        }
        keyboard.keyCounts[20] = 500;
        Keyboard_showActivity home = openKeyboardHome();
        home.findViewById(R.id.menu_fragment_keyboard_shuju).performClick();
        Keyboard_DataActivity data = next(home, Keyboard_DataActivity.class);
        waitFor("the total", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return server.knockCounters.containsKey(user.openid);
        });
        // 13 full rounds of 0..9 (585) and 0..4 (10), with key 20 raised from 0 to 500
        assertEquals(1095, (int) server.knockCounters.get(user.openid));
        assertEquals("1,095/次", ((TextView) data.findViewById(R.id.everycount)).getText().toString());
        assertEquals("554按键次数", ((TextView) data.findViewById(R.id.sevencount)).getText().toString());
    }
}
