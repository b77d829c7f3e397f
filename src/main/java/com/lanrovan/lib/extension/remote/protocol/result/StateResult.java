package com.lanrovan.lib.extension.remote.protocol.result;

import java.io.Serializable;

/**
 * Serializable, so implementations need serializable or transient fields.
 */
public interface StateResult<T> extends Serializable {

    /**
     * @return true if success
     */
    boolean isSuccess();

    /**
     *
     * @return error message if failed
     */
    String getError();

}
