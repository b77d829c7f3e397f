/*
 * Shows a full-screen guest prompt dialog and turns a finished QQ or weixin authorisation into a
 * registration request. The dialog is built once in the constructor. The bound layout calls back
 * into this presenter, and every exit path cancels the dialog before doing its own work. After the
 * superclass hands an AuthModel to onAccountLogin, registerCallback stores the user and the OAuth
 * details. It then starts the main screen if it is not already present and finishes all other
 * activities.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.cons.AnalyticsEvents;
import com.selravo.wjz.databinding.DialogPresenterBaseBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.model.LoginActivityModel;
import com.selravo.wjz.op.dialog.BaseDialog;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;

public class GuestPopupPresenter extends ThirdPartyLoginPresenter<IView, LoginActivityModel> {

    private BaseDialog guestDialog;

    public GuestPopupPresenter(IView view) {
        super(view);
        // The model builds the register request and later supplies the auth model and auth way
        // that finishLogin reads back.
        setViewModel(new LoginActivityModel());
        setupPopupView();
    }

    private void setupPopupView() {
        // The layout is inflated without a parent and then bound, so that setPresenter lets its
        // click handlers call this presenter.
        DialogPresenterBaseBinding binding = (DialogPresenterBaseBinding) DataBindingUtil.bind(LayoutInflater.from(getContext().getContext()).inflate(R.layout.layout_view_without_third_login, null, false));
        binding.setPresenter(this);
        guestDialog = new BaseDialog(getContext().getContext());
        guestDialog.setContentView(binding.getRoot());

        // The dialog window's attribute object is edited in place so the dialog fills the screen
        // and is anchored at the top.
        WindowManager.LayoutParams layoutParams = guestDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
    }

    public void initWeixinApi() {
        // This only shows the dialog built in the constructor, so the same dialog is reused each
        // time this is called.
        guestDialog.show();
        SkyLineManager.getInstance().sendEvent("wjz_home_guestpopup_show");
    }

    @Override
    public void loginWithQq() {
        // The dialog is cancelled before the superclass starts the QQ flow, and the analytics
        // event is logged afterwards.
        guestDialog.cancel();
        super.loginWithQq();
        EventLogger.logEvent(AnalyticsEvents.Companion.getGuestQqEvent());
    }

    @Override
    public void loginWithWeixin() {
        guestDialog.cancel();
        super.loginWithWeixin();
        EventLogger.logEvent(AnalyticsEvents.Companion.getGuestWeChatEvent());
    }

    @Override
    protected void onAccountLogin(AuthModel authModel, String authWay) {
        // The loading view stays up until registerCallback hides it, and the context's hash code
        // is passed along with the request.
        getContext().showLoadingView(false, "正在登陆");
        ApiInterfaceMethods.register(getViewModel().getReqReg(authModel, authWay), registerCallback, getContext().hashCode());
    }

    private ApiCallback registerCallback = new ApiCallback() {

        @Override
        public void finish(Object obj) {
            handleResponse((RespTBase<HpUser>) obj);
        }

        public void handleResponse(RespTBase<HpUser> response) {
            getContext().hideLoadingView(true);
            // Status "0000" is the only success case. Any other status shows the server message as
            // a toast, and the string concatenation turns a null message into the text "null".
            if ("0000".equalsIgnoreCase(response.getStatus())) {
                finishLogin(response.getData());
            } else {
                Toast.makeText(getContext().getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
            }
        }
    };

    private void finishLogin(HpUser data) {
        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
        UserInfoUtil.getInstance().setUserData(data, false);

        AuthModel authModel = getViewModel().getAuthModel();
        // The auth way selects which OAuth record is saved, and any value other than "qq" or
        // "weixin" saves none. A null auth way would throw in this string switch.
        switch (getViewModel().getAuthWay()) {
            case "qq":
                UserInfoUtil.getInstance().saveQqOauth(authModel.getOpenId(), authModel.getName());
                break;
            case "weixin":
                UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                break;
        }

        // The main screen is started only when it is missing from the activity stack, and then
        // every other activity is finished.
        if (ActivityStackManager.getInstance().getActivity(MainViewActivity.class.getName()) == null) {
            IntentHelper.startActivity((Activity) getContext(), MainViewActivity.class);
        }
        UserInfoUtil.getInstance().setIsLockScreen(false);
        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    public void buildAuthModel() {
        guestDialog.cancel();
        // These flags are passed as launch parameters to the registration screen.
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("have_a_look_visible", false);
        bundle.put("start_from_guest", true);
        bundle.put("already_regist", true);
        IntentHelper.startActivityWithParams((Activity) getContext(),  RegistActivity.class, bundle);
        EventLogger.logEvent("Guest_Register");
        SkyLineManager.getInstance().sendEvent("wjz_home_guestpopup_click");
    }

    @Deprecated
    public void initAppIfNeeded() {
        guestDialog.cancel();

        // This opens the login screen with have_a_look_visible set to false.
        IntentHelper.startActivityWithExtra((Activity) getContext(), LoginActivity.class, "have_a_look_visible", false);
        EventLogger.logEvent(AnalyticsEvents.Companion.getGuestLoginEvent());
    }

    public void onCloseClick() {
        guestDialog.cancel();
        EventLogger.logEvent("Guest_Close");
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }
}
