/*
 * Supplies a BankCardListManager through AppModule.provideBankCardListManager, handing it a
 * Context resolved from its provider. Each get runs provideInstance and then
 * proxyProvideBankCardListManager, so the lookup and the module call repeat per request. A null
 * result raises NullPointerException.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.utils.BankCardListManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsFactory implements Factory<BankCardListManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public UtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BankCardListManager get() {
    return provideInstance(module, contextProvider);
  }

  public static BankCardListManager provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideBankCardListManager(module, contextProvider.get());
  }

  /**
   * Captures the module and provider only; no BankCardListManager is built yet.
   */
  public static UtilsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new UtilsFactory(module, contextProvider);
  }

  /**
   * Static path for an existing Context, applying the same null check as get.
   */
  public static BankCardListManager proxyProvideBankCardListManager(AppModule module, Context context) {
    return
        Preconditions.checkNotNull(
            module.provideBankCardListManager(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
