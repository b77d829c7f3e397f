/*
 * Turns a map of edited bookkeeping fields into one SkyLine event. Each key is matched by
 * substring to a tracking parameter and added to a fresh SkyLineManager that already carries the
 * common user and template parameters. The event is sent only for page titles 2 and 4; any other
 * title fills the parameters and sends nothing. Every exception is swallowed, so a failed report
 * never reaches the caller.
 */
package com.selravo.wjz.home.point;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ModifyEventReporter {
    public static void reportModify(HashMap<String, String> modifyItem, int page_title) {
        try {
            // A null or empty map sends no event at all.
            if (modifyItem == null || modifyItem.isEmpty())
                return;

            SkyLineManager manager = SkyLineManager.getInstance();

            manager.put("wjz_jz_page_title", page_title);
            Set<Map.Entry<String, String>> entrySet = modifyItem.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            while (null != iterator && iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (null != entry && !TextUtils.isEmpty(entry.getKey())) {
                    // Checks run in this order, so a key containing both "catelog1" and
                    // "direction" is reported as the catelog; for example "catelog1_name" becomes
                    // wjz_modify_catelog.
                    if (entry.getKey().contains("catelog1")) {
                        manager.put("wjz_modify_catelog", entry.getValue());
                    } else if (entry.getKey().contains("cash_timestamp")) {
                        manager.put("wjz_modify_cash_time", entry.getValue());
                    } else if (entry.getKey().contains("direction")) {
                        // An empty value is reported as 0; a value that is not a decimal integer
                        // throws, and the outer catch then drops the whole report.
                        manager.put("wjz_modify_direction", Integer.valueOf(TextUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue()));
                    } else if (entry.getKey().contains("baoxiao_allow")) {
                        manager.put("wjz_modify_baoxiao_allow", Integer.valueOf(TextUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue()));
                    } else {
                        // Unmatched keys keep their name with a prefix, e.g. "remark" is reported
                        // as wjz_modify_remark.
                        manager.put("wjz_modify_" + entry.getKey(), entry.getValue());
                    }
                }
            }

            if (page_title == 2) {
                // 语音账务
                manager.sendEvent("wjz_jz_voice_recognize_modify");
            } else if (page_title == 4) {
                // 文本账务
                manager.sendEvent("wjz_jz_text_recognize_modify");
            }
        } catch (Exception e) {
        }
    }
}
