/*
 * Serves the pages from a list of fragments that the caller builds; the pager shows them in list
 * order.
 */
package com.privavan.tm.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privavan.tm.app.base.BaseAppFragment;

import java.util.List;

/**
 * Pages of the index screen, one per tab fragment.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list itself is kept, not a copy.
     */
    private List<BaseAppFragment> mFragments;

    public FragmentPageAdapter(FragmentManager fm, List<BaseAppFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and size - 1.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
