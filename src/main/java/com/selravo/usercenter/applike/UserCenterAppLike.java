/*
 * Plugs the user-center component into the app's component framework. onCreate registers the
 * "usercenter" UI route and publishes a new UserCenterServiceImpl under UserCenterReverseService's
 * simple name. onStop removes both, using the same two keys.
 */
package com.selravo.usercenter.applike;

import com.selravo.usercenter.service.UserCenterServiceImpl;
import com.selravo.wjz.componentservice.router.ServiceRegistry;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.applicationlike.RegisterCompManual;
import com.luojilab.component.componentlib.router.ui.UIRouter;

@RegisterCompManual
public class UserCenterAppLike implements IApplicationLike {
    /**
     * Both router singletons are fetched once, when this object is constructed, and are reused by
     * onCreate and onStop.
     */
    ServiceRegistry routerProxy = ServiceRegistry.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();



    @Override
    public void onCreate() {
        uiRouter.registerUI("usercenter");
        routerProxy.addService(UserCenterReverseService.class.getSimpleName(),new UserCenterServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("usercenter");
        routerProxy.removeService(UserCenterReverseService.class.getSimpleName());
    }
}
