/*
 * Static helpers a launched Activity calls to report back. setResult parses a JSON string, and
 * setError builds a {code, message} object. Each hands its object to a new NeutronActivityFactory
 * instance, which stores it on the Activity's result Intent.
 */
package com.lanrovan.android.neutron.internal;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class NeutronResult {

    public static final String KEY_RESULT = "__NEUTRON_RESULT__";
    public static final String KEY_ERROR = "__NEUTRON_ERROR__";
    public static final int RESULT_ERROR2 = -100;

    /**
     * Invalid JSON is only logged and sets no result, so the caller sees whatever result was set
     * before.
     */
    public static void setResult(Activity activity, String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            NeutronActivityFactory.create().setResult(activity, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setError(Activity activity, int code, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            NeutronActivityFactory.create().setError(activity, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
