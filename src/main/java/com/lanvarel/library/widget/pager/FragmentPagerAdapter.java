/*
 * Adds getPageTitleDrawable to the support fragment adapter. PagerTabStrip checks for this class
 * with instanceof. A subclass overrides it to return a drawable resource id, which becomes each
 * tab's top icon.
 */
package com.lanvarel.library.widget.pager;

import android.support.v4.app.FragmentManager;

/**
 * A fragment pager adapter whose pages may also name a drawable for their tab.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The tab's drawable for a page, or null for a tab with its title only. */
    public Integer getPageTitleDrawable(int position) {
        return null;
    }
}
