/*
 * Base class for JavaScript bridge blocks bound to an X5WebView. Subclasses implement onCallMethod
 * for calls from the page and join the default EventBus through onRegister. With handleResult they
 * can turn a JsBridgeEvent that carries a JSBaseModel into a javascript: call on the page. An
 * optional WebViewView, attached later, drives the loading indicator.
 */
package com.selravo.wjz.mvp.presenter.webview.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.mvp.presenter.webview.base.IBaseEvent;
import com.selravo.wjz.mvp.presenter.webview.base.IEventWatcher;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.JsonHelper;
import com.lanrovan.wjz.event.PostableEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class SecurityJsBridgeBundle implements IEventWatcher {

    private static final String DEFAULT_JS_BRIDGE = "JsBridge";

    public static final String PROMPT_START_OFFSET = "nt://app-wjz/";

    public static final String BLOCK = PROMPT_START_OFFSET;

    protected static final String JS_LOAD = "javascript:";
    protected static final String JS_WJZshareSuccess = "WJZshareSuccess()";


    protected Context mContext;
    protected X5WebView mWebView;
    protected WebViewView mWebViewView;


    private String mJsBlockName;


    public SecurityJsBridgeBundle(String jsBlockName, X5WebView webView) {
        this.mWebView = webView;

        // A null or empty name falls back to JsBridge.
        this.mJsBlockName = TextUtils.isEmpty(jsBlockName) ? DEFAULT_JS_BRIDGE : jsBlockName;

        if (null != webView) {
            this.mContext = mWebView.getContext();
        }
    }

    protected void handleResult(JsBridgeEvent event, String jsCallBackFun) {
        Object result = event.getMsg();
        // A message that is null or not a JSBaseModel produces no call to the page.
        if (result != null && result instanceof JSBaseModel) {
            JSBaseModel json = (JSBaseModel) result;
            String finalJson = JsonHelper.toJson(result, JSBaseModel.class);
            // The model is serialized to JSON and put in place of %s, so the template
            // onGetBindPhone(%s) becomes javascript:onGetBindPhone followed by that JSON in
            // parentheses.
            onLoadUrl(String.format(JS_LOAD + jsCallBackFun, finalJson));

            // Code 1 also calls handleFailed after the page call; handleFailed does nothing unless
            // a subclass overrides it.
            if(json.getCode() == 1) {
                handleFailed();
            }
        }

    }

    protected void handleFailed() {

    }

    protected void onLoadUrl(String url){
        if (mWebView != null)
            mWebView.loadUrl(url);
    }

    public String getJsBlockName() {
        return mJsBlockName;
    }

    /**
     * Any exception, such as one from registering the same instance twice, is printed and
     * swallowed.
     */
    public void onRegister() {
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onUnRegister() {
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDestory() {
        onUnRegister();
    }


    public void onResume() {
    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Until this is called, showLoadingView and hideLoadingView do nothing.
     */
    public void attachLoadingView(WebViewView mWebViewView) {
        this.mWebViewView = mWebViewView;
    }

    public void showLoadingView(boolean fromBtn) {
        if (mWebViewView != null) {
            mWebViewView.showLoadingView(fromBtn);
        }
    }

    public void hideLoadingView(boolean fromBtn) {
        if (mWebViewView != null) {
            mWebViewView.hideLoadingView(fromBtn);
        }
    }

    /**
     * 调用JS方法
     *
     * @param data JS调用入参
     */
    public abstract void onCallMethod(String data);

    @Subscribe
    public <T extends IBaseEvent> void onEventSubscribe(T t) {

    }

    public static class JsBridgeEvent {

        public static final String MSG_BINDPHONE = "bindPhone";
        public static final String MSG_SHARE = "wechatShare";

        private String msgType;

        private Object msg;

        public String getMsgType() {
            return msgType;
        }

        public JsBridgeEvent setMsgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public Object getMsg() {
            return msg;
        }

        public JsBridgeEvent setMsg(Object msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Wraps this event in a PostableEvent, with the event itself as the payload.
         */
        public PostableEvent build() {
            return new PostableEvent<>(this);
        }
    }

    /**
     * handleResult treats code 1 as a failure; any other value is only passed on to the page.
     */
    public static class JSBaseModel {

        private int code;

        public int getCode() {
            return code;
        }

        public JSBaseModel setCode(int code) {
            this.code = code;
            return this;
        }

    }

}
