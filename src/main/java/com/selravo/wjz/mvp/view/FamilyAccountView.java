/*
 * View contract for a shared sheet's members: it recolours the toolbar and status bar, handles a
 * long press on a share entry, toggles visibility by id and shows tagged dialogs.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.model.view.VUserSheetShare;
import com.selravo.wjz.mvp.IView;

public interface FamilyAccountView extends IView {
    void themeChange(int toolbarColor, int statusBarColor);
    void onLongClickHandle(VUserSheetShare vUserSheetShare);
    void setVisibility(int id, int visibility);
    void showDialog(int title, String msg, int cancel, int sure, int tag);
}
