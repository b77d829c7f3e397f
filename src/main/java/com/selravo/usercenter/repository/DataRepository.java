/*
 * Shares one MediatorLiveData holding the user-center item list across the process, through a
 * lazily created singleton with double-checked locking. The volatile field makes the fully built
 * instance visible to other threads.
 */
package com.selravo.usercenter.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.selravo.usercenter.data.viewmodel.BaseItemVM;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据仓库
 */

public class DataRepository {
    private static volatile DataRepository instance;

    public static DataRepository getInstance() {

        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                }
            }
        }

        return instance;
    }

    MediatorLiveData<CopyOnWriteArrayList<BaseItemVM>> items = new MediatorLiveData<>();

    public MediatorLiveData<CopyOnWriteArrayList<BaseItemVM>> getItemsLiveData() {
        return items;
    }
}
