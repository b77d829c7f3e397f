/*
 * Turns a raw Volley network response into a typed success or error.
 */
package com.lanrovan.lib.wacvolley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

public interface ResponseParser<T> {
    Response<T> parse(NetworkResponse response);
}
