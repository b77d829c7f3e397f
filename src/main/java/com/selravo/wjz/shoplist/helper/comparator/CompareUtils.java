/*
 * Holds the comparison arithmetic the comparators share. A Comparator reads only the sign of each
 * result, so the different magnitudes (1 and 2) do not change the sort order.
 */
package com.selravo.wjz.shoplist.helper.comparator;

public class CompareUtils {

    /**
     * A higher mustHave sorts first. Ties go to the earlier create time. For example, mustHave 1
     * against 2 gives bt = 1, so the result is 2 and the first item sorts after the second.
     */
    public static int compareWithFallback(int mustHave1, int mustHave2, long createTime1, long createTime2) {
        int result;
        int bt = mustHave2 - mustHave1;
        if (bt != 0) {
            result = bt > 0 ? 2 : -1;
        } else {
            long ct = createTime1 - createTime2;
            if (ct != 0) {
                result = ct > 0 ? 1 : -2;
            } else {
                result = 0;
            }
        }
        return result;
    }

    public static int compareLong(long a, long b) {
        int result;
        // A larger b gives 1, so larger values sort first: compareLong(5, 9) has dt = 4 and
        // returns 1.
        long dt = b - a;
        if (dt != 0) {
            result = dt > 0 ? 1 : -1;
        } else {
            result = 0;
        }
        return result;
    }
}
