/*
 * Account management screen for the bound login methods (phone, email, WeChat, QQ), the avatar and
 * the nickname. AccountSettingPresenter holds the logic and calls back through AccountSettingView
 * methods such as refreshBindInfo and the show*View methods. Those callbacks switch each method
 * between an unbound prompt and a bound row showing the value. ButterKnife is off, so initView
 * attaches this activity as click listener after the decor view is posted. onClick then calls the
 * presenter or starts BindPhoneActivity with flags. Activity results and permission results are
 * passed straight to the presenter.
 */
package com.selravo.wjz.activity.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.lanrovan.webview.WebViewEnvironment;
import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.other.ChangePasswordActivity;
import com.selravo.wjz.base.MarketChannel;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.presenter.AccountSettingPresenter;
import com.selravo.wjz.mvp.view.AccountSettingView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.util.HashMap;

@Router(value = "app-wjz/accountManager")
public class AccountSettingActivity extends BaseSwipeBackActivity
        implements View.OnClickListener,
        AccountSettingView {

    /**
     * Input field of the nickname dialog. It is replaced each time that dialog is built and is
     * read by textWatcher.
     */
    private EditText editTextNick;
    // Trims the nickname back once its display width exceeds maxLength
    private TextWatcher textWatcher = new TextWatcher() {

        // Index just past the most recently inserted text. onTextChanged sets it, and
        // afterTextChanged uses it as the end of the range to delete.
        private int endIndex;
        // Limit measured with NumberUtils.getDisplayWidth, not with String.length().
        private int maxLength = 32;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing 3 characters at position 5 gives endIndex 8. A pure deletion has count 0, so
            // endIndex becomes the deletion point.
            endIndex = start + count;
            LiveLog.logWithTag(AccountSettingActivity.this.TAG,"start = " + start);
            LiveLog.logWithTag(AccountSettingActivity.this.TAG, "count = " + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field skips trimming entirely.
            if (!StringUtil.isEmpty(editTextNick.getText().toString())) {
                int displayWidth = NumberUtils.getDisplayWidth(s.toString());
                // Half the excess, rounded up, is deleted. For example, a display width of 36 against
                // maxLength 32 gives deleteCount 4, which removes 2 characters ending at endIndex.
                int deleteCount = displayWidth - maxLength;
                if (deleteCount > 0) {
                    // Deleting inside afterTextChanged triggers this watcher again. onTextChanged
                    // then moves endIndex to the start of the deleted range, and the nested pass
                    // trims again only if the width still exceeds maxLength.
                    s.delete(endIndex - (deleteCount + 1) / 2, endIndex);
                    // By now the nested onTextChanged has moved endIndex to where characters were
                    // removed. The cursor therefore lands at the cut and stays within the
                    // shortened text.
                    editTextNick.setSelection(endIndex);
                }
            }
        }
    };

    /**
     * Tracks at most one dialog at a time. It is set in showDialog, cleared by that dialog's
     * dismiss listener, and hidden in onDestroy.
     */
    private CustomPositionDialog mDialog;
    private AccountSettingPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view and is then handed to the base class.
        mPresenter = new AccountSettingPresenter(this);
        setPresenter(mPresenter);
    }

    @Override
    protected boolean isApplyButterKnife() {
        // Returning false turns off ButterKnife binding, which is why initView sets every click
        // listener by hand.
        return false;
    }

    @Override
    protected void initAfterDecorViewPost() {
        mPresenter.initWeixinApi();
        initView();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void refreshBindInfo(UserPassport userPassport) {
        // With no passport, all four methods show their unbound prompts. The WeChat and QQ calls
        // below then set those two rows again from UserInfoUtil, so only phone and email stay
        // forced to unbound.
        if(userPassport == null) {
            setVisibility(R.id.phone_text, View.VISIBLE);
            setVisibility(R.id.rl_phone_text_telnamber, View.GONE);
            setVisibility(R.id.email_text,View.VISIBLE);
            setVisibility(R.id.rl_email_text_emailnamber,View.GONE);
            setVisibility(R.id.wechat_text,View.VISIBLE);
            setVisibility(R.id.rl_wechat_text_name,View.GONE);
            setVisibility(R.id.qq_text,View.VISIBLE);
            setVisibility(R.id.rl_qq_text_name,View.GONE);
        }
        else {
            showPhoneView(userPassport.getPhone());
            showEmailView(userPassport.getEmail());
        }
        showWeiXinView();
        showQQView();
        // The change-password row is visible only when the passport has a phone or an email, since
        // an account bound only through WeChat or QQ gets none.
        if (userPassport != null && (StringUtil.isNotEmpty(userPassport.getPhone()) || StringUtil.isNotEmpty(userPassport.getEmail()))) {
            getView(R.id.rl_change_password).setVisibility(View.VISIBLE);
        } else {
            getView(R.id.rl_change_password).setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhoneView(String phoneNum) {
        // A non-empty number hides the bind prompt and shows the bound row with the number. Empty
        // or null shows the prompt instead.
        if(StringUtil.isNotEmpty(phoneNum)) {
            setVisibility(R.id.phone_text, View.GONE);
            setVisibility(R.id.rl_phone_text_telnamber, View.VISIBLE);
            setText(R.id.phone_text_telnamber, phoneNum);
        }else {
            setVisibility(R.id.phone_text, View.VISIBLE);
            setVisibility(R.id.rl_phone_text_telnamber, View.GONE);
        }
    }

    @Override
    public void showEmailView(String emailAddress) {
        if(StringUtil.isNotEmpty(emailAddress)) {
            setVisibility(R.id.email_text, View.GONE);
            setVisibility(R.id.rl_email_text_emailnamber, View.VISIBLE);
            setText(R.id.email_text_emailnamber, emailAddress);
        }else {
            setVisibility(R.id.email_text, View.VISIBLE);
            setVisibility(R.id.rl_email_text_emailnamber, View.GONE);
        }
    }

    @Override
    public void showWeiXinView() {
        // WeChat counts as bound when its openid is non-empty, and the bound row shows the stored
        // WeChat nickname.
        if(StringUtil.isNotEmpty(UserInfoUtil.getInstance().getOpenid())) {
            setVisibility(R.id.wechat_text, View.GONE);
            setVisibility(R.id.rl_wechat_text_name, View.VISIBLE);
            setText(R.id.wechat_text_name, UserInfoUtil.getInstance().getNickName());
        }else {
            setVisibility(R.id.wechat_text, View.VISIBLE);
            setVisibility(R.id.rl_wechat_text_name, View.GONE);
        }
    }

    @Override
    public void showQQView() {
        if(StringUtil.isNotEmpty(UserInfoUtil.getInstance().getQqOpenid())) {
            setVisibility(R.id.qq_text, View.GONE);
            setVisibility(R.id.rl_qq_text_name, View.VISIBLE);
            setText(R.id.qq_text_name, UserInfoUtil.getInstance().getQqNickName());
        }else {
            setVisibility(R.id.qq_text, View.VISIBLE);
            setVisibility(R.id.rl_qq_text_name, View.GONE);
        }
    }



    @Override
    public <T extends View> T getView(int id) {
        // Unchecked cast: T is inferred from the assignment target. A mismatched view type fails
        // with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        // Missing views are ignored, and the visibility is set only when it actually changes.
        if(view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void setText(int id, String text) {
        TextView textView = getView(id);
        if(textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_exit_layout:
                mPresenter.buildAuthModel();
                break;
            case R.id.phone_text: {
                HashMap<String,Object> hashMap = new HashMap();
                hashMap.put("is_bind",true);
                // isShown is true only when the view and all its ancestors are visible. The flag
                // is therefore added only when email is unbound as well as phone, because this
                // prompt appears only for an unbound phone.
                if (getView(R.id.email_text).isShown()) {
                    hashMap.put("is_show_pwd",true);
                }
                IntentHelper.startActivityWithParams(this,BindPhoneActivity.class,hashMap);
                break;
            }
            case R.id.email_text: {
                HashMap<String,Object> hashMap = new HashMap();
                hashMap.put("is_bind",true);
                hashMap.put("is_email",true);
                // Mirror of the phone case: the flag is added only when phone is also unbound.
                if (getView(R.id.phone_text).isShown()) {
                    hashMap.put("is_show_pwd",true);
                }
                IntentHelper.startActivityWithParams(this,BindPhoneActivity.class,hashMap);
                break;
            }
            case R.id.wechat_text:
                mPresenter.loginWithWeixin();
                break;

            case R.id.qq_text:
                mPresenter.loginWithQq();
                break;
            case R.id.profile_image:
                new MaterialDialog.Builder(this)
                        .title("请选择")
                        .items(R.array.photo_type_items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // position is the index into R.array.photo_type_items that the
                                // user picked.
                                mPresenter.selectPhoto(position);
                            }
                        })
                        .show();
                break;
            case R.id.relay_account_setting_nick:
                final UserInfo userInfo = UserInfoUtil.getInstance().getUser();
                // Falls back to "" when no user is stored. The input callback compares against
                // this value, so submitting an unchanged nickname sends no update.
                final String nick = userInfo == null ? "" : userInfo.getNick();
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title("请输入昵称")
                        .inputRange(1, 10, TintHelper.getThemeColor())
                        .positiveColor(TintHelper.getThemeColor())
                        .widgetColor(TintHelper.getThemeColor())
                        .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                        .positiveText("确定")
                        .negativeColor(TintHelper.getThemeColor())
                        .input("", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Trimming means input made only of whitespace counts as empty and
                                // only shows the toast.
                                String text = dialog.getInputEditText().getText().toString().trim();
                                if(StringUtil.isEmpty(text)) {
                                    showToast("昵称不能为空哦");
                                }
                                else if (!text.equals(nick)) {
                                    mPresenter.updateNick(text);
                                }
                            }
                        }).build();

                // The watcher is attached before the current nickname is filled in, so that
                // initial text also passes through the width trimming.
                editTextNick = dialog.getInputEditText();
                editTextNick.addTextChangedListener(textWatcher);
                if (StringUtil.isNotEmpty(nick)) {
                    editTextNick.setText(nick);
                }
                // Removing the shared watcher on dismiss keeps it from staying attached to an old
                // dialog's field when the next dialog is built.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(editTextNick != null) {
                            editTextNick.removeTextChangedListener(textWatcher);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.rl_phone_text_telnamber:
                // An account whose only login method is this phone cannot leave through this row;
                // it gets a centered toast instead.
                if(isOnlyPhoneNum()){
                    ToastManager.getInstance().showCenterToast(getContext().getResources().getString(R.string.label_forbid_unbind_phone));
                    return;
                }

                // No is_bind flag here, unlike the phone_text case, so BindPhoneActivity opens in
                // its other mode for the phone that is already bound.
                HashMap<String,Object> hashMap = new HashMap();
                IntentHelper.startActivityWithParams(this,BindPhoneActivity.class,hashMap);
                break;
            case R.id.rl_email_text_emailnamber:
                if(isOnlyEmailAddress()){
                    ToastManager.getInstance().showCenterToast(getContext().getResources().getString(R.string.label_forbid_unbind_email));
                    return;
                }
                HashMap<String,Object> hashMap1 = new HashMap();
                hashMap1.put("is_email",true);
                IntentHelper.startActivityWithParams(this,BindPhoneActivity.class,hashMap1);
                break;
            case R.id.rl_wechat_text_name:
                // The WeChat and QQ bound rows share one presenter call and differ only in the
                // channel string.
                mPresenter.loginWithWeixinCode("weixin");
                break;
            case R.id.rl_qq_text_name:
                mPresenter.loginWithWeixinCode("qq");
                break;
            default:break;
        }
    }
    
    /**
     * Returns true only when a phone is set and the email and both openids are empty, that is,
     * when the phone is the sole login method.
     */
    private boolean isOnlyPhoneNum(){
    
        String qqOpenid = UserInfoUtil.getInstance().getQqOpenid();
        String weichatOpenid = UserInfoUtil.getInstance().getOpenid();
        String email = UserInfoUtil.getInstance().getUserPassport().getEmail();
        String phoneNum = UserInfoUtil.getInstance().getUserPassport().getPhone();
    
        // qqOpenid and weichatOpenid hold the QQ and WeChat openids here. Returns true only when
        // a phone is set and the email and both openids are empty.
        if (TextUtils.isEmpty(qqOpenid)&&TextUtils.isEmpty(weichatOpenid)&&TextUtils.isEmpty(email) && !TextUtils.isEmpty(phoneNum)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Mirror of isOnlyPhoneNum: true only when email is the sole login method.
     */
    private boolean isOnlyEmailAddress(){
    
        String qqOpenid = UserInfoUtil.getInstance().getQqOpenid();
        String weichatOpenid = UserInfoUtil.getInstance().getOpenid();
        String email = UserInfoUtil.getInstance().getUserPassport().getEmail();
        String phoneNum = UserInfoUtil.getInstance().getUserPassport().getPhone();

        if(TextUtils.isEmpty(qqOpenid)&&TextUtils.isEmpty(weichatOpenid)&&TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(email) ){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void showDialog(int negativeStringRes, int positiveStringRes, int neutralStringRes, int contentStringRes, int tag) {
        // Any previous dialog is hidden before mDialog points to the new one, so only the newest
        // dialog is tracked.
        if (mDialog != null) {
            mDialog.hide();
        }

        mDialog = new CustomPositionDialog(this, negativeStringRes, positiveStringRes, neutralStringRes, contentStringRes, new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int i) {
                // The tag is read from whatever dialog mDialog holds at click time. A dismissal
                // that has already cleared mDialog skips the presenter call.
                if (mPresenter != null && mDialog != null) {
                    mPresenter.handleDialogResult(i, mDialog.getTag());
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets showDialog and onDestroy skip a dialog that is already
                // gone.
                mDialog = null;
            }
        });
        mDialog.setTag(tag);

        // Only tag 4 makes the dialog non-cancelable, so neither an outside touch nor the back key
        // closes it. Every other tag closes on an outside touch.
        if (tag == 4) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
        } else {
            mDialog.setCanceledOnTouchOutside(true);
        }

        mDialog.show();
        // Dimming is applied after show with amount 0.4. dimDialog does nothing if the inner
        // dialog or its window is null.
        dimDialog(mDialog.getDialog(), 0.4f);
    }

    private void dimDialog(Dialog d, float f) {
        if (d != null) {
            Window w = d.getWindow();
            if (w != null) {
                // dimAmount takes effect only while FLAG_DIM_BEHIND is set. It ranges from 0 (no
                // dim) to 1 (fully dark).
                w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.dimAmount = f;
                w.setAttributes(lp);
            }
        }
    }


    public void initView() {
        TextView tv_1 = (TextView) getView(R.id.phone_text);
        TextView tv_2 = (TextView) getView(R.id.email_text);
        TextView tv_3 = (TextView) getView(R.id.wechat_text);
        TextView tv_4 = (TextView) getView(R.id.qq_text);
        // The cast assumes bottom_exit_layout is a TextView in the layout, since its text color is
        // set below.
        TextView tv_5 = (TextView) getView(R.id.bottom_exit_layout);

        setDrawableBackground(tv_1);
        setDrawableBackground(tv_2);
        setDrawableBackground(tv_3);
        setDrawableBackground(tv_4);
        tv_5.setTextColor(TintHelper.getThemeColor());

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);

        getView(R.id.profile_image).setOnClickListener(this);
        getView(R.id.relay_account_setting_nick).setOnClickListener(this);
        getView(R.id.rl_phone_text_telnamber).setOnClickListener(this);
        getView(R.id.rl_email_text_emailnamber).setOnClickListener(this);
        getView(R.id.rl_wechat_text_name).setOnClickListener(this);
        getView(R.id.rl_qq_text_name).setOnClickListener(this);


        //如果是google 市场 藏起来QQ绑定选项
        String umengKey = MyApplication.getComponent().getBuildConfigHolder().getUmengKey();
        // The QQ row is also hidden for every package name other than com.example.app, not only
        // for the Google channel.
        if (MarketChannel.MARKET_GOOGLE.getName().equals(umengKey) || !"com.example.app".equals(getContext().getPackageName())) {
            getView(R.id.rl_qq_bind).setVisibility(View.GONE);
        }
    }

    private void setDrawableBackground(View view) {
        int backgroundRadius = getResources().getDimensionPixelSize(R.dimen.four_dp);
        // The state drawable uses the darker and the normal theme colors, with four_dp converted
        // to pixels as the corner radius.
        Drawable drawable = TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(),
                TintHelper.getThemeColor(), backgroundRadius);
        ViewBackgroundHelper.setViewBackground(view, drawable);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // All activity results go to the presenter, which owns the requests that produce them.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are passed on unchanged, so the presenter decides what happens after
        // a grant or a denial.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_setting_view;
    }

    /**
     * The public (View) signature is the one an android:onClick layout attribute requires.
     */
    public void onChangePswdClick(View v) {
        IntentHelper.startActivity(this, ChangePasswordActivity.class);
    }

    public void onAccountWriteOff(View v) {
        // Opens the account write-off page through WebViewEnvironment rather than through
        // SimpleWebViewActivity.
        WebViewEnvironment.openUrl(this, "https://site.example/page/12780");
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navBar, int themeId) {
        navBar.setTitle(R.string.account_manager);
        navBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    protected void onDestroy() {
        // Hides a dialog that is still tracked so it is not left on screen when the activity goes
        // away.
        if (mDialog != null) {
            mDialog.hide();
        }
        super.onDestroy();
    }

}
