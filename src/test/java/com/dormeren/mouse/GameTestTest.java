/*
 * Drives the game test end to end under Robolectric. Before each test, MainActivity is logged in
 * from stored credentials and reconnected to a powered-on MouseStandIn that the ServerStandIn
 * lists as the user's device. startTest picks a game type and builds TestRunningActivity from the
 * intent MainActivity started. play advances the main looper one second at a time, stops the run
 * and builds TestResultActivity from the intent it sends. Assertions read back the server's
 * uploads list and the mouse's streaming flags and click counts, while the history and statistics
 * tests seed uploads directly through addUpload.
 */
package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.follow;
import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeren.mouse.activity.ApmDetailActivity;
import com.dormeren.mouse.activity.HeartBeatDetailActivity;
import com.dormeren.mouse.activity.HistoryRecordActivity;
import com.dormeren.mouse.activity.MainActivity;
import com.dormeren.mouse.activity.StatisticsDataActivity;
import com.dormeren.mouse.activity.TestDataDetailActivity;
import com.dormeren.mouse.activity.TestResultActivity;
import com.dormeren.mouse.activity.TestRunningActivity;
import com.dormeren.mouse.activity.UploadDataActivity;
import com.dormeren.mouse.activity.ZhiYeZhiShuDetailActivity;
import com.dormeren.mouse.bean.PersonalFragListItem;
import com.dormeren.mouse.service.ToShowUploadDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;
import standin.AndroidHost;
import standin.MouseStandIn;
import standin.ServerStandIn;

/** The game test from MainActivity's test page, its result, details, share, history and statistics. */
@RunWith(RobolectricTestRunner.class)
public class GameTestTest {
    /**
     * Bluetooth address given both to the MouseStandIn and to the server's device list for the
     * user, so that MainActivity finds a listed device to reconnect to.
     */
    private static final String MOUSE_ADDRESS = "C4:BE:84:00:00:02";
    /**
     * Started fresh before each test and stopped after it, so uploads, users and requests never
     * carry over between tests.
     */
    private ServerStandIn server;
    private ServerStandIn.User user;
    private MouseStandIn mouse;
    private MainActivity main;

    /**
     * Order matters: the server and its user exist before the login is stored, and the mouse is on
     * and listed before MainActivity is built, so the activity's startup has both a session and a
     * device.
     */
    @Before
    public void connected() throws Exception {
        server = ServerStandIn.start();
        server.latestVersion = "1.0";
        user = server.addUser("13500000001", "secret1", "player1");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
        mouse = new MouseStandIn(MOUSE_ADDRESS).powerOn();
        server.devicesOf(user.openid).add(new com.alibaba.fastjson.JSONObject().fluentPut("device_code", MOUSE_ADDRESS));
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Returns only once the mouse reports a connection, so every test begins with a connected
        // device.
        waitFor("the reconnection", mouse::isConnected);
        // the pages' own requests after connecting settle first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Clicks the game-type view by id, then start, and checks that TestRunningActivity was
     * requested; the returned controller is already set up and visible, and the caller must later
     * pause, stop and destroy it.
     */
    private ActivityController<TestRunningActivity> startTest(int typeId) {
        main.findViewById(typeId).performClick();
        main.findViewById(R.id.frag_test_start).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TestRunningActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TestRunningActivity.class, intent).setup().visible();
    }

