/*
 * Dagger-style factory that builds a new ErrorViewOption on every get or create; the factory
 * itself is one shared INSTANCE.
 */
package com.android.wacai.webview.option.webview;

import dagger.internal.Factory;

public final class ErrorViewOptionFactory implements Factory {
    private static final ErrorViewOptionFactory INSTANCE =
            new ErrorViewOptionFactory();

    @Override
    public Object get() {
        return create();
    }

    public ErrorViewOption create() {
        return newOption();
    }

    public static ErrorViewOption newOption() {
        return new ErrorViewOption();
    }

    public static ErrorViewOptionFactory getInstance() {
        return INSTANCE;
    }
}
