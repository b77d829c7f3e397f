/*
 * Dagger factory for the "gson_converter" binding; each get() asks the module for a new
 * GsonConverterFactory with its fixed date pattern.
 */
package com.lanrovan.wjz.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ProvideGsonConverterFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  public ProvideGsonConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideFromModule(module);
  }

  public static Converter.Factory provideFromModule(NetworkModule module) {
    return provideValue(module);
  }

  public static ProvideGsonConverterFactory create(NetworkModule module) {
    return new ProvideGsonConverterFactory(module);
  }

  public static Converter.Factory provideValue(NetworkModule module) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
