/*
 * Base for top-level rows of the buy-advice list; each row must supply an id and a sort order, and
 * VMOrder and VMSkylineOrder hold the sort values.
 */
package com.selravo.buyadvice.data.viewmodel;

/**
 * ItemViewModel Base Class
 *
 * @param <Model> concrete Model
 */
public abstract class BaseItemVM<Model> extends ItemVM<Model> {

    /**
     * Mutable public static ints. Some share a value: VIDEO and NEW_BANNER are both 1, and
     * HY_LOADING and HY are both 8, so sortOrder alone cannot tell those pairs apart.
     */
    public static class VMOrder {
        public static int BRAND_INFO = 2;
        public static int VIDEO = 1;
        public static int PROMOTION_BANNER = 3;
        public static int HHQ = 5;
        public static int JWY = 6;
        public static int OPERATION = 4;
        public static int CATALOG = 7;
        public static int HY_LOADING = 8;
        public static int HY = 8;
        public static int NEW_BANNER = 1;
        public static int TOP = 0;
    }

    /** Skyline 模块排序 */
    public static class VMSkylineOrder {
        public static int VIDEO = 1;
        public static int JWY = 2;
        public static int PROMOTION_BANNER = 3;
    }

    public abstract int id();

    public abstract int sortOrder();

}
