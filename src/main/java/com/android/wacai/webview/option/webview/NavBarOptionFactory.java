/*
 * Dagger-style factory that creates a new NavBarOption on each get or create, from one shared
 * INSTANCE.
 */
package com.android.wacai.webview.option.webview;

import dagger.internal.Factory;

public final class NavBarOptionFactory implements Factory {
    private static final NavBarOptionFactory INSTANCE =
            new NavBarOptionFactory();

    @Override
    public Object get() {
        return create();
    }

    public NavBarOption create() {
        return newOption();
    }

    public static NavBarOption newOption() {
        return new NavBarOption();
    }

    public static NavBarOptionFactory getInstance() {
        return INSTANCE;
    }
}
