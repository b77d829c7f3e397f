/*
 * Declares how an Activity is launched with its outcome sent to an INeutronCallBack, and how that
 * Activity reports a JSON result or error back.
 */
package com.lanrovan.android.neutron.internal;

import android.app.Activity;
import android.content.Intent;

import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;

import org.json.JSONObject;

/**
 * 用于 Neutron 的统一 Activity 启动方式
 */
public interface INeutronActivity {

    /**
     * Reads the target Activity and the callback from the bundle.
     */
    void startForResult(IBundle bundle, Intent intent);

    void startForResult(Activity activity, INeutronCallBack iNeutronCallBack, Intent intent);

    void setResult(Activity activity, JSONObject res);

    void setError(Activity activity, JSONObject error);
}
