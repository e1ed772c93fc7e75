// Stand-in for what Android does and Robolectric leaves out: Robolectric's own TabHost shadow keeps the tabs
// aside and shows none; with these empty shadows the platform's TabHost and TabSpec run as on Android.
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
