/*
 * A singleton through which the app registers its activity stack; it keeps no state of its own and
 * passes each listener straight to the ViewManagerHolder singleton.
 */
package com.selravo.wjz.basiclib.api.datamanger;

import com.selravo.wjz.basiclib.api.dataface.ViewManagerListener;
import com.selravo.wjz.basiclib.api.holder.ViewManagerHolder;

/**
 * Lets the app register its activity stack with the basic module.
 */
public class ViewDataManager {
    private static ViewDataManager instance;

    /**
     * The instance is created on the first call; the method is synchronized so that concurrent
     * first calls share one instance.
     */
    public static synchronized ViewDataManager getInstance() {
        if (instance == null) {
            instance = new ViewDataManager();
        }
        return instance;
    }

    public void setViewManagerListener(ViewManagerListener listener) {
        ViewManagerHolder.getInstance().setListener(listener);
    }
}
