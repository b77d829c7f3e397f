/*
 * Measures elapsed milliseconds per string key: time stores a start, and timeEnd prints the
 * difference only for keys that were started.
 */
package com.lanrovan.android.prismclient.utils;

import java.util.HashMap;
import java.util.Map;

public class Time {
	private static Map<String, Long> startTimes = new HashMap<String, Long>();

	public static void time(String key) {
		startTimes.put(key, System.currentTimeMillis());
	}

	public static void timeEnd(String key) {
		Long startTime = startTimes.get(key);
		if (startTime != null) {
			System.out.println(System.currentTimeMillis()-startTime + " ms");
		}
	}

	public static long hourToMillisecond(int hour) {
		// The 1000L literal makes the last multiplication long; for example, 2 hours gives 2 *
		// 3600 * 1000 = 7,200,000 ms.
		return hour * 60 * 60 * 1000L;
	}
}
