/*
 * Lazily created singleton subject of type 2, which ObserverRegistry uses to route registrations
 * of that type here.
 */
package com.selravo.wjz.observable;

/**
 * <p> 数据被观察者</p>
 */

public class DataObservable extends ObservableSubject {

    private DataObservable() {}

    private static DataObservable instance;


    public static DataObservable getInstance() {
        if (instance == null) {
            instance = new DataObservable();
        }
        return instance;
    }

    @Override
    public int getType() {
        return 2;
    }

}
