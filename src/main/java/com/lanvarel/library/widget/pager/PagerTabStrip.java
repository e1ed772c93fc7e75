/*
 * Attaches as a decor child of a support ViewPager. It registers for page changes, adapter swaps
 * and the current adapter's data changes, and rebuilds its TextView tabs after each swap or
 * change. Tabs share the row equally and carry the page title, the stored text size and, for the
 * library FragmentPagerAdapter, a top drawable. buildTabs calls onPageSelected, so a rebuilt row
 * marks the current page. Detaching removes every registration and clears the pager.
 */
package com.lanvarel.library.widget.pager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one a page, laid inside its ViewPager: each shows the page's title and tab
 * drawable, the current page's tab is selected, and a tap turns to its page.
 */
@android.support.v4.view.ViewPager.DecorView
public class PagerTabStrip extends LinearLayout implements android.support.v4.view.ViewPager.OnPageChangeListener,
        android.support.v4.view.ViewPager.OnAdapterChangeListener {

    /**
     * Null before attachment, after detachment, or under a parent that is not a ViewPager.
     */
    private android.support.v4.view.ViewPager pager;
    /**
     * Kept so that tabs built later use the size last given to setTextSize. The default is 12 sp.
     */
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float textSize = 12;
    /**
     * The one adapter the observer is registered with, so it can be unregistered on a swap or on
     * detach.
     */
    private PagerAdapter observedAdapter;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Adapters may report changes while the strip is detached, and buildTabs would fail on
            // a null pager.
            if (pager != null) {
                buildTabs();
            }
        }
    };

    /**
     * Unregisters from the old adapter first, so the strip never observes two adapters. Null only
     * clears the registration.
     */
    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    public PagerTabStrip(Context context) {
        this(context, null);
    }

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextSize(int unit, float size) {
        textSizeUnit = unit;
        textSize = size;
        // Updates tabs already built. The cast holds because buildTabs adds only TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(unit, size);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Only a ViewPager parent wires anything up. Anywhere else, the strip stays empty.
        if (parent instanceof android.support.v4.view.ViewPager) {
            pager = (android.support.v4.view.ViewPager) parent;
            pager.addOnPageChangeListener(this);
            pager.addOnAdapterChangeListener(this);
            observeAdapter(pager.getAdapter());
            buildTabs();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
            pager.removeOnAdapterChangeListener(this);
            // Passing null unregisters the observer, so a detached strip gets no further data
            // changes.
            observeAdapter(null);
            pager = null;
        }
        super.onDetachedFromWindow();
    }

    private void buildTabs() {
        // Starting from an empty row keeps repeated rebuilds from duplicating tabs. With no
        // adapter, the strip stays empty.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local for the click listener, so the third tab always calls
            // setCurrentItem(2).
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(textSizeUnit, textSize);
            if (adapter instanceof FragmentPagerAdapter) {
                Integer drawable = ((FragmentPagerAdapter) adapter).getPageTitleDrawable(i);
                if (drawable != null) {
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
                }
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row equally, so five pages give each tab a fifth.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // A rebuild keeps the selection in step even though no page change was reported.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onAdapterChanged(android.support.v4.view.ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // Moves the observer before rebuilding, so later changes in the new adapter also rebuild
        // the tabs.
        observeAdapter(newAdapter);
        buildTabs();
    }

    @Override
    public void onPageSelected(int position) {
        // Child index equals page index because tabs are added in page order and the strip has no
        // other children.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
