/*
 * Reports home-screen analytics events: each method fills a string map and sends it through
 * PointSdkWrapper.onEvent. The advice-close and push-target methods also send a matching event
 * through the SkyLineManager singleton, chaining put calls and finishing with sendEvent. The two
 * card methods add the sheet template ID, read from the PresenterController singleton.
 */
package com.selravo.wjz.home.point;

import android.text.TextUtils;

import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.point.PointSdkWrapper;

import java.util.HashMap;

public class HomePointManager {
    public static final String TAG = HomePointManager.class.getSimpleName();

    public static void reportCardEvent(String pointId, long cardId) {
        HashMap<String, String> params = new HashMap<>();
        // Read at report time, so the ID reflects whichever sheet template the controller holds
        // when the event fires.
        params.put("sheetTempleteID", String.valueOf(PresenterController.getInstance().getSheetTempleteId()));
        params.put("cardID", String.valueOf(cardId));
        PointSdkWrapper.onEvent(pointId, params);
    }

    public static void reportCardClick(String pointId, long cardId, String linkUrl, String imgName, int orderNo, String article_title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sheetTempleteID", String.valueOf(PresenterController.getInstance().getSheetTempleteId()));
        params.put("cardID", String.valueOf(cardId));
        params.put("link_url", linkUrl);
        params.put("img_url", imgName);
        params.put("orderNO", String.valueOf(orderNo));
        // The article title key is added only for a non-empty title, while link, image name and
        // order number are always present; a null link or image name is stored as a null map
        // value.
        if(!TextUtils.isEmpty(article_title))
            params.put("articleTitle", article_title);

        PointSdkWrapper.onEvent(pointId, params);
    }

    /**
     * 天枢：wjz_home_advice_close（小贴士）
     */
    public static void reportAdviceClose(Long id, int if_auto) {
        HashMap<String, String> params = new HashMap<>();
        // A null id is reported as 0, e.g. reportAdviceClose(null, 1) sends id=0 and if_auto=1,
        // while the SkyLine call still receives the raw id.
        params.put("id", String.valueOf(id == null ? "0" : id));
        params.put("if_auto", String.valueOf(if_auto));
        PointSdkWrapper.onEvent("Advice_Close", params);
        SkyLineManager.getInstance().put("wjz_task_id", id).put("'wjz_if_auto'", Integer.valueOf(if_auto)).sendEvent("wjz_home_advice_close");
    }

    /**
     * 天枢：wjz_messagepush_target（推送消息）
     */
    public static void reportMessagePushTarget(String sourceType, String link) {
        // Pushes whose source type is empty or the literal text null are dropped before either
        // event is sent.
        if(StringUtil.isEmpty(sourceType) || "null".equals(sourceType)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("source_type", sourceType);
        params.put("target_url", link);
        PointSdkWrapper.onEvent("MessagePush_Target", params);
        SkyLineManager.getInstance().put("wjz_source_type", (Object) sourceType).put("wjz_target_url", (Object) link).sendEvent("wjz_messagepush_target");
    }

    public static void reportEventWithId(String event, long id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        PointSdkWrapper.onEvent(event, params);
    }

}
