package com.kelin.mvvmlight.a;

/**
 * Generic type with no members; it carries only the type parameter T.
 */
public class a<T> {
}
