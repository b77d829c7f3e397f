/*
 * Feeds a ViewPager with fragments and their tab titles, matched by position in the two lists
 * given to the constructor. The page count follows the fragment list, so the titles list needs at
 * least as many entries as there are fragments.
 */
package com.selravo.buyadvice.databinding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutViewPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titles;


    public TabLayoutViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages instead of failing.
        return fragments != null ? fragments.size() : 0;
    }
}
