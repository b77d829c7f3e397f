/*
 * View contract for web pages: guide overlays placed with margins, text and visibility by id, the
 * date view and date picker dialog, loading states and reload.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface WebViewView extends IView {
    void showGuide(int eid, int lm, int tm, int rm, String message);
    void setText(int id, String content);
    void setVisibility(int id, int visible);
    void showGoneDateView(int id, int arrowId);
    void showDatePickDialog();
    void showLoadingView(boolean show);
    void hideLoadingView(boolean hide);
    void reload();
}
