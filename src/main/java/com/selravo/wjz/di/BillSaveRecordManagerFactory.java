/*
 * Builds a RemindPopupManager for Dagger by passing the current Context and UserCache to
 * AppModule.provideRemindPopupManager. create and the constructor only store the module and the
 * two providers. Each get() goes through provideInstance, which reads fresh values from both
 * providers at that moment and hands them to the proxy method. Nothing is cached here, so the
 * module method runs once per get().
 */
package com.selravo.wjz.di;

import android.content.Context;
import com.selravo.wjz.op.base.RemindPopupManager;
import com.selravo.wjz.op.cache.UserCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the manager of the reminders shown after saving bills, from AppModule.
 */
public final class BillSaveRecordManagerFactory implements Factory<RemindPopupManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserCache> userCacheProvider;

  public BillSaveRecordManagerFactory(AppModule module, Provider<Context> contextProvider, Provider<UserCache> userCacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public RemindPopupManager get() {
    return provideInstance(module, contextProvider, userCacheProvider);
  }

  public static RemindPopupManager provideInstance(AppModule module, Provider<Context> contextProvider, Provider<UserCache> userCacheProvider) {
    return proxyProvideRemindPopupManager(module, contextProvider.get(), userCacheProvider.get());
  }

  public static BillSaveRecordManagerFactory create(AppModule module, Provider<Context> contextProvider, Provider<UserCache> userCacheProvider) {
    return new BillSaveRecordManagerFactory(module, contextProvider, userCacheProvider);
  }

  public static RemindPopupManager proxyProvideRemindPopupManager(AppModule instance, Context context, UserCache userCache) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so a null never reaches the place that injects it.
    return Preconditions.checkNotNull(
        instance.provideRemindPopupManager(context, userCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
