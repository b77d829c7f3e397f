/*
 * Runs the new-user registration screen and hands the account logic to RegisterPresenter, which
 * reaches back through getView, setText, getContext and hideInput. The launch extras are applied
 * after the presenter is built, because several of them are passed straight to it. The
 * "Direct_down" extra chooses how the screen is shown. When it is set, the screen slides up from
 * the bottom, swipe-back is off and the presenter is told not to use the back icon. Otherwise the
 * screen enters from the right with a gray back icon. Each of the two password fields starts
 * masked and has its own eye checkbox to reveal it.
 */
package com.selravo.wjz.activity.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.presenter.RegisterPresenter;
import com.selravo.wjz.mvp.view.UserAccountActivityView;

public class RegistActivity extends BaseSwipeBackActivity implements UserAccountActivityView {


    private InputMethodManager mImm;

    private RegisterPresenter mPresenter;

    /**
     * Set from the "Direct_down" extra, default false; it drives the back icon, swipe-back and the
     * transition mode.
     */
    private boolean activity_direct_down = false;
    private boolean already_regist_visiable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mPresenter = new RegisterPresenter(this);
        setPresenter(mPresenter);
        mPresenter.buildAuthModel();

        // With no extras, every flag keeps its default, tv_aleady_regist keeps its layout
        // visibility and the presenter is never given tourist or guest settings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.activity_direct_down = bundle.getBoolean("Direct_down",false);
            mPresenter.setTouristVisible(bundle.getBoolean("have_a_look_visible",true));
            mPresenter.setGuestMode(bundle.getBoolean("start_from_guest",false));
            this.already_regist_visiable = bundle.getBoolean("already_regist", false);

            if (already_regist_visiable) {
                getView(R.id.tv_aleady_regist).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.tv_aleady_regist).setVisibility(View.GONE);
            }
        }

        if (!activity_direct_down) {
            ((ImageView) findViewById(R.id.iv_ic_back)).setImageResource(R.drawable.ic_back_gray);
        }

        // Both calls use the negated flag, so a bottom-sliding screen can be neither swiped away
        // nor shown with the back icon.
        mPresenter.setUseBackIcon(!activity_direct_down);
        setSwipeBackEnable(!activity_direct_down);

        final EditText et_regist_phone_psw = getView(R.id.et_regist_phone_password);
        final EditText et_regist_mail_psw = getView(R.id.et_regist_email_password);

        // Both fields start masked; PasswordToggleListener is what switches each one to visible
        // text.
        et_regist_phone_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_regist_mail_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        CheckBox cb_regist_phone_psw_toggle = getView(R.id.cb_regist_phone_pswd_eye);
        CheckBox cb_regist_email_psw_toggle = getView(R.id.cb_regist_email_pswd_eye);
        cb_regist_phone_psw_toggle.setOnCheckedChangeListener(new PasswordToggleListener(et_regist_phone_psw));
        cb_regist_email_psw_toggle.setOnCheckedChangeListener(new PasswordToggleListener(et_regist_mail_psw));

    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyLineManager.create(false).sendPageEvent("wjz_register_page", "新用户注册页");
    }

    /**
     * The cast is unchecked, so the caller must assign the result to the view's real type or a
     * ClassCastException is thrown at the assignment.
     */
    @Override
    public <T extends View> T getView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        // Must agree with activity_direct_down, which onCreate sets from the extras.
        if (activity_direct_down) {
            return Base.TransitionMode.BOTTOM;
        } else {
            return Base.TransitionMode.RIGHT;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's observer and hides the keyboard as the screen is destroyed.
        mPresenter.unregisterObserver();
        hideInput();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void setText(int contentViewId, String contentDesc) {
        TextView tv = getView(contentViewId);
        if (tv != null)
            tv.setText(contentDesc);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideInput() {
        // mImm is null only before onCreate has run; the window token comes from the tv_regist
        // view.
        if (mImm != null)
            mImm.hideSoftInputFromWindow(getView(R.id.tv_regist).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In mobile mode the back key closes the screen; otherwise the presenter's
                // initAppIfNeeded runs and the screen stays open.
                if (mPresenter.isMobileMode()) {
                    finish();
                } else {
                    mPresenter.initAppIfNeeded();
                }
                break;
        }
        // Every key, back included, returns false and the superclass handler is not called.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the presenter, which decides by requestCode what to do.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    /**
     * Switches one password field between masked and plain text as its checkbox changes: checked
     * shows the text, unchecked hides it.
     */
    private class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
        private EditText editText;
        public PasswordToggleListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int inputType;
            if (isChecked) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            } else {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            editText.setInputType(inputType);
            // Changing the input type can move the cursor, so it is put back after the last
            // character; with 6 characters typed it lands at index 6.
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
    }
}
