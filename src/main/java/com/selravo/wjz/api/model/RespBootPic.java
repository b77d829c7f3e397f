package com.selravo.wjz.api.model;

import java.util.List;

public class RespBootPic extends RespBase {
    /**
     * Non-static inner class, so each instance is tied to an enclosing RespBootPic.
     */
    public class BootPic {
        private String android;
        /**
         * startdate and enddate read 0 when they were never filled in.
         */
        private long enddate;
        /**
         * 0 when seconds was never filled in.
         */
        private int seconds;
        private long startdate;

        public String getAndroid() {
            return android;
        }

        public long getEnddate() {
            return enddate;
        }

        public int getSeconds() {
            return seconds;
        }

        public long getStartdate() {
            return startdate;
        }
    }

    /**
     * Reuses GfNoticeClass for the pop-up; it may be null.
     */
    private GfNoticeClass ad_pop_once_one_start;
    private List<BootPic> boot_pic;

    public GfNoticeClass getAd_pop_once_one_start() {
        return ad_pop_once_one_start;
    }

    public List<BootPic> getBoot_pic() {
        return boot_pic;
    }

}
