/*
 * Routes an observer to one of three singleton observables, chosen by the numeric type: location,
 * network change or screen state. Location registration happens only with location permission, and
 * it also starts location updates. Unregistering from location stops them once the observer list
 * is empty. Any other type matches no case, so nothing happens.
 */
package com.selravo.wjz.observable;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.PermissionUtils;

public class ObservableHelper {

    // type: 1 = location, 2 = network, 3 = screen state
    public static void registerObserver(CustomObserver observer,int type){
        switch (type){
            case 1:
                //判断权限
                if (PermissionUtils.hasLocationPermission(MyApplication.getInstance().getAppContext()))
                {
                    // addObserver skips an observer that is already registered, but startLocation
                    // is still called every time this branch runs.
                    BaiduLocHelper.getInstance().addObserver(observer);
                    //开启定位
                    BaiduLocHelper.getInstance().startLocation();
                }
                break;
            case 2:
                NetWorkChangeHelper.getInstance().addObserver(observer);
                break;
            case 3:
               ScreenStateObservable.getInstance().addObserver(observer);
                break;
        }

    }

    public static void unregisterObserver(CustomObserver observer,int type){
        switch (type){
            case 1:
                // Runs without a permission check and stops location only once no observers remain
                // registered.
                BaiduLocHelper.getInstance().deleteObserver(observer);
                // The observers list is package-private in CustomObservable and is reachable here
                // because both classes share a package.
                if (BaiduLocHelper.getInstance().observers.isEmpty()) {
                    BaiduLocHelper.getInstance().stopLocation();
                }
                break;
            case 2:
                NetWorkChangeHelper.getInstance().deleteObserver(observer);
                break;
            case 3:
               ScreenStateObservable.getInstance().deleteObserver(observer);
                break;
        }
    }
}
