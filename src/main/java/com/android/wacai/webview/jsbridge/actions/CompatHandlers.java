/*
 * Registers the legacy "compat"-prefixed bridge names against shared handler instances. Each
 * registration goes through JsHandlerRegistry, so its duplicate-name rules apply here too.
 */
package com.android.wacai.webview.jsbridge.actions;

public class CompatHandlers {
    public static void registerCompatHandlers() {
        JsHandlerRegistry.register("compatTokenFailed", TokenFailedHandler.getInstance());

        JsHandlerRegistry.register("compatCloseWebViewWithMessage", CloseWithMessageHandler.getInstance());

        JsHandlerRegistry.register("compatTransformBackToCloseWithMessage", TransformBackHandler.getInstance());

        JsHandlerRegistry.register("compatSetNavTitle", SetNavTitleHandler.getInstance());
    }
}
