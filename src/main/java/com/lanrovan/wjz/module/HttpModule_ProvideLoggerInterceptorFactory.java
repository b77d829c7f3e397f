/*
 * Supplies the Interceptor returned by HttpModule.provideLoggerInterceptor, which takes no
 * arguments. Each get() calls that module method again through resolve and checked, and this class
 * keeps nothing but the module.
 */
package com.lanrovan.wjz.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class HttpModule_ProvideLoggerInterceptorFactory implements Factory<Interceptor> {
    private final HttpModule module;
    public HttpModule_ProvideLoggerInterceptorFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Interceptor get() {
        return provideLoggerInterceptor();
    }

    public Interceptor provideLoggerInterceptor() {
        return resolveLoggerInterceptor(module);
    }

    public static Interceptor resolveLoggerInterceptor(HttpModule module) {
        return checkedLoggerInterceptor(module);
    }

    public static HttpModule_ProvideLoggerInterceptorFactory create(
            HttpModule module) {
        return new HttpModule_ProvideLoggerInterceptorFactory(module);
    }

    /**
     * Rejects a null result from the module with a NullPointerException carrying the message
     * below.
     */
    public static Interceptor checkedLoggerInterceptor(HttpModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLoggerInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
