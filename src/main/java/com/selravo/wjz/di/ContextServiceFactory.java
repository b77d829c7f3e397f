/*
 * Supplies a MetaDataReader built by AppModule.provideMetaDataReader from a Context that is
 * resolved through its provider on each request. The chain get, provideInstance,
 * proxyProvideMetaDataReader adds no caching, so repeated get calls reach the module each time. A
 * null module result raises NullPointerException.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.config.MetaDataReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<MetaDataReader> {
  private final AppModule module;

  /**
   * Kept as a provider so the Context is looked up only when an instance is requested.
   */
  private final Provider<Context> contextProvider;

  public ContextServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetaDataReader get() {
    return provideInstance(module, contextProvider);
  }

  public static MetaDataReader provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideMetaDataReader(module, contextProvider.get());
  }

  public static ContextServiceFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ContextServiceFactory(module, contextProvider);
  }

  /**
   * Takes an already-resolved Context, for callers that do not go through the provider.
   */
  public static MetaDataReader proxyProvideMetaDataReader(AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideMetaDataReader(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
