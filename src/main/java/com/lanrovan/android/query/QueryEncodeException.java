/*
 * Checked exception that carries only a message and no cause.
 */
package com.lanrovan.android.query;

public class QueryEncodeException extends Exception {
    public QueryEncodeException(String msg) {
        super(msg);
    }
}
