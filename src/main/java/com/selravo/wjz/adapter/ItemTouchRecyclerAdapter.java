/*
 * Extends BindingRecycleAdapter with drag reordering, swipe removal and page switching for an
 * ItemTouchHelperAdapter caller. items2 is the same list object handed to the parent, so swapping
 * or removing here changes the count the parent reports. Each change is followed by the matching
 * notify call so the view stays in step.
 */
package com.selravo.wjz.adapter;

import android.support.v4.view.ViewPager;

import java.util.Collections;
import java.util.List;

public class ItemTouchRecyclerAdapter<T> extends BindingRecycleAdapter<T> implements ItemTouchHelperAdapter {

    public static final String TAG2 = "ItemTouchRecyclerAdapter";

    private ViewPager viewPager;
    private List<T> items2;

    protected ItemTouchRecyclerAdapter(List<T> items, BindingRecycleCallBack callBack) {
        super(items, callBack);
        this.items2 = items;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items2, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRemoved(int position) {
        items2.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onPageSlide(boolean left, boolean right) {
        boolean flag = false;

        // Returns true only when the pager page changed, and a left slide is checked before a
        // right one. On page 0 a left slide does nothing; on page 2 of 4 it moves to page 1. With
        // no pager set it returns false.
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();


            if (left && position >= 1) {
                viewPager.setCurrentItem(--position, true);
                flag = true;
            } else if (right && position < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(++position, true);
                flag = true;
            }
        }
        return flag;
    }

}
