/*
 * Supplies a BankListUtil by taking a Context from its provider and passing it to
 * CommonModule.providerBankListUtil. get() forwards to getBankListUtil, which resolves the Context
 * and calls provideBankListUtil, where a null result is rejected.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.utils.BankListUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProviderBankListUtilFactory implements Factory<BankListUtil> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProviderBankListUtilFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BankListUtil get() {
    return getBankListUtil(module, contextProvider);
  }

  public static BankListUtil getBankListUtil(
      CommonModule module, Provider<Context> contextProvider) {
    // The Context provider is queried each time, and this class caches nothing, so repeated get()
    // calls each reach the module.
    return provideBankListUtil(module, contextProvider.get());
  }

  public static CommonModule_ProviderBankListUtilFactory newFactory(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProviderBankListUtilFactory(module, contextProvider);
  }

  public static BankListUtil provideBankListUtil(CommonModule instance, Context context) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // BankListUtil.
    return Preconditions.checkNotNull(
        instance.providerBankListUtil(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
