/*
 * Abstract loader that hands its subclass's cold Observable to an AutoHotStartObservableProvider,
 * which obtains it through a callback, so subscribers can share one hot stream.
 */
package com.lanrovan.lib.extension.loader;

import com.lanrovan.lib.extension.rx.subjects.AutoHotStartObservableProvider;

import rx.Observable;

/**
 * 用于将冷Observable转换为热Observable的一个加载器,结合{@link AutoHotStartObservableProvider}
 */
@SuppressWarnings("unused")
public abstract class BaseMultiCastLoader<T> implements ILoader {

    protected abstract Observable<T> createObservable();

    /**
     * 热Observable提供
     */
    private final AutoHotStartObservableProvider<T> observableProvider =
            new AutoHotStartObservableProvider<>(new AutoHotStartObservableProvider.ObservableProvider<T>() {
                @Override
                public Observable<T> provider() {
                    // Delegates to the subclass each time the provider asks for a source.
                    return createObservable();
                }
            });

}
