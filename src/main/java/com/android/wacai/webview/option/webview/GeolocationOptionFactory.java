/*
 * Dagger-style factory that creates a new GeolocationOption on each get or create, served from one
 * shared INSTANCE.
 */
package com.android.wacai.webview.option.webview;

import dagger.internal.Factory;

public final class GeolocationOptionFactory implements Factory {
    private static final GeolocationOptionFactory INSTANCE =
            new GeolocationOptionFactory();

    @Override
    public Object get() {
        return create();
    }

    public GeolocationOption create() {
        return newOption();
    }

    public static GeolocationOption newOption() {
        return new GeolocationOption();
    }

    public static GeolocationOptionFactory getInstance() {
        return INSTANCE;
    }
}
