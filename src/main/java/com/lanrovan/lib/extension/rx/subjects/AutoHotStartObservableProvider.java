package com.lanrovan.lib.extension.rx.subjects;

import rx.Observable;

public class AutoHotStartObservableProvider<T> {


    /**
     * Builds the source Observable when asked.
     */
    public interface ObservableProvider<T> {
        Observable<T> provider();
    }
}
