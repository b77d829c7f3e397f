/*
 * Sends analytics events through EventLogger with sheet and category ids as string parameters
 * under fixed keys.
 */
package com.selravo.wjz.budget.base;

import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    public static void trackSheetEvent(String eventName, long sheetId) {
        Map<String, String> paramMap= new HashMap<>();
        paramMap.put("sheetTempleteID", String.valueOf(sheetId));
        EventLogger.logEvent(eventName, paramMap);
    }

    public static void trackCatelogEvent(String eventName, long sheetId, long catelogId) {
        Map<String, String> paramMap= new HashMap<>();
        paramMap.put("sheetTempleteID", String.valueOf(sheetId));
        // The category id goes under the key catelog1 beside the same sheet key that
        // trackSheetEvent uses.
        paramMap.put("catelog1", String.valueOf(catelogId));

        EventLogger.logEvent(eventName, paramMap);
    }

}
