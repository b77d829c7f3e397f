/*
 * A process-wide singleton that, while a presenter is attached, listens on the default EventBus
 * for GetuiEvent posts and calls the presenter's processWechatInvites. attach stores the presenter
 * and registers the singleton, and detach clears it and unregisters, so events are only handled
 * between those two calls. An event is acted on only when its id equals eventType, the stored uid
 * is positive and the user is logged in. GetuiEvent's nested builder produces the event already
 * wrapped in a PostableEvent.
 */
package com.selravo.wjz.getui;

import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.mvp.presenter.MainViewPresenter;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.event.PostableEvent;
import com.lanrovan.wjz.tool.IdGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainViewRefresher {

   /**
    * Id fixed once when the class loads; handleMessage ignores any GetuiEvent whose id differs.
    */
   public static final long eventType = IdGenerator.nextId();
   /**
    * Volatile so the double-checked locking in getInstance never hands another thread a partly
    * built instance.
    */
   private static volatile MainViewRefresher instance;

   public static MainViewRefresher getInstance() {
      if (instance == null) {
         synchronized (MainViewRefresher.class) {
            if (instance == null) {
               instance = new MainViewRefresher();
            }
         }
      }

      return instance;
   }

   /**
    * Replaces any earlier presenter. Calling it again does not register twice, because register
    * checks first.
    */
   public void attach(MainViewPresenter presenter) {
      this.presenter = presenter;
      register();
   }

   public void detach() {
      this.presenter = null;
      unregister();
   }

   /**
    * Without a thread mode EventBus calls this on the posting thread, so the presenter runs on
    * whatever thread posted.
    */
   @Subscribe
   public void handleMessage(GetuiEvent event) {
      if (event == null) {
         return;
      }

      if (event.getEventId() == eventType) {
         if (UserInfoUtil.getInstance().getUid() <= 0) {

            return;
         }
         if (!UserInfoUtil.getInstance().ifLogin()) {
            return;
         }
         if (presenter != null) {
            presenter.processWechatInvites();
         }
      }

   }

   public void register() {
      // Guarded because EventBus throws when the same subscriber registers twice.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
   }

   public void unregister() {
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
   }


   public static class GetuiEvent {

      public long eventId;
      public MessageGetui message;

      public long getEventId() {
         return eventId;
      }

      public static class GetuiEventBuilder {

         private long eventId;
         private MessageGetui message;

         public GetuiEventBuilder setEventId(long eventId) {
            this.eventId = eventId;
            return this;
         }

         /**
          * Copies the builder's values into a new GetuiEvent and wraps it for posting.
          */
         public PostableEvent build() {
            GetuiEvent event = new GetuiEvent();
            event.eventId = eventId;
            event.message = message;
            return new PostableEvent<>(event);
         }
      }
   }

   /**
    * Null while detached; handleMessage checks it before calling the presenter.
    */
   private MainViewPresenter presenter;

}
