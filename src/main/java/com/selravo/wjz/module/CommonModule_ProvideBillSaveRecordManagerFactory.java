/*
 * Supplies BillSaveRecordManager objects to Dagger by taking a Context and a UserSharedPrefs from
 * their providers and passing them to CommonModule.provideBillSaveRecordManager. get runs
 * createBillSaveRecordManager, which hands the stored module and providers to the static provide
 * method. That method resolves both providers, and the proxy checks the result for null. Nothing
 * is cached here, so each get call builds a new manager.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.op.base.BillSaveRecordManager;
import com.selravo.wjz.op.prefs.UserSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBillSaveRecordManagerFactory implements Factory<BillSaveRecordManager> {

    private final CommonModule module;

    private final Provider<Context> contextProvider;

    /**
     * Expected to yield the UserSharedPrefs bound under the user_shared_preferences name; this
     * class does not check the qualifier.
     */
    private final Provider<UserSharedPrefs> prefsProvider;

    public CommonModule_ProvideBillSaveRecordManagerFactory(CommonModule module, Provider<Context> contextProvider, Provider<UserSharedPrefs> prefsProvider) {

        this.module = module;

        this.contextProvider = contextProvider;

        this.prefsProvider = prefsProvider;
    }

    @Override
    public BillSaveRecordManager get() {
        return createBillSaveRecordManager();
    }

    public BillSaveRecordManager createBillSaveRecordManager() {

        return provideBillSaveRecordManager(module, contextProvider, prefsProvider);
    }

    public static BillSaveRecordManager provideBillSaveRecordManager(CommonModule instance, Provider<Context> contextProvider, Provider<UserSharedPrefs> prefsProvider) {

        // The context provider is resolved before the prefs provider on every call.
        return proxyProvideBillSaveRecordManager(instance, contextProvider.get(), prefsProvider.get());
    }

    public static CommonModule_ProvideBillSaveRecordManagerFactory create(CommonModule module, Provider<Context> contextProvider, Provider<UserSharedPrefs> prefsProvider) {

        return new CommonModule_ProvideBillSaveRecordManagerFactory(module, contextProvider, prefsProvider);
    }

    public static BillSaveRecordManager proxyProvideBillSaveRecordManager(CommonModule instance, Context context, UserSharedPrefs prefs) {

        return Preconditions.checkNotNull(instance.provideBillSaveRecordManager(context, prefs), "Cannot return null from a non-@Nullable @Provides method");
    }

}
