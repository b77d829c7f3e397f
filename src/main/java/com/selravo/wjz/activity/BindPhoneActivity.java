/*
 * Binds a phone number or an email address to an account using a verification code, optionally
 * together with a new password. initDate reads the intent extras "type" and "showpwd", which
 * decide the field, title and button text shown and whether the password pair is visible. It also
 * creates the ApiClient that every later request uses. The send view validates the address and
 * requests a code with the button disabled. The bind methods check address, code and, when shown,
 * the password pair in a fixed order before calling bindAccount. Pending posts of runnable are
 * removed in onDestroy.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.utils.EmailValidator;
import com.lanrovan.wjz.tool.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;

    @Bind(R.id.ed_bind_phone_view_phone)
    MaterialEditText edBindPhoneViewPhone;

    @Bind(R.id.ed_bind_phone_view_email)
    MaterialEditText edBindPhoneViewEmail;

    @Bind(R.id.send_bind_phone_view)
    TextView sendBindPhoneView;

    @Bind(R.id.ed_bind_phone_view_pwd)
    MaterialEditText edBindPhoneViewPwd;

    @Bind(R.id.ed_bind_phone_view_pwd_repeat)
    MaterialEditText edBindPhoneViewPwdRepeat;

    @Bind(R.id.ed_bind_phone_view_code)
    MaterialEditText edBindPhoneViewCode;

    @Bind(R.id.bottom_hold_layout_bind)
    MaterialRippleLayout layoutBind;

    int recLen = 0;

    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity.
     */
    Handler handler = new Handler();

    Runnable runnable = new TimeoutRunnable(this);

    /**
     * "phone", in any letter case, selects phone mode; any other value, including the empty
     * default, selects email mode.
     */
    String type;

    private boolean showPwd;

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected void initToolbar() {
        initToolBar(mToolBar);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bing_phone_view;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDate touches the bound views and sets api, so it runs after super.onCreate and
        // before any click can use api.
        initDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing runnable here keeps a pending post from running after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    private void initDate() {
        // The intent must carry extras, since getExtras returns null without them; a missing key
        // only falls back to "" (email mode) or false.
        type = getIntent().getExtras().getString("type", "");
        showPwd = getIntent().getExtras().getBoolean("showpwd", false);
        if (showPwd) {
            edBindPhoneViewPwd.setVisibility(View.VISIBLE);
            edBindPhoneViewPwdRepeat.setVisibility(View.VISIBLE);
        } else {
            edBindPhoneViewPwd.setVisibility(View.GONE);
            edBindPhoneViewPwdRepeat.setVisibility(View.GONE);
        }
        api = new ApiClient();
        if ("phone".equalsIgnoreCase(type)) {
            mToolBar.setTitle("手机绑定");
            edBindPhoneViewPhone.setVisibility(View.VISIBLE);
        } else {
            edBindPhoneViewEmail.setVisibility(View.VISIBLE);
            mToolBar.setTitle("邮箱绑定");
            sendBindPhoneView.setText("发送邮件");
        }
        // The bind action is set on the bottom layout in code rather than through the binder.
        layoutBind.setOnClickListener(new BindButtonClickListener(this));
    }

    @SuppressWarnings("unused")
    final void onclickBindEmail() {
        String email = edBindPhoneViewEmail.getText().toString().trim();
        String code = edBindPhoneViewCode.getText().toString().trim();
        String passwd = null;
        if (StringUtils.isEmpty(email)) {
            showToast("邮箱不能为空");
        } else if (!(new EmailValidator().isValid(email))) {
            showToast("邮箱格式错误");
        } else if (StringUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (code.length() < 4) {
            showToast("验证码格式错误");
        } else {
            //check pwd
            if (edBindPhoneViewPwd.isShown()) {
                passwd = edBindPhoneViewPwd.getText().toString().trim();
                String pwdRepeat = edBindPhoneViewPwdRepeat.getText().toString().trim();
                if (StringUtils.isEmpty(passwd)) {
                    showToast("密码不能为空");
                } else if (passwd.length() < 6) {
                    // The check rejects lengths below 6, so a 6-character password passes.
                    showToast("密码长度至少大于6位");
                } else if (StringUtils.isEmpty(pwdRepeat)) {
                    showToast("重复密码不能为空");
                } else if (pwdRepeat.length() < 6) {
                    showToast("重复密码长度至少大于6位");
                } else if (!passwd.equals(pwdRepeat)) {
                    showToast("两次输入的密码不一样");
                } else {
                    apibindNumber(email, code, passwd);
                }
            } else {
                apibindNumber(email, code, passwd);
            }
        }
    }

    /**
     * Same order of checks as the email version, but the number only has to be exactly 11
     * characters after trimming; its characters are not checked, so a 10-character entry fails and
     * any 11 characters pass.
     */
    @SuppressWarnings("unused")
    final void onclickBindPhone() {
        String phone = edBindPhoneViewPhone.getText().toString().trim();
        String code = edBindPhoneViewCode.getText().toString().trim();
        String passwd = null;
        if (StringUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (phone.length() != 11) {
            showToast("手机号码格式错误");
        } else if (StringUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (code.length() < 4) {
            showToast("验证码格式错误");
        } else {
            //check pwd
            if (edBindPhoneViewPwd.isShown()) {
                passwd = edBindPhoneViewPwd.getText().toString().trim();
                String pwdRepeat = edBindPhoneViewPwdRepeat.getText().toString().trim();
                if (StringUtils.isEmpty(passwd)) {
                    showToast("密码不能为空");
                } else if (passwd.length() < 6) {
                    showToast("密码长度至少大于6位");
                } else if (StringUtils.isEmpty(pwdRepeat)) {
                    showToast("重复密码不能为空");
                } else if (pwdRepeat.length() < 6) {
                    showToast("重复密码长度至少大于6位");
                } else if (!passwd.equals(pwdRepeat)) {
                    showToast("两次输入的密码不一样");
                } else {
                    apibindNumber(phone, code, passwd);
                }
            } else {
                apibindNumber(phone, code, passwd);
            }
        }
    }

    /**
     * The first parameter carries either a phone number or an email, depending on mode; it is also
     * handed to the callback together with this activity.
     */
    private void apibindNumber(String phone, String code, String passwd) {
        api.bindAccount(phone, code, passwd, new BindNumberCallback(this, phone));
    }

    final void apigetCode(String phone) {
        api.getCode(phone, new BindGetCodeCallback(this));
    }

    /**
     * The click always goes to the send view; the mode chosen in initDate decides whether a phone
     * code or an email is requested.
     */
    @OnClick({R.id.send_bind_phone_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_bind_phone_view:
                if ("phone".equalsIgnoreCase(type)) {
                    onclickSendCode();
                } else {
                    onclickSendEmail();
                }
                break;
        }
    }

    private void onclickSendCode() {
        String phone = edBindPhoneViewPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (phone.length() != 11) {
            showToast("手机号码格式错误");
        } else {
            apisendcode(phone);
        }
    }

    private void onclickSendEmail() {
        String email = edBindPhoneViewEmail.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            showToast("邮箱不能为空");
        } else if (!(new EmailValidator().isValid(email))) {
            showToast("邮箱格式错误");
        } else {
            apisendcode(email);
        }
    }

    private void apisendcode(String phone) {
        // The button is disabled before the request so repeated taps cannot send again while it is
        // pending; nothing in this method enables it again.
        sendBindPhoneView.setEnabled(false);
        api.sendCode(phone, new BindSendCodeCallback(this, phone));
    }
}
