/*
 * Shows a bank card's details and switches the screen between viewing and editing from the
 * navigation bar menu, while EditBankCardPresenter sets up the fields and saves. onCreate creates
 * and registers the presenter. updateNavigationBarStyle stores the bar, and onItemSelectListener
 * later swaps its edit and finish menus. The presenter reaches views, prompts, loading and closing
 * through the EditBankCardView methods below.
 */
package com.selravo.wjz.activity.other;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.EditBankCardPresenter;
import com.selravo.wjz.mvp.view.EditBankCardView;

public class EditBankCardActivity extends BaseSwipeBackActivity implements EditBankCardView {

    EditBankCardPresenter mPresenter;
    INavigationBar mNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new EditBankCardPresenter(this);
        setPresenter(mPresenter);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar nb, int type) {
        // Kept so onItemSelectListener can swap menus later; until this runs, the edit and finish
        // branches would dereference null.
        mNavigationBar = nb;
        nb.setTitle(getString(R.string.card_detail));
        nb.setLeftIcon(R.drawable.ic_back_black);
        nb.inflateMenu(new int[]{R.menu.menu_edit});
    }

    @Override
    public boolean onItemSelectListener(int actionId) {
        switch (actionId) {
            // left navigation icon
            case -1:
                finish();
                break;
            case R.id.action_edit:
                // Right items are cleared first so the finish menu replaces the edit menu rather
                // than being added beside it.
                mNavigationBar.clearRight();
                mNavigationBar.inflateMenu(new int[]{R.menu.menu_finish});
                if (mPresenter != null) {
                    mPresenter.initEditableViews();
                }
                break;
            case R.id.action_finish:
                if (mPresenter != null) {
                    boolean canSave = mPresenter.onSave();
                    // The menu goes back to edit only when onSave reports success; on false the
                    // finish item stays for another attempt.
                    if (canSave) {
                        mNavigationBar.clearRight();
                        mNavigationBar.inflateMenu(new int[]{R.menu.menu_edit});
                    }
                }
                break;
        }
        // True is returned for every id, handled or not.
        return true;
    }

    @Override
    public void showPrompt(String prompt) {
        showToast(prompt);
    }

    @Override
    public void showLoading(boolean isBottom) {
        showLoadingView(isBottom);
    }

    @Override
    public void hideLoading(boolean isBottom) {
        hideLoadingView(isBottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_bank_card;
    }

    @Override
    public <T extends View> T getView(int id) {
        // Unchecked cast: the caller's declared type must match the real view, or a
        // ClassCastException occurs at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
