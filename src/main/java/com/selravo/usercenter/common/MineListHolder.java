package com.selravo.usercenter.common;

import android.arch.lifecycle.MutableLiveData;

import com.selravo.usercenter.data.viewmodel.BaseItemVM;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rows of the user center page, shared by the model that fills them and the page that shows them.
 */
public class MineListHolder {

    private static final MineListHolder instance = new MineListHolder();

    private final MutableLiveData<CopyOnWriteArrayList<BaseItemVM>> mineList = new MutableLiveData<>();

    public static MineListHolder getInstance() {
        return instance;
    }

    public MutableLiveData<CopyOnWriteArrayList<BaseItemVM>> getMineList() {
        return mineList;
    }
}
