/*
 * Password recovery screen that passes an optional account from the launching intent to
 * FindBackPresenter and sets up masked password fields for phone and email. onCreate reads the
 * "login_account" extra, picks the presenter's mode from whether it contains "@", and passes a
 * non-empty account on through loginWithWeixinCode. It then calls initWeixinApi. Each password
 * field gets a checkbox whose PasswordVisibilityListener toggles masking. The presenter reads and
 * fills views through getView and setText. onDestroy notifies the presenter and hides the
 * keyboard.
 */
package com.selravo.wjz.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.FindBackPresenter;
import com.selravo.wjz.mvp.view.UserAccountActivityView;
import com.selravo.wjz.utils.StringUtil;

public class FindPswdBackActivity extends BaseSwipeBackActivity implements UserAccountActivityView{

    private FindBackPresenter mPresenter;
    private InputMethodManager mImm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as "" so contains and isNotEmpty below never see null when there are no extras or
        // the key is missing.
        String  loginAccount = "";
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            loginAccount = bundle.getString("login_account", "");
        }

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mPresenter = new FindBackPresenter(this);
        setPresenter(mPresenter);
        // An account containing "@" leads to setEmailMode(false); any other value, including "",
        // leads to setEmailMode(true).
        if(loginAccount.contains("@")){
            mPresenter.setEmailMode(false);
        }else{
            mPresenter.setEmailMode(true);
        }

        // loginWithWeixinCode is called only for a non-empty account, into the field of the mode
        // set above.
        if(StringUtil.isNotEmpty(loginAccount)) {
            mPresenter.loginWithWeixinCode(loginAccount);
        }

        // Runs whether or not an account was supplied.
        mPresenter.initWeixinApi();

        EditText et_regist_phone_password = getView(R.id.et_regist_phone_password);
        EditText et_regist_email_password = getView(R.id.et_regist_email_password);
        // Both fields start masked, matching the unchecked state the eye listeners map to the
        // password type.
        et_regist_phone_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_regist_email_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((CheckBox)getView(R.id.cb_regist_phone_pswd_eye)).setOnCheckedChangeListener(new PasswordVisibilityListener(et_regist_phone_password));
        ((CheckBox)getView(R.id.cb_regist_email_pswd_eye)).setOnCheckedChangeListener(new PasswordVisibilityListener(et_regist_email_password));
    }

    @Override
    public void hideInput() {
        if(null != mImm){
            // The decor view's window token is used, so the keyboard is hidden whichever field has
            // focus.
            mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.RIGHT;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar nb, int type) {
        nb.setTitle(R.string.find_back_pswd);
        nb.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        // A missing view is skipped silently instead of throwing.
        if(view != null){
            view.setText(text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is dereferenced without a null check, so this depends on onCreate having
        // assigned it.
        mPresenter.onDestory();
        hideInput();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_find_pswd_back;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    /**
     * Toggles one EditText between visible and masked password input as its checkbox changes.
     */
    private class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
        private EditText editText;
        public PasswordVisibilityListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // After the input type changes, the cursor is placed after the last character of the
            // current text.
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
    }
}
