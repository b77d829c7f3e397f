/*
 * Gives Dagger a Provider for the Context binding: get calls createContext, which goes through the
 * static provideContext and proxyProvideContext to CommonModule.provideContext.
 */
package com.selravo.wjz.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_GetContextFactory implements Factory<Context> {

    private final CommonModule module;

    public CommonModule_GetContextFactory(CommonModule module) {

        this.module = module;
    }

    @Override
    public Context get() {
        return createContext();
    }

    public Context createContext() {

        return provideContext(module);
    }

    public static Context provideContext(CommonModule instance) {

        return proxyProvideContext(instance);
    }

    public static CommonModule_GetContextFactory create(CommonModule module) {

        return new CommonModule_GetContextFactory(module);
    }

    public static Context proxyProvideContext(CommonModule instance) {

        // A null Context from the module is rejected here with a NullPointerException carrying
        // this message, so it never reaches injected classes.
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
