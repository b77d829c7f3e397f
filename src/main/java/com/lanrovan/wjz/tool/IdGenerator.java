/*
 * Builds numeric ids as the current time in milliseconds times 100 plus a shared counter, with the
 * reset check and the increment done under one lock.
 */
package com.lanrovan.wjz.tool;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * ID生成器
 *
 * id: 当前时间的毫秒数 * 100 + 自增数字(超过999999后从1重新开始)
 *
 *
 */
public class IdGenerator {

    private static AtomicInteger counter = new AtomicInteger();

    public static synchronized long nextId() {
        if (counter.get() > 999999) {
            counter.set(1);
        }

        return System.currentTimeMillis() * 100 + counter.incrementAndGet();
    }


}
