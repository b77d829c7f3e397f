/*
 * Maps each ErrorType to a NeutronError with a fixed code from 2000 to 2002 and a message that
 * describes a null target, an invalid target or a missing context.
 */
package com.android.lanrovan.webview.error;

import com.lanrovan.android.neutron.router.NeutronError;

public class ErrorFactory {

    public enum ErrorType {
        TARGET_IS_NULL, TARGET_IS_INVALID, CONTEXT_IS_NULL
    }

    public static NeutronError toError(ErrorType error) {
        switch (error) {
            case TARGET_IS_NULL:
                return new NeutronError(2000, "target is null");
            case TARGET_IS_INVALID:
                return new NeutronError(2001, "invalid target for webview");
            case CONTEXT_IS_NULL:
                return new NeutronError(2002, "bundle context is null,please set context");
            // No current constant reaches this branch; a null argument throws NullPointerException
            // at the switch instead.
            default:
                throw new RuntimeException("该类型错误没有定义");
        }
    }

}
