/*
 * Supplies the Converter.Factory that HttpModule.provideGsonConverterFactory builds, which needs
 * no other dependency. Every get() call goes straight through resolve and checked to the module
 * method, and nothing is cached in this class.
 */
package com.lanrovan.wjz.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class HttpModule_ProvideGsonConverterFactoryFactory implements Factory<Converter.Factory> {
    private final HttpModule module;
    public HttpModule_ProvideGsonConverterFactoryFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Converter.Factory get() {
        return provideGsonConverterFactory();
    }

    public Converter.Factory provideGsonConverterFactory() {
        return resolveGsonConverterFactory(module);
    }

    public static Converter.Factory resolveGsonConverterFactory(HttpModule module) {
        return checkedGsonConverterFactory(module);
    }

    public static HttpModule_ProvideGsonConverterFactoryFactory create(
            HttpModule module) {
        return new HttpModule_ProvideGsonConverterFactoryFactory(module);
    }

    /**
     * A null from the module ends in a NullPointerException carrying the message below, so callers
     * never receive null.
     */
    public static Converter.Factory checkedGsonConverterFactory(HttpModule instance) {
        return Preconditions.checkNotNull(
                instance.provideGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
