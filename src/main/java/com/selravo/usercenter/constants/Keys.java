package com.selravo.usercenter.constants;

import com.lanrovan.wjz.tool.IdGenerator;

/**
 * Each key is drawn once, in field order, when this class is first initialized. The fields are not
 * final.
 */
public class Keys {
    public static long keyA = IdGenerator.nextId();
    public static long keyB = IdGenerator.nextId();
    public static long keyC = IdGenerator.nextId();
    public static long keyD = IdGenerator.nextId();
    public static long keyE = IdGenerator.nextId();
    public static long keyF = IdGenerator.nextId();
}
