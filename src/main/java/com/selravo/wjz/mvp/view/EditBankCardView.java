/*
 * View contract for editing a bank card: it shows prompts, closes the screen, and shows or hides
 * loading, each given an isBottom flag.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface EditBankCardView extends IView {
    void showPrompt(String prompt);
    void finishActivity();
    void showLoading(boolean isBottom);
    void hideLoading(boolean isBottom);
}
