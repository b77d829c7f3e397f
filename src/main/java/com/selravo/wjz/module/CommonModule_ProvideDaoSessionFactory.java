/*
 * Hands Dagger the DaoSession held by MyApplication: get calls createDaoSession, then the static
 * provide and proxy methods, which ask CommonModule.provideDaoSession.
 */
package com.selravo.wjz.module;

import com.selravo.wjz.greendao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideDaoSessionFactory implements Factory<DaoSession> {

    private CommonModule module;

    public CommonModule_ProvideDaoSessionFactory(CommonModule module) {
        this.module = module;
    }

    public static CommonModule_ProvideDaoSessionFactory create(CommonModule module) {
        return new CommonModule_ProvideDaoSessionFactory(module);
    }

    @Override
    public DaoSession get() {
        return createDaoSession();
    }

    public DaoSession createDaoSession() {

        return provideDaoSession(module);
    }

    public static DaoSession provideDaoSession(CommonModule instance) {

        return proxyProvideDaoSession(instance);
    }

    public static DaoSession proxyProvideDaoSession(CommonModule instance) {

        // No dependencies are needed because the module reads the session from the application; a
        // null session throws NullPointerException here rather than later in a caller.
        return Preconditions.checkNotNull(instance.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
