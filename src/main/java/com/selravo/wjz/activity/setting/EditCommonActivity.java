/*
 * Single-field edit screen whose behavior comes from an EditCommonPresenter chosen by the integer
 * presenter_type passed through the router. The activity implements EditCommonView so the
 * presenter can reach the LimitEditText and hide the keyboard. It hands menu selections and
 * navigation bar setup to the presenter, and focuses the input on creation.
 */
package com.selravo.wjz.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.EditCommonPresenter;
import com.selravo.wjz.mvp.view.EditCommonView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.LimitEditText;

@Router(value = "app-wjz/outputBill", intParams = "presenter_type")
public class EditCommonActivity extends BaseSwipeBackActivity implements EditCommonView {

    private EditCommonPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_common;
    }

    private InputMethodManager mImm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate because updateNavigationBarStyle dereferences mPresenter
        // if the base class sets up the bar during creation.
        mPresenter = EditCommonPresenter.create(getPresenterType(), this);
        super.onCreate(savedInstanceState);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getEditText().setPrimaryColor(TintHelper.getPrimaryColor());
        requestFource();
        setPresenter(mPresenter);
    }

    private void requestFource() {
        EditText editText = getEditText();
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    private int getPresenterType() {
        Bundle bundle = getIntent().getExtras();
        // Uses 0 when the intent has no extras or lacks the key.
        int type = 0;
        if (bundle != null)
            type = bundle.getInt("presenter_type", type);
        return type;
    }

    @Override
    public void hideInput() {
        mImm.hideSoftInputFromWindow(getEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public LimitEditText getEditText() {
        return getView(R.id.let_input);
    }

    @Override
    public boolean onItemSelectListener(int selectId) {
        // The presenter answers for any id except -1, which falls through to the base class.
        if (selectId != -1) {
            return mPresenter.isSaveEnabled(selectId);
        }
        return super.onItemSelectListener(selectId);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int titleStrId) {
        mPresenter.onNavigationBarChanged(navigationBar, titleStrId);
    }
}
