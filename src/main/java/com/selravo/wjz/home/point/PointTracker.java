/*
 * Static helpers that report click, close and push events by building a string map for
 * EventLogger. The advice-close and push-target reports also send a matching SkyLine event through
 * a fresh SkyLineManager. Card and article click reports tag the current sheet template id taken
 * from PresenterController.
 */
package com.selravo.wjz.home.point;

import com.lanrovan.wjz.common.analytics.EventLogger;
import android.text.TextUtils;

import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.StringUtil;

import java.util.HashMap;

public class PointTracker {
    public static final String PAGE_NAME = "a";

    /**
     * The event name is the component name supplied by the caller; the map holds the template id
     * and the card id.
     */
    public static void reportCardClick(String componentName, long cardId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sheetTempleteID", String.valueOf(PresenterController.getInstance().getSheetTempleteId()));
        map.put("cardID", String.valueOf(cardId));
        EventLogger.logEvent(componentName, map);
    }

    /**
     * Link and image URLs are stored as given, while the title is added only when it is non-empty.
     */
    public static void reportArticleClick(String componentName, long cardId, String link_url, String img_url, int orderno,
                                          String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sheetTempleteID", String.valueOf(PresenterController.getInstance().getSheetTempleteId()));
        map.put("cardID", String.valueOf(cardId));
        map.put("link_url", link_url);
        map.put("img_url", img_url);
        map.put("orderNO", String.valueOf(orderno));
        if (!TextUtils.isEmpty(title)) {
            map.put("articleTitle", title);
        }
        EventLogger.logEvent(componentName, map);
    }

    public static void reportAdviceClose(Long taskId, int if_auto) {
        HashMap<String, String> map = new HashMap<String, String>();
        // A null task id is logged as "0" in the EventLogger map, while SkyLine receives the task
        // id unchanged.
        map.put("id", taskId == null ? "0" : String.valueOf(taskId));
        map.put("if_auto", String.valueOf(if_auto));
        EventLogger.logEvent("Advice_Close", map);
        SkyLineManager.getInstance().put("wjz_task_id", taskId)
                .put("'wjz_if_auto'", if_auto)
                .sendEvent("wjz_home_advice_close");
    }

    public static void reportMessagePushTarget(String source_type, String target_url) {
        // A null, empty or literal "null" source type skips both the EventLogger and the SkyLine
        // report.
        if (StringUtil.isEmpty(source_type) || "null".equals(source_type)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source_type", source_type);
        map.put("target_url", target_url);
        EventLogger.logEvent("MessagePush_Target", map);
        SkyLineManager.getInstance().put("wjz_source_type", source_type)
                .put("wjz_target_url", target_url)
                .sendEvent("wjz_messagepush_target");
    }

    /**
     * Unlike reportCardClick, the card id goes under "id" and no template id is added.
     */
    public static void reportCardEvent(String componentName, long cardId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(cardId));
        EventLogger.logEvent(componentName, map);
    }
}
