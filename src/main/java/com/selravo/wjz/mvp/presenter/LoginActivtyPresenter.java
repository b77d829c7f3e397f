/*
 * Drives the account-and-password login screen. It fills the account field from saved history,
 * shows a drop-down of matching history accounts or email-domain suggestions as the user types,
 * and draws the agreement line with two tappable links. A password login goes through login(); a
 * third-party login reaches onLoginModelReady from the base presenter and is sent as a
 * registration whose reply regListener handles. Both success paths save the user, open the main
 * screen if it is not open yet and finish every other screen. The adapter's history list, its
 * displayed list and the Boolean tag on the arrow view are the state shared by the text watcher,
 * the drop-down and the row clicks.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.ViewManager;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.agreement.AgreementManager;
import com.selravo.wjz.api.imp.ApiInterface;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.HttpListener;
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
import com.selravo.wjz.observable.ObservableHelper;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.ui.view.AutoCompleteEditText;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AnimationUtil;
import com.selravo.wjz.utils.AppSettingUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.utils.Security;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.WjzUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivtyPresenter extends BaseAuthPresenter<LoginActivityView, LoginActivityModel> implements CustomObserver {
    /**
     * Both are looked up in onCreate; checkAgreed treats a still-null box as agreed.
     */
    private CheckBox agreeCheckBox;
    private TextView agreeText;

    public LoginActivtyPresenter(LoginActivityView host) {
        super(host);
        setModel(new LoginActivityModel());
    }

    @Override
    protected void onLoginModelReady(AuthModel authModel, String authType) {
        // Stays true while the registration request is in flight; regListener clears it when the
        // reply arrives.
        stopped = true;

        // The login type reported afterwards is 3 for "weixin" and 2 for any other auth type, next
        // to the 0 and 1 that login() reports for password logins.
        ApiInterfaceMethods.register(getModel().getReqReg(authModel, authType), regListener, getBaseHost().hashCode());

        //向天际线上报"注册/登录方式"
        SkyLineManager.create(false).put("wjz_loginregister_type", "weixin".equals(authType) ? 3 : 2).sendEvent("wjz_login_success");
    }

    /**
     * Handles the registration reply for third-party logins: status "0000", compared ignoring
     * case, hands the user to onRegisterSuccess, anything else shows the server message and
     * reports a failure event. Because of the "" + prefix, a null message is shown as the text
     * "null".
     */
    private HttpListener regListener = new HttpListener() {
        @Override
        public void finish(Object o) {
            onResponse((RespTBase<HpUser>) o);
        }

        public void onResponse(RespTBase<HpUser> hpUser) {
            // Cleared before anything else, so the flag drops on failure as well as on success.
            stopped=false;
        getBaseHost().hideLoadingView(true);
        if ("0000".equalsIgnoreCase(hpUser.getStatus())) {
            //注册成功
            onRegisterSuccess(hpUser.getData());
        } else {
            Toast.makeText(getBaseHost().getContext(), "" + hpUser.getMessage(), Toast.LENGTH_SHORT).show();
            SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
        }
    }};


    /**
     * Order matters here: agreeText must be found before setupAgreementText uses it, and adapter
     * must exist before accountWatcher is attached, because every text change calls
     * refreshAccountList on it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Key 1 matches the check in update(), which refreshes the model's location info;
        // onDestory removes the observer with the same key.
        ObservableHelper.addObserver(this, 1);
        getView().setFinishStyle(isDirectDown());
        if (isWxAppInstalled()) {
            getView().setVisibility(R.id.btn_weixin_login, View.VISIBLE);
        } else {
            getView().setVisibility(R.id.btn_weixin_login, View.GONE);
        }
        // With the lock enabled the screen offers only the password login plus a back button: the
        // other-login area, forgot-password and register entries are hidden.
        if (UserInfoUtil.getInstance().isLockEnabled()) {
            getView().setVisibility(R.id.rl_other_login, View.GONE);
            getView().setVisibility(R.id.tv_forget_password, View.GONE);
            getView().setVisibility(R.id.iv_ic_back, View.VISIBLE);
            getView().setVisibility(R.id.tv_register, View.GONE);
        }
        if (!WjzUtil.useLoginLogo(getBaseHost().getContext())) {
            getView().getView(R.id.iv_logo).setBackgroundResource(R.mipmap.ic_logo);
        } else {
            getView().getView(R.id.iv_logo).setBackgroundResource(R.drawable.ic_login_logo);
        }

        agreeText = (TextView) getView().getView(R.id.tv_agree);
        agreeCheckBox = (CheckBox) getView().getView(R.id.cb_agree);


        setupAgreementText();

        AutoCompleteEditText acet = (AutoCompleteEditText) getView().getView(R.id.et_account);
        EditText editText = (EditText) acet.findView(R.id.acet_input);
        List<String> accounts = AppSettingUtil.getHistoryAccounts();
        adapter = new MyAdapter(accounts);
        ((ListView) (getView().getView(R.id.lv_matcher_accounts))).setAdapter(adapter);
        View tagView = acet.findView(R.id.acet_right_view);
        if (accounts != null && accounts.size() > 0) {
            // The first saved account is pre-filled only when the last login way is 0, the value
            // login() stores for password logins; onRegisterSuccess stores 1 or 2 instead.
            if(UserInfoUtil.getInstance().getLoginWay()==0) {
                editText.setText(accounts.get(0));
            }
            // Tag false means the drop-down is collapsed; showMatchedAccounts and the watcher keep
            // this tag in step with the arrow's rotation. The click is handled by the host cast to
            // LoginActivity, so the host must be that activity.
            tagView.setTag(false);
            tagView.setOnClickListener((LoginActivity) getBaseHost());
        } else {
            // With no history there is nothing to drop down, so the arrow is hidden entirely.
            tagView.setVisibility(View.GONE);
        }
        // Attached after the pre-fill, so setting the first account does not run the watcher and
        // open a suggestion list.
        editText.addTextChangedListener(accountWatcher);

        Bundle bundle = getActivityExtras();
        // When started with "finishOther" true, posts an EventPayload with code 30 on the default
        // EventBus for other subscribers.
        if (bundle != null && bundle.getBoolean("finishOther")) {
            EventBus.getDefault().post(new EventPayload(30));
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        ObservableHelper.removeObserver(this, 1);
    }


    /**
     * Builds the line as agree_text, then the "and" string, then secret. In each of the two
     * strings only the last four characters become a blue (#41a1db) tappable link; for a
     * 10-character string the spans cover indices 6 to 10. Each string needs at least four
     * characters, or setSpan gets a negative start and throws. The first link opens the
     * user-agreement URL, the second shows the agreement from AgreementManager.
     */
    private void setupAgreementText() {
        String agree_text = getBaseHost().getContext().getString(R.string.agree_text);
        SpannableString willAgreeText = new SpannableString(agree_text);
        ClickableSpan clickableWillAgree = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PlanckManager.getInstance().openUrl(getBaseHost().getContext(), ApiInterface.USER_AGREEMENT_URL);
            }
        };
        willAgreeText.setSpan(clickableWillAgree, agree_text.length() - 4, agree_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#41a1db"));
        willAgreeText.setSpan(colorSpan1, agree_text.length() - 4, agree_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String secret = getBaseHost().getContext().getString(R.string.secret);
        SpannableString secretText = new SpannableString(secret);
        ClickableSpan clickableSecret = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementManager.INSTANCE.showAgreement(getBaseHost().getContext());
            }
        };
        secretText.setSpan(clickableSecret, secret.length() - 4, secret.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#41a1db"));
        secretText.setSpan(colorSpan, secret.length() - 4, secret.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Cleared first, so calling this again does not append a second copy of the line.
        agreeText.setText("");
        agreeText.append(willAgreeText);
        agreeText.append(getBaseHost().getContext().getString(R.string.and));
        agreeText.append(secretText);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(agreeText, Linkify.ALL);
    }

    private MyAdapter adapter;

    public void initWxApi() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Opens or closes the drop-down. Opening clears emailMode so rows show delete icons, and a
     * null list shows the whole history. Closing always passes an empty list, which hides the
     * ListView. The arrow is rotated to match and the new state is stored in its tag.
     */
    public void showMatchedAccounts(boolean withAnimation, List<String> list) {
        View tagView = ((LoginActivityView) getView()).getView(R.id.acet_right_view);
        if (withAnimation) {
            adapter.emailMode =false;
            refreshAccountList(list);
            AnimationUtil.rotateView(tagView, true);
        } else {
            refreshAccountList(new ArrayList<String>());
            AnimationUtil.rotateView(tagView, false);
        }
        tagView.setTag(withAnimation);
    }

    /**
     * A null list resets the rows to every saved account and keeps the list visible; an empty list
     * hides it; otherwise exactly the given entries are shown. For example, the watcher passing
     * ["a@x"] shows one row, while passing [] hides the ListView.
     */
    private void refreshAccountList(List<String> list) {

        ListView listView = (ListView) getView().getView(R.id.lv_matcher_accounts);
        int visibilty = View.VISIBLE;
        if (list == null) {
            adapter.resetToAll();
        } else {
            //需要显示帐号列表
            visibilty = list.size() == 0 ? View.GONE : View.VISIBLE;

            adapter.displayed.clear();
            adapter.addAccounts(list);
        }
        adapter.notifyDataSetChanged();
        listView.setVisibility(visibilty);
    }


    /**
     * The adapter holds two lists. accounts is the exact list object passed in from
     * AppSettingUtil, edited in place on delete and saved back. displayed is what the rows show,
     * and the count and items come from it alone.
     */
    private class MyAdapter extends BaseAdapter {

        private List<String> accounts;
        private List<String> displayed = new ArrayList<>();


        public MyAdapter(List<String> accounts) {
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            return displayed.size();
        }

        @Override
        public Object getItem(int position) {
            return displayed.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * True while the rows are email-domain suggestions rather than saved accounts; such rows
         * hide their delete icon.
         */
        private boolean emailMode;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row gets a ViewHolder stored as its tag; a recycled row reuses the holder it
            // already carries.
            if (convertView == null) {
                view = LayoutInflater.from(getBaseHost().getContext()).inflate(R.layout.layout_left_text_right_image, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            if (emailMode) {
                holder.deleteIcon.setVisibility(View.GONE);
            } else {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
            // Set on every bind, because recycled holders move between rows and onClick reads this
            // position.
            holder.position = position;
            holder.leftText.setText(displayed.get(position));
            return view;
        }


        public void resetToAll() {
            displayed.clear();
            displayed.addAll(accounts);
        }

        public void addAccounts(List<String> list) {
            displayed.addAll(list);
        }

        /**
         * Acts as the click listener for both the whole row and its delete icon; onClick tells
         * them apart by view id.
         */
        private class ViewHolder implements View.OnClickListener {
            View itemView;
            TextView leftText;
            ImageView deleteIcon;
            int position;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                this.itemView.setBackgroundResource(R.drawable.ripple_click_bg_white);
                this.itemView.setOnClickListener(this);
                leftText = (TextView) findView(R.id.tv_left);
                deleteIcon = (ImageView) findView(R.id.iv_right);
                deleteIcon.setImageResource(R.drawable.clear);
                deleteIcon.setOnClickListener(this);
            }

            private <T extends View> T findView(int id) {
                return (T) itemView.findViewById(id);
            }

            @Override
            public void onClick(View v) {
                // A delete removes the row from displayed, then the first equal non-empty entry
                // from the history, saves the shortened history and refreshes the list.
                if (v.getId() == R.id.iv_right) {
                    //删除显示的帐号
                    String deletedAccount = displayed.remove(position);
                    //在原始帐号中找到并删除
                    for (int i = 0; i < accounts.size(); i++) {
                        if (StringUtil.isNotEmpty(accounts.get(i)) && accounts.get(i).equals(deletedAccount)) {
                            accounts.remove(i);
                            //重新保存
                            AppSettingUtil.saveHistoryAccounts(accounts);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    // Once no rows remain, the arrow next to the account field is hidden.
                    if (displayed.size() == 0) {
                        AutoCompleteEditText acet = (AutoCompleteEditText) getView().getView(R.id.et_account);
                        acet.setVisibility(R.id.acet_right_view, View.GONE);
                    }
                } else {
                    //选择帐号填入输入框
                    if (displayed.size() != 0 && position <= displayed.size() - 1) {
                        String account = displayed.get(position);
                        AutoCompleteEditText acet = (AutoCompleteEditText) getView().getView(R.id.et_account);
                        acet.getEditText().setText(account);
                        acet.getEditText().setSelection(account.length());
                        showMatchedAccounts(false, null);
                    }

                }
            }
        }
    }

    /**
     * Only key 1, the key registered in onCreate, triggers a location refresh on the model; other
     * keys are ignored.
     */
    @Override
    public void update(Object observable, int key) {
        if (key == 1) {
            getModel().setLocationInfo();
        }
    }


    /**
     * Rebuilds the suggestions on each edit. Input with "@" switches to email mode and offers
     * entries from R.array.email_type_items: for "bob@" every entry is appended whole, and for
     * "bob@gm" only entries containing "gm" anywhere are kept and joined to "bob@". Only the first
     * "@" counts. Other input filters the history by case-sensitive substring, so "ob" matches
     * "bob1"; empty input yields no rows and hides the list.
     */
    private TextWatcher accountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = s.toString();
            List<String> fineAccounts = new ArrayList<>();

            if (input.contains("@")) {
                adapter.emailMode=true;
                String[] emailExt = getBaseHost().getContext().getResources().getStringArray(R.array.email_type_items);
                int atIndex = input.indexOf("@");
                if (atIndex == input.length() - 1) {
                    //输入的最后一个字符是@
                    for (String anEmailExt : emailExt) {
                        fineAccounts.add(input + anEmailExt);
                    }
                } else {
                    String backPart = input.substring(atIndex + 1, input.length());
                    String frontPart = input.substring(0, atIndex + 1);

                    for (String anEmailExt : emailExt) {
                        if (anEmailExt.contains(backPart)) {
                            fineAccounts.add(frontPart + anEmailExt);
                        }
                    }
                }
            } else {
                adapter.emailMode=false;
                if (adapter.accounts != null && StringUtil.isNotEmpty(input)) {
                    for (int i = 0; i < adapter.accounts.size(); i++) {
                        String rawAccount = adapter.accounts.get(i);
                        if (StringUtil.isNotEmpty(rawAccount) && rawAccount.contains(input)) {
                            fineAccounts.add(rawAccount);
                        }
                    }
                }
            }

            View tagView = ((LoginActivityView) getView()).getView(R.id.acet_right_view);
            // If the arrow had opened the full list, it is rotated back and marked collapsed,
            // since the typed suggestions replace that list.
            if (tagView.getTag() != null && (boolean) tagView.getTag()) {
                AnimationUtil.rotateView(tagView, false);
                tagView.setTag(false);
            }
            refreshAccountList(fineAccounts);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Picks the screen transition: BOTTOM when the activity was started with "Direct_down" true,
     * and RIGHT otherwise, including when there are no extras.
     */
    public Base.TransitionMode buildAuthModel() {
        return isDirectDown() ? Base.TransitionMode.BOTTOM : Base.TransitionMode.RIGHT;
    }

    private boolean isDirectDown() {
        Bundle bundle = getActivityExtras();
        if (bundle != null) {
            return bundle.getBoolean("Direct_down", false);
        }
        return false;
    }

    /**
     * An unchecked box shows a centered toast and returns false.
     */
    public boolean checkAgreed() {
        if (agreeCheckBox != null) {
            if (!agreeCheckBox.isChecked()) {
                ToastManager.getInstance().showCenterToast(getBaseHost().getContext().getResources().getString(R.string.agree_no_permission_tips));
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Nothing happens, and no message appears, when the account is empty or the password is
     * shorter than six characters. Otherwise the shared ReqLogin from UserInfoUtil gets the
     * account and the encrypted password and is sent while the loading view is shown and the
     * keyboard hidden.
     */
    public void login(String account, String pwd) {
        if (checkAgreed()) {
            final ReqLogin request = UserInfoUtil.getInstance().getReqLogin();

            if (StringUtil.isNotEmpty(account)) {
                request.setAccount(account);
                if (StringUtil.isNotEmpty(pwd) && pwd.length() >= 6) {
                    request.setPasswd(Security.encrypt(pwd));
                    getBaseHost().showLoadingView(false);
                    getView().hideInput();
                    ApiInterfaceMethods.login(request, new HttpListener() {
                        @Override
                        public void finish(Object o) {
                            onResponse((RespTBase<HpUser>) o);
                        }

                        public void onResponse(RespTBase<HpUser> response) {
                            getBaseHost().hideLoadingView(true);
                            if ("0000".equalsIgnoreCase(response.getStatus())) {
                                //用户注册统计
                                SkyLineManager.getInstance().sendEvent("wjz_reg_success");
                                // The returned user gets the typed account and the encrypted
                                // password from the request, not the plain text, before
                                // onLoginSuccess saves it.
                                response.getData().getUser().setAccount(account);
                                response.getData().getUser().setPassword(request.getPasswd());

                                PresenterController.getInstance().setUserChanged(true);
                                // Way 0 marks a password login, which makes onCreate pre-fill the
                                // account next time.
                                UserInfoUtil.getInstance().setLoginWay(0);


                                // The login type reported below is 1 when the account contains "@"
                                // and 0 otherwise.
                                WidgetUpdater.getInstance().refreshWidget();

                                //向天际线上报"注册/登录方式"
                                SkyLineManager.create(false).put("wjz_loginregister_type", account.contains("@") ? 1 : 0).sendEvent("wjz_login_success");
                                onLoginSuccess(response.getData());
                            } else {
                                // On a failed login only the server's message is shown; the
                                // loading view was already hidden above.
                                getBaseHost().showToast(response.getMessage());
                            }
                        }

                    }, getBaseHost().hashCode());
                }
            }
        }

    }

    /**
     * A null user stops here, with the loading view already hidden and no navigation. Otherwise
     * the user is saved, then a background task handles the lock: with the lock on, the
     * SharedPrefsHelper data stored under the uid is restored if present, or else the lock is
     * turned off. onPostExecute runs on the main thread after that work, so navigation starts only
     * after the restore: it opens the main screen if missing, clears the lock-screen flag and
     * finishes all other screens.
     */
    private void onLoginSuccess(HpUser data) {
        if (data != null) {
            UserInfoUtil.getInstance().saveUser(data, false);
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    if (UserInfoUtil.getInstance().isLockEnabled()) { //锁屏
                        SharedPrefsHelper spUtils = new SharedPrefsHelper(getBaseHost().getContext());
                        if (spUtils.contains(UserInfoUtil.getInstance().getUid())) {
                            spUtils.restore(UserInfoUtil.getInstance().getUid());
                        } else {
                            UserInfoUtil.getInstance().setLockEnabled(false);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    if (ViewManager.getInstance().getActivity("com.selravo.wjz.activity.MainViewActivity") == null) {
                        IntentHelper.startActivity((Activity) getBaseHost(), MainViewActivity.class);
                    }
                    UserInfoUtil.getInstance().setIsLockScreen(false);
                    ViewManager.getInstance().finishAllExceptMain();
                }
            }.execute();
        }
    }

    /**
     * Saves the registered user, then records the login way and ids from the model's AuthModel.
     * "qq" gives way 1 plus openId and name; "weixin" gives way 2 plus openId, unionId and name;
     * any other auth way saves neither. It then refreshes the widget, flags the user change and
     * leaves only the main screen, starting it if it is not open.
     */
    private void onRegisterSuccess(HpUser u) {
        //注册成功
        //用户注册统计
        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
        UserInfoUtil.getInstance().saveUser(u, false);
        AuthModel authModel = getModel().getAuthModel();
        switch (getModel().getAuthWay()) {
            case "qq":
                UserInfoUtil.getInstance().setLoginWay(1);
                UserInfoUtil.getInstance().saveQqAuth(authModel.getOpenId(), authModel.getName());
                break;
            case "weixin":
                UserInfoUtil.getInstance().setLoginWay(2);
                UserInfoUtil.getInstance().saveWeixinAuth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                break;
        }

        WidgetUpdater.getInstance().refreshWidget();
        PresenterController.getInstance().setUserChanged(true);
        if (ViewManager.getInstance().getActivity("com.selravo.wjz.activity.MainViewActivity") == null) {
            IntentHelper.startActivity((Activity) getBaseHost(), MainViewActivity.class);
        }
        ViewManager.getInstance().finishAllExceptMain();
    }

}
