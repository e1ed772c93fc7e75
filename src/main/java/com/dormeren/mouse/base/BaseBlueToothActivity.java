/*
 * Base for activities that follow the Bluetooth link state reported by broadcasts. initWidget
 * registers a receiver for four action strings, and onDestroy unregisters it. On a disconnect the
 * receiver clears isBlueToothUsable, and on a services-discovered broadcast it sets it. In both
 * cases it calls the subclass's onBlueToothStateChanged first, then the same method on each
 * attached fragment that extends BaseBlueToothFragment. showDisconnectDialog offers the user a
 * reconnect through the application's connect service.
 */
package com.dormeren.mouse.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import java.util.List;

public abstract class BaseBlueToothActivity extends BaseActivity {

    /**
     * Public, so it can be read from outside; it holds the last state set by the receiver and
     * starts false.
     */
    public boolean isBlueToothUsable = false;

    /**
     * A subclass that overrides this must call super; otherwise the receiver is never registered,
     * and unregisterReceiver in onDestroy throws IllegalArgumentException.
     */
    @Override
    public void initWidget() {
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    private AlertDialog.Builder builder;

    /**
     * The builder is created once and reused, and each call shows a new dialog from it. The dialog
     * cannot be dismissed with the back key, so the user leaves it only through the confirm
     * button.
     */
    public void showDisconnectDialog() {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setCancelable(false);
        builder.setTitle(null);
        builder.setMessage("蓝牙连接断开了,点击确定重连");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The service may not exist yet; in that case the reconnect is skipped and the
                // dialog still closes.
                if (MyApplication.getInstance().blueToothConnectService != null) {
                    MyApplication.getInstance().blueToothConnectService.reConnect();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }


    protected final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.dormeren.mouse.ble.ACTION_GATT_DISCONNECTED":
                    isBlueToothUsable = false;
                    onBlueToothStateChanged(false);

                    // Fragments are told after the activity's own callback, and null entries in
                    // the manager's list are skipped.
                    List<Fragment> fragment = getSupportFragmentManager().getFragments();
                    if (fragment != null && !fragment.isEmpty()) {
                        for (Fragment frag : fragment) {
                            if (frag != null && frag instanceof BaseBlueToothFragment) {
                                ((BaseBlueToothFragment) frag).onBlueToothStateChanged(false);
                            }
                        }
                    }
                    break;
                case "com.dormeren.mouse.ble.ACTION_GATT_SERVICES_DISCOVERED":
                    isBlueToothUsable = true;
                    onBlueToothStateChanged(true);
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    if (fragments != null && !fragments.isEmpty()) {
                        for (Fragment frag : fragments) {
                            if (frag != null && frag instanceof BaseBlueToothFragment) {
                                ((BaseBlueToothFragment) frag).onBlueToothStateChanged(true);
                            }
                        }
                    }
                    break;
                case "com.dormeren.mouse.ble.ACTION_DATA_AVAILABLE":
                    intent.getByteArrayExtra("com.dormeren.mouse.ble.EXTRA_DATA");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (mGattUpdateReceiver != null) {
            unregisterReceiver(mGattUpdateReceiver);
        }
        super.onDestroy();
    }

    private IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The connected action is registered but falls through to the receiver's default branch,
        // so only services-discovered marks the link usable.
        intentFilter.addAction("com.dormeren.mouse.ble.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.dormeren.mouse.ble.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.dormeren.mouse.ble.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.dormeren.mouse.ble.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Called on the main thread from the receiver, with false on a disconnect and true once
     * services are discovered, before any fragment is notified.
     */
    public abstract void onBlueToothStateChanged(boolean usable);
}
