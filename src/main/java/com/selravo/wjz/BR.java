/*
 * Integer ids for data-binding properties; only _all, fixed at 0.
 */
package com.selravo.wjz;

public class BR {
    public static final int _all = 0;
}
