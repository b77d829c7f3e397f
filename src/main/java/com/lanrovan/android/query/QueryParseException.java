/*
 * Checked exception thrown by UrlQueryCodec when a query string cannot be parsed.
 */
package com.lanrovan.android.query;

public class QueryParseException extends Exception {
    public QueryParseException(String msg) {
        super(msg);
    }
}
