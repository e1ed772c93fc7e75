/*
 * Serves a fixed list of fragments to a ViewPager by position, and its page count is the list's
 * size.
 */
package com.dormeren.mouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The older screens' pages, one fragment each.
 */
public class Menu_FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public Menu_FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the manager holds no fragment for this position yet, so swapping a list
        // entry later may have no effect.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
