/*
 * Fragment base whose state callback the Bluetooth activity calls when the link changes.
 */
package com.dormeren.mouse.base;

public abstract class BaseBlueToothFragment extends BaseFragment {
    public abstract void onBlueToothStateChanged(boolean usable);
}
