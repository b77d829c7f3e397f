package com.selravo.wjz.home.base;

/**
 * Compares content, not identity.
 */
public interface IContentComparable<T> {

    boolean compareContent(T other);
}
