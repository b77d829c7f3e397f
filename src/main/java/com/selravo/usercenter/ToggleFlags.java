/*
 * Integer constants for an off state, 0, and an on state, 1.
 */
package com.selravo.usercenter;

public class ToggleFlags {

    public static final int FLAG_OFF            =            0;
    public static final int FLAG_ON = 1;
}