    /** Plays for the given seconds, ends the test and returns the result screen. */
    private TestResultActivity play(ActivityController<TestRunningActivity> running, int seconds) {
        // Idling one second per step lets each second's timers run in turn; play(running, 190)
        // after the 5 seconds already idled yields a timeLong of at least 180.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        running.get().findViewById(R.id.test_running_stop).performClick();
        Intent intent = shadowOf(running.get()).getNextStartedActivity();
        // The running screen is torn down before the result screen is built, and the long test
        // expects live and heart-rate streaming off after this.
        running.pause().stop().destroy();
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, intent).setup().visible().get();
        // Lets the result screen's posted work run before the caller starts asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return result;
    }

    @Test
    public void aGameTypeMustBePicked() {
        // With no game type picked, start only shows a toast, compared with the string resource
        // text.
        main.findViewById(R.id.frag_test_start).performClick();
        assertEquals(main.getString(R.string.frag_test_type_none_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongTestStreamsFromTheMouseAndUploadsItsScores() {
        // The MOBA type chosen here is sent as gameType 2 in the upload checked below.
        ActivityController<TestRunningActivity> running = startTest(R.id.test_moba);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five seconds the mouse must have both live data and heart rate switched on, and
        // the APM view must have moved off 0.
        assertTrue(mouse.liveOn && mouse.heartRateOn);
        TextView apm = running.get().findViewById(R.id.test_running_apm);
        assertNotEquals("0", apm.getText().toString());

        TestResultActivity result = play(running, 190);
        assertFalse(mouse.liveOn || mouse.heartRateOn);
        waitFor("the upload", () -> server.uploads.size() == 1);
        Map<String, String> upload = server.uploads.get(0);
        assertEquals("2", upload.get("gameType"));
        assertTrue(Integer.parseInt(upload.get("timeLong")) >= 180);
        // Every left and right click the mouse streamed is counted, so the sum must equal clickNum
        // exactly.
        long streamed = mouse.leftClicks + mouse.rightClicks;
        assertEquals(streamed, Long.parseLong(upload.get("clickNum")));
        assertEquals(upload.get("apm"), ((TextView) result.findViewById(R.id.test_result_apm)).getText().toString());
        // The ranking text arrives later than the upload; with only this upload on the server it
        // is expected to contain 100%.
        waitFor("the ranking", () -> ((TextView) result.findViewById(R.id.test_result_desc)).getText().toString().contains("100%"));

        // the details show the figures the result passes on
        result.findViewById(R.id.zhi_ye_zhi_shu_layout).performClick();
        // follow opens the activity the click started; each detail screen must show the same
        // figure that was uploaded.
        ZhiYeZhiShuDetailActivity zhiye = follow(result, ZhiYeZhiShuDetailActivity.class);
        assertTrue(((TextView) zhiye.findViewById(R.id.test_result_zhiye_desc)).getText().toString().contains(upload.get("professionNum")));
        result.findViewById(R.id.test_result_apm_layout).performClick();
        ApmDetailActivity apmDetail = follow(result, ApmDetailActivity.class);
        assertEquals(upload.get("apm"), ((TextView) apmDetail.findViewById(R.id.apm_detail_score)).getText().toString());
        result.findViewById(R.id.test_result_heart_layout).performClick();
        HeartBeatDetailActivity heart = follow(result, HeartBeatDetailActivity.class);
        assertEquals(upload.get("heartQuality"), ((TextView) heart.findViewById(R.id.heart_beat_detail_rank)).getText().toString());

        // sharing hands the screenshot to the share service
        result.findViewById(R.id.test_result_share).performClick();
        // getLastShown gives the latest share dialog; its imagePath must name a non-empty file.
        OnekeyShare shared = OnekeyShare.getLastShown();
        assertNotNull(shared);
        assertTrue(new java.io.File((String) shared.getContent().get("imagePath")).length() > 0);
    }

    @Test
    public void aShortTestIsNotUploadedAndTestAgainRestarts() {
        // A 20-second FPS run leaves server.uploads empty, while the 190-second run above produced
        // one upload.
        TestResultActivity result = play(startTest(R.id.test_fps), 20);
        assertTrue(server.uploads.isEmpty());
        result.findViewById(R.id.test_result_again).performClick();
        assertEquals(TestRunningActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds a row straight to the server with fixed professionNum, apm, heartQuality and
     * createdTime, so callers vary only game type, clicks and distance.
     */
    private void addUpload(int gameType, int clicks, int distance) {
        Map<String, String> upload = new HashMap<String, String>();
        upload.put("openId", user.openid);
        upload.put("gameType", String.valueOf(gameType));
        upload.put("clickNum", String.valueOf(clicks));
        upload.put("moveDistance", String.valueOf(distance));
        upload.put("professionNum", "1000");
        upload.put("apm", "120");
        upload.put("heartQuality", "B");
        upload.put("createdTime", "1765000000");
        server.uploads.add(upload);
    }

    @Test
    public void historyPagesByGameTypeAndLoadsMore() {
        // Twelve type-1 rows and one type-2 row: the default view lists type 1 only, first 10
        // rows, then 12; the adapter counts two items beyond the rows.
        for (int i = 0; i < 12; i++) {
            addUpload(1, 100, 1000);
        }
        addUpload(2, 100, 1000);
        AppTestSupport.tapPersonalItem(main, "历史记录");
        HistoryRecordActivity history = follow(main, HistoryRecordActivity.class);
        ListView list = history.findViewById(R.id.history_record_list_view);
        waitFor("the first page", () -> list.getAdapter().getCount() == 10 + 2);
        // Selecting the last item and reporting an idle scroll state triggers the next page's
        // load.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((com.dormeren.mouse.view.XListView) list).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the second page", () -> list.getAdapter().getCount() == 12 + 2);
        // The MOBA radio reloads with type 2, leaving the single seeded row.
        history.findViewById(R.id.history_record_radio_moba).performClick();
        waitFor("the MOBA tests", () -> list.getAdapter().getCount() == 1 + 2);
    }

    @Test
    public void statisticsAndCountsByGenreComeFromTheUploads() {
        // Clicks add across game types to 100 + 50 = 150, and distances 1000 + 500 = 1500 are
        // shown as 1.5.
        addUpload(1, 100, 1000);
        addUpload(3, 50, 500);
        AppTestSupport.tapPersonalItem(main, "统计数据");
        StatisticsDataActivity statistics = follow(main, StatisticsDataActivity.class);
        waitFor("the totals", () -> "150".equals(((TextView) statistics.findViewById(R.id.click_num_tv)).getText().toString()));
        assertEquals("1.5", ((TextView) statistics.findViewById(R.id.distance_tv)).getText().toString());

        // Built on its own after the uploads exist; the view's maximum is expected to reach 2 from
        // the two seeded rows.
        TestDataDetailActivity counts = Robolectric.buildActivity(TestDataDetailActivity.class).setup().visible().get();
        com.lanvarel.library.widget.StatisticsDataTextView fps = counts.findViewById(R.id.statistics_data_4_tu);
        waitFor("the counts", () -> fps.getMaxValue() == 2);
    }

    @Test
    public void theUploadServiceAsksTheMouseAndOpensTheUploadScreen() throws Exception {
        // The count is taken first so the wait below notices only frames sent after the service
        // starts.
        int before = mouse.received.size();
        Robolectric.buildService(ToShowUploadDataService.class, new Intent()).create().startCommand(0, 1);
        waitFor("the request", () -> mouse.received.size() > before);
        // The last frame the mouse received must carry 0x40 at index 3.
        assertEquals(0x40, mouse.received.get(mouse.received.size() - 1)[3]);
        // Wall-clock time passes here rather than looper time before checking the activity the
        // application, not an activity, was asked to start.
        Thread.sleep(5500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UploadDataActivity.class.getName(), next.getComponent().getClassName());
    }
}
