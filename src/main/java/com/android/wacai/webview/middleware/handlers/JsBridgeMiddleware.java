/*
 * Installs the JavaScript bridge into each WebView and keeps it present across page loads. On
 * creation it queues the injector script, the registered action list and the bundled bridge script
 * with the script loader. During a load it injects once progress passes 25. After a successful
 * finish it checks the bridge and re-injects when it is missing. Prompt calls whose message is
 * JSON with a method field go to the injector and are answered synchronously, and the two flags
 * carry state between callbacks of this instance.
 */
package com.android.wacai.webview.middleware.handlers;

import com.android.wacai.webview.R;
import com.android.lanrovan.webview.WacJsResult;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.error2.PageLabel;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.wacai.webview.jsbridge.JsBridgePipe;
import com.android.wacai.webview.jsbridge.JsInjector;
import com.android.wacai.webview.jsbridge.actions.JsHandlerRegistry;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.NoOpMiddleWare;
import com.android.lanrovan.webview.middleware.Stop;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeMiddleware extends NoOpMiddleWare implements IOnWebViewCreate, IOnWebViewPageFinish {
    /**
     * Created in onWebViewCreate; onJsPrompt uses it, so creation must run first.
     */
    private JsInjector jsBridge;
    /**
     * Set by a failed finish so that the next finish skips the bridge check.
     */
    private boolean pageLoadFailed;
    /**
     * True once the current load has been injected; reset whenever progress is 25 or less.
     */
    private boolean bridgeInjected;

    @Override
    public void onWebViewCreate(WebViewContext viewContext, Stop stop, Next next) {
        jsBridge = new JsInjector("web", JsBridgePipe.class);
        viewContext.getScriptLoader().addScript(jsBridge.getScript());
        // The raw stream is opened here, then read and closed by readStream below.
        InputStream inputStream = viewContext.getWebView().getContext().getResources().openRawResource(R.raw.bridge);
        // Scripts are added in this order: the injector, then the action list on window.web, then
        // the bridge code.
        viewContext.getScriptLoader().addScript("javascript:window.web.actionList=" + JsHandlerRegistry.listActions());
        viewContext.getScriptLoader().addScript("javascript:" + readStream(inputStream));
        next.next();
    }

    @Override
    public void onPageFinished(final WebViewContext viewContext, PageLabel pageLabel, Stop stop, final Next next) {
        // A non-null label marks a failed load. For the sequence failure, finish, finish: the
        // failure sets the flag, the second call only clears it, and the third call runs the
        // check.
        if (pageLabel != null) {
            pageLoadFailed = true;
            next.next();
            return;
        }
        if (pageLoadFailed) {
            // 上一次加载出错时跳过 bridge 检查
            pageLoadFailed = false;
            next.next();
            return;
        }
        // Injects only when the check reports false or fails. next runs after the check on either
        // path.
        viewContext.getScriptLoader().checkInjected(viewContext)
                .subscribe(new OnNextSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        onBridgeChecked(aBoolean);
                    }

                    void onBridgeChecked(Boolean valid) {
                        if (!valid) {
                            viewContext.getScriptLoader().inject(viewContext);
                        }
                        next.next();
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewContext.getScriptLoader().inject(viewContext);
                        next.next();
                    }
                });
    }

    @Override
    public void onProgressChanged(WebViewContext viewContext, int progress, Stop stop, Next next) {
        // 进度超过 25 后每次加载只注入一次
        if (progress <= 25) {
            // Progress of 10, 30, 70, 100 injects only at 30; a later load reporting 25 or less
            // rearms it.
            bridgeInjected = false;
        } else if (!bridgeInjected) {
            viewContext.getScriptLoader().inject(viewContext);
            bridgeInjected = true;
        }
        next.next();
    }

    @Override
    public boolean onJsPrompt(WebViewContext viewContext, String url, String message, String defaultValue,
                              WacJsResult result, Stop stop) {
        try {
            // Parsing requires a JSON object with a string method. Otherwise a JSONException
            // returns false and leaves the prompt to other middlewares.
            new JSONObject(message).getString("method");
            // The injector's return value becomes the prompt's answer, and stop ends the chain.
            result.confirmWithResult(jsBridge.call(viewContext.getWebView(), message));
            stop.stop();
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private String readStream(InputStream stream) {
        String ret = "";
        try {
            // The \A delimiter makes the whole stream one token; an empty stream gives an empty
            // string.
            Scanner s = new Scanner(stream, "UTF-8").useDelimiter("\\A");
            ret = s.hasNext() ? s.next() : "";
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
