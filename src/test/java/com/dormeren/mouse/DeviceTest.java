/*
 * Robolectric tests of MainActivity's mouse handling: pairing, binding on the server,
 * reconnecting, syncing counters, unbinding, colour, tabs, and Bluetooth being off. setUp makes a
 * user on a new ServerStandIn, installs AndroidHost, stores that user's login and powers on a
 * MouseStandIn at MOUSE_ADDRESS. Every test therefore starts logged in with that mouse in range.
 * Tests seed the server's device list with bindOnServer, start MainActivity, then drive it with
 * taps and delivered activity results, waiting on the mouse's connection state and on what the
 * server records.
 */
package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.follow;
import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.PairBlueToothActivity;
import com.dormeren.mouse.bean.PersonalFragListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.AndroidHost;
import standin.MouseStandIn;
import standin.ServerStandIn;

/** MainActivity's device jobs against the mouse and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private static final String MOUSE_ADDRESS = "C4:BE:84:00:00:01";
    private ServerStandIn server;
    private ServerStandIn.User user;
    private MouseStandIn mouse;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.latestVersion = "1.0";
        user = server.addUser("13600000001", "secret1", "player1");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
        mouse = new MouseStandIn(MOUSE_ADDRESS).powerOn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs 500 ms of posted work so MainActivity's start-up steps have happened before a test
        // looks at anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** The pairing screen as the user works it: scan, tick the mouse, confirm. */
    private Intent pairWithTheMouse(Activity caller) {
        // The request is peeked before follow takes it, then carried back inside the result under
        // "request" for the caller to deliver with receiveResult.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        PairBlueToothActivity pair = follow(caller, PairBlueToothActivity.class);
        pair.findViewById(R.id.blue_tooth_start_scanning).performClick();
        ListView list = pair.findViewById(R.id.blue_tooth_scan_device_list_view);
        waitFor("the mouse in the scan", () -> list.getAdapter().getCount() > 0);
        // Lets 100 ms more of posted work run after the first row appears, before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Two more taps on the scan button after the pick must leave the screen finishing with
        // RESULT_OK and a result intent.
        pair.findViewById(R.id.blue_tooth_start_scanning).performClick();
        pair.findViewById(R.id.blue_tooth_start_scanning).performClick();
        assertTrue(pair.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pair).getResultCode());
        return shadowOf(pair).getResultIntent().putExtra("request", request);
    }

    @Test
    public void pairBindAndSyncTheMouseFromThePersonalPage() {
        // The mouse starts with counts of its own. The test expects lClickNumAll on the server to
        // be 150, that is 120 left plus 30 right, and the mouse's left count to be cleared to 0.
        mouse.leftClicks = 120;
        mouse.rightClicks = 30;
        mouse.distance = 5000;
        MainActivity main = startMain();
        // deviceBeans turning non-null means the device list reply has arrived, even when it is
        // empty.
        waitFor("the (empty) device list", () -> main.deviceBeans != null);
        AppTestSupport.tapPersonalItem(main, "绑定/解绑");
        Intent result = pairWithTheMouse(main);
        // Delivering the pairing result to MainActivity must bind, connect and sync without
        // further taps.
        shadowOf(main).receiveResult(result.getParcelableExtra("request"), Activity.RESULT_OK, result);

        waitFor("the connection", mouse::isConnected);
        waitFor("the binding", () -> !server.devicesOf(user.openid).isEmpty());
        // The mouse's address is what the server stores as device_code.
        assertEquals(MOUSE_ADDRESS, server.devicesOf(user.openid).get(0).getString("device_code"));
        waitFor("the device list", () -> main.deviceBeans != null && !main.deviceBeans.isEmpty());

        // on connecting, the counters go to the server and the mouse's are cleared
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the sync", () -> server.syncTotals.containsKey(user.openid) && mouse.leftClicks == 0);
        assertEquals(150, server.syncTotals.get(user.openid).getIntValue("lClickNumAll"));
        assertEquals(5000, server.syncTotals.get(user.openid).getIntValue("distanceAll"));
        // The sync ends with a dialog showing the totals, found by its total_click view.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.total_click) != null);
    }

    /**
     * Puts a device record straight into the user's server list, as if it had been bound earlier,
     * with the fields the server keeps for a binding.
     */
    private void bindOnServer(String address) {
        server.devicesOf(user.openid).add(new com.alibaba.fastjson.JSONObject().fluentPut("device_code", address)
                .fluentPut("device_name", "mouse").fluentPut("device_type", "1").fluentPut("device_state", "1"));
    }

    @Test
    public void theBoundMouseReconnectsWhenMainStartsAndUnbindDisconnectsIt() {
        bindOnServer(MOUSE_ADDRESS);
        MainActivity main = startMain();
        // Starting Main with a bound, powered mouse in range must reconnect it without any tap.
        waitFor("the reconnection", mouse::isConnected);

        // With a device already bound, the same personal-page item unbinds it, drops the link and
        // empties deviceBeans.
        AppTestSupport.tapPersonalItem(main, "绑定/解绑");
        waitFor("the unbinding", () -> server.devicesOf(user.openid).isEmpty());
        waitFor("the link to drop", () -> !mouse.isConnected());
        assertTrue(main.deviceBeans.isEmpty());
    }

    @Test
    public void noBoundMouseInRangeOpensThePairingScreenAfterTheScan() {
        // No powered mouse has this address, so the start-up search cannot find the bound device.
        bindOnServer("C4:BE:84:00:00:99");
        MainActivity main = startMain();
        waitFor("the device list", () -> main.deviceBeans != null && !main.deviceBeans.isEmpty());
        // After 11 s with the bound mouse not found, MainActivity must start the pairing screen
        // with the bound address as the "address" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals("C4:BE:84:00:00:99", next.getStringExtra("address"));

        // the pairing screen's scan ends by itself when it has run its time
        PairBlueToothActivity pair = follow(main, PairBlueToothActivity.class);
        android.widget.Button scan = pair.findViewById(R.id.blue_tooth_start_scanning);
        scan.performClick();
        // The button's text shows whether a scan is running, and must return to its idle text once
        // the scan has run its time.
        assertEquals("取消搜索", scan.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("开始搜索", scan.getText().toString());
        // No LE scan callback may remain registered after the scan ends by itself.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.bluetooth.BluetoothManager.class)
                .getAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void pickingAnotherMouseUnbindsTheOldOneAndBindsTheNew() {
        bindOnServer("C4:BE:84:00:00:99");
        MainActivity main = startMain();
        // The test starts the pairing screen itself, with the old address and request code 1001,
        // as Main does when the bound mouse is missing.
        main.startActivityForResult(new Intent(main, PairBlueToothActivity.class).putExtra("address", "C4:BE:84:00:00:99"), 1001);
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        PairBlueToothActivity pair = follow(main, PairBlueToothActivity.class);
        pair.findViewById(R.id.blue_tooth_start_scanning).performClick();
        ListView list = pair.findViewById(R.id.blue_tooth_scan_device_list_view);
        waitFor("the mouse in the scan", () -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pair.findViewById(R.id.blue_tooth_start_scanning).performClick();
        pair.findViewById(R.id.blue_tooth_start_scanning).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the old one unbound", pair::isFinishing);
        assertTrue(server.devicesOf(user.openid).isEmpty());

        // Only once the result reaches Main is the newly picked mouse bound and connected.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(pair).getResultIntent());
        waitFor("the new one bound", () -> !server.devicesOf(user.openid).isEmpty());
        assertEquals(MOUSE_ADDRESS, server.devicesOf(user.openid).get(0).getString("device_code"));
        waitFor("the connection", mouse::isConnected);
    }

    @Test
    public void quickColourButtonsSetTheMouseColour() {
        bindOnServer(MOUSE_ADDRESS);
        MainActivity main = startMain();
        waitFor("the reconnection", mouse::isConnected);
        // The colour buttons are the second child of the pager's parent. The third button must set
        // red 0, green 255 and blue 255 on the mouse.
        android.view.ViewGroup colours = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.main_view_pager).getParent()).getChildAt(1);
        colours.getChildAt(2).performClick();
        waitFor("the colour", () -> mouse.red == 0 && mouse.green == 255 && mouse.blue == 255);
    }

    @Test
    public void tabsTurnThePagesAndThePersonalPageNeedsALogin() {
        MainActivity main = startMain();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.main_view_pager);
        android.view.ViewGroup tabs = main.findViewById(R.id.pager_tab);
        // Six tabs, with page 1 current and its tab selected at start. A tap on tab 4 turns the
        // pager and moves the selection.
        assertEquals(6, tabs.getChildCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(4).isSelected());

        // With openId set to an empty string, a tap on tab 0 must leave the pager on page 4 and
        // start LoginAndRegisterActivity.
        com.dormeren.mouse.base.MyApplication.getInstance().openId = "";
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        Intent next = null;
        // Drains every recorded start and keeps the last one, since Main may have started other
        // activities earlier.
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            next = started;
        }
        assertEquals(com.dormeren.mouse.activity.LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndDecliningCloses() {
        android.bluetooth.BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is disabled before Main starts, so Main must ask for ACTION_REQUEST_ENABLE
        // at once.
        shadowOf(adapter).setEnabled(false);
        MainActivity main = startMain();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // Declining the request must make MainActivity finish.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }
}
