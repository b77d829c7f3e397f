/*
 * Supplies the fixed string keys that BaseSkylineCallback asks for: names for the start page's A/B
 * ad parameters (task id, target url, type, callback status) and for its tracking events
 * (exposure, no-ad click, request, callback, skip, timeout, click). Each method returns a constant
 * and never null, even though it is marked Nullable.
 */
package com.selravo.wjz.activity;

import org.jetbrains.annotations.Nullable;

import com.lanrovan.android.wind.config.BaseSkylineCallback;

/**
 * 配置Config
 */
public class StartPageConfig extends BaseSkylineCallback {

    @Nullable
    @Override
    public String abtAdId() {
        return "wjz_task_id";
    }

    @Nullable
    @Override
    public String abtAdUrl() {
        return "wjz_target_url";
    }

    @Nullable
    @Override
    public String abtAdType() {
        return "wjz_startpage_type";
    }

    @Nullable
    @Override
    public String abtAdCallbackStatus() {
        return "wjz_startpage_status";
    }

    @Nullable
    @Override
    public String eventExplousure() {
        return "wjz_startpage_page";
    }

    @Nullable
    @Override
    public String eventNoad() {
        return "wjz_img_noad_click";
    }

    @Nullable
    @Override
    public String eventRequest() {
        return "wjz_startpage_request";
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
    public String eventOvertime() {
        return "wjz_startpage_overtime";
    }

    @Nullable
    @Override
    public String eventClick() {
        return "wjz_startpage_click";
    }
}
