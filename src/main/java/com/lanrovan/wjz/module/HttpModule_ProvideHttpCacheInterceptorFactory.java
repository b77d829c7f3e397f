/*
 * Supplies the Interceptor that HttpModule.provideHttpCacheInterceptor builds from an Android
 * Context, which is fetched from its provider on each get() call. The static resolve and checked
 * methods let the same value be built without a factory instance. The module itself is not checked
 * for null here, so a null module fails with NullPointerException at the call.
 */
package com.lanrovan.wjz.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class HttpModule_ProvideHttpCacheInterceptorFactory implements Factory<Interceptor> {
    private final HttpModule module;
    private final Provider<Context> contextProvider;

    public HttpModule_ProvideHttpCacheInterceptorFactory(HttpModule module,
                                                         Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Interceptor get() {
        return provideHttpCacheInterceptor();
    }

    public Interceptor provideHttpCacheInterceptor() {
        return resolveHttpCacheInterceptor(module, contextProvider);
    }

    public static Interceptor resolveHttpCacheInterceptor(HttpModule module, Provider<Context> contextProvider) {
        return checkedHttpCacheInterceptor(module, contextProvider.get());
    }

    public static HttpModule_ProvideHttpCacheInterceptorFactory create(HttpModule module, Provider<Context> contextProvider) {
        return new HttpModule_ProvideHttpCacheInterceptorFactory(module, contextProvider);
    }

    /**
     * mContext is whatever the Context provider returned and is passed on unchanged. A null
     * interceptor from the module raises NullPointerException.
     */
    public static Interceptor checkedHttpCacheInterceptor(HttpModule instance, Context mContext) {
        return Preconditions.checkNotNull(
                instance.provideHttpCacheInterceptor(mContext), "Cannot return null from a non-@Nullable @Provides method");
    }
}
