package com.android.wacai.webview.option;

/**
 * A set of web view options that can be applied to the middlewares.
 */
public interface Option {
    void applyOptions();
}
