/*
 * Forwards clicks on menu views to an OnMenuClickListener, taking the MenuItem from the clicked
 * view's tag.
 */
package com.lanrovan.lib.extension.app.act;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class MenuManager implements View.OnClickListener {

    private Context context;
    private CustomActionBar actionBar;
    /**
     * Int-keyed map of menu items.
     */
    private SparseArray<MenuItem> tags = new SparseArray<>();
    private OnMenuClickListener listener;

    public MenuManager(CustomActionBar actionBar, Context context) {
        this.context = context;
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        MenuItem menuItem = (MenuItem) v.getTag();
        // A view with no tag, or a click while no listener is set, is ignored.
        if(menuItem != null) {
            if(listener != null) {
                listener.onMenuClick(menuItem);
            }
        }
    }

    public static class MenuItem {

    }

    public interface OnMenuClickListener {
        void onMenuClick(MenuItem item);
    }
}
