package com.lanrovan.android.resource.utils;

public interface Predicate<T> {

    /**
     * Evaluate the given object and return true if some condition applies, false otherwise.
     * @param item the item to evaluate
     * @return true if the object passes the test, false otherwise.
     */
    boolean test(T item);
}
