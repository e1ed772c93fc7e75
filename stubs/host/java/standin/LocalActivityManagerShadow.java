// Stand-in for what Android does and Robolectric leaves out: an ActivityGroup's LocalActivityManager runs the
// activities embedded in it (a TabActivity's tabs). Each embedded activity is created here once, by id, and
// its window handed back for the group to show: TabHost puts its decor view in the tab content, as on Android.
// Robolectric runs no frame before the replies already queued on the looper, so the activity is first laid out
// as a window of its own (its pages and fragments made) and then taken off that window for the tab content.
// The group's lifecycle is passed on to them.
package standin;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(LocalActivityManager.class)
public class LocalActivityManagerShadow {
    private final Map<String, ActivityController<? extends Activity>> activities = new LinkedHashMap<String, ActivityController<? extends Activity>>();
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = activities.get(id);
        if (controller != null && !controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
            // the id now names another activity: the old one goes, as on Android
            destroyActivity(id, true);
            controller = null;
        }
        if (controller == null) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, intent).setup();
                Activity activity = controller.get();
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            activities.put(id, controller);
        }
        currentId = id;
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : activities.get(currentId).get();
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id) {
        return activities.containsKey(id) ? activities.get(id).get() : null;
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        ActivityController<? extends Activity> controller = activities.remove(id);
        if (controller == null) {
            return null;
        }
        controller.pause().stop().destroy();
        if (id.equals(currentId)) {
            currentId = null;
        }
        return controller.get().getWindow();
    }

    /**
     * The saved state is ignored, whereas Android restores the embedded activities from it.
     */
    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Bundle saveInstanceState() {
        // Always empty, whereas Android saves each embedded activity's state here.
        return new Bundle();
    }

    /**
     * Does nothing, whereas Android resumes the current embedded activity.
     */
    @Implementation
    protected void dispatchResume() {
    }

    /**
     * Does nothing, whereas Android pauses the embedded activities.
     */
    @Implementation
    protected void dispatchPause(boolean finishing) {
    }

    @Implementation
    protected void dispatchStop() {
    }

    @Implementation
    protected HashMap<String, Object> dispatchRetainNonConfigurationInstance() {
        return null;
    }

    @Implementation
    protected void removeAllActivities() {
        for (String id : activities.keySet().toArray(new String[0])) {
            destroyActivity(id, true);
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        removeAllActivities();
    }
}
