/*
 * Feeds a ViewPager with fragments from a public list and listens to that pager's page changes.
 * setFragment replaces the list and notifies the pager, while addFragment appends without
 * notifying. Count and lookup read the current list, so a null list gives zero pages. When the
 * selected page moves by exactly one step, onRefresh is called for the newly selected position.
 */
package com.ht.app.bluetoothmesh.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> list = new ArrayList<>();


    /**
     * Registers the page-change listener on vp during construction, so vp must not be null.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, ViewPager vp) {
        super(fm);
        bindViewPager(vp);
    }

    /**
     * Chains to the two-argument constructor first, so the listener is bound before the list is
     * set and the pager is notified.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, ViewPager vp, List<Fragment> list) {
        this(fm, vp);
        setFragment(list);
    }

    public void addFragment(Fragment fragment) {
        list.add(fragment);
    }

    public List<Fragment> getList() {
        return list;
    }


    public void setFragment(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past getCount() return null instead of reaching list.get; with a null
        // list the count is 0, so every non-negative position returns null.
        return position < getCount() ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }


    public void onRefresh(int position) {
        // Goes through getItem, so an out-of-range position yields null and is skipped, as is a
        // fragment not yet added.
        Fragment fragment = getItem(position);
        if (fragment != null
                && fragment.isAdded()) {
            if (fragment instanceof BaseFragment) {

            }
        }
    }


    public void bindViewPager(ViewPager vp) {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected page as seen by this listener, starting at 0; the callback parameter
            // shadows it, hence this.position below.
            int position = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // A move from page 2 to 3 or 3 to 2 differs by 1 and refreshes, while a jump from
                // 0 to 3 differs by 3 and does not; the stored position updates either way.
                if (Math.abs(this.position - position) == 1) {
                    onRefresh(position);

                }
                this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
