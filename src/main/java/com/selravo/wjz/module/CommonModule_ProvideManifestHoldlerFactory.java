/*
 * Supplies a ManifestHolder by taking a Context from its provider and passing it to
 * CommonModule.provideManifestHoldler. get(), getManifestHolder and provideManifestHolder form one
 * chain: resolve the Context, call the module, then refuse a null result.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.holder.ManifestHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideManifestHoldlerFactory implements Factory<ManifestHolder> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideManifestHoldlerFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ManifestHolder get() {
    return getManifestHolder(module, contextProvider);
  }

  public static ManifestHolder getManifestHolder(
      CommonModule module, Provider<Context> contextProvider) {
    // The Context is fetched anew on each call, and this class holds no cached ManifestHolder, so
    // every get() reaches the module.
    return provideManifestHolder(module, contextProvider.get());
  }

  public static CommonModule_ProvideManifestHoldlerFactory newFactory(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideManifestHoldlerFactory(module, contextProvider);
  }

  public static ManifestHolder provideManifestHolder(CommonModule instance, Context context) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideManifestHoldler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
