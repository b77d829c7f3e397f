/*
 * Response that bundles three optional parts: a list of BootPic entries, a GfNoticeClass named
 * ad_pop_once_one_start, and an AdMarquee. Each part stays null when it is not filled.
 */
package com.selravo.wjz.api.model;

import java.util.List;

public class RespBootPic extends RespBase {
    /**
     * BootPic is a non-static inner class, so an instance needs an enclosing RespBootPic, unlike
     * the static AdMarquee.
     */
    public class BootPic {
        private String android;
        /**
         * enddate, seconds and startdate are primitives, so a missing value reads 0. android is
         * the only platform field this entry keeps.
         */
        private long enddate;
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

    /** The scrolling notice of the home page; a closed one is not shown again for its id. */
    public static class AdMarquee {
        /**
         * id is a primitive long, so a marquee without an id reads 0.
         */
        private long id;
        private String content;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    private GfNoticeClass ad_pop_once_one_start;
    private List<BootPic> boot_pic;
    private AdMarquee ad_marquee;

    public AdMarquee getAd_marquee() {
        return ad_marquee;
    }

    public GfNoticeClass getAd_pop_once_one_start() {
        return ad_pop_once_one_start;
    }

    public List<BootPic> getBoot_pic() {
        return boot_pic;
    }

}
