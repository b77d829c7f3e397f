/*
 * A singleton through which the app registers its splash listener; it keeps no state of its own
 * and passes each listener straight to the SplashListenerHolder singleton.
 */
package com.selravo.wjz.basiclib.api.datamanger;

import com.selravo.wjz.basiclib.api.dataface.SplashListener;
import com.selravo.wjz.basiclib.api.holder.SplashListenerHolder;

/**
 * Lets the app register the splash handling with the basic module.
 */
public class SplashDataManager {
    private static SplashDataManager instance;

    /**
     * The instance is created on the first call; the method is synchronized so that concurrent
     * first calls share one instance.
     */
    public static synchronized SplashDataManager getInstance() {
        if (instance == null) {
            instance = new SplashDataManager();
        }
        return instance;
    }

    public void setSplashListener(SplashListener listener) {
        SplashListenerHolder.getInstance().setListener(listener);
    }
}
