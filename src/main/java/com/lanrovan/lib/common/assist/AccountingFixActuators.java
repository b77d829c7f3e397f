/*
 * A generic holder for a callback interface that reduces a value to a double.
 */
package com.lanrovan.lib.common.assist;

public class AccountingFixActuators<T> {
    public interface ExtractDevice<T> {
        double extratAbs(T t);
    }
}
