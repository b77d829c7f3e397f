/*
 * Singleton SkyLine listener that adjusts the duration held by SuggestTimerHelper from event
 * names. An app-open event resets it to 0, the first home-page event after that stores the current
 * time, and any listed entrance, card-click or my-page event cancels the helper and pushes the
 * duration 30 days ahead. It only reacts once registered through SkyLineManager.addListener.
 */
package com.selravo.wjz.home.point;

import com.selravo.wjz.logic.SuggestTimerHelper;

public class SuggestTimerListener implements SkyLineManager.onSkyLineEventSendListener {

    private SuggestTimerListener(){}

    private static volatile SuggestTimerListener instance;

    public static SuggestTimerListener getInstance() {
        if(instance == null) {
            // Double-checked locking relies on the volatile field; the lock object is the
            // SuggestTimerHelper class.
            synchronized (SuggestTimerHelper.class) {
                if (instance == null) {
                    instance = new SuggestTimerListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onEventSend(String eventName) {
        if("wjz_app_open".equalsIgnoreCase(eventName)) {
            SuggestTimerHelper.getInstance().setDuration(0);
        }
        // Only the first home-page event after a reset stores a timestamp; later ones keep it
        // until the next app open.
        if("wjz_home_page".equalsIgnoreCase(eventName)
                && SuggestTimerHelper.getInstance().getDuration() == 0) {
            SuggestTimerHelper.getInstance().setDuration(System.currentTimeMillis());
        }
        if("wjz_jzentrance_manual".equalsIgnoreCase(eventName)
                || "wjz_jzentrance_voice".equalsIgnoreCase(eventName)
                || "wjz_jzentrance_voice_longpressinput".equalsIgnoreCase(eventName)
                || "wjz_jzentrance_text".equalsIgnoreCase(eventName)
                || "wjz_home_card_product_click".equalsIgnoreCase(eventName)
                || "wjz_home_card_operation_click".equalsIgnoreCase(eventName)
                || "wjz_my_page".equalsIgnoreCase(eventName)) {
            // Holding the helper's monitor keeps cancel and the new duration together for any code
            // locking the same object; 2592000000 ms is 30 × 86,400,000 ms.
            synchronized (SuggestTimerHelper.getInstance()) {
                SuggestTimerHelper.getInstance().cancel();
                // 30 days from now
                SuggestTimerHelper.getInstance().setDuration(System.currentTimeMillis()
                        + 2592000000L);
            }
        }
    }
}
