package com.jakewharton.rxbinding.a;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import rx.Observable;

/**
 * Static factory methods for creating {@linkplain Observable observables} for {@link View view}
 * event.
 */
public final class a {

    /**
     * Create an observable of click events on {@code view}.
     * <p>
     * <em>Warning:</em> The created observable uses {@link View#setOnClickListener} to observe
     * clicks. Only one observable can be used for a view at a time.
     *
     * @param view the view to observe
     * @return The observable of clicks.
     */
    @CheckResult
    @NonNull
    public static Observable<Void> a(@NonNull View view) {
        // Each subscription installs its own click listener on the view through b, so a newer
        // subscription replaces the listener of an earlier one.
        return Observable.create(new b(view));
    }
}
