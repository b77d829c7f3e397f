/*
 * Null-tolerant view helpers. show and hide do nothing for a null view, and the find methods
 * return null for a null parent or activity. hide uses GONE, so the view also gives up its layout
 * space. findView(View, int) only forwards to find.
 */
package com.lanrovan.lib.common.util;

import android.app.Activity;
import android.view.View;

public class ViewUtil {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static View find(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    public static View findView(View parent, int id) {
        return find(parent, id);
    }

    public static View findView(Activity activity, int id) {
        return activity == null ? null : activity.findViewById(id);
    }
}
