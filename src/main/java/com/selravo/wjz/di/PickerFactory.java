/*
 * Supplies a CompressFileCache by passing a Context, resolved from its provider at request time,
 * to AppModule.provideCompressFileCache. Each get repeats the lookup and the module call, and a
 * null result ends in NullPointerException instead of being returned.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.picker.task.CompressFileCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PickerFactory implements Factory<CompressFileCache> {
  private final AppModule module;

  /**
   * Resolved inside provideInstance, never in the constructor, so building the factory does not
   * yet need a Context.
   */
  private final Provider<Context> contextProvider;

  public PickerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CompressFileCache get() {
    return provideInstance(module, contextProvider);
  }

  public static CompressFileCache provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideCompressFileCache(module, contextProvider.get());
  }

  public static PickerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new PickerFactory(module, contextProvider);
  }

  /**
   * Accepts a ready Context; the module call and null check are the same as through get.
   */
  public static CompressFileCache proxyProvideCompressFileCache(AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideCompressFileCache(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
