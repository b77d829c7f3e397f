/*
 * Tells whether a millisecond timestamp falls in the current calendar year, using the default time
 * zone and locale.
 */
package com.selravo.wjz.op.toast;

import java.util.Calendar;

/**
 * info: 时间处理类
 */
public class DateUtil {

    public static boolean isSameYear(long time) {
        Calendar nowC = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.YEAR) == nowC.get(Calendar.YEAR);
    }


}
