/*
 * Converts a text size in sp to whole pixels, rounding half up. For example, 10 sp at
 * scaledDensity 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.lanvarel.library.util;

import android.content.Context;

public class DisplayUtil {

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
