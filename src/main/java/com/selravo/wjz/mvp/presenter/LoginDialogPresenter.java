/*
 * Shows a full-screen guest dialog whose layout is bound to this presenter through data binding,
 * offering third-party login, registration or close. The qq and weixin starts cancel the dialog
 * and run the base presenter's flows, whose result arrives in onLoginModelReady and is sent as a
 * registration. regListener handles that reply, and onRegisterSuccess saves the user and leaves
 * only the main screen. The dialog is built once in the constructor, and every action method here
 * uses it.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.ViewManager;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.HttpListener;
import com.selravo.wjz.cons.AnalyticsEvents;
import com.selravo.wjz.databinding.LayoutViewWithoutThirdLoginBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.model.LoginActivityModel;
import com.selravo.wjz.op.dialog.CustomImmersiveDialog;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.point.PointSdkWrapper;

import java.util.HashMap;

public class LoginDialogPresenter extends BaseAuthPresenter<IView, LoginActivityModel> {
    private CustomImmersiveDialog dialog;

    public LoginDialogPresenter(IView host) {
        super(host);
        setModel(new LoginActivityModel());
        setupDialog();
    }

    private void setupDialog() {
        // setPresenter(this) gives the inflated layout's bindings this presenter.
        LayoutViewWithoutThirdLoginBinding binding = DataBindingUtil.bind(
                LayoutInflater.from(getBaseHost().getContext()).inflate(R.layout.layout_view_without_third_login, null, false));
        binding.setPresenter(this);

        dialog = new CustomImmersiveDialog(getBaseHost().getContext());
        dialog.setContentView(binding.getRoot());

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
    }


    /**
     * Shows the dialog and reports that the guest popup was displayed.
     */
    public void q() {
        dialog.show();
        SkyLineManager.getInstance().sendEvent("wjz_home_guestpopup_show");
    }


    @Override
    public void startQqLogin() {
        dialog.cancel();
        super.startQqLogin();
        PointSdkWrapper.onEvent(AnalyticsEvents.Companion.getGuestQqEvent());
    }

    @Override
    public void startWeixinLogin() {
        dialog.cancel();
        super.startWeixinLogin();
        PointSdkWrapper.onEvent(AnalyticsEvents.Companion.getGuestWeChatEvent());
    }

    @Override
    protected void onLoginModelReady(AuthModel authModel, String authType) {
        // Unlike the login screen, a loading view with the text "正在登陆" is shown before the
        // registration request; regListener hides it.
        getBaseHost().showLoadingView(false, "正在登陆");
        ApiInterfaceMethods.register(getModel().getReqReg(authModel, authType), regListener, getBaseHost().hashCode());
    }


    @Override
    protected boolean shouldRegisterEvents() {
        return false;
    }

    /**
     * A status of "0000", compared ignoring case, means success; any other status toasts the
     * server message, shown as "null" when absent, and reports a failure event.
     */
    private HttpListener regListener = new HttpListener() {
        @Override
        public void finish(Object o) {
            onResponse((RespTBase<HpUser>) o);
        }

        public void onResponse(RespTBase<HpUser> hpUser) {
            getBaseHost().hideLoadingView(true);
            if ("0000".equalsIgnoreCase(hpUser.getStatus())) {
                //注册成功
                onRegisterSuccess(hpUser.getData());
            } else {
                Toast.makeText(getBaseHost().getContext(), "" + hpUser.getMessage(), Toast.LENGTH_SHORT).show();
                SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
            }
        }
    };

    //注册成功首次登陆成功
    private void onRegisterSuccess(HpUser data) {
        // Unlike the login screen's version, this one sets no login way and refreshes no widget,
        // but it clears the lock-screen flag before finishing the other screens.
        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
        //注册成功
        UserInfoUtil.getInstance().saveUser(data, false);

        AuthModel authModel = getModel().getAuthModel();
        switch (getModel().getAuthWay()) {
            case "qq":
                UserInfoUtil.getInstance().saveQqAuth(authModel.getOpenId(), authModel.getName());
                break;
            case "weixin":
                UserInfoUtil.getInstance().saveWeixinAuth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                break;
        }

        if (ViewManager.getInstance().getActivity("com.selravo.wjz.activity.MainViewActivity") == null) {
            IntentHelper.startActivity((Activity) getBaseHost(), MainViewActivity.class);
        }
        UserInfoUtil.getInstance().setIsLockScreen(false);
        ViewManager.getInstance().finishAllExceptMain();
    }


    /**
     * Cancels the dialog and opens registration with have_a_look_visible false and both
     * start_from_guest and already_regist true, then logs the click.
     */
    public void buildAuthModel() {
        dialog.cancel();
        //去注册
        HashMap<String, Object> param = new HashMap<>();
        param.put("have_a_look_visible", false);
        param.put("start_from_guest", true);
        param.put("already_regist", true);
        IntentHelper.startActivityWithParams((Activity) getBaseHost(), RegistActivity.class, param);
        PointSdkWrapper.onEvent("Guest_Register");
        SkyLineManager.getInstance().sendEvent("wjz_home_guestpopup_click");
    }

    @Deprecated
    public void onLoginClick() {
        dialog.cancel();
        IntentHelper.startActivityWithExtra((Activity) getBaseHost(), LoginActivity.class, "have_a_look_visible", false);
        PointSdkWrapper.onEvent(AnalyticsEvents.Companion.getGuestLoginEvent());
    }

    /**
     * Closes the dialog and logs the close event.
     */
    public void onCloseClick() {
        dialog.cancel();
        PointSdkWrapper.onEvent("Guest_Close");
    }
}
