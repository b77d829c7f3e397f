/*
 * Dagger MembersInjector for AboutActivity that fills its mBuildConfigHolder field with a
 * VersionInfoClickListener. injectMembers asks the stored provider for one instance on each call
 * and hands it to the static setter, which writes the field directly, so the field must stay
 * non-private.
 */
package com.selravo.wjz.activity.setting;

import com.selravo.wjz.config.VersionInfoClickListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  private Provider<VersionInfoClickListener> buildConfigHolderProvider;

  public AboutActivityMembersInjector(Provider<VersionInfoClickListener> buildConfigHolderProvider) {
    this.buildConfigHolderProvider = buildConfigHolderProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<VersionInfoClickListener> buildConfigHolderProvider) {
    return new AboutActivityMembersInjector(buildConfigHolderProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // The provider is asked on every injection, so injecting two activities calls get() twice.
    setBuildConfigHolder(instance, buildConfigHolderProvider.get());
  }

  public static void setBuildConfigHolder(AboutActivity instance,
      VersionInfoClickListener buildConfigHolder) {
    instance.mBuildConfigHolder = buildConfigHolder;
  }
}
