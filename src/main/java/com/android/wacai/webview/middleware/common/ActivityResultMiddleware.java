/*
 * Reports each activity result to the page, then may forward a script that the result carries
 * back. The status callback runs for every request code, and the chain always continues afterward.
 */
package com.android.wacai.webview.middleware.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.NoOpMiddleWare;
import com.android.lanrovan.webview.middleware.Stop;

public class ActivityResultMiddleware extends NoOpMiddleWare {

    @Override
    public void onActivityResult(WebViewContext viewContext, int requestCode, int resultCode, Intent data,
                                 Stop stop, Next next) {
        // Status is 1 only for RESULT_OK and 0 for any other code. The try/catch keeps pages
        // without wacClient_callback from raising an error.
        viewContext.getWebView().evalJavascript(
                "javascript:try{wacClient_callback({status:" + (resultCode == Activity.RESULT_OK ? "1" : "0") +
                        "});}catch (error) {}", null);
        // Only request code 10000 carries a script, in the data_js_call extra. A null or empty
        // extra sends nothing.
        if (requestCode == 10000 && data != null) {
            String jsCode = data.getStringExtra("data_js_call");
            if (!TextUtils.isEmpty(jsCode)) {
                viewContext.getWebView().getJsBridge().send(jsCode);
            }
        }
        next.next();
    }
}
