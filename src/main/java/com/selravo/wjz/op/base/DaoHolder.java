/*
 * Gives subclasses a greenDAO DAO, looked up in the DaoSession by the class given as the first
 * type argument, and lets them clear that session.
 */
package com.selravo.wjz.op.base;

import com.selravo.wjz.greendao.DaoSession;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.greendao.AbstractDao;

public class DaoHolder<R, T extends AbstractDao> {

    private DaoSession daoSession;

    private T dao;

    @SuppressWarnings("unchecked")
    public DaoHolder(DaoSession daoSession) {
        this.daoSession = daoSession;
        // This works only in a subclass that names both type arguments directly. Otherwise the
        // generic superclass is not a ParameterizedType and the cast fails.
        dao = (T) this.daoSession.getDao(
                (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0]);
    }

    protected T getDao() {
        return dao;
    }

    protected void clearSession() {
        daoSession.clear();
    }
}
