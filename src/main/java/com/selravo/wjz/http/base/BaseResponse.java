/*
 * Generic envelope whose success depends only on the code string; error and data are plain fields
 * that success does not look at.
 */
package com.selravo.wjz.http.base;

/**
 * Answer of the newer endpoints: {"code": "0", "error": "...", "data": T}; code "0" is success.
 */
public class BaseResponse<T> {
    private String code;
    private String error;
    private T data;

    public boolean success() {
        // Putting the constant first makes a missing code give false instead of throwing; any
        // other string, such as "00", also counts as failure.
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
