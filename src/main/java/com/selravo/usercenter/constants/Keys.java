/*
 * Event keys whose values come from IdGenerator.nextId() when the class is first initialized; they
 * are not compile-time constants, so they cannot be used as switch case labels.
 */
package com.selravo.usercenter.constants;

import com.lanrovan.wjz.tool.IdGenerator;

public class Keys {
    public static long NOTICE_POINT_VISIBLE = IdGenerator.nextId();
    public static long USER_INFO_CHANGED = IdGenerator.nextId();
    public static long REQUEST_VIEW_DATA = IdGenerator.nextId();
    public static long START_SHEET_CASH_STATIS = IdGenerator.nextId();
    public static long DEPOSIT_CHANGED = IdGenerator.nextId();
    public static long SHEET_CHANGED = IdGenerator.nextId();
}
