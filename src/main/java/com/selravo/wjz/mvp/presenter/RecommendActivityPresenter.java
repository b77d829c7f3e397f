/*
 * Handles the recommended-login screen. The WeChat button appears only when WeChat is installed,
 * and a finished third-party login becomes a register request. On success, the user and the QQ or
 * WeChat credentials are saved, a sync task starts, MainViewActivity opens and finishAllExceptMain
 * runs. On failure, the message is toasted and a fail event is recorded. Observer updates with
 * flag 1 reload location info into the view model.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.model.LoginActivityModel;
import com.selravo.wjz.mvp.view.RecommendActivityView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

public class RecommendActivityPresenter extends ThirdPartyLoginPresenter<RecommendActivityView, LoginActivityModel> implements CustomObserver {

    public RecommendActivityPresenter(RecommendActivityView iView) {
        super(iView);
        setViewModel(new LoginActivityModel());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers for flag 1, the only flag update acts on.
        ObserverRegistry.registerObserver(this, 1);
        if (isWeixinInstalled()) {
            getView().getView(R.id.btn_weixin_login).setVisibility(View.VISIBLE);
        } else {
            getView().getView(R.id.btn_weixin_login).setVisibility(View.GONE);
        }
    }


    @Override
    protected void onAccountLogin(AuthModel authModel, String authWay) {
        // Every login way goes straight to register; this screen has no bind step.
        ApiInterfaceMethods.register(getViewModel().getReqReg(authModel, authWay), callback, getContext().hashCode());
    }

    private ApiCallback callback = new ApiCallback<RespTBase<HpUser>>() {
        @Override
        public void finish(RespTBase<HpUser> respTBase) {
            getContext().hideLoadingView(true);
            if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                onRegisterSuccess(respTBase.getData());
            } else {
                // The concatenation shows a null message as the text "null".
                Toast.makeText(getContext().getContext(), "" + respTBase.getMessage(), Toast.LENGTH_SHORT).show();
                SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
            }
        }
    };

    @Override
    public void update(Object data, int flag) {
        if (flag == 1) {
            getViewModel().setLocationInfo();
        }
    }

    private void onRegisterSuccess(HpUser hpUser) {
        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
        UserInfoUtil.getInstance().setUserData(hpUser, false);
        // The auth data and the way come from the view model, not the response. Ways other than
        // "qq" and "weixin" save no credentials.
        AuthModel authModel = getViewModel().getAuthModel();
        String authWay = getViewModel().getAuthWay();
        switch (authWay) {
            case "qq"://QQ
                UserInfoUtil.getInstance().saveQqOauth(authModel.getOpenId(), authModel.getName());
                break;
            case "weixin"://微信
                UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                break;
        }
        // A sync task with argument 0 starts before the main activity opens.
        IntentHelper.startTask(getContext().getContext(), new SyncTaskEvent(0));
        IntentHelper.startActivity((Activity) getContext(), MainViewActivity.class);
        ActivityStackManager.getInstance().finishAllExceptMain();
    }
}
