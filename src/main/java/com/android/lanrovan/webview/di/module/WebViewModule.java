/*
 * Empty Dagger module named by OptionComponent. It declares no bindings; the options come from
 * their own factories.
 */
package com.android.lanrovan.webview.di.module;

import dagger.Module;

@Module
public class WebViewModule {
    public WebViewModule() {
    }
}
