/*
 * Tests MainActivity's pager pages against a local server and a MouseStandIn: the rank page's
 * ordering and player card, DPI presets sent to the mouse, the light settings, the forum web view
 * and the update download. setUp starts the server, adds the user, stores the login and powers on
 * the mouse at MOUSE_ADDRESS. Tests that need the mouse go through startConnected, which first
 * registers that address as the user's device so MainActivity reconnects to it. Assertions then
 * read the mouse's fields to confirm what the app sent.
 */
package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.follow;
import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.RankPlayerDetailActivity;
import com.dormeren.mouse.bean.RankBaseBean;
import com.dormeren.mouse.bean.SelectedDpiBaseBean;
import com.dormeren.mouse.fragment.RankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.AndroidHost;
import standin.MouseStandIn;
import standin.ServerStandIn;

/** MainActivity's rank, DPI, light and forum pages and the app update, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * The mouse is powered on at this address and startConnected registers the same address as
     * device_code, so the two must match for the reconnection to happen.
     */
    private static final String MOUSE_ADDRESS = "C4:BE:84:00:00:03";
    private ServerStandIn server;
    private ServerStandIn.User user;
    private MouseStandIn mouse;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.latestVersion = "1.0";
        user = server.addUser("13400000001", "secret1", "me");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
        mouse = new MouseStandIn(MOUSE_ADDRESS).powerOn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainActivity startConnected() {
        // The device is registered before MainActivity is built so that it is already listed when
        // the activity starts.
        server.devicesOf(user.openid).add(new com.alibaba.fastjson.JSONObject().fluentPut("device_code", MOUSE_ADDRESS));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor("the reconnection", mouse::isConnected);
        // After connecting, six seconds of main-looper time run, so the state read after
        // connecting has completed before a test inspects the pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return main;
    }

    /**
     * Every upload is game type 1 with heartScore 500, so players differ only in professionNum and
     * apm.
     */
    private void upload(ServerStandIn.User player, int professionNum, int apm) {
        Map<String, String> test = new HashMap<String, String>();
        test.put("openId", player.openid);
        test.put("gameType", "1");
        test.put("professionNum", String.valueOf(professionNum));
        test.put("apm", String.valueOf(apm));
        test.put("heartScore", "500");
        test.put("createdTime", String.valueOf(System.currentTimeMillis() / 1000));
        server.uploads.add(test);
    }

    @Test
    public void theLeaderboardOrdersByTheChosenFigureAndOpensAPlayer() throws Exception {
        upload(server.addUser("13400000002", "p", "fast"), 900, 300);
        upload(server.addUser("13400000003", "p", "pro"), 3000, 120);
        upload(user, 1500, 200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(2, false);
        ListView list = main.findViewById(R.id.rank_list_view);
        waitFor("the leaderboard", () -> list.getAdapter().getCount() == 3);
        // With the default order, "pro" (professionNum 3000) is first, ahead of "me" (1500) and
        // "fast" (900).
        assertEquals("pro", ((RankBaseBean.RankBean) list.getAdapter().getItem(0)).getUsername());

        // the first filter's third choice ranks by APM
        main.findViewById(R.id.rank_order_by_1_layout).performClick();
        // Fragment index 2 is the rank page, matching pager item 2. Its popup window is private,
        // so it is read by reflection.
        RankFragment rank = (RankFragment) main.getSupportFragmentManager().getFragments().get(2);
        java.lang.reflect.Field field = RankFragment.class.getDeclaredField("windowOrder1");
        field.setAccessible(true);
        ((PopupWindow) field.get(rank)).getContentView().findViewById(R.id.popup_window_rank_order_1_3).performClick();
        // Ordered by APM, "fast" (300) comes first, then "me" (200), then "pro" (120).
        waitFor("the APM leaderboard", () -> "fast".equals(((RankBaseBean.RankBean) list.getAdapter().getItem(0)).getUsername()));
        assertEquals("APM", ((TextView) main.findViewById(R.id.rank_order_by_1)).getText().toString());

        // Under the APM order, position 1 is "me", so the player card must show that name.
        list.performItemClick(list, 1, 1);
        RankPlayerDetailActivity card = follow(main, RankPlayerDetailActivity.class);
        assertEquals("me", ((TextView) card.findViewById(R.id.statistics_data_name)).getText().toString());
    }

    @Test
    public void starAndCustomDpisReachTheMouse() {
        MainActivity main = startConnected();
        // the state read after connecting shows the mouse's custom key
        ListView custom = main.findViewById(R.id.dpi_custom_list_view);
        ListView star = main.findViewById(R.id.dpi_star_list_view);
        waitFor("the star DPIs", () -> star.getAdapter().getCount() == 3);

        // Choosing star preset 1 switches the mouse to star mode (dpiMode 1) at 800.
        star.performItemClick(star, 1, 1);
        waitFor("the star DPI", () -> mouse.dpiMode == 1 && mouse.starDpi == 800);

        // Custom row 2 sets dpiMode 0 with customKey 3, one above the row position.
        custom.performItemClick(custom, 2, 2);
        waitFor("the custom key", () -> mouse.dpiMode == 0 && mouse.customKey == 3);

        // edit custom DPI 4: the row is kept and the value sent
        View more = custom.getAdapter().getView(3, null, custom).findViewById(R.id.dpi_custom_more);
        more.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((SeekBar) edit.findViewById(R.id.dpi_custom_seek_bar)).setProgress(31);
        edit.findViewById(R.id.dpi_custom_ok).performClick();
        waitFor("the custom value", () -> mouse.customDpi[3] == 1600);
        assertEquals(1600, com.dormeren.mouse.util.Dbutil.getFinalDb(main).findAll(SelectedDpiBaseBean.CustomDPIBean.class).get(3).getCdpivalue());

        // the mouse's state read again after the edit shows in the rows
        mouse.customDpi[0] = 1000;
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.dormeren.mouse.fragment.DPIFragment) {
                ((com.dormeren.mouse.fragment.DPIFragment) page).onBlueToothStateChanged(true);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor("the rows read again", () -> ((SelectedDpiBaseBean.CustomDPIBean) custom.getAdapter().getItem(0)).getCdpivalue() == 1000);

        // replace the first star preset from the all-star list
        star.getAdapter().getView(0, null, star).findViewById(R.id.dpi_star_more).performClick();
        waitFor("the all-star dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking entry 3 of the all-star dialog stores "4" as the user's first selected star on
        // the server and sets the mouse's star DPI to 3200.
        choose.getListView().performItemClick(choose.getListView(), 3, 3);
        waitFor("the replacement", () -> server.selectedStarsOf(user.openid).get(0).equals("4"));
        waitFor("the new preset on the mouse", () -> mouse.starDpi == 3200);
    }

    @Test
    public void theLightPageSendsItsSettingsAndReadsTheMouseBack() {
        // With ledMode 6 preset before connecting, the state read must check the rainbow switch.
        mouse.ledMode = 6;
        MainActivity main = startConnected();
        waitFor("the state read", () -> ((android.widget.CompoundButton) main.findViewById(R.id.light_rainbow_switch)).isChecked());

        ((android.widget.CompoundButton) main.findViewById(R.id.light_huxideng_switch)).setChecked(true);
        // Turning breathing on over rainbow gives mode 8, and turning the light switch off gives
        // mode 0.
        waitFor("breathing rainbow", () -> mouse.ledMode == 8);
        ((android.widget.CompoundButton) main.findViewById(R.id.light_dengguang_switch)).setChecked(false);
        waitFor("the light off", () -> mouse.ledMode == 0);

        ((android.widget.CompoundButton) main.findViewById(R.id.light_dengguang_switch)).setChecked(true);
        main.findViewById(R.id.color_pick_select_3).performClick();
        // Preset colour 3 must arrive with red above 200 and blue below 50.
        waitFor("the preset colour", () -> mouse.red > 200 && mouse.blue < 50);
        ((CheckBox) main.findViewById(R.id.light_save_energy_check)).setChecked(true);
        // One second of main-looper time runs after ticking save-energy, before waiting for the
        // mouse flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("save energy", () -> mouse.saveEnergy);
    }

    @Test
    public void theForumPageLoadsItsAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        android.webkit.WebView web = main.findViewById(R.id.bbs_web_view);
        assertEquals(main.getString(R.string.bbs_url), shadowOf(web).getLastLoadedUrl());
        // The forum page loads the bbs_url string resource with JavaScript enabled.
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndOpened() {
        // A server version above the one these tests normally use makes MainActivity show an
        // update dialog.
        server.latestVersion = "1.1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor("the offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The upgrade action sits on the dialog's negative button.
        Button upgrade = offer.getButton(DialogInterface.BUTTON_NEGATIVE);
        upgrade.performClick();
        // The download finishes by starting an ACTION_VIEW intent. The wait polls for it because
        // the download runs before the intent is started.
        waitFor("the download", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent opens the downloaded file as an Android package, and that file must be
        // non-empty.
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertTrue(new java.io.File(open.getData().getPath()).length() > 0);
    }
}
