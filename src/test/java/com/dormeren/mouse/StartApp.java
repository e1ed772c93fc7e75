package com.dormeren.mouse;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.AndroidHost;
import standin.MouseStandIn;
import standin.ServerStandIn;

/**
 * The program's start (mvn -Pstart test): with the server and mouse stand-ins and the Android host set up, runs the
 * manifest's launcher as a first start would, lets
 * each screen's looper run, prints every activity it reaches and saves a screenshot of each under
 * target/screens/. On the guide's last page it taps as a user would, to go on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ServerStandIn server = ServerStandIn.start();
        AndroidHost.install();
        // Powered on before the first screen, so it is already advertising when the app scans.
        new MouseStandIn("C4:BE:84:00:00:01").powerOn();
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching launcher activity is where the walk begins; an app with no launcher
        // activity makes get(0) throw.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Intent next = new Intent().setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        for (int step = 0; next != null && step < 10; step++) {
            // Each screen is built with the intent that started it, so its extras reach it.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String name = activity.getClass().getSimpleName();
            System.out.println("reached " + activity.getClass().getName());
            screenshot(activity, step + "-" + name + ".png");
            // Three more seconds of simulated time let delayed navigation fire before the next
            // started activity is read; only the first activity started is followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            next = shadowOf(activity).getNextStartedActivity();
            // When the guide has started nothing, the pager jumps without animation to page index
            // 2 and is idled so that page is laid out; then its last child view is clicked.
            if (next == null && name.equals("GuideActivity")) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.guide_viewpager);
                pager.setCurrentItem(2, false);
                shadowOf(Looper.getMainLooper()).idle();
                pager.getChildAt(pager.getChildCount() - 1).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void screenshot(Activity activity, String fileName) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(file);
        System.out.println("  screenshot " + file.getPath());
    }
}
