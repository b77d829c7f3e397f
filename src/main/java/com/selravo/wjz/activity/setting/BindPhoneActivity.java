/*
 * Screen that binds a phone number or an email address to the account, with an optional password.
 * BindPhonePresenter drives it: it picks phone or email mode and decides whether a password row
 * exists, and this activity implements BindPhoneView so the presenter can read and set fields by
 * id. One shared TextWatcher re-runs the enable check on every edit. That check turns the confirm
 * button on only when the contact, the verification code and any password all pass their length or
 * format rules. Clicks on the confirm and code buttons go straight to the presenter.
 */
package com.selravo.wjz.activity.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.BindPhonePresenter;
import com.selravo.wjz.mvp.view.BindPhoneView;
import com.selravo.wjz.ui.tint.TintBackgroundListener;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;
import com.selravo.wjz.ui.view.TimerButton;
import com.selravo.wjz.utils.StringUtil;

import java.lang.ref.WeakReference;

public class BindPhoneActivity extends BaseSwipeBackActivity implements
        View.OnClickListener, BindPhoneView {

    private BindPhonePresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_bing_phone_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate because updateNavigationBarStyle dereferences mPresenter, so
        // it must exist if the base class sets up the bar during creation; initView also reads it
        // through setTextWatcher.
        mPresenter = new BindPhonePresenter(this);
        super.onCreate(savedInstanceState);
        initView();
        setPresenter(mPresenter);
    }

    @Override
    public <T extends View> T getView(int id) {
        // Unchecked cast to whatever type the caller assigns. A mismatch fails with
        // ClassCastException at the call site, and an unknown id gives null.
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                mPresenter.submit();
                break;
            case R.id.btn_get_verification_code:
                mPresenter.requestCode();
                break;
        }
    }

    @Override
    public void setText(int id, String text) {
        TextView view = getView(id);
        if (view != null)
            view.setText(text);
    }

    @Override
    public String getEditText(int id) {
        // The text is trimmed, so spaces at either end never count toward the length checks below.
        // The id must name an EditText in the layout, otherwise this throws.
        return ((EditText) getView(id)).getText().toString().trim();
    }

    @Override
    public void setVisiblity(int id, int visiblity) {
        View view = getView(id);
        if (view != null && view.getVisibility() != visiblity)
            view.setVisibility(visiblity);
    }

    @Override
    public void setPhoneEnableStyle(boolean hasPwd) {
        String phoneStr = getEditText(R.id.et_bind_phone);
        // Only an exact length of 11 is valid: 11 characters enables, 10 or 12 do not. The timer
        // button gets both the text and the flag.
        boolean phoneEnable = phoneStr.length() == 11;
        getCodeTimerButton().setTextContent(phoneStr, phoneEnable);
        setEnableStyle(hasPwd, phoneEnable);
    }

    @Override
    public void setEmailEnableStyle(boolean hasPwd) {
        String emailStr = getEditText(R.id.et_bind_email);
        // Despite its name, this flag holds whether the trimmed text passes StringUtil.isEmail.
        boolean phoneEnable = StringUtil.isEmail(emailStr);
        getCodeTimerButton().setTextContent(emailStr, phoneEnable);
        setEnableStyle(hasPwd, phoneEnable);
    }

    @Override
    public void setPhoneStyle(boolean isPhoneStyle) {
        // Only the chosen field is made visible. The email branch also relabels the code button.
        if (isPhoneStyle) {
            setVisiblity(R.id.et_bind_phone, View.VISIBLE);
        } else {
            setVisiblity(R.id.et_bind_email, View.VISIBLE);
            setText(R.id.btn_get_verification_code,getString(R.string.send_email));
        }
        getCodeTimerButton().setPhoneBackTime(isPhoneStyle);
    }

    @Override
    public void setPasswordStyle(boolean hasPwd) {
        setVisiblity(R.id.rl_pwd, hasPwd ? View.VISIBLE : View.GONE);
        if (hasPwd) {
            EditText pwdEditText = getView(R.id.et_bind_pwd);
            pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //默认不显示密码
            CheckBox checkBox = getView(R.id.cb_bind_pwd);
            checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(pwdEditText));
        }
    }

    @Override
    public TimerButton getCodeTimerButton() {
        return getView(R.id.btn_get_verification_code);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int titleStrId) {
        mPresenter.setupNavigationBar(navigationBar);
    }

    private void initView() {
        getCodeTimerButton().setOnClickListener(this);
        TintTextView btnSure = getView(R.id.tv_sure);
        // Each time it is asked, the listener builds a new rounded drawable in the secondary and
        // primary colors and returns it through a WeakReference. The next line applies it once
        // right away.
        btnSure.setTintBackgroundListener(new TintBackgroundListener() {
            @Override
            public WeakReference<Drawable> getDrawableRef() {
                int radius = getContext().getResources().
                        getDimensionPixelSize(R.dimen.four_dp);
                Drawable drawable = TintHelper.createRoundBackground(TintHelper.getSecondaryColor(), TintHelper.getPrimaryColor(), radius);
                return new WeakReference<>(drawable);
            }
        });
        btnSure.setTintBackground(btnSure.getDrawableRef());
        btnSure.setOnClickListener(this);
        setTextWatcher();
    }

    private void setEnableStyle(boolean hasPwd, boolean phoneEnable) {
        if (phoneEnable) {
            // Reached only with a valid contact. For example, code "123" keeps the button off,
            // while "1234" goes on to the password check.
            int codeLength = getEditText(R.id.et_regist_phone_verification_code).length();
            if (codeLength >= 4) {
                // With a password row, the trimmed password needs at least 6 characters: "abcde"
                // disables the button and "abcdef" enables it. Without a password row, a code of 4
                // or more characters is enough.
                getView(R.id.tv_sure).setEnabled(!hasPwd ||
                        hasPwd && getEditText(R.id.et_bind_pwd).length() >= 6);
            } else {
                getView(R.id.tv_sure).setEnabled(false);
            }
        } else {
            getView(R.id.tv_sure).setEnabled(false);
        }
    }

    private void setTextWatcher() {
        // Watches the contact field the presenter selects at setup, the code field, and the
        // password field only when it is shown. Listeners are attached once here and are not moved
        // if the mode changes later.
        if(mPresenter.isEmail()){
            ((EditText)  getView(R.id.et_bind_email)).addTextChangedListener(textWatcher);
        }else{
            ((EditText)  getView(R.id.et_bind_phone)).addTextChangedListener(textWatcher);
        }
        ((EditText) getView(R.id.et_regist_phone_verification_code)).addTextChangedListener(textWatcher);
        if (mPresenter.isShowPwd()){
            ((EditText) getView(R.id.et_bind_pwd)).addTextChangedListener(textWatcher);
        }
    }

    /**
     * One watcher is shared by every field, so any edit re-evaluates the whole form, not just the
     * field that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The presenter's flags pick which check runs, matching the fields wired in
            // setTextWatcher.
            if(mPresenter.isEmail()){
                setEmailEnableStyle(mPresenter.isShowPwd());
            }else {
                setPhoneEnableStyle(mPresenter.isShowPwd());
            }
        }
    };

    private class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

        private EditText editText;

        public PasswordVisibilityListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pwdState;
            // Checked switches to a visible text password. Unchecked goes back to the masked
            // password set in setPasswordStyle.
            if (isChecked) {
                pwdState = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            } else {
                pwdState = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            editText.setInputType(pwdState);
            // Moves the caret to the end of the text after the input type change.
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
    }
}
