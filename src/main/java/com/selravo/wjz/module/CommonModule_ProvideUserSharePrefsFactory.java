/*
 * Supplies a UserSharedPrefs by taking a Context from its provider and passing it to
 * CommonModule.provideUserSharePrefs. get() forwards to getUserSharedPrefs, which resolves the
 * Context and calls provideUserSharedPrefs, where a null result is rejected.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.op.prefs.UserSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideUserSharePrefsFactory implements Factory<UserSharedPrefs> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideUserSharePrefsFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSharedPrefs get() {
    return getUserSharedPrefs(module, contextProvider);
  }

  public static UserSharedPrefs getUserSharedPrefs(
      CommonModule module, Provider<Context> contextProvider) {
    // A Context is fetched on each call and no result is stored here, so every get() runs the
    // module method again.
    return provideUserSharedPrefs(module, contextProvider.get());
  }

  public static CommonModule_ProvideUserSharePrefsFactory newFactory(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideUserSharePrefsFactory(module, contextProvider);
  }

  public static UserSharedPrefs provideUserSharedPrefs(CommonModule instance, Context context) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideUserSharePrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
