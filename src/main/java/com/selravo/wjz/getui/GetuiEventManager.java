/*
 * Bridges push events to the main screen's presenter through the default EventBus. attach stores
 * the presenter and registers the singleton, and then handleMessage reacts to each GetuiEvent
 * whose id matches this class's eventId. It reacts only while a user with a positive uid is logged
 * in, and then asks the presenter to process invites. GetuiEvent carries the id, and its builder
 * wraps the event in a PostableEvent.
 */
package com.selravo.wjz.getui;

import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.mvp.presenter.MainViewPresenter;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.event.PostableEvent;
import com.lanrovan.wjz.tool.UniqNumUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GetuiEventManager {
    /**
     * This id is set once when the class loads. Events built with another id are ignored by
     * handleMessage.
     */
    public static final long eventId = UniqNumUtil.nextId();
    private static GetuiEventManager instance;

    public static GetuiEventManager getInstance() {

        if (instance == null) {
            synchronized (GetuiEventManager.class) {
                if (instance == null) {
                    instance = new GetuiEventManager();
                }
            }
        }
        return instance;
    }

    private MainViewPresenter presenter;

    /**
     * Calling attach again replaces the presenter. register2 checks isRegistered first, so the
     * singleton is never registered twice.
     */
    public void attach(MainViewPresenter presenter) {
        this.presenter = presenter;
        register2();
    }

    /**
     * Runs for each GetuiEvent posted on the default bus while this object is registered. A null
     * presenter makes it do nothing.
     */
    @Subscribe
    public void handleMessage(GetuiEvent event) {
        if (event == null) {
            return;
        }
        if (event.getEventId() != eventId) {
            return;
        }
        //登录失败（没有uid），或者退出了账号，不变化
        if (UserInfoUtil.getInstance().getUid() <= 0L
                || !UserInfoUtil.getInstance().ifLogin()) {
            return;
        }
        if (presenter != null) {
            presenter.processWechatInvites();
        }

    }

    public void register2() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void unregister2() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public static class GetuiEvent {
        public long eventId;

        public long getEventId() {
            return eventId;
        }

        public MessageGetui message;

        public static class GetuiEventBuilder {
            private long eventId;
            private MessageGetui message;

            public GetuiEventBuilder setEventId(long eventId) {
                this.eventId = eventId;
                return this;
            }

            /**
             * The event is wrapped before it is returned, so callers get a PostableEvent and not a
             * GetuiEvent.
             */
            public PostableEvent build() {
                GetuiEvent builder = new GetuiEvent();
                builder.eventId = this.eventId;
                builder.message = this.message;
                return new PostableEvent<>(builder);
            }
        }
    }
}
