/*
 * Unchecked runtime exception with a message, used to report tab host setup errors.
 */
package com.selravo.wjz.shoplist.exception;

import android.util.AndroidRuntimeException;

public class ShopListRuntimeException extends AndroidRuntimeException {
    public ShopListRuntimeException(String message) {
        super(message);
    }
}
