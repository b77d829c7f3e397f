package com.selravo.wjz.activity;

import com.lanrovan.android.wind.config.BaseSkylineCallback;

import org.jetbrains.annotations.Nullable;

/**
 * Supplies fixed names that BaseSkylineCallback reads for start-page tracking. The four abtAd
 * methods return one group of names and the event methods return another, all beginning with wjz_.
 * Every override returns a constant string, and none returns null despite the Nullable
 * annotations.
 */
public class WindSkylineCallback extends BaseSkylineCallback {
    @Nullable
    @Override
    public String abtAdId() {
        return "wjz_task_id";
    }

    @Nullable
    @Override
    public String abtAdCallbackStatus() {
        return "wjz_startpage_status";
    }

    @Nullable
    @Override
    public String abtAdType() {
        return "wjz_startpage_type";
    }

    @Nullable
    @Override
    public String abtAdUrl() {
        return "wjz_target_url";
    }

    @Nullable
    @Override
    public String eventClick() {
        return "wjz_startpage_click";
    }

    @Nullable
    @Override
    public String eventExplousure() {
        return "wjz_startpage_page";
    }

    @Nullable
    @Override
    public String eventCallback() {
        return "wjz_startpage_callback";
    }

    @Nullable
    @Override
    public String eventJump() {
        return "wjz_startpage_skip";
    }

    @Nullable
    @Override
    public String eventRequest() {
        return "wjz_startpage_request";
    }

    @Nullable
    @Override
    public String eventOvertime() {
        return "wjz_startpage_overtime";
    }

    @Nullable
    @Override
    public String eventNoad() {
        // eventNoad is the only event name here without the wjz_startpage_ prefix.
        return "wjz_img_noad_click";
    }
}
