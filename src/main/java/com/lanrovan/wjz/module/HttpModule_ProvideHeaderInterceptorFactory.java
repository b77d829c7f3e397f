/*
 * Supplies the Interceptor that HttpModule.provideHeaderInterceptor builds from a CookieManager.
 * Each get() asks the CookieManager provider for a value and passes it to the module. Whether the
 * interceptor and its CookieManager are shared across calls depends on the module and that
 * provider, not on this class.
 */
package com.lanrovan.wjz.module;

import com.lanrovan.wjz.http.base.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class HttpModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
    private final HttpModule module;
    private final Provider<CookieManager> cookieManagerProvider;

    public HttpModule_ProvideHeaderInterceptorFactory(HttpModule module,
                                                      Provider<CookieManager> cookieManagerProvider) {
        this.module = module;
        this.cookieManagerProvider = cookieManagerProvider;
    }

    @Override
    public Interceptor get() {
        return provideHeaderInterceptor();
    }

    public Interceptor provideHeaderInterceptor() {
        return resolveHeaderInterceptor(module, cookieManagerProvider);
    }

    /**
     * Resolves the CookieManager before the module is called, so a failing provider stops the call
     * before any interceptor is built.
     */
    public static Interceptor resolveHeaderInterceptor(HttpModule module, Provider<CookieManager> cookieManagerProvider) {
        return checkedHeaderInterceptor(module, cookieManagerProvider.get());
    }

    public static HttpModule_ProvideHeaderInterceptorFactory create(HttpModule module, Provider<CookieManager> cookieManagerProvider) {
        return new HttpModule_ProvideHeaderInterceptorFactory(module, cookieManagerProvider);
    }

    /**
     * A null from the module raises NullPointerException with the message below.
     */
    public static Interceptor checkedHeaderInterceptor(HttpModule instance, CookieManager cookieManager) {
        return Preconditions.checkNotNull(
                instance.provideHeaderInterceptor(cookieManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
