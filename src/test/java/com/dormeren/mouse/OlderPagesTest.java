/*
 * Drives the app's find and personal tabs under Robolectric against a local ServerStandIn,
 * checking that each page shows what the server holds and sends back what the user enters. Each
 * test starts a fresh server with one stored login and stops it afterwards, so uploads, alarms,
 * feedbacks and the request log never carry over between tests. Pages are reached by building the
 * tab shell, switching tab, clicking a view and following the started activity. Asynchronous loads
 * are awaited by polling the server's request log or a list's adapter. Game tests are seeded
 * straight into server.uploads instead of going through the upload path.
 */
package com.dormeren.mouse;

import static com.dormeren.mouse.AppTestSupport.follow;
import static com.dormeren.mouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeren.mouse.fragment.Events_ing_fragment;
import com.dormeren.mouse.fragment.Events_new_fragment;
import com.dormeren.mouse.fragment.Feedback_common_fragment;
import com.dormeren.mouse.fragment.Feedback_question_fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.AndroidHost;
import standin.ServerStandIn;

/** The older version's find and personal pages: web pages, events, FAQ and feedback, ranking and history. */
@RunWith(RobolectricTestRunner.class)
public class OlderPagesTest {
    private ServerStandIn server;
    /**
     * Being the first account added, it gets memberid "1001" (1000 + size + 1); the rival added
     * later gets "1002".
     */
    private ServerStandIn.User user;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        // getnewversion answers with the catalogue entry whose version equals this string, or
        // NO_NEW_VERSION when no entry matches.
        server.latestVersion = "1.0";
        user = server.addUser("13200000001", "secret1", "pages-user");
        AndroidHost.install();
        AppTestSupport.storeLogin(user);
    }

    @After
    public void stopServer() {
        // stop(0) frees the fixed port at once, so the next test's start can bind the same port
        // again.
        server.stop();
    }

    /** The shell turned to one of its tabs (1 find, 2 personal). */
    private Activity tab(int index) {
        TabActivity shell = Robolectric.buildActivity(TabActivity.class, new Intent()).setup().visible().get();
        // Lets the shell's posted startup work run before the tab is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Index 1 is the find tab and 2 the personal tab.
        shell.getTabHost().setCurrentTab(index);
        return shell.getCurrentActivity();
    }

    /**
     * Returns the first attached fragment of the given type; a missing fragment fails the test
     * with an AssertionError rather than giving null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the first row of a fragment's list once it has loaded. */
    private static void tapFirstRow(Fragment fragment) {
        ListView list = fragment.getView().findViewById(R.id.listview);
        // A ListView with headers reports the wrapped adapter, whose count includes the header
        // rows. A count above the header count therefore means at least one data row has arrived;
        // with one header, that needs a count of 2 or more.
        waitFor("the list of " + fragment.getClass().getSimpleName(), () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Position getHeaderViewsCount() is the first data row, e.g. 1 behind one header. The
        // click reaches only listeners the adapter sets on the freshly built row view, not the
        // list's item-click listener.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
    }

    @Test
    public void theFindPageOpensItsWebPages() {
        Activity find = tab(1);
        find.findViewById(R.id.find_bbs).performClick();
        // Each click is followed to the activity it started, and that page's WebView must have
        // loaded the URL kept in the string resources.
        WebView bbs = follow(find, BBSActivity.class).findViewById(R.id.bbs_web_view);
        assertEquals(find.getString(R.string.bbs_url), shadowOf(bbs).getLastLoadedUrl());
        find.findViewById(R.id.find_sinaweibo).performClick();
        WebView sina = follow(find, SinaActivity.class).findViewById(R.id.shop_web_view);
        assertEquals(find.getString(R.string.sina_url), shadowOf(sina).getLastLoadedUrl());
        find.findViewById(R.id.find_shop).performClick();
        ShoppingActivity shopPage = follow(find, ShoppingActivity.class);
        WebView shop = shopPage.findViewById(R.id.shop_web_view);
        assertEquals(find.getString(R.string.shop_url), shadowOf(shop).getLastLoadedUrl());
        // a volume key leaves the page open; back closes it
        shopPage.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(shopPage.isFinishing());
        shopPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shopPage.isFinishing());
    }

    @Test
    public void eventsSetAReminderAndOpenARunningEventsPage() {
        Activity find = tab(1);
        find.findViewById(R.id.find_events).performClick();
        EventsActivity events = follow(find, EventsActivity.class);

        tapFirstRow(fragment(events, Events_new_fragment.class));
        // The details screen opens only after the detail request answers, so the test waits for
        // the start before following it.
        waitFor("the event's details", () -> shadowOf(events).peekNextStartedActivity() != null);
        Events_Info_Activity upcoming = follow(events, Events_Info_Activity.class);
        assertEquals("新品体验活动", ((TextView) upcoming.findViewById(R.id.events_news_info_title)).getText().toString());
        upcoming.findViewById(R.id.events_info_checkbox).performClick();
        // SetActivityAlarm records "openId:activityId", so this entry means the reminder for
        // activity id 1 reached the server.
        waitFor("the reminder", () -> server.alarms.contains(user.openid + ":1"));

        tapFirstRow(fragment(events, Events_ing_fragment.class));
        waitFor("the event's details", () -> shadowOf(events).peekNextStartedActivity() != null);
        Events_Info_Activity running = follow(events, Events_Info_Activity.class);
        running.findViewById(R.id.events_info_over).performClick();
        // The running event's page must load the URL carried by catalogue event 3.
        WebView page = follow(running, Events_Url_Activity.class).findViewById(R.id.shop_web_view);
        assertEquals("http://events.mouse-service.example/3", shadowOf(page).getLastLoadedUrl());

        // a pull to refresh (the header tapped) loads each tab's list again
        for (Fragment tab : new Fragment[]{fragment(events, Events_new_fragment.class), fragment(events, Events_ing_fragment.class)}) {
            ListView list = tab.getView().findViewById(R.id.listview);
            // Only requests logged after this count are searched, so the tab's first load cannot
            // satisfy the wait.
            int loads = server.requests.size();
            // Child 0 is the list's header; tapping it stands for the pull.
            list.getChildAt(0).performClick();
            waitFor("the list loaded again", () -> server.requests.stream().skip(loads)
                    .anyMatch(r -> r.startsWith("/v1_1/activity/GetActivityList")) && list.getAdapter().getCount() > list.getHeaderViewsCount());
        }

        // after a failed first load, a pull refreshes and ends, so the next pull refreshes again
        server.failing.add("/v1_1/activity/GetActivityList");
        long before = server.requests.size();
        find.findViewById(R.id.find_events).performClick();
        ListView list = fragment(follow(find, EventsActivity.class), Events_new_fragment.class).getView().findViewById(R.id.listview);
        // Each of the two tabs issues one list request when it opens, hence exactly 2 new matching
        // entries.
        waitFor("both tabs' first loads", () -> server.requests.stream().skip(before).filter(r -> r.startsWith("/v1_1/activity/GetActivityList")).count() == 2);
        // A second pull that loads again proves the first pull's refresh ended even though the
        // earlier load had failed.
        for (int pull = 1; pull <= 2; pull++) {
            int loads = server.requests.size();
            // A synthetic drag at x 10 from y 0 down to y 300.
            list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
            list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 300, 0));
            waitFor("pull " + pull + " loading again", () -> server.requests.stream().skip(loads).anyMatch(r -> r.startsWith("/v1_1/activity/GetActivityList")));
        }
    }

    @Test
    public void feedbackShowsTheFaqAnswerAndSendsAQuestionWithAPicture() throws Exception {
        Activity personal = tab(2);
        personal.findViewById(R.id.Mydetail_fankui).performClick();
        FeedbackActivity feedback = follow(personal, FeedbackActivity.class);
        tapFirstRow(fragment(feedback, Feedback_common_fragment.class));
        CommonInfoActivity answer = follow(feedback, CommonInfoActivity.class);
        // The answer is passed to the FAQ page as an intent extra, straight from the catalogue's
        // first entry.
        assertEquals("请打开手机蓝牙并靠近鼠标后重新扫描。", answer.getIntent().getStringExtra("answer"));

        feedback.findViewById(R.id.send_feedback).performClick();
        // The send page is started for a result, so the test builds it itself from the recorded
        // intent.
        SendFeedbackActivity send = Robolectric.buildActivity(SendFeedbackActivity.class,
                shadowOf(feedback).getNextStartedActivityForResult().intent).setup().visible().get();
        send.findViewById(R.id.send_img).performClick();
        // A small temporary .jpg file stands in for the picked picture; only its path travels
        // back.
        File picture = File.createTempFile("feedback", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Answers the picker request with RESULT_OK and the file's path under "path", as the send
        // page reads it.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", picture.getPath()));
        ((TextView) send.findViewById(R.id.send_text)).setText("灯光不亮");
        send.findViewById(R.id.comment).performClick();
        // The page finishes once the server has accepted the feedback.
        waitFor("the feedback sent", send::isFinishing);
        assertEquals("灯光不亮", server.feedbacks.get(0).getString("question"));
        // The first feedback's picture is stored under "/files/feedback/1-1.jpg", so its URL ends
        // in .jpg.
        assertTrue(server.feedbacks.get(0).getString("image1").endsWith(".jpg"));

        ListView list = fragment(feedback, Feedback_question_fragment.class).getView().findViewById(R.id.listview);
        // GetFeedbackList returns only this user's feedback, newest first, so exactly one row is
        // expected.
        waitFor("the new feedback in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("灯光不亮", follow(feedback, QuestionInfoActivity.class).getIntent().getStringExtra("question"));
    }

    /** A game test the player ran on the older version, as Test_endActivity uploads it. */
    private void addOlderTest(ServerStandIn.User player, int score) {
        java.util.Map<String, String> test = new java.util.LinkedHashMap<String, String>();
        // Flat name/value pairs. The id is the next upload number, numbered the same way
        // uploadData numbers its uploads, so historydetail can find the test by that id.
        // moveDistance is "12.7" on purpose.
        String[] fields = {"openId", player.openid, "gameType", "2", "createdTime", String.valueOf(System.currentTimeMillis() / 1000),
                "id", String.valueOf(server.uploads.size() + 1), "finalScore", String.valueOf(score), "timeLong", "600",
                "avgApm", "120", "apmDetail", "100,120,140", "maxApm", "140", "avgHeart", "80", "heartDetail", "78,80,82", "maxHeart", "82",
                "avgG", "3", "gDetail", "2,3,4", "maxG", "4", "moveNum", "300", "moveDistance", "12.7"};
        for (int i = 0; i < fields.length; i += 2) {
            test.put(fields[i], fields[i + 1]);
        }
        server.uploads.add(test);
    }

    @Test
    public void historyListsTheTestsAndOpensOneWithItsDetails() {
        addOlderTest(user, 85);
        // The first test becomes game type 1, so the history of type 2 must leave it out.
        server.uploads.get(0).put("gameType", "1");
        // With eleven type-2 tests, page 0 holds 10 and page 1 the remaining one, for 11 rows in
        // all.
        for (int i = 0; i < 11; i++) {
            addOlderTest(user, 85);
        }
        Activity personal = tab(2);
        personal.findViewById(R.id.Mydetail_lishi).performClick();
        HistoryActivity history = follow(personal, HistoryActivity.class);
        ListView list = history.findViewById(R.id.history_list);
        waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // scrolled to its end, the list takes the next page of the same game type
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.AbsListView.OnScrollListener) org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the next page", () -> list.getAdapter().getCount() == 11);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("85", ((TextView) row.findViewById(R.id.history_listview_score)).getText().toString());
        row.performClick();
        // The result screen's start is recorded on the application, so both the wait and the check
        // look there.
        waitFor("the result screen", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Test_endActivity.class.getName(), result.getComponent().getClassName());
        // apmDetail "100,120,140" must reach the result screen as a list of three strings.
        assertEquals(java.util.Arrays.asList("100", "120", "140"), result.getSerializableExtra("apmlist"));
        // moveDistance "12.7" must arrive as 12: the fraction is dropped, not rounded to 13.
        assertEquals(12, result.getIntExtra("julicount", 0));
        Test_endActivity end = Robolectric.buildActivity(Test_endActivity.class, result).setup().visible().get();
        // Gives the result screen's delayed work time to fill in the score.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("85", ((TextView) end.findViewById(R.id.test_end_score)).getText().toString());
    }

    @Test
    public void rankingShowsMyPlaceAndOpensAPlayersHistory() {
        ServerStandIn.User rival = server.addUser("13200000002", "secret2", "rival");
        // The rival's 90 must rank above the user's 85, both in game type 2.
        addOlderTest(rival, 90);
        addOlderTest(user, 85);
        Activity find = tab(1);
        find.findViewById(R.id.find_rank).performClick();
        RankingActivity ranking = follow(find, RankingActivity.class);
        ListView board = ranking.findViewById(R.id.ranking_list);
        waitFor("the board", () -> board.getAdapter() != null && board.getAdapter().getCount() == 2);
        // The user's own place shows the user's score, not the top score.
        assertEquals("85", ((TextView) ranking.findViewById(R.id.ranking_mine_score)).getText().toString());
        // the FPS tab ranks the FPS tests, and the MOBA tab again the first board
        addOlderTest(user, 70);
        // Game type 3 is the FPS count in testdatacount, so only this 70 belongs on the FPS board.
        server.uploads.get(server.uploads.size() - 1).put("gameType", "3");
        ((android.widget.RadioGroup) ranking.findViewById(R.id.group)).getChildAt(2).performClick();
        waitFor("the FPS board", () -> board.getAdapter().getCount() == 1
                && "70".equals(((TextView) ranking.findViewById(R.id.ranking_mine_score)).getText().toString()));
        ((android.widget.RadioGroup) ranking.findViewById(R.id.group)).getChildAt(1).performClick();
        // Switching back to the MOBA tab loads the game-type-2 board again, with both players.
        waitFor("the MOBA board", () -> board.getAdapter().getCount() == 2);

        // Row 0 is the highest score, the rival's 90.
        board.performItemClick(board.getAdapter().getView(0, null, board), 0, 0);
        waitFor("the player's card", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The player's card is a popup; its comment button opens that player's history.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ranking_info_comment).performClick();
        HistoryActivity history = follow(ranking, HistoryActivity.class);
        ListView list = history.findViewById(R.id.history_list);
        // The history is asked for by the rival's member id, so it lists the rival's single test
        // and none of the user's.
        waitFor("the rival's history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("90", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.history_listview_score)).getText().toString());
    }
}
