/*
 * Hands out splash ads one at a time, highest advertisePriority first, from a priority queue that
 * loadSplashes fills through the shared instance.
 */
package com.lanrovan.android.wind.splash.util

import com.lanrovan.android.wind.splash.data.Splash
import java.util.concurrent.PriorityBlockingQueue

/**
 * 按 advertisePriority 降序依次取出启动页广告。
 */
internal class PriorityUtil {

    private var queue: PriorityBlockingQueue<Splash>? = null

    /**
     * Each call builds a new queue, so anything left from an earlier load is dropped. For example,
     * priorities 3, 5, 1 come out as 5, 3, 1.
     */
    fun loadSplashes(splashList: List<Splash>) {
        // advertisePriority 大的先出队
        queue = PriorityBlockingQueue(8, Comparator { o1: Splash, o2: Splash ->
            o2.advertisePriority - o1.advertisePriority
        })
        if (splashList.isNotEmpty()) {
            for (splash in splashList) {
                queue?.add(splash)
            }
        }
    }

    /**
     * Returns null before any load or once the queue is empty.
     */
    fun nextSplash(): Splash? {
        return queue?.poll()
    }

    companion object {
        val instance: PriorityUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PriorityUtil()
        }
    }

}
