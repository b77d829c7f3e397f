/*
 * Builds a VersionInfoClickListener from a Context and a MetaDataReader through
 * AppModule.provideVersionInfoClickListener. Both inputs come from providers that are resolved on
 * each get, the Context before the MetaDataReader. The MetaDataReader provider can be a
 * ContextServiceFactory, which resolves its own Context, so one get may reach Context providers
 * twice. A null listener from the module raises NullPointerException.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.config.MetaDataReader;
import com.selravo.wjz.config.VersionInfoClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VersionInfoClickListenerFactory implements Factory<VersionInfoClickListener> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the MetaDataReader; this class never caches it, so reuse across calls depends on the
   * provider's binding.
   */
  private final Provider<MetaDataReader> dependencyProvider;

  public VersionInfoClickListenerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<MetaDataReader> dependencyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public VersionInfoClickListener get() {
    return provideInstance(module, contextProvider, dependencyProvider);
  }

  public static VersionInfoClickListener provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<MetaDataReader> dependencyProvider) {
    // The Context is resolved first, so if the context provider throws, the MetaDataReader is
    // never requested.
    return proxyProvideVersionInfoClickListener(
        module, contextProvider.get(), dependencyProvider.get());
  }

  public static VersionInfoClickListenerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<MetaDataReader> dependencyProvider) {
    return new VersionInfoClickListenerFactory(module, contextProvider, dependencyProvider);
  }

  /**
   * Takes already-resolved inputs; only the returned listener is null-checked.
   */
  public static VersionInfoClickListener proxyProvideVersionInfoClickListener(
      AppModule module, Context context, MetaDataReader metaDataReader) {
    return
        Preconditions.checkNotNull(
            module.provideVersionInfoClickListener(context, metaDataReader),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
