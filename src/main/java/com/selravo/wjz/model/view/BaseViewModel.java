package com.selravo.wjz.model.view;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class BaseViewModel<T,U> extends BaseObservable implements Serializable {

    protected final String TAG = getClass().getSimpleName();

    /**
     * The base version returns null. Subclasses override it to fill themselves from the bean.
     */
    public  T assignment(U bean){
        return null;
    }

}
