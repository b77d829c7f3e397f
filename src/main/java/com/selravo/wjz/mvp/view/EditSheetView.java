/*
 * View contract for sheet editing: a start-of-month choice dialog and a theme colour change from
 * an old colour to a new one.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface EditSheetView extends IView {
    void showBeginOfMonthDialog(String[] items, int selectIndex);
    void themeUIChange(int oldColor, int newColor);
}
