/*
 * Turns a map of modified field values into a SkyLineManager event: each key becomes a wjz_modify_
 * attribute, and the page title code picks the event name.
 */
package com.selravo.wjz.home.point;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SkyLineWrapper {
    public static void reportSkyLineData(HashMap<String, String> extraParams, int pageTitleInt){
        try {
            if (null == extraParams || extraParams.isEmpty())
                return;
            SkyLineManager manager = SkyLineManager.getInstance();

            manager.put("wjz_jz_page_title", (Object) (pageTitleInt));

            // Keys are matched by substring in a fixed order, so a key containing both catelog1
            // and direction is reported only as wjz_modify_catelog. Unmatched keys keep their name
            // after the prefix, e.g. remark becomes wjz_modify_remark.
            for (Iterator<HashMap.Entry<String, String>> it = extraParams.entrySet().iterator(); it != null && it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                    if (entry.getKey().contains("catelog1")) {
                        manager.put("wjz_modify_catelog", entry.getValue());
                    } else if (entry.getKey().contains("cash_timestamp")) {
                        manager.put("wjz_modify_cash_time", entry.getValue());
                    } else if (entry.getKey().contains("direction")){
                        // Empty or null values count as 0, e.g. {direction=} gives 0 and
                        // {direction=1} gives 1. A non-numeric value throws NumberFormatException,
                        // which the catch swallows after earlier puts but before any event is
                        // sent.
                        manager.put("wjz_modify_direction", Integer.valueOf(TextUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue()));
                    } else if (entry.getKey().contains("baoxiao_allow")){
                        manager.put("wjz_modify_baoxiao_allow", Integer.valueOf(TextUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue()));
                    } else{
                        manager.put("wjz_modify_" + entry.getKey(), entry.getValue());
                    }
                }
            }

            // Only codes 2 and 4 send an event; any other code calls put but never sendEvent.
            if(pageTitleInt == 2) {
                manager.sendEvent("wjz_jz_voice_recognize_modify");
            } else if(pageTitleInt == 4) {
                manager.sendEvent("wjz_jz_text_recognize_modify");
            }
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }
}
