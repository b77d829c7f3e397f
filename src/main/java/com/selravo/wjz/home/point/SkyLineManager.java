/*
 * Each instance collects event parameters in one JSONObject and sends them through Skyline.track
 * or Skyline.trackPage, then tells every registered listener the event or page name. Instances act
 * as one-shot builders: chained put calls fill the parameters and a send call finishes. Only the
 * listener list is static, so listeners registered once hear events from every instance.
 */
package com.selravo.wjz.home.point;

import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.android.skyline.Skyline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * SkyLine埋点事件发送类.
 */

public class SkyLineManager {

    /**
     * Shared across all instances; the class offers no way to remove a listener.
     */
    private static List<onSkyLineEventSendListener> listeners =
            new ArrayList<>();
    JSONObject eventParams;

    /**
     * Despite the name, each call returns a new instance that already holds the common parameters.
     */
    public static SkyLineManager getInstance() {
        return create(true);
    }

    public static SkyLineManager create(boolean addCommonParams) {
        return new SkyLineManager(addCommonParams);
    }

    private SkyLineManager(boolean addCommonParams) {
        eventParams = new JSONObject();
        if (addCommonParams) {
            addCommonParams();
        }
    }

    private void addCommonParams() {
        try {
            // The uid and template id are added first; if reading either fails, the stack trace is
            // printed and the instance stays usable without them.
            eventParams.accumulate("wjz_uid", UserInfoUtil.getInstance().getUid());
            eventParams.accumulate("wjz_sheet_templete_id", PresenterController.getInstance().getSheetTempleteId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addListener(onSkyLineEventSendListener listener) {
        // A listener equal to one already registered is ignored, so registering twice does not
        // double notifications.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface onSkyLineEventSendListener {
        /**
         * 当事件发送后调用
         *
         * @param eventName 事件名称
         */
        void onEventSend(String eventName);
    }

    public SkyLineManager put(String key, Object value) {
        try {
            // accumulate merges repeated keys into a JSON array, so put("a", 1).put("a", 2) stores
            // "a": [1, 2] rather than overwriting.
            eventParams.accumulate(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void sendEvent(String event) {
        try {
            Skyline.track(event, eventParams);
            com.lanrovan.wjz.common.logger.LogUtil.withTag("SkyLineManager").i("event: " + event + "  map->" + eventParams.toString());
            // Notification follows tracking inside the same try, so if tracking throws, listeners
            // are not told.
            notifyListeners(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPageEvent(String pageName, String component) {
        try {
            Skyline.trackPage(pageName, component, eventParams);
            com.lanrovan.wjz.common.logger.LogUtil.withTag("SkyLineManager").i("pageName: " + pageName + "  map->" + eventParams.toString());
            // Listeners receive the page name here in place of an event name.
            notifyListeners(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifyListeners(String event) {
        // Listeners run synchronously on the sending thread, in registration order.
        for (onSkyLineEventSendListener listener : listeners) {
            listener.onEventSend(event);
        }
    }

}
