// Stand-in for what Android does and Robolectric leaves out: Robolectric's own TabActivity shadow hands out a
// TabHost of its own; as on Android, the activity's tab host here is the one its layout holds.
package standin;

import android.app.TabActivity;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(TabActivity.class)
public class TabActivityShadow extends ActivityGroupShadow {
    @RealObject
    private TabActivity realTabActivity;

    @Implementation
    protected TabHost getTabHost() {
        // Gives null when the layout holds no tabhost; Android's TabActivity then sets a default
        // tab layout as content instead.
        return (TabHost) realTabActivity.findViewById(android.R.id.tabhost);
    }

    @Implementation
    protected TabWidget getTabWidget() {
        return getTabHost().getTabWidget();
    }
}
