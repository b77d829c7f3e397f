/*
 * Holds two maps keyed by a Long: one maps to lists of strings for speech tips, the other to lists
 * of GuessBillEntity for text tips, each read through a getter.
 */
package com.selravo.wjz.gobill.guessbill.entity;

import java.util.List;
import java.util.Map;

public class GuessBillResponse {

    private Map<Long, List<String>> speechBillTips;
    private Map<Long, List<GuessBillEntity>> textBillTips;

    public Map<Long, List<String>> getSpeechBillTips() {
        return speechBillTips;
    }

    public Map<Long, List<GuessBillEntity>> getTextBillTips() {
        return textBillTips;
    }
}
