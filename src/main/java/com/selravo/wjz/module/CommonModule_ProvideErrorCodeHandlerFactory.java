/*
 * Wraps CommonModule.provideErrorCodeHandler as a Dagger Factory; get, createErrorCodeHandler, the
 * static provideErrorCodeHandler and the proxy pass the call along in that order.
 */
package com.selravo.wjz.module;

import com.selravo.wjz.http.ErrorCodeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideErrorCodeHandlerFactory implements Factory<ErrorCodeHandler> {

    private final CommonModule module;

    public CommonModule_ProvideErrorCodeHandlerFactory(CommonModule module) {

        this.module = module;
    }

    @Override
    public ErrorCodeHandler get() {
        return createErrorCodeHandler();
    }

    public ErrorCodeHandler createErrorCodeHandler() {

        return provideErrorCodeHandler(module);
    }

    public static ErrorCodeHandler provideErrorCodeHandler(CommonModule instance) {

        return proxyProvideErrorCodeHandler(instance);
    }

    public static CommonModule_ProvideErrorCodeHandlerFactory create(CommonModule module) {

        return new CommonModule_ProvideErrorCodeHandlerFactory(module);
    }

    public static ErrorCodeHandler proxyProvideErrorCodeHandler(CommonModule instance) {

        // The module builds a new handler on every call, so this factory returns a different
        // object each time; null is rejected with NullPointerException.
        return Preconditions.checkNotNull(instance.provideErrorCodeHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
