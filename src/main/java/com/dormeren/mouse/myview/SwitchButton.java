/*
 * Adds nothing to the platform Switch. Both constructors only pass their arguments through, so it
 * behaves exactly like a Switch under its own name.
 */
package com.dormeren.mouse.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch of the light and settings screens.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
