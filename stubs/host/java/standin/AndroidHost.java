// Stand-in for what Android itself does for the app and Robolectric leaves out: a bound service is created
// and its binder handed to the activity that binds it, and the phone's Bluetooth is on.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dormeren.mouse.ble.BlueToothConnectService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AndroidHost {

    /** Sets the host up; returns the app's Bluetooth service as it will be bound. */
    public static BlueToothConnectService install() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // as on Android, unbinding does not report the service as disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Intent intent = new Intent(app, BlueToothConnectService.class);
        BlueToothConnectService service = Robolectric.buildService(BlueToothConnectService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BlueToothConnectService.class), service.onBind(intent));
        return service;
    }
}
