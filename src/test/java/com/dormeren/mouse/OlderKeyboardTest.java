package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // A new server per test, stopped in `stopServer`, so bindings, counters and logs never
        // carry over from one test to the next.
        server = ServerStandIn.start();
        server.latestVersion = "1.0";
        user = server.addUser("13200000001", "secret1", "typist");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
        // Model "TKM600" is the name the pairing test later looks for in the scan list as "键盘-
        // TKM600".
        keyboard = new MouseStandIn(KEYBOARD, "TKM600").powerOn();
        // The bound type "2" is the value
        // `theSettingButtonPairsTheKeyboardAsTheKeyboardTheServerKnows` expects to find in the
        // stored "conn" row.
        server.bind(user, KEYBOARD, "TKM600", "2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Robolectric's generic `Shadow.extract`, cast to the activity shadow, gives access to the
     * queue of intents an activity has started.
     */
    private static ShadowActivity shadow(android.app.Activity activity) {
        return (ShadowActivity) org.robolectric.shadow.api.Shadow.extract(activity);
    }

    /** The shell as the app starts; the keyboard of the home list is tapped, connects and its home opens. */
    private Keyboard_showActivity openKeyboardHome() {
        // The tab shell hosts the home list as its current child activity, so the list is reached
        // through `getCurrentActivity` and not built on its own.
        TabActivity shell = Robolectric.buildActivity(TabActivity.class, new Intent()).setup().visible().get();
        MenuActivity menu = (MenuActivity) shell.getCurrentActivity();
        ListView list = menu.findViewById(R.id.listview);
        // The list has one row besides the devices: with one bound keyboard it holds two rows, and
        // position 1 is that keyboard.
        waitFor("the device list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list, 1, 1);
        // The activity start is posted with a delay, so each poll advances the main looper 100 ms
        // until the home list has queued a start-for-result.
        waitFor("the keyboard's home", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow(menu).peekNextStartedActivityForResult() != null;
        });
        // `get` takes the intent off the queue, whereas `peek` in the wait above leaves it there;
        // the assertion that follows uses the taken intent.
        Intent intent = shadow(menu).getNextStartedActivityForResult().intent;
        assertEquals(Keyboard_showActivity.class.getName(), intent.getComponent().getClassName());
        // Waiting for the link before building the home screen ensures the screen's first commands
        // reach a connected keyboard.
        waitFor("the connection", keyboard::isConnected);
        return Robolectric.buildActivity(Keyboard_showActivity.class, intent).setup().visible().get();
    }

    /**
     * Takes the next queued intent from `from`, checks that it targets `type`, then builds, starts
     * and shows that screen. It fails on the assertion when `from` queued a different screen, and
     * on a null intent when nothing was queued.
     */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadow(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    @Test
    public void theHomeShowsTheServersKeyCountAndOpensItsScreens() {
        // 2,500,000 keystrokes stored on the server, keyed by the user's openid.
        server.knockCounters.put(user.openid, 2500000);
        Keyboard_showActivity home = openKeyboardHome();
        // 2,500,000 appears as "2" followed by a "百万次" unit label, so the count is shown in whole
        // millions with the remainder dropped.
        waitFor("the key count", () -> "2".equals(((TextView) home.findViewById(R.id.dianjicount)).getText().toString()));
        // The unit label is checked only after the figure has appeared, so the screen has already
        // received the count from the server.
        assertEquals("百万次", ((TextView) home.findViewById(R.id.ci)).getText().toString());
        // The tiles only queue intents; the screens are never built here, and each assertion
        // consumes the intent the previous tap queued.
        home.findViewById(R.id.menu_fragment_keyboard_light).performClick();
        assertEquals(Keyboard_light_Activity.class.getName(), shadow(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        home.findViewById(R.id.setting).performClick();
        assertEquals(Keyboard_show_settingActivity.class.getName(), shadow(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theSettingButtonPairsTheKeyboardAsTheKeyboardTheServerKnows() {
        MenuActivity menu = AppTestSupport.pairFromTheOlderHome("键盘- TKM600");
        waitFor("the connection", keyboard::isConnected);
        // The "conn" row saved in the local database keeps the type the server has for this
        // address, "2", even though pairing began from a scan.
        assertEquals("2", com.dormeren.mouse.util.Dbutil.getFinalDb(menu).findById("conn",
                com.dormeren.mouse.bean.BindDeviceBaseBean.BindDeviceBean.class).getDevice_type());
    }

    @Test
    public void statisticsReadTheNinePagesOfKeysChartTheTopSevenAndReportTheTotal() {
        // Each key gets a count of 0 to 9 in a repeating pattern, so the total and the top seven
        // can be worked out by hand.
        for (int i = 0; i < keyboard.keyCounts.length; i++) {
            keyboard.keyCounts[i] = i % 10;
        }
        // Key 20 would have had 20 % 10 = 0, so this adds exactly 500 to the total.
        keyboard.keyCounts[20] = 500;
        Keyboard_showActivity home = openKeyboardHome();
        home.findViewById(R.id.menu_fragment_keyboard_shuju).performClick();
        Keyboard_DataActivity data = next(home, Keyboard_DataActivity.class);
        // The statistics screen reports its total to the server only after reading every page of
        // keys, so the presence of the server counter marks the end of the read.
        waitFor("the total", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return server.knockCounters.containsKey(user.openid);
        });
        // 13 full rounds of 0..9 (585) and 0..4 (10), with key 20 raised from 0 to 500
        assertEquals(1095, (int) server.knockCounters.get(user.openid));
        // The total is shown with a thousands separator, 1095 becoming "1,095".
        assertEquals("1,095/次", ((TextView) data.findViewById(R.id.everycount)).getText().toString());
        // The top seven are key 20 at 500 plus six keys at 9: 500 + 54 = 554.
        assertEquals("554按键次数", ((TextView) data.findViewById(R.id.sevencount)).getText().toString());
    }

    @Test
    public void settingsRenameTheKeyboardOnTheDeviceAndTheServer() {
        // Starting value for the setting the app sends under command 0x04, which the settings
        // screen must leave at 3.
        keyboard.keyboardSettings.put(0x04, new int[]{3});
        Keyboard_showActivity home = openKeyboardHome();
        home.findViewById(R.id.setting).performClick();
        Keyboard_show_settingActivity settings = next(home, Keyboard_show_settingActivity.class);
        waitFor("the firmware version", () -> "0027".equals(((TextView) settings.findViewById(R.id.keyboard_show_banben)).getText().toString()));
        // opening the settings leaves the strip light's mode as it was
        settle();
        // Still 3 after two seconds of virtual time, so opening the screen sent no change to 0x04.
        assertEquals(3, keyboard.keyboardSettings.get(0x04)[0]);
        // No toast at all: opening the screen raised no error or status message.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.keyboard_show_setname_text_dian).performClick();
        waitFor("the name dialog", () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.interest_text) != null;
        });
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.interest_text)).setText("MyBoard");
        dialog.findViewById(R.id.yes).performClick();
        waitFor("the name on the server", () -> "MyBoard".equals(server.devicesOf(user.openid).get(0).getString("device_name")));
        assertEquals("MyBoard", keyboard.keyboardName);
        assertEquals("MyBoard", ((TextView) settings.findViewById(R.id.keyboard_show_setname_text)).getText().toString());

        // unbound and bound again, the keyboard keeps the name and type the server knows it by
        settings.findViewById(R.id.keyboard_show_disconnect_bangding).performClick();
        // The same button first unbinds, then binds again, with its confirmation text switching
        // between the two prompts.
        confirm("是否解除绑定");
        // Waiting for an empty device list before tapping again makes sure the second tap sees the
        // unbound state and offers to bind.
        waitFor("the unbinding", () -> server.devicesOf(user.openid).isEmpty());
        settings.findViewById(R.id.keyboard_show_disconnect_bangding).performClick();
        confirm("是否绑定该设备");
        waitFor("the binding", () -> !server.devicesOf(user.openid).isEmpty());
        // After rebinding, the server still lists the device as "MyBoard", not as the model name
        // "TKM600".
        assertEquals("MyBoard", server.devicesOf(user.openid).get(0).getString("device_name"));

        // with the light switched off, a reset runs its whole chain
        settle();
        ((android.widget.CompoundButton) settings.findViewById(R.id.keyboard_show_light_swtich)).setChecked(false);
        // Lets the switch's own command finish before the reset starts, so the two don't
        // interleave.
        settle();
        settings.findViewById(R.id.keyboard_show_reset).performClick();
        confirm("是否重置");
        waitFor("the reset", () -> "设置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The reset chain's last step sets 0x3A to 3, so this value shows that the chain ran
        // through to the end.
        assertEquals(3, keyboard.keyboardSettings.get(0x3A)[0]);
    }

    @Test
    public void anOldFirmwareIsReportedAndAnErrorIsLoggedOnTheServer() {
        // With firmware 0x20 the screen shows "0020" and the outdated-firmware toast.
        keyboard.firmware = 0x20;
        openKeyboardHome();
        com.dormeren.mouse.bean.BindDeviceBaseBean.BindDeviceBean noCode = new com.dormeren.mouse.bean.BindDeviceBaseBean.BindDeviceBean();
        noCode.setDevice_name("TKM600");
        // With no cached bound list, the settings screen must fetch the list itself.
        com.dormeren.mouse.base.MyApplication.getInstance().deviceBeans = null;
        // The intent carries a device with a name but no device code, so the fetched bound list
        // has no row that matches it.
        Keyboard_show_settingActivity settings = Robolectric.buildActivity(Keyboard_show_settingActivity.class,
                new Intent().putExtra("device", noCode)).setup().visible().get();
        waitFor("the firmware message", () -> "固件版本过低，请前往PC驱动更新固件版本".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("0020", ((TextView) settings.findViewById(R.id.keyboard_show_banben)).getText().toString());
        // the bound list can't be matched to a device without its code: the error goes to the server's log
        settings.findViewById(R.id.keyboard_show_disconnect_bangding).performClick();
        // Waiting for the server log, not a toast, because this failure is reported only through
        // the log.
        waitFor("the log line", () -> !server.logs.isEmpty());
        // The first log entry names "getAllBindDevice" as its section.
        assertEquals("getAllBindDevice", server.logs.get(0).get("section"));
    }

    @Test
    public void thePollingRateWheelConfirmedUnmovedSendsItsFirstRate() {
        Keyboard_showActivity home = openKeyboardHome();
        home.findViewById(R.id.setting).performClick();
        Keyboard_show_settingActivity settings = next(home, Keyboard_show_settingActivity.class);
        settle();
        // Opens the polling-rate picker; confirming right away, without turning the wheel, sends
        // the wheel's first entry.
        settings.findViewById(R.id.keyboard_show_setlunxunlv_dian).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor("the polling rate", () -> keyboard.keyboardSettings.containsKey(0x02));
        // 125 fits in one byte, so it is sent low byte first as 125 followed by a high byte of 0.
        assertEquals(125, keyboard.keyboardSettings.get(0x02)[0]);
        assertEquals(0, keyboard.keyboardSettings.get(0x02)[1]);
    }

    /** Taps the confirm button of the dialog that asks this. */
    private static void confirm(String message) {
        // Matches on the dialog's message text, so an older dialog still showing with other text
        // is not confirmed by mistake.
        waitFor("the dialog " + message, () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message) != null
                    && message.equals(((TextView) dialog.findViewById(R.id.message)).getText().toString());
        });
        // The dialog is fetched again after the wait; the wait only confirmed that this dialog is
        // now the latest one.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    private static void settle() {
        // Two seconds of virtual main-looper time, so delayed posts and spaced command sends
        // inside that window all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns the first attached support fragment that is an instance of `type`. When no fragment
     * matches it throws an `AssertionError`, which fails the test at the lookup rather than later
     * on a null.
     */
    private static <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void stripLightsSetModeAndBrightnessAndColourOneKey() {
        // Starting brightness 3 under 0x08, which the strip page must read back onto its slider.
        keyboard.keyboardSettings.put(0x08, new int[]{3});
        Keyboard_showActivity home = openKeyboardHome();
        home.findViewById(R.id.menu_fragment_keyboard_light).performClick();
        Keyboard_light_Activity lights = next(home, Keyboard_light_Activity.class);
        settle();
        com.dormeren.mouse.fragment.Board_light_fragment strip = fragment(lights, com.dormeren.mouse.fragment.Board_light_fragment.class);
        // the keyboard's brightness 3 shows at the slider's place 1, the place that sends 3
        android.widget.SeekBar brightness = strip.getView().findViewById(R.id.board_light_fragment_seekbar);
        // Brightness 3 maps to slider position 1, and in this test position 1 sends 3 back, as the
        // later check on 0x08 shows.
        waitFor("the strip's brightness read", () -> brightness.getProgress() == 1);
        ListView modes = strip.getView().findViewById(R.id.board_light_list);
        // The third mode row sends mode 3 under command 0x04.
        modes.performItemClick(modes, 2, 2);
        waitFor("the strip's mode", () -> keyboard.keyboardSettings.containsKey(0x04) && keyboard.keyboardSettings.get(0x04)[0] == 3);
        settle();
        // Setting the slider's progress in code does not fire the touch callback, so
        // `onStopTrackingTouch` is called by hand to make the page send.
        brightness.setProgress(1);
        strip.onStopTrackingTouch(brightness);
        waitFor("the strip's brightness", () -> keyboard.keyboardSettings.containsKey(0x08) && keyboard.keyboardSettings.get(0x08)[0] == 3);
        settle();

        // The seventh mode row opens the per-key colour screen instead of sending a mode.
        modes.performItemClick(modes, 6, 6);
        waitFor("the per-key screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow(lights).peekNextStartedActivity() != null;
        });
        // `AppTestSupport.follow` builds the screen that `lights` queued, checked against the
        // given class.
        Keyboard_Light_zidingyiActivity perKey = AppTestSupport.follow(lights, Keyboard_Light_zidingyiActivity.class);
        settle();
        android.widget.GridView colours = perKey.findViewById(R.id.gridview_every);
        // Position 6 in the colour grid is the custom swatch that opens the picker.
        AppTestSupport.assertOnScreen(colours.getChildAt(6));
        // the custom swatch opens the colour picker, which closes on its blank area
        colours.performItemClick(colours, 6, 6);
        android.widget.PopupWindow picker = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.getContentView().findViewById(R.id.light_pick_color).isShown());
        // A tap on the picker's blank area closes the picker without choosing a colour.
        picker.getContentView().findViewById(R.id.bj).performClick();
        assertTrue(!picker.isShowing());
        // Picks colour 0 before a key is tapped, so the key below gets that colour.
        colours.performItemClick(colours, 0, 0);
        android.widget.GridView left = perKey.findViewById(R.id.gridview_zuo);
        AppTestSupport.assertOnScreen(left.getChildAt(2));
        left.performItemClick(left, 2, 2);
        // The wait ends on 0x1C, but the check is on 0x3C; both appear only after the key has been
        // tapped.
        waitFor("the key's colour applied", () -> keyboard.keyboardSettings.containsKey(0x1C));
        assertEquals(3, keyboard.keyboardSettings.get(0x3C)[0]);
    }

    @Test
    public void keycapLightsSetModeAndBrightnessAndLightOneKey() {
        // Starting keycap brightness 3 under 0x34, which the keycap page reads as slider position
        // 1.
        keyboard.keyboardSettings.put(0x34, new int[]{3});
        Keyboard_showActivity home = openKeyboardHome();
        home.findViewById(R.id.menu_fragment_keyboard_light).performClick();
        Keyboard_light_Activity lights = next(home, Keyboard_light_Activity.class);
        ((android.support.v4.view.ViewPager) lights.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        com.dormeren.mouse.fragment.Board_cap_fragment caps = fragment(lights, com.dormeren.mouse.fragment.Board_cap_fragment.class);
        android.widget.SeekBar brightness = caps.getView().findViewById(R.id.board_cap_fragment_seekbar);
        waitFor("the keycaps' brightness read", () -> brightness.getProgress() == 1);
        ListView modes = caps.getView().findViewById(R.id.board_light_list);
        modes.performItemClick(modes, 2, 2);
        waitFor("the keycaps' mode", () -> keyboard.keyboardSettings.containsKey(0x32) && keyboard.keyboardSettings.get(0x32)[0] == 3);
        settle();
        // On the keycap slider, position 0 sends 4; the strip's mapping does not carry over to
        // this slider.
        brightness.setProgress(0);
        caps.onStopTrackingTouch(brightness);
        waitFor("the keycaps' brightness", () -> keyboard.keyboardSettings.containsKey(0x34) && keyboard.keyboardSettings.get(0x34)[0] == 4);
        settle();
        // the seventh row asks for mode 8, and the switch turned off and on asks for it again
        modes.performItemClick(modes, 6, 6);
        // Mode 8 comes from the seventh row, position 6, so the mode number is not the row index
        // plus one.
        waitFor("the keycaps' mode 8", () -> keyboard.keyboardSettings.get(0x32)[0] == 8);
        settle();
        android.widget.CompoundButton capsOn = caps.getView().findViewById(R.id.board_cap_fragment_switch);
        // Turning the switch off sends mode 0 under 0x32; turning it back on sends the last chosen
        // mode, 8, again.
        capsOn.setChecked(false);
        waitFor("the keycaps off", () -> keyboard.keyboardSettings.get(0x32)[0] == 0);
        capsOn.setChecked(true);
        waitFor("the keycaps' mode 8 again", () -> keyboard.keyboardSettings.get(0x32)[0] == 8);
        settle();

        // The ninth mode row opens the per-key keycap screen.
        modes.performItemClick(modes, 8, 8);
        waitFor("the per-key screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow(lights).peekNextStartedActivity() != null;
        });
        Keyboard_Cap_zidingyiActivity perKey = AppTestSupport.follow(lights, Keyboard_Cap_zidingyiActivity.class);
        settle();
        // Counts the frames already received, so the frames this tap causes can be picked out by
        // index.
        int before = keyboard.received.size();
        android.widget.GridView main = perKey.findViewById(R.id.gridview_1);
        main.performItemClick(main, 0, 0);
        waitFor("the key lit and applied", () -> keyboard.received.size() >= before + 2);
        // The first new frame is the key-lighting command; a second one follows, as the wait above
        // requires at least two.
        byte[] lit = keyboard.received.get(before);
        // Byte 3 of the frame holds the command, 0x38, and byte 8 is 0xFF.
        assertEquals(0x38, lit[3]);
        assertEquals((byte) 0xFF, lit[8]);
        // After the key is applied, the setting stored under 0x38 has two values.
        assertEquals(2, keyboard.keyboardSettings.get(0x38).length);
    }

    @Test
    public void remappingLoadsASavedProjectAndSendsItsKeys() {
        // One saved remap project on the server, with id "7" and content "11000000", that the
        // popup list shows first.
        server.remapProjects.put(user.openid, java.util.Collections.singletonList(new com.alibaba.fastjson.JSONObject()
                .fluentPut("id", "7").fluentPut("project_name", "无WIN").fluentPut("project_content", "11000000")));
        openKeyboardHome();
        // Built directly after connecting through the home screen, so the remap screen finds the
        // keyboard already connected.
        Keyboard_GaijianActivity remap = Robolectric.buildActivity(Keyboard_GaijianActivity.class).setup().visible().get();
        settle();
        remap.findViewById(R.id.comment).performClick();
        waitFor("the saved projects", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView projects = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Choosing the project sends its keys; the check below reads setting 0x2E, with 0x11 as
        // its second value and 0x00 as its third.
        projects.performItemClick(projects, 0, 0);
        waitFor("the key disabled", () -> keyboard.keyboardSettings.containsKey(0x2E));
        assertEquals(0x11, keyboard.keyboardSettings.get(0x2E)[1]);
        assertEquals(0x00, keyboard.keyboardSettings.get(0x2E)[2]);

        // the key-group chooser keeps the number pad's keys
        remap.findViewById(R.id.keygaijian_showpop).performClick();
        ((android.widget.RadioGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.group)).getChildAt(2).performClick();
        // The key list lives in the first tab's fragment, so it is found by class and not through
        // the activity's views.
        ListView keys = fragment(remap, com.dormeren.mouse.fragment.board_gaijian_fragment.class).getView().findViewById(R.id.listview);
        assertEquals(com.dormeren.mouse.util.GaijianDetailsUtil.shuzijian.length, keys.getAdapter().getCount());
        // the saved projects' tab, a project's details, and a swipe back to the keys
        android.support.v4.view.ViewPager pager = remap.findViewById(R.id.viewpager);
        ((android.widget.RadioGroup) remap.findViewById(R.id.group)).getChildAt(1).performClick();
        // A tap on the second tab also moves the pager, so the tab group and the pager stay in
        // step.
        assertEquals(1, pager.getCurrentItem());
        settle();
        ListView saved = fragment(remap, com.dormeren.mouse.fragment.board_gaijianpeizhi_fragment.class).getView().findViewById(R.id.listview);
        waitFor("the saved project", () -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1);
        // The row's view is built from the adapter and clicked directly, because the click handler
        // is on the row view, not on a list item click.
        saved.getAdapter().getView(0, null, saved).performClick();
        Keyboard_change_keypeizhiActivity details = AppTestSupport.follow(remap, Keyboard_change_keypeizhiActivity.class);
        // The details list's first entry ends with "禁用", the label shown for the disabled key in
        // this project.
        assertTrue(((ListView) details.findViewById(R.id.listview)).getAdapter().getItem(0).toString().endsWith("禁用"));
        pager.setCurrentItem(0);
        // Swiping back moves the tab check as well, so the sync between tabs and pager works in
        // both directions.
        assertTrue(((android.widget.RadioButton) ((android.widget.RadioGroup) remap.findViewById(R.id.group)).getChildAt(0)).isChecked());
    }

    @Test
    public void aGameModeOpensWithItsSettingsAndAppliesPollingRateAndNoRush() {
        openKeyboardHome();
        // Clears the start queue left by the home screen, so the wait below sees only the start
        // the game-style list makes.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Keyboard_GameStyleActivity styles = Robolectric.buildActivity(Keyboard_GameStyleActivity.class).setup().visible().get();
        ListView modes = styles.findViewById(R.id.listview);
        // The first tab lists a single mode named "RTS推荐", and the third tab lists a single mode
        // named "FPS推荐".
        waitFor("the RTS modes", () -> modes.getAdapter() != null && modes.getAdapter().getCount() == 1
                && "RTS推荐".equals(((TextView) modes.getAdapter().getView(0, null, modes).findViewById(R.id.name)).getText().toString()));
        ((android.widget.RadioGroup) styles.findViewById(R.id.group)).getChildAt(2).performClick();
        waitFor("the FPS modes", () -> modes.getAdapter().getCount() == 1 && "FPS推荐".equals(((TextView) modes.getAdapter()
                .getView(0, null, modes).findViewById(R.id.name)).getText().toString()));
        // Tapping the mode queues its details screen as a plain start, which is why
        // `peekNextStartedActivity` is used rather than its for-result variant.
        modes.performItemClick(modes, 0, 0);
        waitFor("the mode's details", () -> shadow(styles).peekNextStartedActivity() != null);
        Keyboard_GameDetailActivity detail = AppTestSupport.follow(styles, Keyboard_GameDetailActivity.class);
        assertEquals("FPS推荐", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        settle();
        detail.findViewById(R.id.board_game_detail_zairu).performClick();
        // 0x30 is sent last, so once it is present the polling rate under 0x02 has been sent as
        // well.
        waitFor("the no-rush mode", () -> keyboard.keyboardSettings.containsKey(0x30));
        // 500 low byte first
        assertEquals(0xF4, keyboard.keyboardSettings.get(0x02)[0]);
        assertEquals(0x01, keyboard.keyboardSettings.get(0x02)[1]);
        // The no-rush setting is sent as value 0.
        assertEquals(0, keyboard.keyboardSettings.get(0x30)[0]);
    }

    @Test
    public void theSwitchesScreenSetsPollingRateAndRepeatSpeed() {
        openKeyboardHome();
        Keyboard_Setting_Activity switches = Robolectric.buildActivity(Keyboard_Setting_Activity.class).setup().visible().get();
        settle();
        ((android.widget.RadioGroup) switches.findViewById(R.id.activity_keyboard__st_lunxun_group)).getChildAt(3).performClick();
        waitFor("the polling rate", () -> keyboard.keyboardSettings.containsKey(0x02));
        assertEquals(0xE8, keyboard.keyboardSettings.get(0x02)[0]);
        assertEquals(0x03, keyboard.keyboardSettings.get(0x02)[1]);
        settle();
        ((android.widget.RadioGroup) switches.findViewById(R.id.activity_keyboard__st_yanchi_group)).getChildAt(2).performClick();
        // The third repeat-speed option sends value 2 under 0x3A.
        waitFor("the repeat speed", () -> keyboard.keyboardSettings.containsKey(0x3A));
        assertEquals(2, keyboard.keyboardSettings.get(0x3A)[0]);

        // with the keycaps switched off, a reset runs its whole chain
        ((android.widget.CompoundButton) switches.findViewById(R.id.activity_keyboard__st_cap_swtich)).setChecked(false);
        settle();
        switches.findViewById(R.id.reset).performClick();
        waitFor("the reset", () -> "重置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the reset, 0x32 holds 1, replacing the 0 the switch sent.
        assertEquals(1, keyboard.keyboardSettings.get(0x32)[0]);
        // the chain's last step sets repeat speed 3, and the screen shows it without sending again
        android.widget.RadioGroup repeat = switches.findViewById(R.id.activity_keyboard__st_yanchi_group);
        // The screen checks the fourth radio, value 3, after the reset; the two-second settle then
        // shows that the check causes no second send.
        waitFor("repeat speed 3 shown", () -> repeat.getCheckedRadioButtonId() == repeat.getChildAt(3).getId());
        settle();
        assertEquals(3, keyboard.keyboardSettings.get(0x3A)[0]);
    }

    @Test
    public void changeKeyShowsTheKeysOnBothTabs() {
        // Built with no connection and no intent, so the tab and key lists must work without a
        // device.
        ChangeKeyActivity changeKey = Robolectric.buildActivity(ChangeKeyActivity.class).setup().visible().get();
        android.support.v4.view.ViewPager pager = changeKey.findViewById(R.id.viewpager);
        ((android.widget.RadioGroup) changeKey.findViewById(R.id.group)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Runs pending main-looper work once, so the fragments of both pages are created and
        // attached before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Every attached page, not only the visible one, must list as many keys as
        // `GaijianDetailsUtil.everyjian` has entries.
        for (android.support.v4.app.Fragment page : changeKey.getSupportFragmentManager().getFragments()) {
            ListView keys = page.getView().findViewById(R.id.listview);
            assertEquals(com.dormeren.mouse.util.GaijianDetailsUtil.everyjian.length, keys.getAdapter().getCount());
        }
    }
}
