/*
 * Drives the older app's mouse screens under Robolectric against a server object and a powered-on
 * MouseStandIn at the MOUSE address, with the user's login already stored. The startMenu helper
 * builds the tab shell and waits for the home device list. The openDashboard helper taps the first
 * device row, which connects the mouse, and builds the dashboard from the intent started for a
 * result. The readyDashboard helper also waits until the mouse has reported its version and the
 * home page has read its counters, so a test's own commands come after that startup traffic. Tests
 * then compare the server's stored data, the mouse object's fields and received frames, and the
 * local database rows with what the screens show.
 */
package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.util.Dbutil;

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

/** The older version's mouse screens against the server and mouse stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OlderMouseTest {
    /**
     * Used both for the server bindings and for the mouse object, so only bindings made with this
     * address have a mouse that answers.
     */
    private static final String MOUSE = "C4:BE:84:00:00:21";
    private ServerStandIn server;
    private ServerStandIn.User user;
    /**
     * Its fields, such as the click counters, led and dpi modes, module name and the frames it has
     * received, are set before screens open and read to check the commands the app sent.
     */
    private MouseStandIn mouse;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.latestVersion = "1.0";
        user = server.addUser("13200000001", "secret1", "mouse-owner");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
        // powerOn returns the same object, so the field is the powered-on mouse.
        mouse = new MouseStandIn(MOUSE).powerOn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Casts the extracted shadow to ShadowActivity, which gives access to the queue of activities
     * started for a result.
     */
    private static ShadowActivity shadow(android.app.Activity activity) {
        return (ShadowActivity) org.robolectric.shadow.api.Shadow.extract(activity);
    }

    /** The shell as the older app starts, with its device list loaded. */
    private MenuActivity startMenu() {
        TabActivity shell = Robolectric.buildActivity(TabActivity.class, new Intent()).setup().visible().get();
        MenuActivity menu = (MenuActivity) shell.getCurrentActivity();
        ListView list = menu.findViewById(R.id.listview);
        // More than one row is needed because the home list holds one row besides the bound
        // devices; with one binding it has 2 rows.
        waitFor("the device list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return menu;
    }

    /** Taps a device of the home list; the mouse connects and its dashboard opens. */
    private Mouse_showActivity openDashboard(MenuActivity menu) {
        ListView list = menu.findViewById(R.id.listview);
        // Position 1 is the first device, because position 0 is the extra row that refreshes the
        // list.
        list.performItemClick(list, 1, 1);
        // The connection moves ahead on main-looper timers, so each poll idles 100 ms before
        // looking for the dashboard intent.
        waitFor("the dashboard", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow(menu).peekNextStartedActivityForResult() != null;
        });
        // The intent is taken off the queue here, so later reads of the for-result queue see only
        // newer starts.
        Intent intent = shadow(menu).getNextStartedActivityForResult().intent;
        assertEquals(Mouse_showActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Mouse_showActivity.class, intent).setup().visible().get();
    }

    /**
     * The bound mouse's dashboard once the mouse has told its version and the home page has read its
     * counters, as it does after connecting: a screen's own commands come after that.
     */
    private Mouse_showActivity readyDashboard() {
        server.bind(user, MOUSE, "我的鼠标", "1");
        Mouse_showActivity dashboard = openDashboard(startMenu());
        // The version comes from the mouse after connecting, and "TSG600" is the value this mouse
        // reports by default in these tests.
        waitFor("the version", () -> "TSG600".equals(MyApplication.getInstance().Hardware_version));
        waitFor("the home page's reading", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A frame longer than 3 bytes whose byte 3 equals 0x40 is the frame this helper waits
            // for as the home page's reading.
            return mouse.received.stream().anyMatch(frame -> frame.length > 3 && frame[3] == 0x40);
        });
        // One more second lets the replies to that reading settle, so that the caller's screen
        // does not interleave with them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dashboard;
    }

    @Test
    public void theHomeListRefreshesAndATappedMouseReconnects() throws Exception {
        server.bind(user, MOUSE, "我的鼠标", "1");
        MenuActivity menu = startMenu();
        ListView list = menu.findViewById(R.id.listview);
        // One row is the extra row and one is the bound mouse.
        assertEquals(1 + 1, list.getAdapter().getCount());

        server.bind(user, "C4:BE:84:00:00:22", "另一个鼠标", "1");
        // Row 0 reloads the list from the server, which now has two bindings, giving 1 + 2 rows.
        list.getAdapter().getView(0, null, list).performClick();
        waitFor("the refreshed list", () -> list.getAdapter().getCount() == 1 + 2);

        openDashboard(menu);
        assertTrue(mouse.isConnected());
        // Connecting writes a local row with the id "conn" that holds the device code and state
        // "1" of the connected mouse.
        BindDeviceBaseBean.BindDeviceBean conn = Dbutil.getFinalDb(menu).findById("conn", BindDeviceBaseBean.BindDeviceBean.class);
        assertEquals(MOUSE, conn.getDevice_code());
        assertEquals("1", conn.getDevice_state());
    }

    @Test
    public void theDashboardAddsTheMousesCountersAndReadsItsVersion() {
        server.bind(user, MOUSE, "我的鼠标", "1");
        // The dashboard adds the mouse's own counters to the server totals: 100 + 20 + 5 + 2 gives
        // the "127" awaited below.
        server.syncTotals.put(user.openid, new com.alibaba.fastjson.JSONObject().fluentPut("lClickNumAll", 100).fluentPut("rClickNumAll", 20).fluentPut("distanceAll", 0));
        mouse.leftClicks = 5;
        mouse.rightClicks = 2;
        // Clearing the field first means the wait below can pass only once the version has been
        // read from the mouse again.
        MyApplication.getInstance().Hardware_version = "";
        Mouse_showActivity dashboard = openDashboard(startMenu());
        waitFor("the counters", () -> "127".equals(((TextView) dashboard.findViewById(R.id.dianjicount)).getText().toString()));
        waitFor("the version", () -> "TSG600".equals(MyApplication.getInstance().Hardware_version));

        // The two arrays run in parallel, so tile i must start the screen at index i of screens.
        int[] tiles = {R.id.menu_fragment_ceshi, R.id.menu_fragment_dengguang, R.id.menu_fragment_sudu, R.id.menu_fragment_tongji, R.id.setting};
        Class<?>[] screens = {TestActivity.class, LightActivity.class, DpiActivity.class, DataActivity.class, Mouse_show_settingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadow(dashboard).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    @Test
    public void settingsRenameTheMouseOnItAndOnTheServer() {
        // renaming is offered for the TSG300 only
        mouse.version = "TSG300 A01";
        // A led mode of 0 leaves the mouse's light off, which the switch is expected to show.
        mouse.ledMode = 0;
        server.bind(user, MOUSE, "我的鼠标", "1");
        Mouse_showActivity dashboard = openDashboard(startMenu());
        dashboard.findViewById(R.id.setting).performClick();
        Intent intent = shadow(dashboard).getNextStartedActivityForResult().intent;
        // Counting the frames sent so far lets the light-read wait skip everything sent before the
        // settings screen opened.
        int sent = mouse.received.size();
        Mouse_show_settingActivity settings = Robolectric.buildActivity(Mouse_show_settingActivity.class, intent).setup().visible().get();
        waitFor("the version", () -> ((TextView) settings.findViewById(R.id.mouse_show_banben)).getText().toString().contains("TSG300 A01"));
        // the light switch shows the mouse's light, off here, and leaves it off
        waitFor("the light read", () -> mouse.received.stream().skip(sent).anyMatch(f -> f[3] == 0x09));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((android.widget.CompoundButton) settings.findViewById(R.id.mouse_show_light_swtich)).isChecked());
        assertEquals(0, mouse.ledMode);
        // From the mouse version "TSG300 A01", the application keeps "TSG300" as its hardware
        // version.
        waitFor("the hardware version", () -> "TSG300".equals(MyApplication.getInstance().Hardware_version));

        settings.findViewById(R.id.mouse_show_setname_text_dian).performClick();
        waitFor("the name dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.interest_text) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.interest_text)).setText("Pro");
        dialog.findViewById(R.id.yes).performClick();
        // One rename must reach both the mouse's module name and the server's stored device name.
        waitFor("the new name", () -> "Pro".equals(mouse.moduleName) && "Pro".equals(server.devicesOf(user.openid).get(0).getString("device_name")));
    }

    @Test
    public void theStatisticsShowTheClicksAndDistance() {
        server.bind(user, MOUSE, "我的鼠标", "1");
        // The shares asserted below come from a fixed base of 20,000,000 clicks: 400,000 gives
        // 2.0% and 200,000 gives 1.0%.
        server.syncTotals.put(user.openid, new com.alibaba.fastjson.JSONObject().fluentPut("lClickNumAll", 400000).fluentPut("rClickNumAll", 200000).fluentPut("distanceAll", 5000));
        Mouse_showActivity dashboard = openDashboard(startMenu());
        dashboard.findViewById(R.id.menu_fragment_tongji).performClick();
        DataActivity data = Robolectric.buildActivity(DataActivity.class, shadow(dashboard).getNextStartedActivityForResult().intent).setup().visible().get();
        // The figures are filled after the server reply, so the test waits until the left share
        // ends with "%".
        waitFor("the click figures", () -> ((TextView) data.findViewById(R.id.baifenbi_zuo)).getText().toString().endsWith("%"));
        // shares of 20,000,000 clicks, left and right apart
        assertEquals("2.0%", ((TextView) data.findViewById(R.id.baifenbi_zuo)).getText().toString());
        assertEquals("1.0%", ((TextView) data.findViewById(R.id.baifenbi_you)).getText().toString());
    }

    @Test
    public void theLightScreenShowsItsPagesAndSetsTheMouse() {
        server.bind(user, MOUSE, "我的鼠标", "1");
        Mouse_showActivity dashboard = openDashboard(startMenu());
        dashboard.findViewById(R.id.menu_fragment_dengguang).performClick();
        LightActivity light = Robolectric.buildActivity(LightActivity.class, shadow(dashboard).getNextStartedActivityForResult().intent).setup().visible().get();
        android.support.v4.view.ViewPager pager = light.findViewById(R.id.viewpager);
        // The light screen's pager has three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // the page reads the mouse's light first
        waitFor("the light read", () -> ((android.widget.CompoundButton) light.findViewById(R.id.light_dengguang_switch)).isChecked());
        ((android.widget.CompoundButton) light.findViewById(R.id.light_dengguang_switch)).setChecked(false);
        // Turning the switch off sets the mouse's led mode to 0, and turning it on again sets the
        // mode to 2.
        waitFor("the light off", () -> mouse.ledMode == 0);
        ((android.widget.CompoundButton) light.findViewById(R.id.light_dengguang_switch)).setChecked(true);
        waitFor("the steady light", () -> mouse.ledMode == 2);

        // the scene pages list the server's scenes
        android.widget.RadioGroup group = light.findViewById(R.id.group);
        ((android.widget.RadioButton) group.getChildAt(1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Checking radio child 1 moves the pager to page 1 once the main looper has run.
        assertEquals(1, pager.getCurrentItem());
        waitFor("the scene list", () -> server.requests.stream().anyMatch(r -> r.startsWith("/v1_1/led/GetLedFileList")));
    }

    @Test
    public void theEquipmentListFiltersSearchesAndOpensADashboard() {
        for (int i = 0; i < 4; i++) {
            // Four type "2" devices plus the mouse, of type "1", give the five-entry list; unlike
            // the home list, it has no extra row.
            server.bind(user, "C4:BE:84:00:01:0" + i, "键盘" + i, "2");
        }
        server.bind(user, MOUSE, "我的鼠标", "1");
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.more_go).performClick();
        Intent intent = shadow(menu).getNextStartedActivityForResult().intent;
        EquipmentActivity equipment = Robolectric.buildActivity(EquipmentActivity.class, intent).setup().visible().get();
        ListView list = equipment.findViewById(R.id.listview);
        assertEquals(5, list.getAdapter().getCount());
        android.widget.RadioGroup filter = equipment.findViewById(R.id.equit_group);
        ((android.widget.RadioButton) filter.getChildAt(1)).setChecked(true);
        // With filter child 1 checked, one of the five devices remains in the list.
        assertEquals(1, list.getAdapter().getCount());

        equipment.findViewById(R.id.search).performClick();
        Equipment_searchActivity search = Robolectric.buildActivity(Equipment_searchActivity.class,
                shadow(equipment).getNextStartedActivityForResult().intent).setup().visible().get();
        ((TextView) search.findViewById(R.id.search_title)).setText("我的");
        ListView found = search.findViewById(R.id.listview);
        assertEquals(1, found.getAdapter().getCount());
        // Here the first device is at position 0, unlike on the home list.
        found.performItemClick(found, 0, 0);
        waitFor("the dashboard", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow(search).peekNextStartedActivityForResult() != null;
        });
        assertEquals(Mouse_showActivity.class.getName(), shadow(search).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(mouse.isConnected());
    }

    @Test
    public void theDpiScreenSetsCustomSlotsSavesThemAndLoadsThemBack() {
        Mouse_showActivity dashboard = readyDashboard();
        dashboard.findViewById(R.id.menu_fragment_sudu).performClick();
        DpiActivity dpi = Robolectric.buildActivity(DpiActivity.class, shadow(dashboard).getNextStartedActivityForResult().intent).setup().visible().get();
        // One second lets the screen load its slots and read the mouse before a slot is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView slots = dpi.findViewById(R.id.dpi_custom_listview);
        // The slot at position 2 puts the mouse in dpi mode 0 with custom key 3.
        slots.performItemClick(slots, 2, 2);
        waitFor("the custom slot", () -> mouse.dpiMode == 0 && mouse.customKey == 3);

        dpi.findViewById(R.id.save).performClick();
        // Saving uploads four custom slots, which the server stores under keys such as "1".
        waitFor("the saved slots", () -> server.customDpis.containsKey(user.openid) && server.customDpis.get(user.openid).size() == 4);
        // Changing the server's copy of slot "1" to 1000 lets the load below prove that the slots
        // were read back from the server.
        server.customDpis.get(user.openid).get("1").put("cdpivalue", 1000);
        dpi.findViewById(R.id.zairu).performClick();
        // Loading asks for confirmation first, and its positive button starts the load.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("the loaded slots", () -> com.dormeren.mouse.util.Dbutil.getFinalDb(dpi)
                .findAll(com.dormeren.mouse.bean.SelectedDpiBaseBean.CustomDPIBean.class).stream().anyMatch(b -> b.getCdpivalue() == 1000));

        // a save the server fails is reported after the early "saved"
        server.failing.add("/v1_1/count/uploadcustomdpi");
        dpi.findViewById(R.id.save).performClick();
        // The server's 500 reply shows this toast after the earlier success message, and the test
        // waits for it to replace that one.
        waitFor("the failure shown", () -> "网络连接失败(500)".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSettingButtonPairsAScannedMouseAndSavesTheConnRowWithItsType() {
        // Makes the server recognise the address as a device of type "1", so pairing can resolve
        // its type.
        server.knowDevice(MOUSE, "DormeRen鼠标", "1");
        MenuActivity menu = AppTestSupport.pairFromTheOlderHome("鼠标");
        waitFor("the connection", () -> mouse.isConnected());
        BindDeviceBaseBean.BindDeviceBean conn = Dbutil.getFinalDb(menu).findById("conn", BindDeviceBaseBean.BindDeviceBean.class);
        assertEquals(MOUSE, conn.getDevice_code());
        // The "conn" row keeps the device type, and the application keeps the paired address as
        // its deviceBean.
        assertEquals("1", conn.getDevice_type());
        assertEquals(MOUSE, MyApplication.getInstance().deviceBean);

        // the personal menu's bind item opens the same pairing, its result coming to the home
        com.dormeren.mouse.fragment.Personal_fragment personal = new com.dormeren.mouse.fragment.Personal_fragment();
        menu.getSupportFragmentManager().beginTransaction().add(personal, null).commitNow();
        // Drains the starts already queued by the pairing, so the next entry can only come from
        // the bind item.
        while (shadow(menu).getNextStartedActivityForResult() != null) {
            // the pairing already done
        }
        personal.getView().findViewById(R.id.menu_bangding).performClick();
        ShadowActivity.IntentForResult pairing = shadow(menu).getNextStartedActivityForResult();
        assertEquals(PairBlueToothActivity.class.getName(), pairing.intent.getComponent().getClassName());
        // The bind item starts pairing for a result from the home activity with request code 1001.
        assertEquals(1001, pairing.requestCode);
    }

    @Test
    public void theTestSetupSyncsTheCountersOnConnectAndStartsWithTheChosenTypeAndTime() {
        Mouse_showActivity dashboard = readyDashboard();
        dashboard.findViewById(R.id.menu_fragment_ceshi).performClick();
        TestActivity setup = Robolectric.buildActivity(TestActivity.class, shadow(dashboard).getNextStartedActivityForResult().intent).setup().visible().get();
        // These counts are set after the ready dashboard, so the sync after reconnecting uploads
        // 120 + 30 = 150.
        mouse.leftClicks = 120;
        mouse.rightClicks = 30;
        // the link is closed, as when another device is picked, so the start asks for pairing
        setup.sendBroadcast(new Intent("closeBlue"));
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.start).performClick();
        // With the link closed, the start button opens pairing for a result, and handing back the
        // device with RESULT_OK reconnects it.
        Intent pairing = shadow(setup).getNextStartedActivityForResult().intent;
        shadow(setup).receiveResult(pairing, android.app.Activity.RESULT_OK, new Intent().putExtra("device",
                android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MOUSE)));
        waitFor("the counters synced", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Syncing puts the counts on the server and resets the mouse's left clicks to 0.
            return server.syncTotals.containsKey(user.openid) && mouse.leftClicks == 0;
        });
        assertEquals(150, server.syncTotals.get(user.openid).getIntValue("lClickNumAll"));
        // the sync dialog shows the server's total clicks
        waitFor("the sync dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.total_click) != null);
        assertEquals("150", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.total_click)).getText().toString());

        android.view.View moba = ((android.widget.RadioGroup) setup.findViewById(R.id.type_group)).getChildAt(1);
        android.view.View customTime = ((android.widget.RadioGroup) setup.findViewById(R.id.time_group)).getChildAt(1);
        // Both choices must be on screen before they are clicked, not just exist in the layout.
        AppTestSupport.assertOnScreen(moba);
        AppTestSupport.assertOnScreen(customTime);
        moba.performClick();
        customTime.performClick();
        ((android.widget.RadioGroup) setup.findViewById(R.id.time_xuanze_group)).getChildAt(4).performClick();
        android.app.Dialog custom = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) custom.findViewById(R.id.test_s_text)).setText("7");
        custom.findViewById(R.id.test_s_go).performClick();
        setup.findViewById(R.id.start).performClick();
        // Two seconds let the start go through before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent run = shadow(setup).getNextStartedActivityForResult().intent;
        assertEquals(Test_ingActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("7", run.getStringExtra("time"));
        assertEquals(com.dormeren.mouse.ble.ICalcScore.GAME_TYPE.MOBA, run.getSerializableExtra("gameType"));
    }

    @Test
    public void aFiveMinuteRunStreamsFromTheMouseAndEndsByItselfWithItsFigures() {
        readyDashboard();
        // A run of "5" on the time extra, with the loop below giving it up to 330 one-second steps
        // to end by itself.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Test_ingActivity.class)
                .putExtra("gameType", com.dormeren.mouse.ble.ICalcScore.GAME_TYPE.FPS).putExtra("time", "5");
        Test_ingActivity running = Robolectric.buildActivity(Test_ingActivity.class, intent).setup().visible().get();
        AppTestSupport.assertOnScreen(running.findViewById(R.id.test_running_close));
        AppTestSupport.assertOnScreen(running.findViewById(R.id.test_running_start_or_pause));
        // The run screen turns on both the heart-rate stream and the live stream of the mouse
        // before it counts anything.
        waitFor("heart rate and the live stream on", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return mouse.liveOn && mouse.heartRateOn;
        });
        for (int i = 0; i < 330 && !running.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(running.isFinishing());
        // Ending the run turns both streams off again.
        waitFor("the streams off", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !mouse.liveOn && !mouse.heartRateOn;
        });
        Intent end = shadow(running).getNextStartedActivity();
        assertEquals(Test_endActivity.class.getName(), end.getComponent().getClassName());
        // The end intent carries the hardware version along with the run's figures, including at
        // least four APM entries and an average heart rate of at least 70.
        assertEquals("TSG600", end.getStringExtra("version"));
        assertTrue(((java.util.List<?>) end.getSerializableExtra("apmlist")).size() >= 4);
        assertTrue(end.getIntExtra("avgbpm", 0) >= 70);
        // records that come during the countdown before the clock starts are not counted
        assertTrue(end.getIntExtra("julicount", 0) > 0 && end.getIntExtra("julicount", 0) < mouse.distance);
    }

    @Test
    public void theResultIsScoredUploadedSharedAndCharted() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Test_endActivity.class)
                .putExtra("apmlist", new java.util.ArrayList<String>(java.util.Arrays.asList("120", "180", "240")))
                .putExtra("bpmlist", new java.util.ArrayList<String>(java.util.Arrays.asList("80", "90", "85")))
                .putExtra("jiasudulist", new java.util.ArrayList<String>(java.util.Arrays.asList("200", "300", "250")))
                .putExtra("youxiaobpmlist", new java.util.ArrayList<String>(java.util.Arrays.asList("80", "90", "85")))
                .putExtra("maxapm", 240).putExtra("avgapm", 180).putExtra("maxbpm", 90).putExtra("minbpm", 80).putExtra("avgbpm", 85)
                .putExtra("maxjiasudu", 300).putExtra("minjiasudu", 200).putExtra("avgjiasudu", 250).putExtra("cishucount", 40)
                .putExtra("julicount", 9000).putExtra("maxcishu", 5).putExtra("maxjuli", 400).putExtra("time", "300")
                .putExtra("gameType", com.dormeren.mouse.ble.ICalcScore.GAME_TYPE.RTS).putExtra("tool", "true").putExtra("version", "TSG600");
        // External storage must be mounted for the share screenshot to be written.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Test_endActivity result = Robolectric.buildActivity(Test_endActivity.class, intent).setup().visible().get();
        waitFor("the upload", () -> server.uploads.size() == 1);
        java.util.Map<String, String> upload = server.uploads.get(0);
        // An RTS game is uploaded as gameType "1", and the APM list is joined with commas.
        assertEquals("1", upload.get("gameType"));
        assertEquals("120,180,240", upload.get("apmDetail"));
        // Three seconds let the score be shown, and it must equal the uploaded finalScore.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(upload.get("finalScore"), ((TextView) result.findViewById(R.id.test_end_score)).getText().toString());
        assertTrue(Integer.parseInt(upload.get("finalScore")) > 0);

        result.findViewById(R.id.test_end_share).performClick();
        // Sharing saves a screenshot under external storage, and the share carries its path.
        assertTrue(cn.sharesdk.onekeyshare.OnekeyShare.getLastShown().getContent().get("imagePath").toString().endsWith("/AndyDemo/ScreenImage/Screen_1.png"));
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "AndyDemo/ScreenImage/Screen_1.png").length() > 0);
        result.findViewById(R.id.test_end_apm_details).performClick();
        Test_PictureActivity chart = AppTestSupport.follow(result, Test_PictureActivity.class);
        com.github.mikephil.charting.charts.LineChart line = chart.findViewById(R.id.test_pic_Linechart);
        // The APM chart plots one point per list entry, so three points here.
        assertEquals(3, line.getData().getDataSets().get(0).getYVals().size());
        // the burst chart shows its figures in thousandths
        result.findViewById(R.id.test_end_jiasudu_details).performClick();
        Test_PictureActivity burst = AppTestSupport.follow(result, Test_PictureActivity.class);
        // An average of 250 shows as "0.25", and the maximum of 300 shows as "0.30".
        assertEquals("0.25", ((TextView) burst.findViewById(R.id.test_pic_average)).getText().toString());
        assertEquals("0.30", ((TextView) burst.findViewById(R.id.test_pic_test)).getText().toString());

        // clicking faster than 5 a second counts as 5 a second: 1650 and 1800 clicks in 300 s score alike
        Robolectric.buildActivity(Test_endActivity.class, new Intent(intent).putExtra("cishucount", 1650)).setup();
        Robolectric.buildActivity(Test_endActivity.class, new Intent(intent).putExtra("cishucount", 1800)).setup();
        waitFor("both uploads", () -> server.uploads.size() == 3);
        // 1650 and 1800 clicks over 300 s are 5.5 and 6 a second, both above 5, so both are scored
        // as 5 a second and give the same finalScore.
        assertEquals(server.uploads.get(1).get("finalScore"), server.uploads.get(2).get("finalScore"));
    }

    @Test
    public void aStarsDpiFromTheServerIsSetOnTheMouse() {
        Mouse_showActivity dashboard = readyDashboard();
        dashboard.findViewById(R.id.menu_fragment_sudu).performClick();
        DpiActivity dpi = Robolectric.buildActivity(DpiActivity.class, shadow(dashboard).getNextStartedActivityForResult().intent).setup().visible().get();
        ((android.support.v4.view.ViewPager) dpi.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Moves to pager page 1 and waits two seconds so its fragment is built and starts loading
        // the star list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView rts = null;
        // The RTS list is found inside the Dpi_mingxing_fragment among the fragments of the DPI
        // screen.
        for (android.support.v4.app.Fragment page : dpi.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.dormeren.mouse.fragment.Dpi_mingxing_fragment) {
                rts = page.getView().findViewById(R.id.dpi_star_rts_list);
            }
        }
        ListView stars = rts;
        waitFor("the stars", () -> stars.getAdapter() != null && stars.getAdapter().getCount() > 1);
        stars.performItemClick(stars, 1, 1);
        // The star at position 1 sets the mouse to dpi mode 1 with a star DPI of 800.
        waitFor("the star's DPI on the mouse", () -> mouse.dpiMode == 1 && mouse.starDpi == 800);
    }
}
