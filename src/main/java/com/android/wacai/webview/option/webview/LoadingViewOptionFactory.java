/*
 * Dagger-style factory that creates a new LoadingViewOption on each get or create, from one shared
 * INSTANCE.
 */
package com.android.wacai.webview.option.webview;

import dagger.internal.Factory;

public final class LoadingViewOptionFactory implements Factory {
    private static final LoadingViewOptionFactory INSTANCE =
            new LoadingViewOptionFactory();

    @Override
    public Object get() {
        return create();
    }

    public LoadingViewOption create() {
        return newOption();
    }

    public static LoadingViewOption newOption() {
        return new LoadingViewOption();
    }

    public static LoadingViewOptionFactory getInstance() {
        return INSTANCE;
    }
}
