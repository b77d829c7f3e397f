package com.android.wacai.webview;

/**
 * Tunables of the web pages.
 */
public class WebViewConfig {

    private static final WebViewConfig instance = new WebViewConfig();

    /** Pages that pass 90% within half a second show no loading indicator. */
    private final LoadingDelay loadingDelay = new LoadingDelay(500L, 90);

    public static WebViewConfig getInstance() {
        return instance;
    }

    public LoadingDelay getLoadingDelay() {
        return loadingDelay;
    }

    /** The loading indicator waits delayMillis and shows only if the page is below maxProgress. */
    public static class LoadingDelay {
        public final long delayMillis;
        public final int maxProgress;

        public LoadingDelay(long delayMillis, int maxProgress) {
            this.delayMillis = delayMillis;
            this.maxProgress = maxProgress;
        }
    }
}
