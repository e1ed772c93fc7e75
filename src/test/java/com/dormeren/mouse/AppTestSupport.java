/*
 * Static helpers the Robolectric tests share. waitFor alternates between running the main looper's
 * due work and sleeping in real time, so other threads can deliver results. follow turns the last
 * recorded start into a built activity. storeLogin, tapPersonalItem, pairFromTheOlderHome and
 * assertOnScreen set up or act on app state the way a user or an earlier run would.
 */
package com.dormeren.mouse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the app's looper and its HTTP threads run, as a device would between a user's taps. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // A ten-second wall-clock limit. The assertion fails with the given name instead of
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round moves the looper's clock 10 ms and runs what is due, so delayed posts
            // such as timeouts also advance. The real sleep gives other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Once the condition holds, one last idle runs anything posted along with it, such as a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the recorded intent, so each start can be followed only
        // once. The assertion fails if nothing was started or a different class was.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + next,
                next != null && next.getComponent().getClassName().equals(expected.getName()));
        // Built from the same intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, next).setup().visible().get();
    }

    /** A login stored by an earlier run, read again as the app starts. */
    static void storeLogin(standin.ServerStandIn.User user) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.dormeren.mouse.bean.UserInfoBaseBean.UserInfoBean row = new com.dormeren.mouse.bean.UserInfoBaseBean.UserInfoBean();
        row.setOpenid(user.openid);
        row.setMemberid(user.memberid);
        row.setHeader(user.header);
        row.setUsername(user.username);
        row.setBirthday(user.birthday);
        row.setSex(user.sex);
        row.setGame(user.game);
        // Writes the row and the openid as a login would leave them.
        com.dormeren.mouse.util.Dbutil.getFinalDb(app).save(row);
        com.dormeren.mouse.util.SpUtil.writeString(app, com.dormeren.mouse.util.SpUtil.OPEN_ID, user.openid);
        // onCreate is called again by hand because the application had already started before this
        // data existed.
        com.dormeren.mouse.base.MyApplication.getInstance().onCreate();
    }

    /** Turns MainActivity to its personal page and taps the item with that title. */
    static void tapPersonalItem(com.dormeren.mouse.activity.MainActivity main, String title) {
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = main.findViewById(R.id.personal_user_item);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.dormeren.mouse.bean.PersonalFragListItem
                    && title.equals(((com.dormeren.mouse.bean.PersonalFragListItem) item).getTitle())) {
                // Clicks with the row index as both position and id, the way a tap on that row
                // reports it.
                list.performItemClick(list, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** The older home's setting button: a scan, the first device found (its row starting so), picked and handed back. */
    static MenuActivity pairFromTheOlderHome(String row) {
        // TabActivity hosts MenuActivity as its current child, so the settings tap is made on that
        // child.
        MenuActivity menu = (MenuActivity) Robolectric.buildActivity(TabActivity.class, new Intent()).setup().visible().get().getCurrentActivity();
        // Location permissions are granted before the scan starts.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        menu.findViewById(R.id.setting).performClick();
        org.robolectric.shadows.ShadowActivity shadowMenu = org.robolectric.shadow.api.Shadow.extract(menu);
        // Peeked, not taken, so the same request intent can carry the result back at the end.
        Intent request = shadowMenu.peekNextStartedActivityForResult().intent;
        PairBlueToothActivity pair = Robolectric.buildActivity(PairBlueToothActivity.class, request).setup().visible().get();
        pair.findViewById(R.id.blue_search).performClick();
        android.widget.ListView found = pair.findViewById(R.id.blue_listview);
        // Renders row 0 to read its name, and waits until that text starts with the given prefix.
        waitFor("the device in the scan and its type", () -> found.getAdapter().getCount() > 0 && ((android.widget.TextView) found.getAdapter()
                .getView(0, null, found).findViewById(R.id.devicename)).getText().toString().startsWith(row));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // A second tap on the search button confirms the pick, and the pairing screen must then be
        // finishing.
        pair.findViewById(R.id.blue_search).performClick();
        assertTrue(pair.isFinishing());
        org.robolectric.shadows.ShadowActivity shadowPair = org.robolectric.shadow.api.Shadow.extract(pair);
        // The pairing result is delivered to the menu as the answer to that same request.
        shadowMenu.receiveResult(request, Activity.RESULT_OK, shadowPair.getResultIntent());
        return menu;
    }

    /** A control as a user finds it: laid out with a size, and on the screen. */
    static void assertOnScreen(android.view.View control) {
        // A laid-out control with a zero size, or one wholly outside the visible area, fails.
        assertTrue(control + " is not on screen", control.getWidth() > 0 && control.getHeight() > 0
                && control.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
