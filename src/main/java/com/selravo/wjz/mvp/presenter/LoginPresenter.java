/*
 * Drives the account login screen: password login, third-party login through the superclass
 * followed by registration, the agreement checkbox, and suggestions for the account field.
 * onCreate creates accountAdapter and looks up the agreement views, so it must run before the text
 * watcher, the suggestion methods or initAppIfNeeded can work. Both login paths store the user,
 * refresh the widget and call onLoginSuccess. They also start the main screen if it is missing and
 * finish the other activities. Suggestions come from the text watcher or from the history arrow
 * and go through refreshAccountList, which refills the shared adapter and shows or hides the list.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.LoginActivityModel;
import com.selravo.wjz.mvp.view.LoginActivityView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.ui.view.AutoCompleteEditText;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AccountHistory;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.RotateAnimHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends ThirdPartyLoginPresenter<LoginActivityView, LoginActivityModel> implements CustomObserver {

    /**
     * Both views are looked up in onCreate. Until then agreeCheckBox is null, and initAppIfNeeded
     * treats the agreement as accepted.
     */
    private CheckBox agreeCheckBox;
    private TextView agreeText;

    public LoginPresenter(LoginActivityView view) {
        super(view);
        setViewModel(new LoginActivityModel());
    }

    @Override
    protected void onAccountLogin(AuthModel authModel, String authWay) {
        // destroyed is set here while the register request is pending, and it is cleared at the
        // start of registerCallback whatever the outcome.
        destroyed = true;
        ApiInterfaceMethods.register(getViewModel().getReqReg(authModel, authWay), registerCallback, getContext().hashCode());
        // The login analytics type is 3 for weixin and 2 for any other auth way; submitLogin uses
        // 1 or 0.
        SkyLineManager.create(false)
                .put("wjz_loginregister_type", "weixin".equals(authWay) ? 3 : 2)
                .sendEvent("wjz_login_success");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Observer code 1 is the only code update() acts on, and onDestory removes this
        // registration again.
        ObserverRegistry.registerObserver(this, 1);
        getView().setFinishStyle(isDirectDown());

        if (isWeixinInstalled()) {
            getView().setVisibility(R.id.btn_weixin_login, View.VISIBLE);
        } else {
            getView().setVisibility(R.id.btn_weixin_login, View.GONE);
        }

        // After a forgotten lock gesture the screen is reduced to plain account login with a back
        // button and no registration or other login options.
        if (UserInfoUtil.getInstance().isForgetLockGesture()) {
            //忘记手势密码，已退出登录，重新登录
            getView().setVisibility(R.id.rl_other_login, View.GONE);
            getView().setVisibility(R.id.tv_forget_password, View.GONE);
            getView().setVisibility(R.id.iv_ic_back, View.VISIBLE);
            getView().setVisibility(R.id.tv_register, View.GONE);
        }

        if (!AppUtil.isWjzPackage(getContext().getContext())) {
            getView().getView(R.id.iv_logo).setBackgroundResource(R.mipmap.ic_logo);
        } else {
            getView().getView(R.id.iv_logo).setBackgroundResource(R.drawable.ic_login_logo);
        }

        agreeText = (TextView) getView().getView(R.id.tv_agree);
        agreeCheckBox = (CheckBox) getView().getView(R.id.cb_agree);
        setupAgreementText();
        AutoCompleteEditText acetAccount = (AutoCompleteEditText) getView().getView(R.id.et_account);
        EditText etAccount = (EditText) acetAccount.getChildView(R.id.acet_input);
        List<String> accountsFromSp = AccountHistory.getHistoryAccounts();

        // 初始化输入邮箱地址的自动匹配列表
        accountAdapter = new AccountAdapter(accountsFromSp);
        ListView lvMatcherAccounts = (ListView) getView().getView(R.id.lv_matcher_accounts);
        lvMatcherAccounts.setAdapter(accountAdapter);
        // 历史账号三角的显示与否
        View acetRightView = acetAccount.getChildView(R.id.acet_right_view);
        // With history present, the newest entry (index 0) fills the field only when the last
        // login was by account (type 0). The arrow's tag starts as false, meaning the list is
        // closed. Without history the arrow is hidden.
        if (accountsFromSp != null && accountsFromSp.size() > 0) {
            if (UserInfoUtil.getInstance().getLastLoginType() == 0) {
                // 最后一次为账号登录时, 给EditText设置最后一个登录的用户名
                etAccount.setText(accountsFromSp.get(0));
            }
            acetRightView.setTag(false);
            // Arrow clicks go to the hosting LoginActivity, so the context must be that activity
            // or this cast throws.
            acetRightView.setOnClickListener((LoginActivity) getContext());
        } else {
            acetRightView.setVisibility(View.GONE);
        }
        // The watcher is added after the prefill, so setting the saved account does not produce
        // suggestions.
        etAccount.addTextChangedListener(accountWatcher);


        Bundle bundle = getLaunchExtras();
        // The finishOther launch extra makes this screen post EventPayload(30) on the default
        // EventBus.
        if (bundle != null && bundle.getBoolean("finishOther")) {
            EventBus.getDefault().post(new EventPayload(30));
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        ObserverRegistry.unregisterObserver(this, 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the text agree_text + register_privacy + and + secret. Each span covers its whole
     * string, is drawn in the link colour without underline, and also carries a
     * ForegroundColorSpan over the same range.
     */
    private void setupAgreementText() {
        CharSequence privacy = getContext().getContext().getString(R.string.register_privacy);
        SpannableString privacySpan = new SpannableString(privacy);
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线并添加字体颜色
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            // Tapping the register_privacy part opens the service terms URL through PlanckManager.
            @Override
            public void onClick(@NonNull View widget) {
                //网页打开服务条款
                PlanckManager.getInstance().openUrl(getContext().getContext(), ApiUrls.serviceTermsUrl);
            }
        };
        privacySpan.setSpan(privacyClickableSpan, 0, privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#41a1db")), 0, privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence secret = getContext().getContext().getString(R.string.secret);
        SpannableString secretSpan = new SpannableString(secret);
        ClickableSpan secretClickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线并添加字体颜色
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            // Tapping the secret part shows the privacy policy through AgreementHelper.
            @Override
            public void onClick(@NonNull View widget) {
                AgreementHelper.AgreementManager.showPrivacyPolicy(getContext().getContext());
            }
        };
        secretSpan.setSpan(secretClickableSpan, 0, secret.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secretSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#41a1db")), 0, secret.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreeText.setText(getContext().getContext().getString(R.string.agree_text));
        agreeText.append(privacySpan);
        agreeText.append(getContext().getContext().getString(R.string.and));
        agreeText.append(secretSpan);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
        // would only be coloured.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(agreeText, Linkify.ALL);
    }

    public void initWeixinApi() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private ApiCallback registerCallback = new ApiCallback() {

        @Override
        public void finish(Object obj) {
            handleResponse((RespTBase<HpUser>) obj);
        }

        public void handleResponse(RespTBase<HpUser> response) {
            // This clears the flag set in onAccountLogin before anything else, on success and on
            // failure alike.
            destroyed = false;
            getContext().hideLoadingView(true);
            if ("0000".equalsIgnoreCase(response.getStatus())) {
                onRegisterSuccess(response.getData());
            } else {
                Toast.makeText(getContext().getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
            }

        }
    };

    private void onRegisterSuccess(HpUser data) {
        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
        UserInfoUtil.getInstance().setUserData(data, false);

        AuthModel authModel = getViewModel().getAuthModel();
        // Only "qq" records last login type 1 and "weixin" records type 2, each with its OAuth
        // details; other auth ways skip both steps.
        switch (getViewModel().getAuthWay()) {
            case "qq":
                UserInfoUtil.getInstance().saveLastLoginType(1);
                UserInfoUtil.getInstance().saveQqOauth(authModel.getOpenId(), authModel.getName());
                break;
            case "weixin":
                UserInfoUtil.getInstance().saveLastLoginType(2);
                UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                break;
        }
        WidgetUpdater.getInstance().refreshWidget();
        // The hand-login flag is set to true on this path just as submitLogin sets it.
        PresenterController.getInstance().setHandWorkLogin(true);

        // onLoginSuccess runs before the main screen is started and before the other activities
        // are finished.
        onLoginSuccess();
        if (ActivityStackManager.getInstance().getActivity(MainViewActivity.class.getName()) == null) {
            IntentHelper.startActivity((Activity) getContext(), MainViewActivity.class);
        }

        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    /**
     * Only code 1, matching the registration in onCreate, refreshes the model's location info;
     * other codes are ignored.
     */
    @Override
    public void update(Object data, int what) {
        if (what == 1) {
            getViewModel().setLocationInfo();
        }
    }

    /**
     * Returns false when there are no launch extras or when Direct_down is absent.
     */
    private boolean isDirectDown() {
        Bundle bundle = getLaunchExtras();
        if (bundle != null) {
            return bundle.getBoolean("Direct_down", false);
        }

        return false;
    }

    /**
     * Returns only the screen transition: BOTTOM when the screen was launched with Direct_down
     * true, and RIGHT otherwise.
     */
    public Base.TransitionMode buildAuthModel() {
        if (isDirectDown()) {
            return Base.TransitionMode.BOTTOM;
        }

        return Base.TransitionMode.RIGHT;
    }

    /**
     * Returns false and shows a bottom toast when the agreement box exists and is unchecked. A
     * null box counts as agreed.
     */
    public boolean initAppIfNeeded() {

        if (agreeCheckBox != null && !agreeCheckBox.isChecked()) {
            ToastManager.getInstance().showBottomToast(getContext().getContext().getResources().getString(R.string.agree_no_permission_tips));
            return false;
        }

        return true;
    }

    public void submitLogin(final String account, String psw) {

        if (!initAppIfNeeded()) {
            return;
        }

        // The request comes prefilled from UserInfoUtil, and only the account and password are set
        // here.
        final ReqLogin req = UserInfoUtil.getInstance().buildLoginRequest();

        if (StringUtil.isNotEmpty(account)) {
            req.setAccount(account);
        } else {
            return;
        }

        // Bad input returns silently without sending anything. For example, "abc12" (5 characters)
        // stops here while "abc123" goes on, and an empty account has already returned above.
        if (!StringUtil.isNotEmpty(psw) || psw.length() < 6) {
            return;
        }

        // Only the MD5 digest of the password is sent, and the same digest is later stored on the
        // returned user.
        req.setPasswd(DigestUtil.md5(psw));

        getContext().showLoadingView(false);
        getView().hideInput();
        ApiInterfaceMethods.login(req, new ApiCallback() {

            @Override
            public void finish(Object obj) {
                handleResponse((RespTBase<HpUser>) obj);
            }

            public void handleResponse(RespTBase<HpUser> response) {
                getContext().hideLoadingView(true);
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    SkyLineManager.getInstance().sendEvent("wjz_reg_success");
                    // The account and the hashed password are written onto the returned user
                    // before finishLogin persists it with setUserData.
                    response.getData().getUser().setAccount(account);
                    response.getData().getUser().setPassword(req.getPasswd());

                    PresenterController.getInstance().setHandWorkLogin(true);

                    UserInfoUtil.getInstance().saveLastLoginType(0);

                    WidgetUpdater.getInstance().refreshWidget();
                    SkyLineManager.create(false)
                            .put("wjz_loginregister_type", account.contains("@") ? 1 : 0)
                            .sendEvent("wjz_login_success");
                    onLoginSuccess();
                    // finishLogin returns early on null data, and in that case the screen stays
                    // open after onLoginSuccess.
                    finishLogin(response.getData());
                } else {
                    getContext().showToast(response.getMessage());
                }
            }
        }, getContext().hashCode());
    }

    private void finishLogin(final HpUser hpUser) {
        if (hpUser == null) {
            return;
        }

        UserInfoUtil.getInstance().setUserData(hpUser, false);

        // 执行登录成功逻辑
        new AsyncTask() {

            // When the forgotten-gesture flag is set, a stored lock key is removed. If no key is
            // stored, the flag itself is cleared instead.
            @Override
            protected Object doInBackground(Object[] params) {
                if (UserInfoUtil.getInstance().isForgetLockGesture()) {
                    //清除手势密码
                    PreferenceHelper preferenceHelper = new PreferenceHelper(getContext().getContext());
                    if (preferenceHelper.containsKey(UserInfoUtil.getInstance().getLockKey())) {
                        preferenceHelper.removeValue(UserInfoUtil.getInstance().getLockKey());
                    } else {
                        UserInfoUtil.getInstance().setForgetLockGesture(false);
                    }
                }
                return null;
            }

            // AsyncTask runs this on the main thread after the background cleanup, so the
            // navigation and the screen unlock happen only once the preference work is done.
            @Override
            protected void onPostExecute(Object o) {
                if (ActivityStackManager.getInstance().getActivity(MainViewActivity.class.getName()) == null) {
                    IntentHelper.startActivity((Activity) getContext(), MainViewActivity.class);
                }
                UserInfoUtil.getInstance().setIsLockScreen(false);
                ActivityStackManager.getInstance().finishAllExceptMain();

            }
        }.execute();
    }


    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = s.toString();//账号
            List<String> matchAccounts = new ArrayList<>();

            // An "@" switches to email suggestions with the delete icons hidden. For example,
            // "bob@" lists "bob@" followed by every suffix in email_type_items. "bob@g" keeps only
            // the suffixes containing "g", each prefixed with "bob@".
            if (account.contains("@")) {
                accountAdapter.hideDeleteButton = true;
                //如果输入@以后，则从@以后提供建议
                Resources resources = getContext().getContext().getResources();
                String[] emailSuffixes = resources.getStringArray(R.array.email_type_items);
                int index = account.indexOf("@");
                if (index == account.length() - 1) {
                    // 如果@后面还没有内容, 则全部邮箱后缀都加到列表
                    for (String emailSuffix : emailSuffixes) {
                        matchAccounts.add(account + emailSuffix);
                    }
                } else {
                    // 如果@后面已经有内容, 则截取@后面的字符串和邮箱后缀进行比较匹配
                    String compareStr = account.substring(index + 1, account.length());
                    String replaceStr = account.substring(0, index + 1);
                    for (String suffix : emailSuffixes) {
                        // Matching uses contains, so the typed text may appear anywhere in the
                        // suffix and not only at its start.
                        if (suffix.contains(compareStr)) {
                            matchAccounts.add(replaceStr + suffix);
                        }
                    }
                }
            } else {
                accountAdapter.hideDeleteButton = false;
                //简单过滤
                if (accountAdapter.allAccounts != null) {
                    if (StringUtil.isNotEmpty(account)) {
                        for (int i = 0; i < accountAdapter.allAccounts.size(); i++) {
                            String str = accountAdapter.allAccounts.get(i);
                            if (!StringUtil.isNotEmpty(str)) {
                                continue;
                            }

                            if (str.contains(account)) {
                                matchAccounts.add(str);
                            }
                        }
                    }
                }
            }
            // 隐藏历史账号下拉框
            View acetRightView = LoginPresenter.this.getView().getView(R.id.acet_right_view);
            // A tag of true means the history list was opened from the arrow, so typing rotates
            // the arrow back and marks the list as closed.
            if (acetRightView.getTag() != null && (Boolean) acetRightView.getTag() == true) {
                RotateAnimHelper.rotateArrow(acetRightView, false);
                acetRightView.setTag(false);
            }
            // 更新匹配后的账号列表
            refreshAccountList(matchAccounts);
        }
    };

    /**
     * When toShow is true, the list is filled with histories and the arrow is rotated open. When
     * it is false, the list is emptied and hidden and histories is ignored. The tag records the
     * state for accountWatcher.
     */
    public void updateAccountSuggestions(boolean toShow, List<String> histories) {
        View acetRightView = getView().getView(R.id.acet_right_view);
        if (toShow) {
            accountAdapter.hideDeleteButton = false;
            // Null histories make refreshAccountList reset the list to every saved account.
            refreshAccountList(histories);
            RotateAnimHelper.rotateArrow(acetRightView, true);
        } else {
            refreshAccountList(new ArrayList<String>());
            RotateAnimHelper.rotateArrow(acetRightView, false);
        }
        acetRightView.setTag(toShow);
    }

    /**
     * A null result shows every saved account and keeps the list visible. An empty result hides
     * the ListView. Any other result replaces the displayed items.
     */
    private void refreshAccountList(List<String> result) {
        ListView lvMatcherAccounts = (ListView) getView().getView(R.id.lv_matcher_accounts);
        int visibility = View.VISIBLE;
        if (result == null) {
            // 重置为全部值情况, 历史账号下拉框
            accountAdapter.resetItems();
        } else {
            if (result.size() == 0) {
                visibility = View.GONE;
            }
            accountAdapter.items.clear();
            accountAdapter.addItems(result);
        }
        accountAdapter.notifyDataSetChanged();
        lvMatcherAccounts.setVisibility(visibility);
    }

    private AccountAdapter accountAdapter;// 历史账号显示列表

    private class AccountAdapter extends BaseAdapter {
        /**
         * items holds the rows on screen, while allAccounts is the saved history list that
         * deletions shorten and persist. hideDeleteButton hides the delete icons while email
         * suggestions are shown.
         */
        private List<String> items = new ArrayList<>();
        private List<String> allAccounts;
        private boolean hideDeleteButton;

        public AccountAdapter(List<String> accounts) {
            this.allAccounts = accounts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountItemHolder holder = null;
            // Rows are recycled: a holder is created once for each inflated view and kept in its
            // tag. The holder's position is updated on every bind so that clicks act on the
            // current row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext().getContext()).inflate(R.layout.layout_left_text_right_image, parent, false);
                holder = new AccountItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AccountItemHolder) convertView.getTag();
            }
            if (hideDeleteButton) {
                holder.deleteIcon.setVisibility(View.GONE);
            } else {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
            holder.position = position;
            holder.label.setText(items.get(position));
            return convertView;
        }

        public void resetItems() {
            items.clear();
            items.addAll(allAccounts);
        }

        public void addItems(List<String> result) {
            items.addAll(result);
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class AccountItemHolder implements View.OnClickListener {

            View itemView;//父容器
            TextView label;
            ImageView deleteIcon;
            int position;

            public AccountItemHolder(View view) {
                this.itemView = view;
                itemView.setBackgroundResource(R.drawable.ripple_click_bg_white);
                itemView.setOnClickListener(this);
                label = (TextView) findView(R.id.tv_left);
                deleteIcon = (ImageView) findView(R.id.iv_right);
                deleteIcon.setImageResource(R.drawable.clear);
                deleteIcon.setOnClickListener(this);
            }

            @SuppressWarnings("unchecked")
            private <T extends View> T findView(int id) {
                return (T) itemView.findViewById(id);
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Deleting removes the row from items and then the first matching saved
                    // account, and saves the shortened history. When no rows remain, the history
                    // arrow is hidden.
                    case R.id.iv_right://删除历史记录
                        String account = items.remove(position);
                        for (int i = 0; i < allAccounts.size(); i++) {
                            if (StringUtil.isNotEmpty(allAccounts.get(i)) && allAccounts.get(i).equals(account)) {
                                allAccounts.remove(i);
                                AccountHistory.saveHistoryAccounts(allAccounts);
                                AccountAdapter.this.notifyDataSetChanged();
                                break;
                            }
                        }

                        if (items.size() == 0) {
                            AutoCompleteEditText acetAccount = (AutoCompleteEditText) LoginPresenter.this.getView().getView(R.id.et_account);
                            acetAccount.setVisibility(R.id.acet_right_view, View.GONE);
                        }
                        break;
                    default://点击历史记录
                        // This guards against a stale position left after rows were deleted.
                        if (items.size() == 0 || position > items.size() - 1) {
                            return;
                        }
                        String selectedAccount = items.get(position);
                        AutoCompleteEditText acetAccount = (AutoCompleteEditText) LoginPresenter.this.getView().getView(R.id.et_account);
                        // Setting the text fires accountWatcher, which refills the list. The
                        // updateAccountSuggestions call then empties and hides the list again, so
                        // this order matters.
                        acetAccount.getEditText().setText(selectedAccount);
                        acetAccount.getEditText().setSelection(selectedAccount.length());
                        updateAccountSuggestions(false, null);
                        break;
                }
            }
        }
    }
}
