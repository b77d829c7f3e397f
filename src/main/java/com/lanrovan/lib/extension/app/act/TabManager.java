/*
 * Holds a list of Tab objects together with the owning CustomActionBar and its context; Tab and
 * the selection listener are declared here as nested types.
 */
package com.lanrovan.lib.extension.app.act;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TabManager {

    private List<Tab> tabs = new ArrayList<>();
    private Context context;
    private CustomActionBar actionBar;

    public TabManager(CustomActionBar actionBar, Context context) {
        this.context = context;
        this.actionBar = actionBar;
    }

    public static class Tab {

    }

    public interface OnTabSelectedChangedListener {
        void onTabSelectedChanged(Tab tab);
    }
}
