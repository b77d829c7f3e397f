/*
 * Base unchecked exception whose subclasses each convert themselves into a NeutronError result via
 * toResult.
 */
package com.lanrovan.android.neutron.exception;

import com.lanrovan.android.neutron.router.NeutronError;

public  abstract  class NeutronException extends RuntimeException{

    public NeutronException(String msg) {
        super(msg);
    }

    public abstract NeutronError toResult();
}
