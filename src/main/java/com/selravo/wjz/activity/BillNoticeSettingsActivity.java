/*
 * Lets the user choose which channels (system push, SMS, WeChat) deliver bill notices, and keeps
 * that choice in sync with the server. On create it loads the enabled channel list from
 * getAlertWayList and marks the matching keys in mConfMap. A switch then shows on only when the
 * server lists that channel and the device prerequisite holds. Taps land on overlay views, not on
 * the switches. An overlay tap either sends the user to a prerequisite step (notification
 * settings, phone binding) or calls saveNewStatus, and the switches change only after the server
 * accepts the save. The WeChat row runs an OAuth flow whose code arrives by EventBus, then
 * registers a visitor or binds the signed-in account before opening BindWechatStrategyActivity.
 */
package com.selravo.wjz.activity;

import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.home.base.Callback;
import com.selravo.wjz.home.entity.data.ReqSaveAlertway;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.api.model.WeixinResponseToken;
import com.selravo.wjz.api.model.WeixinUserInfoResponse;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selravo.wjz.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillNoticeSettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener , CustomObserver {

    /**
     * These keys are the exact tokens read from and written to the server's comma-separated ways
     * string.
     */
    public static final String CONF_PUSH = "push";
    public static final String CONF_SMS = "sms";
    public static final String CONF_WEIXIN = "weixin";
    public static final int REQUEST_CODE_BIND_PHONE = 1000;
    /**
     * Maps each channel key to its enabled flag. Only the three seeded keys ever appear, because
     * applyConf ignores tokens it does not already contain.
     */
    private HashMap<String,Boolean> mConfMap = new HashMap<>();

    private SwitchCompat sw_system_notice;
    private SwitchCompat sw_sms;
    private View ly_wechat;

    private CustomPositionDialog mBindPhoneDialog;
    private Context mContext;
    private CustomPositionDialog mBindWechatDialog;

    /**
     * 微信api
     */
    private IWXAPI wxApi;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!wxApi.isWXAppInstalled()) {
                //提醒用户没有按照微信客户端
                if(mContext!=null)
                    showToast(mContext.getResources().getString(R.string.tips_not_install_wechat));
            } else {
                // The snsapi_userinfo scope is what lets notifyWehchatCodeGet fetch the unionid
                // and nickname after the token. The resulting code is read in onEventMainThread
                // from the "code" extra of a EventPayload with code 56.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "huaerapp";
                wxApi.sendReq(req);
            }
        }
    };

    private boolean isOpenNotification = false;
    private View view_overlay_push;
    private View view_overlay_sms;
    private String mCity;
    private String mCountryCode;
    private double mLat;
    private double mLng;

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_notice_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        initViews();
        initConfMap();

        // The app is registered with the SDK right after creation, so that sendReq in mHandler can
        // reach the WeChat client.
        wxApi = WXAPIFactory.createWXAPI(ComponentManager.getInstance().getContext(), "WECHAT_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // Registered under what-code 1 and paired with the unregister call in onDestroy. Each
        // notification arrives in update().
        ObserverRegistry.registerObserver(this,1);
        // When offline, the switches are disabled and the overlays hidden, so no tap can start a
        // save. Otherwise the load is posted 50 ms later on the main thread, after onCreate has
        // returned.
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            disableSwitch();
            showToast("网络状态不可用，请检查后重试");
        }else{
            new Handler().postDelayed(()->{
                start2GetAlertWay();
            },50);
        }
    }

    /*
    * sms push 开关不可用
    * */
    private void disableSwitch(){
        // Hiding the overlays is what actually blocks input, because the overlays, not the
        // switches, receive the clicks.
        sw_system_notice.setEnabled(false);
        sw_sms.setEnabled(false);
        view_overlay_sms.setVisibility(View.GONE);
        view_overlay_push.setVisibility(View.GONE);
    }

    @Override
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload) {
        // Only code 56 is handled. The payload must be an Intent whose "outhok" extra is true;
        // otherwise failure is shown before any loading view appears.
        if (payload.getCode() == 56) {
            Intent data = (Intent)payload.getPayload();
            if (data == null || !data.getBooleanExtra("outhok", false)) {
                showToast("授权失败");
                return;
            }
            String oauthCode = data.getStringExtra("code");
            // 显示等待动画，即使用户取消授权也不取消等待动画
            showLoadingView(true);
            notifyWehchatCodeGet(oauthCode);
        }
    }

    /**
     * Chains two requests: code to access token, then token to user profile. A non-zero errcode at
     * either step, or an empty openid or unionid, hides the loading view and reports failure. On
     * success a visitor is registered with the WeChat profile and a signed-in user has the account
     * bound instead; both paths hide the loading view themselves.
     */
    private void notifyWehchatCodeGet(String code) {
        ApiInterfaceMethods.requestWeixinToken(code, new ApiCallback<WeixinResponseToken>() {
            @Override
            public void finish(final WeixinResponseToken token) {
                if(token.getErrcode() == 0) {
                    ApiInterfaceMethods.requestWeixinUserInfo(token.getAccess_token(), new ApiCallback<WeixinUserInfoResponse>() {
                        @Override
                        public void finish(WeixinUserInfoResponse response) {
                            if (response.getErrcode() == 0) {
                                // openid comes from the token response and unionid from the
                                // profile response; both are required.
                                if (!TextUtils.isEmpty(token.getOpenid()) && !TextUtils.isEmpty(response.getUnionid())) {
                                    if (AppUtil.isVisitor()) {
                                        AuthModel authModel = new AuthModel();
                                        authModel.setOpenId(token.getOpenid());
                                        authModel.setUnionId(response.getUnionid());
                                        authModel.setName(response.getNickname());
                                        authModel.setAvator(response.getHeadimgurl());
                                        authModel.setSex(response.getSex());
                                        registerWechatImpl(authModel);
                                    } else {
                                        bindWechatImpl(token.getOpenid(), response.getUnionid(), response.getNickname());
                                    }
                                } else {
                                    hideLoadingView(true);
                                    showToast("授权失败");
                                }
                            } else {
                                hideLoadingView(true);
                                showToast("授权失败");
                            }
                        }
                    }, hashCode());
                } else {
                    hideLoadingView(true);
                    showToast("授权失败");
                }
            }
        }, hashCode());
    }

    /**
     * A status of "0000" (case-insensitive) is success: the WeChat credentials are saved locally
     * and the strategy screen opens. Any other status shows the server message. The loading view
     * is hidden after either branch.
     */
    private void bindWechatImpl(final String openid, final String unionid,final String name) {
        ApiCallback<RespBase> callback = new ApiCallback<RespBase>() {
            @Override
            public void finish(RespBase response) {
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    UserInfoUtil.getInstance().saveWeixinOauth(openid, unionid, name);
                    toWechatStrategy();
                } else {
                    showToast(response.getMessage());
                }
                hideLoadingView(true);
            }
        };
        callback.setCount(1);
        ApiInterfaceMethods.bindAccount("weixin", openid, unionid, name, callback, hashCode());
    }

    /**
     * Starts from AppUtil's base registration request and adds the WeChat profile and this
     * activity's location fields. On "0000" the returned user becomes the local session, with
     * login type 2 and the WeChat credentials stored, before the strategy screen opens. Any other
     * status shows the server message and sends a failure event.
     */
    private void registerWechatImpl(AuthModel user) {
        ReqReg request = AppUtil.buildRegRequest();
        request.setUnionid(user.getUnionId());
        request.setOpenid(user.getOpenId());
        request.setNick(user.getName());
        request.setHeadfile(user.getAvator());
        request.setSex(user.getSex());
        request.setLng(mLng);
        request.setLat(mLat);
        request.setLocation(mCity);
        request.setCountry_code(mCountryCode);
        request.setOauth("weixin");
        ApiInterfaceMethods.register(request, new ApiCallback<RespTBase<HpUser>>() {
            @Override
            public void finish(RespTBase<HpUser> response) {
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    SkyLineManager.getInstance().sendEvent("wjz_reg_success");
                    UserInfoUtil.getInstance().setUserData(response.getData(), false);
                    UserInfoUtil.getInstance().saveLastLoginType(2);
                    UserInfoUtil.getInstance().saveWeixinOauth(user.getOpenId(), user.getUnionId(), user.getName());
                    PresenterController.getInstance().setHandWorkLogin(true);
                    toWechatStrategy();
                } else {
                    showToast(response.getMessage());
                    SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
                }
                hideLoadingView(true);
            }
        }, hashCode());
    }

    /**
     * Seeds all three keys as false. applyConf checks containsKey, so any key not seeded here is
     * dropped even if the server sends it. Seeding also keeps the unboxing in updateNoticeStatus
     * from meeting null.
     */
    private void initConfMap(){
        mConfMap.put(CONF_PUSH,false);
        mConfMap.put(CONF_SMS,false);
        mConfMap.put(CONF_WEIXIN,false);
    }

    private void initViews(){
        sw_system_notice = (SwitchCompat) findViewById(R.id.sw_system_notice);
        sw_sms = (SwitchCompat) findViewById(R.id.sw_sms);
        ly_wechat = findViewById(R.id.ly_wechat);
        view_overlay_push = findViewById(R.id.view_overlay_push);
        view_overlay_sms = findViewById(R.id.view_overlay_sms);

        TintHelper.tintSwitch(this, sw_system_notice);
        TintHelper.tintSwitch(this, sw_sms);

        // Only the overlays and the WeChat row get click listeners. The switches have none, so
        // their checked state changes only through code.
        ly_wechat.setOnClickListener(this);
        view_overlay_push.setOnClickListener(this);
        view_overlay_sms.setOnClickListener(this);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navBar, int type) {
        navBar.setTitle("提醒方式");
        navBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning RESULT_OK from BindPhoneActivity turns SMS on and keeps push as currently
        // shown.
        if(requestCode == REQUEST_CODE_BIND_PHONE&&resultCode == Activity.RESULT_OK) {
            saveNewStatus(sw_system_notice.isChecked(),true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverRegistry.unregisterObserver(this,1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isOpenNotification is set only when the push overlay sent the user to system settings.
        // On return, push is saved as on only if notifications are now enabled. The flag is
        // cleared either way, so later resumes do nothing.
        if(isOpenNotification){
            if(AppUtil.isNotificationEnabled(this)){
                saveNewStatus(true,sw_sms.isChecked());
            }
            isOpenNotification = false;
        }
    }

    /**
     * Code "0" means success, and the data is the channel string. Any other code disables the
     * switches. The loading view is hidden in both cases.
     */
    private void start2GetAlertWay(){
        showLoadingView(false);
        ApiInterfaceMethods.getAlertWayList(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void finish(BaseResponse<String> response) {
                if(TextUtils.equals(response.getCode(),"0")){
                    String conf = response.getData();
                    applyConf(conf);
                    updateNoticeStatus();
                }else{
                    disableSwitch();
                }
                hideLoadingView(true);
            }
        },hashCode());
    }

    /**
     * Only sets flags to true and never clears them. For example, "push,weixin" sets push and
     * weixin and leaves sms false, while "push" alone takes the no-comma branch. A null or empty
     * string leaves everything false. Tokens must match exactly, so " sms" with a leading space is
     * ignored.
     */
    private void applyConf(String conf){
        if(!TextUtils.isEmpty(conf)){
            if(!conf.contains(",")){
                if(mConfMap.containsKey(conf)){
                    mConfMap.put(conf,true);
                }
            }else{
                String[] confArray = conf.split(",");
                for(int i = 0;i<confArray.length;i++){
                    if(mConfMap.containsKey(confArray[i])){
                        mConfMap.put(confArray[i],true);
                    }
                }
            }
        }
    }

    private void updateNoticeStatus(){
        boolean pushConf = mConfMap.get(CONF_PUSH);
        boolean smsConf = mConfMap.get(CONF_SMS);

        // The overlays become visible only here, so settings can be changed only after a
        // successful load.
        view_overlay_sms.setVisibility(View.VISIBLE);
        view_overlay_push.setVisibility(View.VISIBLE);
        boolean isOpen = AppUtil.isNotificationEnabled(this);
        // Push shows on only if the server lists it and system notifications are enabled; SMS
        // likewise needs a bound phone. For example, a server value of "push,sms" with
        // notifications off and a bound phone shows push off and SMS on.
        if(pushConf){
            if(isOpen){
                sw_system_notice.setChecked(true);
            }else{
                sw_system_notice.setChecked(false);
            }
        }else{
            sw_system_notice.setChecked(false);
        }
        boolean isBindPhone = isUserBindPhone();
        if(smsConf){
            if(isBindPhone){
                sw_sms.setChecked(true);
            }else{
                sw_sms.setChecked(false);
            }
        }else{
            sw_sms.setChecked(false);
        }
    }

    /**
     * The requested push and SMS flags are written into mConfMap before the request is sent, and
     * weixin keeps its loaded value. Enabled keys are joined with commas; count prevents a leading
     * comma. For example, push true, sms false and weixin false gives "push". When several keys
     * are enabled, their order follows HashMap iteration. The switches are updated only in the
     * success callback.
     */
    private void saveNewStatus(final boolean pushConf,final boolean smsConf){
        ReqSaveAlertway request = new ReqSaveAlertway();
        mConfMap.put(CONF_SMS,smsConf);
        mConfMap.put(CONF_PUSH,pushConf);
        Iterator<Map.Entry<String,Boolean>> it = mConfMap.entrySet().iterator();

        StringBuilder conf = new StringBuilder();
        int count = 0;
        while(it.hasNext()){
            Map.Entry<String, Boolean> en = it.next();
            if(en.getValue()){
                if(count!=0) {
                    conf.append(",");
                }
                conf.append(en.getKey());
                count++;
            }
        }
        request.ways= conf.toString();
        startSaveAlertWay(request, () -> {
            sw_system_notice.setChecked(pushConf);
            sw_sms.setChecked(smsConf);
        });
    }

    /**
     * The loading view is hidden first. Then code "0" runs onSuccess, and any other code shows a
     * failure toast and leaves the switches unchanged.
     */
    private void startSaveAlertWay(ReqSaveAlertway request,final Callback onSuccess){
        showLoadingView(false);
        ApiInterfaceMethods.saveAlertWay(request, new ApiCallback<BaseResponse<String>>() {
            @Override
            public void finish(BaseResponse<String> response) {
                //注销显示loading
                hideLoadingView(true);
                if(TextUtils.equals("0",response.getCode())){
                    if(onSuccess!=null){
                        onSuccess.onCall();
                    }
                }else{
                    showToast("保存失败");
                }
            }
        },hashCode());
    }

    /**
     * A phone counts as bound when the stored passport exists and has a non-empty phone. This
     * check gates both the SMS display and the SMS overlay click.
     */
    public boolean isUserBindPhone(){
        UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
        if(passport!=null&&!TextUtils.isEmpty(passport.getPhone())){
            return true;
        }
        return false;
    }

    /**
     * The dialog is built once and reused. The positive button opens BindPhoneActivity with
     * REQUEST_CODE_BIND_PHONE, so that onActivityResult can enable SMS afterwards. is_show_pwd is
     * true when there is no passport or it has no email.
     */
    private void showBindPhoneDialog() {
        if(mBindPhoneDialog == null) {
            mBindPhoneDialog = new CustomPositionDialog(getContext(), R.string.title_sms_notice, "需要绑定手机号，才能收到短信提醒",
                    R.string.cancel, R.string.sure,
                    new CustomPositionDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
                                    boolean isShowPassword;
                                    if (passport == null || TextUtils.isEmpty(passport.getEmail())) {
                                        isShowPassword = true;
                                    } else {
                                        isShowPassword = false;
                                    }

                                    HashMap<String,Object> map = new HashMap<String,Object>();
                                    map.put("is_bind",true);
                                    map.put("is_show_pwd",isShowPassword);
                                    IntentHelper.startActivityForResultWithParams(BillNoticeSettingsActivity.this,
                                            BindPhoneActivity.class,REQUEST_CODE_BIND_PHONE,map);
                                    break;
                            }
                        }
                    });
            mBindPhoneDialog.setCancelable(true);
            mBindPhoneDialog.setCanceledOnTouchOutside(true);
        }

        mBindPhoneDialog.show();
        // The 0.4 dim is reapplied on every show.
        dimDialog(mBindPhoneDialog.getDialog(), 0.4f);
    }

    /**
     * Built once and reused. The positive button hands off to mHandler, which checks that the
     * WeChat client is installed and sends the auth request.
     */
    private void showBindWechatDialog(){
        if(mBindWechatDialog==null){
            mBindWechatDialog = new CustomPositionDialog(getContext(), R.string.title_wechat_notice, "需要绑定微信，才能收到微信通知", R.string.cancel, R.string.sure,
                    new CustomPositionDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onClick(int dialogId) {
                            switch (dialogId) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    mHandler.sendEmptyMessage(0);
                                    break;
                            }
                        }
                    });
            mBindWechatDialog.setCanceledOnTouchOutside(true);
            mBindWechatDialog.setCancelable(true);
        }
        mBindWechatDialog.show();

        dimDialog(mBindWechatDialog.getDialog(), 0.4f);
    }

    /**
     * Does nothing when the dialog or its window is null. dim becomes the window's dimAmount, from
     * 0 for no dimming to 1 for fully dark.
     */
    private void dimDialog(Dialog dialog,float dim) {
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = dim;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // SMS overlay: without a bound phone it asks the user to bind one; otherwise it saves SMS
        // inverted and push unchanged. Push overlay: if notifications are disabled it opens system
        // settings and lets onResume finish the change; otherwise it saves push inverted and SMS
        // unchanged.
        switch (view.getId()){
            case R.id.view_overlay_sms:
                if(!isUserBindPhone()){
                    showBindPhoneDialog();
                }else{
                    saveNewStatus(sw_system_notice.isChecked(),!sw_sms.isChecked());
                }
                break;
            case R.id.view_overlay_push:
                if(!AppUtil.isNotificationEnabled(mContext)){
                    isOpenNotification = true;
                    AppUtil.openNotificationSetting(mContext);
                }else{
                    saveNewStatus(!sw_system_notice.isChecked(),sw_sms.isChecked());
                }
                break;
            case R.id.ly_wechat:
                handleWechatClick();
                break;
        }
    }

    /**
     * A stored openid means WeChat is already linked, so the strategy screen opens directly;
     * without one the user is asked to bind first.
     */
    private void handleWechatClick() {
        String openId = UserInfoUtil.getInstance().getOpenid();
        if (TextUtils.isEmpty(openId)) {
            showBindWechatDialog();
        } else {
            toWechatStrategy();
        }
    }

    private void toWechatStrategy() {
        Intent intent = new Intent(this, BindWechatStrategyActivity.class);
        startActivity(intent);
    }

    public void setLocationInfo() {

    }

    @Override
    public void update(Object data, int whatUpdate) {
        setLocationInfo();
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }
}
