/*
 * Dagger factory with no dependencies besides the module; get() and both static helpers end in the
 * same module call.
 */
package com.lanrovan.wjz.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

/**
 * Supplies the "custom_converter" factory. Each get() calls the module again, which returns a new
 * MultipartGsonConverterFactory.
 */
public final class ProvideCustomConverterFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  public ProvideCustomConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideFromModule(module);
  }

  public static Converter.Factory provideFromModule(NetworkModule module) {
    return provideValue(module);
  }

  public static ProvideCustomConverterFactory create(NetworkModule module) {
    return new ProvideCustomConverterFactory(module);
  }

  public static Converter.Factory provideValue(NetworkModule module) {
    // A null from the module is rejected by checkNotNull with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideCustomConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
