/*
 * Subclasses the library ViewPager with just its two constructors, so code and layouts can create
 * it. It adds no behaviour of its own.
 */
package com.dormeren.mouse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvarel.library.widget.pager.ViewPager;

/**
 * MainActivity's page container.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
