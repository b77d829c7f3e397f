/*
 * Holds six static long keys, each assigned once from UniqNumUtil.generate when the class is first
 * initialized, and an empty nested PointEventKey class.
 */
package com.selravo.usercenter.cons;

import com.lanrovan.wjz.tool.UniqNumUtil;

public class Cons {
    public static long keyA = UniqNumUtil.generate();
    public static long keyB = UniqNumUtil.generate();
    public static long keyC = UniqNumUtil.generate();
    public static long keyD = UniqNumUtil.generate();
    public static long keyE = UniqNumUtil.generate();
    public static long keyF = UniqNumUtil.generate();

    public static class PointEventKey {
    }
}
