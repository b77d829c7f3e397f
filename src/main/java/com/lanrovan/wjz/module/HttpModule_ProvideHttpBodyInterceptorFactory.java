/*
 * Supplies the Interceptor that HttpModule.provideHttpBodyInterceptor builds from a
 * CommonParamWrapper. The chain get() → provideHttpBodyInterceptor() →
 * resolveHttpBodyInterceptor() → checkedHttpBodyInterceptor() runs in full on each call and asks
 * the wrapper provider again each time.
 */
package com.lanrovan.wjz.module;

import com.lanrovan.wjz.http.CommonParamWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class HttpModule_ProvideHttpBodyInterceptorFactory implements Factory<Interceptor> {
    private final HttpModule module;
    private final Provider<CommonParamWrapper> commonParamWrapperProvider;

    /**
     * Holds the provider rather than a CommonParamWrapper, so the wrapper is looked up only when
     * get() runs.
     */
    public HttpModule_ProvideHttpBodyInterceptorFactory(HttpModule module,
                                                        Provider<CommonParamWrapper> commonParamWrapperProvider) {
        this.module = module;
        this.commonParamWrapperProvider = commonParamWrapperProvider;
    }

    @Override
    public Interceptor get() {
        return provideHttpBodyInterceptor();
    }

    public Interceptor provideHttpBodyInterceptor() {
        return resolveHttpBodyInterceptor(module, commonParamWrapperProvider);
    }

    public static Interceptor resolveHttpBodyInterceptor(HttpModule module, Provider<CommonParamWrapper> commonParamWrapperProvider) {
        return checkedHttpBodyInterceptor(module, commonParamWrapperProvider.get());
    }

    public static HttpModule_ProvideHttpBodyInterceptorFactory create(HttpModule module, Provider<CommonParamWrapper> commonParamWrapperProvider) {
        return new HttpModule_ProvideHttpBodyInterceptorFactory(module, commonParamWrapperProvider);
    }

    /**
     * A null from the module becomes a NullPointerException with the message below instead of
     * reaching the caller.
     */
    public static Interceptor checkedHttpBodyInterceptor(HttpModule instance, CommonParamWrapper commonParamWrapper) {
        return Preconditions.checkNotNull(
                instance.provideHttpBodyInterceptor(commonParamWrapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
