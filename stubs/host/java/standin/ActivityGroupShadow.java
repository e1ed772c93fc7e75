// Stand-in for what Android does and Robolectric leaves out: an ActivityGroup's current activity is the one
// its LocalActivityManager runs (see LocalActivityManagerShadow).
package standin;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(ActivityGroup.class)
public class ActivityGroupShadow extends ShadowActivity {
    @RealObject
    private ActivityGroup realActivityGroup;

    @Implementation
    protected Activity getCurrentActivity() {
        return realActivityGroup.getLocalActivityManager().getCurrentActivity();
    }
}
