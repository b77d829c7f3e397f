/*
 * Dagger factory for the HeaderHolder binding; every get() returns the holder the module filled in
 * its constructor.
 */
package com.lanrovan.wjz.di;

import com.lanrovan.wjz.http.HeaderHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRequestParamsFactory implements Factory<HeaderHolder> {
  private final NetworkModule module;

  public ProvideRequestParamsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HeaderHolder get() {
    return provideFromModule(module);
  }

  public static HeaderHolder provideFromModule(NetworkModule module) {
    // The result never changes between calls, because provideRequestParams returns the module's
    // stored field.
    return provideValue(module);
  }

  public static ProvideRequestParamsFactory create(NetworkModule module) {
    return new ProvideRequestParamsFactory(module);
  }

  public static HeaderHolder provideValue(NetworkModule module) {
    // checkNotNull would throw a NullPointerException with this message if the module's field were
    // null.
    return Preconditions.checkNotNull(module.provideRequestParams(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
