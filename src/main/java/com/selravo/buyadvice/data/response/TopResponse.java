/*
 * Bean for the page head, with two nested beans for the banners. Banner and PromotionBanner expose
 * getters only and have no constructor that takes values, so code outside them cannot set their
 * fields directly, and their ids default to 0 and their strings to null.
 */
package com.selravo.buyadvice.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * Head of the buy advice page: title, search hint, brand image, intro video, banners and the promotion banner.
 */
public class TopResponse implements Serializable {
    private String title;
    private String searchHint;
    private String brandInfo;
    /**
     * coverUrl and videoUrl are independent strings, so either can be null while the other is set.
     */
    private String coverUrl;
    private String videoUrl;
    /**
     * Null until set, and stored and returned by reference, so callers iterating it must guard
     * against null.
     */
    private List<Banner> bannerList;
    /**
     * Null when no promotion banner was set, so readers must check it before reading its fields.
     */
    private PromotionBanner promotionBanner;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public String getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(String brandInfo) {
        this.brandInfo = brandInfo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public PromotionBanner getPromotionBanner() {
        return promotionBanner;
    }

    public void setPromotionBanner(PromotionBanner promotionBanner) {
        this.promotionBanner = promotionBanner;
    }

    /**
     * One banner of the list. Its id is a long that is 0 unless filled in.
     */
    public static class Banner implements Serializable {
        private long id;
        private String pictUrl;
        private String linkUrl;

        public long getId() {
            return id;
        }

        public String getPictUrl() {
            return pictUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    /**
     * Has the same three fields as Banner, but its picture is read with getImageUrl instead of
     * getPictUrl, so code handling both must call the matching getter.
     */
    public static class PromotionBanner implements Serializable {
        private long id;
        private String imageUrl;
        private String linkUrl;

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
