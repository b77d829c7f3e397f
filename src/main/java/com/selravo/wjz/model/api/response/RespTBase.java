/*
 * Generic answer wrapper that adds one typed data payload to RespBase's fields; T fixes the
 * payload type, as it does in RespAccountBind.
 */
package com.selravo.wjz.model.api.response;

import com.selravo.wjz.api.model.RespBase;

/**
 * Server answer {"status": "0000", "message": "...", "data": T}.
 */
public class RespTBase<T> extends RespBase {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
