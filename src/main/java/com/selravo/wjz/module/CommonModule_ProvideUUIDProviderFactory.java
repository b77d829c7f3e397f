/*
 * Supplies a UUIDProvider by taking a Context and a UserSharedPrefs from two providers and passing
 * both to CommonModule.provideUUIDProvider. get() forwards to getUUIDProvider, which resolves both
 * providers and calls provideUUIDProvider, where a null result is rejected. Because nothing is
 * cached here, each get() resolves both inputs and reaches the module again.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.op.base.UUIDProvider;
import com.selravo.wjz.op.prefs.UserSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideUUIDProviderFactory implements Factory<UUIDProvider> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserSharedPrefs> userSharedPrefsProvider;

  /**
   * Keeps the module and both providers as given; none is called until get() or getUUIDProvider
   * runs.
   */
  public CommonModule_ProvideUUIDProviderFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<UserSharedPrefs> userSharedPrefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userSharedPrefsProvider = userSharedPrefsProvider;
  }

  @Override
  public UUIDProvider get() {
    return getUUIDProvider(module, contextProvider, userSharedPrefsProvider);
  }

  public static UUIDProvider getUUIDProvider(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<UserSharedPrefs> userSharedPrefsProvider) {
    // The Context is fetched before the UserSharedPrefs, following Java's left-to-right argument
    // order; if either provider throws, the module method is not called.
    return provideUUIDProvider(module, contextProvider.get(), userSharedPrefsProvider.get());
  }

  public static CommonModule_ProvideUUIDProviderFactory newFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<UserSharedPrefs> userSharedPrefsProvider) {
    return new CommonModule_ProvideUUIDProviderFactory(
        module, contextProvider, userSharedPrefsProvider);
  }

  public static UUIDProvider provideUUIDProvider(
      CommonModule instance, Context context, UserSharedPrefs userSharedPrefs) {
    // Throws NullPointerException with this message when the module returns null, so a
    // UUIDProvider handed out is never null.
    return Preconditions.checkNotNull(
        instance.provideUUIDProvider(context, userSharedPrefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
