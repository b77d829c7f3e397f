/*
 * Screen for changing the password, inflated from activity_change_password without ButterKnife.
 * onCreate builds the presenter, registers it through setPresenter and wires the submit button to
 * submitPassword. The presenter then reads views and trimmed text back through getView and
 * getEditText.
 */
package com.selravo.wjz.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.ChangePasswordPresenter;
import com.selravo.wjz.mvp.view.ChangePasswordView;

/**
 * Change of the account password: the old one, then the new one; the presenter checks and sends
 * them, and signs the user out on success.
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {

    private ChangePasswordPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the click listener is wired; the lambda reads mPresenter at click time.
        mPresenter = new ChangePasswordPresenter(this);
        setPresenter(mPresenter);
        findViewById(R.id.btn_change_password_submit).setOnClickListener(v -> mPresenter.submitPassword());
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int refreshAttr) {
        navigationBar.setTitle(R.string.change_password_title);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) findViewById(id);
    }

    @Override
    public String getEditText(int id) {
        EditText editText = getView(id);
        // Trims both ends, so "  abc " gives "abc", and input of only spaces gives an empty
        // string.
        return editText.getText().toString().trim();
    }
}
