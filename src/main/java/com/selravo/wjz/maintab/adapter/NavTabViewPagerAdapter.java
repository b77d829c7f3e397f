/*
 * Pager adapter that serves fragments from a caller-owned list kept by reference. getItem returns
 * the fragment at that index, and the page count is the list size, or 0 when the list is null.
 */
package com.selravo.wjz.maintab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager适配器
 */

public class NavTabViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public NavTabViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> pageFragments) {
        super(fm);
        this.fragments=pageFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
