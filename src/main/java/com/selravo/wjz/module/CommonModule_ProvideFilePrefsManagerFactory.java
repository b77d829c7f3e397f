/*
 * Provides CompressFileCache objects to Dagger through CommonModule.provideFilePrefsManager, using
 * a Context resolved from contextProvider at request time. get calls createFilePrefsManager, then
 * the static provide method, then the null-checking proxy.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.picker.task.CompressFileCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideFilePrefsManagerFactory implements Factory<CompressFileCache> {

    private final CommonModule module;

    private final Provider<Context> contextProvider;

    public CommonModule_ProvideFilePrefsManagerFactory(CommonModule module, Provider<Context> contextProvider) {

        this.module = module;

        this.contextProvider = contextProvider;
    }

    @Override
    public CompressFileCache get() {
        return createFilePrefsManager();
    }

    public CompressFileCache createFilePrefsManager() {

        return provideFilePrefsManager(module, contextProvider);
    }

    /**
     * Resolves the Context on every call, so a fresh cache is built each time this static method
     * runs.
     */
    public static CompressFileCache provideFilePrefsManager(CommonModule instance, Provider<Context> contextProvider) {

        return proxyProvideFilePrefsManager(instance, contextProvider.get());
    }

    public static CommonModule_ProvideFilePrefsManagerFactory create(CommonModule module, Provider<Context> contextProvider) {

        return new CommonModule_ProvideFilePrefsManagerFactory(module, contextProvider);
    }

    public static CompressFileCache proxyProvideFilePrefsManager(CommonModule instance, Context context) {

        // Fails with NullPointerException and this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideFilePrefsManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
