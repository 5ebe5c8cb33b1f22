/*
 * Serves a pager its pages directly from a fragment list supplied by the caller, by index.
 */
package com.ht.app.bluetoothmesh.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of the main screen's fragments.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is held by reference, not copied, so the caller's later changes to it change the
     * pages.
     */
    private final List<Fragment> mFragments;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0..size-1 throw from List.get.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
