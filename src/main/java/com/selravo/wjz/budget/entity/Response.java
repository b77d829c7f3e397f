/*
 * Result built through Builder. buildSuccess sets success and the data. buildFailure leaves
 * success false and stores the code and message. Both carry whatever data was set.
 */
package com.selravo.wjz.budget.entity;

/**
 * Result of a local budget operation: success flag, code, message and data.
 */
public class Response<T> {
    private boolean success;
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public static class Builder<T> {
        private T data;

        public Builder<T> setData(T data) {
            this.data = data;
            return this;
        }

        public Response<T> buildSuccess() {
            Response<T> response = new Response<>();
            // A success leaves code at 0 and message null.
            response.success = true;
            response.data = data;
            return response;
        }

        public Response<T> buildFailure(int code, String message) {
            Response<T> response = new Response<>();
            response.code = code;
            response.message = message;
            // A failure still carries data if setData was called, so callers must check isSuccess
            // rather than whether data is present.
            response.data = data;
            return response;
        }
    }
}
