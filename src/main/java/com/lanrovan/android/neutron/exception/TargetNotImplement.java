/*
 * Exception that maps to the TARGET_NOT_IMPLEMENT route status. Its result carries that status's
 * code and message, not the message given to the constructor.
 */
package com.lanrovan.android.neutron.exception;

import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.neutron.router.RouteStatus;

public class TargetNotImplement extends NeutronException{
    @Override
    public NeutronError toResult() {
        return new NeutronError(RouteStatus.TARGET_NOT_IMPLEMENT.getCode(), RouteStatus.TARGET_NOT_IMPLEMENT.getMessage());
    }

    public TargetNotImplement(String msg) {
        super(msg);
    }
}
