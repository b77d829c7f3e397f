package com.lanrovan.wjz.tool;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Numbers unique within the process, e.g. for event keys.
 */
public class UniqNumUtil {
    private static final AtomicLong NEXT = new AtomicLong(1000);

    public static long generate() {
        return NEXT.getAndIncrement();
    }

    public static long nextId() {
        return generate();
    }
}
