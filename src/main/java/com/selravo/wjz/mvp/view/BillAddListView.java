/*
 * View contract for a bill-adding list: it sets text and visibility by id, shows a dialog per list
 * position, sets the adapter and closes the screen.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface BillAddListView extends IView {
    void setText(int viewId, String text);
    void setVisibility(int viewId, int visibility);
    void showMaterialDialog(int position);
    void recycleViewSetAdapter();
    void finishActivity();
}
