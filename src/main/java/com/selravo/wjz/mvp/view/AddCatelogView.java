/*
 * Single-method view contract: show a dialog built from resource ids, with an optional tag that
 * may be null.
 */
package com.selravo.wjz.mvp.view;

import android.support.annotation.Nullable;

import com.selravo.wjz.mvp.IView;

public interface AddCatelogView extends IView {
    void showDialog(int icon, String title, int positiveButtonTextId, int requestCode, int contentViewId, @Nullable Object tag);
}
