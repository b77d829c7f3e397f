/*
 * Supplies the Interceptor that HttpModule.provideQueryInterceptor builds from a
 * CommonParamWrapper, the same input type the body interceptor factory takes. Each get() asks the
 * wrapper provider again and passes its value to the module. Whether the two interceptors end up
 * sharing one wrapper depends on that provider, not on this class.
 */
package com.lanrovan.wjz.module;

import com.lanrovan.wjz.http.CommonParamWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class HttpModule_ProvideQueryInterceptorFactory implements Factory<Interceptor> {
    private HttpModule module;
    private Provider<CommonParamWrapper> commonParamWrapperProvider;

    public HttpModule_ProvideQueryInterceptorFactory(HttpModule module,
                                                     Provider<CommonParamWrapper> commonParamWrapperProvider) {
        this.module = module;
        this.commonParamWrapperProvider = commonParamWrapperProvider;
    }

    public static HttpModule_ProvideQueryInterceptorFactory create(HttpModule module, Provider<CommonParamWrapper> commonParamWrapperProvider) {
        return new HttpModule_ProvideQueryInterceptorFactory(module, commonParamWrapperProvider);
    }

    @Override
    public Interceptor get() {
        return provideQueryInterceptor();
    }

    public Interceptor provideQueryInterceptor() {
        return resolveQueryInterceptor(module, commonParamWrapperProvider);
    }

    /**
     * Resolves the wrapper first, so a provider that throws stops the call before the module runs.
     */
    public static Interceptor resolveQueryInterceptor(HttpModule module, Provider<CommonParamWrapper> commonParamWrapperProvider) {
        return checkedQueryInterceptor(module, commonParamWrapperProvider.get());
    }

    /**
     * A null interceptor from the module raises NullPointerException with the message below.
     */
    public static Interceptor checkedQueryInterceptor(HttpModule instance, CommonParamWrapper commonParamWrapper) {
        return Preconditions.checkNotNull(
                instance.provideQueryInterceptor(commonParamWrapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
