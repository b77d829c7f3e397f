package com.selravo.wjz.api.util;

/**
 * A listener that only takes the parsed answer, with no send limit.
 */
public interface ApiResult<T> extends HttpListener<T> {
}
