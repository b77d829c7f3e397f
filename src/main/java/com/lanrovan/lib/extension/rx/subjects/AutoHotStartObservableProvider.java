/*
 * Wraps an ObservableProvider, whose provider method supplies the Observable; the wrapper only
 * stores it.
 */
package com.lanrovan.lib.extension.rx.subjects;

import rx.Observable;

public class AutoHotStartObservableProvider<T> {
    private final ObservableProvider<T> provider;

    public AutoHotStartObservableProvider(ObservableProvider<T> provider) {
        this.provider = provider;
    }


    public interface ObservableProvider<T> {
        Observable<T> provider();
    }
}
