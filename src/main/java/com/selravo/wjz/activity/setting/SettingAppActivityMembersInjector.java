/*
 * Dagger MembersInjector for SettingAppActivity: injectMembers takes one BankCardListManager from
 * the provider and stores it in the activity's public mBankListUtil field through the static
 * setter, which can also be called on its own.
 */
package com.selravo.wjz.activity.setting;

import com.selravo.wjz.utils.BankCardListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingAppActivityMembersInjector
    implements MembersInjector<SettingAppActivity> {
  private Provider<BankCardListManager> bankListUtilProvider;

  /**
   * The provider is kept, and get() runs once for each injectMembers call.
   */
  public SettingAppActivityMembersInjector(Provider<BankCardListManager> bankListUtilProvider) {
    this.bankListUtilProvider = bankListUtilProvider;
  }

  public static MembersInjector<SettingAppActivity> create(
      Provider<BankCardListManager> bankListUtilProvider) {
    return new SettingAppActivityMembersInjector(bankListUtilProvider);
  }

  @Override
  public void injectMembers(SettingAppActivity instance) {
    setBankListUtil(instance, bankListUtilProvider.get());
  }

  public static void setBankListUtil(SettingAppActivity instance, BankCardListManager bankListUtil) {
    instance.mBankListUtil = bankListUtil;
  }
}
