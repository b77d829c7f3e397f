/*
 * Receives the messages the page passes to web.send and hands them to the view's JsBridge,
 * wrapping the page's callback so each answer reaches it as one JSON string. Success carries code
 * 0 and the data, and errors carry their code with a message. A view whose bridge is not a
 * JsBridge drops the message without answering.
 */
package com.android.wacai.webview.jsbridge;

import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.bridge.IJsBridge;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The methods JsInjector puts on "window.web"; the page calls web.send(message, callback).
 */
public class JsBridgePipe {

    public static void send(IWacWebView view, String message, JsFunctionRef callback) {
        IJsBridge bridge = view.getJsBridge();
        if (bridge instanceof JsBridge) {
            ((JsBridge) bridge).receive(message, new PipeCallback(callback));
        }
    }

    /** Answers the page's callback with {"code": 0, "data": ...} or {"code": ..., "message": ...}. */
    private static final class PipeCallback implements JsResponseCallback {
        private final JsFunctionRef ref;

        PipeCallback(JsFunctionRef ref) {
            this.ref = ref;
        }

        @Override
        public void callback(String data) {
            answer(0, "data", data);
        }

        @Override
        public void error(String message) {
            // The one-argument error always reports code -1.
            error(-1, message);
        }

        @Override
        public void error(int code, String message) {
            answer(code, "message", message);
        }

        private void answer(int code, String key, String value) {
            // A page that passed no callback gets no answer, though the handler still runs.
            if (ref == null) {
                return;
            }
            JSONObject result = new JSONObject();
            try {
                result.put("code", code);
                // Null becomes an empty string so the page always finds the key.
                result.put(key, value == null ? "" : value);
            } catch (JSONException ignore) {
            }
            // For example, callback("ok") sends {"code":0,"data":"ok"} and error("bad") sends
            // {"code":-1,"message":"bad"}.
            ref.apply(result.toString());
        }
    }
}
