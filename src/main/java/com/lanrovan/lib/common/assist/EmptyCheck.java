/*
 * Null and emptiness checks; isEmpty treats a null sequence and a zero-length one alike.
 */
package com.lanrovan.lib.common.assist;

public class EmptyCheck {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isEmpty(CharSequence seq) {
        return isNull(seq) || seq.length() == 0;
    }

}
