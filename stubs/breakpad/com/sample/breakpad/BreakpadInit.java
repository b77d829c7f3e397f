// Stand-in for the breakpad native crash reporter's init (com.sample.breakpad, not served by any registry).
// The native library is not shipped here: native crashes are not captured.
package com.sample.breakpad;

public class BreakpadInit {
    public static void initBreakpad(String dumpFileDir) {
    }
}
