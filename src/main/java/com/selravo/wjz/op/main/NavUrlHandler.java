/*
 * Lazily created singleton that, once registered on the default EventBus, forwards each
 * NavUrlEvent's URL to the UrlNavigator it was given. OpMainController supplies that navigator and
 * registers this handler during its initialization.
 */
package com.selravo.wjz.op.main;

import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.event.NavUrlEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 将NavUrlEvent中的跳转地址交给跳转处理器
 */
public class NavUrlHandler {

    private static volatile NavUrlHandler instance;
    private UrlNavigator eventHandler;

    public static NavUrlHandler getInstance() {

        if (instance == null) {
            synchronized (NavUrlHandler.class) {
                if (instance == null) {
                    instance = new NavUrlHandler();
                }
            }
        }
        return instance;
    }

    public void setEventHandler(UrlNavigator eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * 处理跳转相关信息
     */
    @Subscribe
    public void onNavUrlEvent(NavUrlEvent event) {
        // Events that arrive before setEventHandler are dropped. The third navigate argument is
        // always null here.
        if (eventHandler != null && event != null) {
            eventHandler.navigate(true, event.getNavUrl(), null);
        }
    }

    public void register() {
        // Checking isRegistered stops repeated register calls from reaching EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
