/*
 * Holds a pay outcome flag and message, and turns them into a JSON string with the keys state,
 * isSuccess and errorMessage.
 */
package com.soltabex.share.pay.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult {
    public int state = 1;
    public boolean success;
    public String errorMessage;

    public PayResult(boolean success, String errorMesage) {
        this.success = success;
        this.errorMessage = errorMesage;
    }

    public String toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("state", state);
            json.put("isSuccess", success);
            // A null errorMessage drops that key from the JSON, as put removes a key mapped to
            // null.
            json.put("errorMessage", errorMessage);
        } catch (JSONException e) {

        }
        return json.toString();
    }
}
