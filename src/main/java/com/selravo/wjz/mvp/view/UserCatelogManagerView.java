/*
 * View contract for category management: a two-option dialog that carries a sheet id, and an items
 * dialog with a tag.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface UserCatelogManagerView extends IView {
    void showDialog(int type, String title, int optionLeftID, int optionRightID, int userSheetID);
    void showItemsDialog(String title, String[] items, int tag);
}
