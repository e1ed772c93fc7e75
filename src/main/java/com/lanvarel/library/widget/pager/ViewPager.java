/*
 * Subclasses the support ViewPager only with constructors. Its OnPageChangeListener adds nothing
 * to the support interface, so any implementation can still be passed to addOnPageChangeListener.
 */
package com.lanvarel.library.widget.pager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support ViewPager, with the library's names for its listener.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
