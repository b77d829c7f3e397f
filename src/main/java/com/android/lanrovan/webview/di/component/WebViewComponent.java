/*
 * Keeps one OptionComponent, built once from DaggerOptionComponent's builder when the class loads,
 * and hands that same component to every caller of getInstance.
 */
package com.android.lanrovan.webview.di.component;

/**
 * Holds the one option component all web views share.
 */
public final class WebViewComponent {

    private static final WebViewComponent instance = new WebViewComponent();

    private final OptionComponent component = DaggerOptionComponent.builder().build();

    private WebViewComponent() {
    }

    public static WebViewComponent getInstance() {
        return instance;
    }

    public OptionComponent getComponent() {
        return component;
    }
}
