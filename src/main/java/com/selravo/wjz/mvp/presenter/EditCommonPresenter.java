/*
 * Base presenter for the shared single-input edit screen. Its factory picks a subclass by type: 1
 * ExportBillsEmailPresenter, 2 AddPayChannelPresenter, 3 AddMemberPresenter. Subclasses read the
 * trimmed input through getInputText and override isSaveEnabled to handle menu items.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.activity.setting.EditCommonActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.EditCommonView;

public class EditCommonPresenter extends BasePresenter<EditCommonView,ViewModel> {
    public EditCommonPresenter(EditCommonView view) {
        super(view);
    }

    /**
     * Any other type falls back to this plain presenter, which leaves the navigation bar untouched
     * and consumes every menu item.
     */
    public static EditCommonPresenter create(int type, EditCommonView view) {
        switch (type) {
            case 1:
                return new ExportBillsEmailPresenter(view);
            case 2:
                return new AddPayChannelPresenter(view);
            case 3:
                return new AddMemberPresenter(view);
            default:
                return new EditCommonPresenter(view);
        }
    }
    protected String getInputText(){
        // Leading and trailing whitespace is dropped, so "  a " becomes "a" and input made only of
        // spaces becomes empty.
        return getView().getEditText().getText().toString().trim();
    }

    @Override
    protected EditCommonActivity getContext() {
        return (EditCommonActivity) getView();
    }

    @Override
    public void onNavigationBarChanged( INavigationBar navigationBar,  int barType) {

    }

    /**
     * Handles a navigation-bar menu item (EditCommonActivity.onItemSelectListener); true means it
     * was consumed. The plain presenter consumes every item.
     */
    public boolean isSaveEnabled(int itemId) {
        return true;
    }
}
