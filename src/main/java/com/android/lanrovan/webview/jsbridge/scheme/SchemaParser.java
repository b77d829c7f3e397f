package com.android.lanrovan.webview.jsbridge.scheme;

import org.json.JSONObject;

/**
 * Parses a scheme-style bridge uri into an action and its JSON params.
 */

public interface SchemaParser {
    /**
     * A null result makes dispatch report the uri as not handled.
     */
    ParseResult parse(String uriString);

    class ParseResult {
        private String action;
        private JSONObject params;

        public String getAction() {
            return action;
        }

        public JSONObject getParams() {
            return params;
        }
    }
}
