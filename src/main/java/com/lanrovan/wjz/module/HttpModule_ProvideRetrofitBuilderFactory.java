/*
 * Supplies the RetrofitBuilder from HttpModule.provideRetrofitBuilder, the type that the Get and
 * Post Retrofit factories request through a Provider<RetrofitBuilder>. Each get() calls the module
 * method again through resolve and checked, and this class holds only the module.
 */
package com.lanrovan.wjz.module;

import com.lanrovan.wjz.http.RetrofitBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideRetrofitBuilderFactory implements Factory<RetrofitBuilder> {
    private final HttpModule module;
    public HttpModule_ProvideRetrofitBuilderFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public RetrofitBuilder get() {
        return provideRetrofitBuilder();
    }

    public RetrofitBuilder provideRetrofitBuilder() {
        return resolveRetrofitBuilder(module);
    }

    public static RetrofitBuilder resolveRetrofitBuilder(HttpModule module) {
        return checkedRetrofitBuilder(module);
    }

    public static HttpModule_ProvideRetrofitBuilderFactory create(
            HttpModule module) {
        return new HttpModule_ProvideRetrofitBuilderFactory(module);
    }

    /**
     * A null from the module becomes a NullPointerException with the message below.
     */
    public static RetrofitBuilder checkedRetrofitBuilder(HttpModule instance) {
        return Preconditions.checkNotNull(
                instance.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
