/*
 * Keeps an ordered list of distinct fragments: add skips null and already-present ones, remove
 * drops the matching instance, and get returns null instead of throwing when the position is past
 * the end.
 */
package com.selravo.wjz.shoplist.filter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentStack {
    private List<Fragment> fragments = new ArrayList<>();

    public int size() {
        return fragments.size();
    }

    public void add(Fragment fragment) {
        if (fragment != null && !fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public void clear() {
        fragments.clear();
    }


    public void remove(Fragment fragment) {
        if (fragments != null && fragments.size() > 0) {
            Iterator<Fragment> iterator = fragments.iterator();

            while (iterator.hasNext()) {
                Fragment next = iterator.next();
                // Matches by reference and stops at the first hit, which suffices because add
                // never stores duplicates.
                if (fragment == next) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public Fragment get(int position) {
        if (fragments != null && fragments.size() > 0) {
            // Only the upper bound is checked; a negative position reaches the list and throws
            // IndexOutOfBoundsException.
            if (position > fragments.size() - 1) {
                return null;
            }

            Fragment fragment = fragments.get(position);
            return fragment;
        }

        return null;
    }
}
