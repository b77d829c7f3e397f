/*
 * Supplies the UserCookiePrefs that HttpModule.provideUserCookiePrefs builds from an Android
 * Context. Each get() fetches the Context from its provider, passes it to the module and checks
 * the result, so nothing is cached here. Any reuse of one UserCookiePrefs across calls has to come
 * from the module or from the scope around this factory.
 */
package com.lanrovan.wjz.module;

import android.content.Context;

import com.lanrovan.wjz.pref.UserCookiePrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideUserCookiePrefsFactory implements Factory<UserCookiePrefs> {
    private final HttpModule module;
    private final Provider<Context> contextProvider;

    public HttpModule_ProvideUserCookiePrefsFactory(HttpModule module,
                                                    Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public UserCookiePrefs get() {
        return provideUserCookiePrefs();
    }

    public UserCookiePrefs provideUserCookiePrefs() {
        return resolveUserCookiePrefs(module, contextProvider);
    }

    public static UserCookiePrefs resolveUserCookiePrefs(HttpModule module, Provider<Context> contextProvider) {
        return checkedUserCookiePrefs(module, contextProvider.get());
    }

    public static HttpModule_ProvideUserCookiePrefsFactory create(HttpModule module, Provider<Context> contextProvider) {
        return new HttpModule_ProvideUserCookiePrefsFactory(module, contextProvider);
    }

    /**
     * context is the provider's value, handed on unchanged, and a null result raises
     * NullPointerException with the message below.
     */
    public static UserCookiePrefs checkedUserCookiePrefs(HttpModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideUserCookiePrefs(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
