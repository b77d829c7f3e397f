/*
 * Owns a copied list of tab items, wires each item's click to its index and keeps a single
 * selected index. Every selection goes through select(), which checks the chosen item, unchecks
 * the rest and may tell the listener. Taps first ask the listener's onBeforeTabChange. setSelect
 * also moves a linked ViewPager, while page swipes select the tab without moving the pager again.
 * The remaining setters forward look and badge changes to the item at an index.
 */
package com.selravo.pagerbottomtabstrip;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;

import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.pagerbottomtabstrip.listener.OnTabChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the tabs of a built bar: selection (by tap or by the linked ViewPager), icons, titles,
 * colours and badges, addressed by tab index.
 */
public class NavigationController {

    /**
     * A copy made in the constructor, so later changes to the caller's list do not add or remove
     * tabs.
     */
    private final List<BaseTabItem> items;
    /**
     * Stays at -1 only when there are no tabs, because the constructor selects 0 otherwise.
     */
    private int selected = -1;
    private OnTabChangeListener listener;
    private ViewPager viewPager;

    NavigationController(List<BaseTabItem> items) {
        this.items = new ArrayList<>(items);
        for (int i = 0; i < this.items.size(); i++) {
            final int index = i;
            // Each lambda captures its own final copy of the loop index, so a tap reports the tab
            // that was tapped.
            this.items.get(i).setOnClickListener(v -> onTabClick(index));
        }
        if (!this.items.isEmpty()) {
            // Starts on the first tab without notifying; no listener can be set yet while the
            // constructor runs.
            select(0, false);
        }
    }

    /** A tap changes the tab only when the listener (if any) allows it. */
    private void onTabClick(int index) {
        // A veto leaves everything unchanged. Tapping the tab that is already selected is not
        // filtered out, so onTabSelected fires again.
        if (listener != null && !listener.onBeforeTabChange(index)) {
            return;
        }
        setSelect(index);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skipping the page that is already selected stops a loop. After setSelect moves
                // the pager, onPageSelected sees a position equal to selected and does nothing.
                // Pages beyond the last tab are ignored.
                if (position != selected && position < items.size()) {
                    select(position, true);
                }
            }
        });
        // Moves the pager to the current tab without animation, and only when its adapter has that
        // page.
        if (selected >= 0 && viewPager.getAdapter() != null && selected < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(selected, false);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public void setSelect(int index) {
        // An out-of-range index, such as -1 or the item count, is ignored silently.
        if (index < 0 || index >= items.size()) {
            return;
        }
        select(index, true);
        // The tab is selected before the pager moves, so the onPageSelected this triggers already
        // finds the index equal to selected.
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Assumes a valid index: callers check the upper bound first, and pager positions are not
     * negative.
     */
    private void select(int index, boolean notify) {
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        if (notify && listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * This setter and the ones below do not check the index, so an index out of range throws
     * IndexOutOfBoundsException from the list.
     */
    public void setDefaultDrawable(int index, Drawable drawable) {
        items.get(index).setDefaultDrawable(drawable);
    }

    public void setSelectedDrawable(int index, Drawable drawable) {
        items.get(index).setSelectedDrawable(drawable);
    }

    public void setTextDefaultColor(int index, int color) {
        items.get(index).setTextDefaultColor(color);
    }

    public void setTextCheckedColor(int index, int color) {
        items.get(index).setTextCheckedColor(color);
    }

    public void setTitle(int index, String title) {
        items.get(index).setTitle(title);
    }

    public void setHasMessage(int index, boolean hasMessage) {
        items.get(index).setHasMessage(hasMessage);
    }

    /**
     * Returns the badge flag of the tab at the index, with the same unchecked indexing as the
     * setters.
     */
    public boolean hassMessage(int index) {
        return items.get(index).hasMessage();
    }
}
