package com.selravo.wjz.home.entity.data;

/**
 * Fills this object from a source object and returns the result.
 */
public interface IApplyFrom<T, S> {

    T applyFrom(S source);
}
