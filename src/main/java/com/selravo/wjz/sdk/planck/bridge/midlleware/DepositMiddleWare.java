/*
 * Serves the page's "deposit" call. It looks up the user-center service through the component
 * router by its simple class name, asks that service to refresh the deposit, and then answers
 * {"code":0}.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.luojilab.component.componentlib.router.Router;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;

/**
 * h5 押金页保存后通知"我的"页面重新读取押金
 */
public class DepositMiddleWare extends BridgeInitMiddleWare {

    private static final DepositMiddleWare instance = new DepositMiddleWare();

    public static DepositMiddleWare getInstance() {
        return instance;
    }

    private final JsCallHandler jsCallHandler = (context, jsonObject, callback) -> {
        Object service = Router.getInstance().getService(UserCenterReverseService.class.getSimpleName());
        // The instanceof check skips the refresh when no such service is found or the lookup
        // returns another type, but the page still gets {"code":0} either way.
        if (service instanceof UserCenterReverseService) {
            ((UserCenterReverseService) service).refreshWhenDepositChanged();
        }
        callback.callback("{\"code\":0}");
    };

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "deposit";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return jsCallHandler;
    }
}
