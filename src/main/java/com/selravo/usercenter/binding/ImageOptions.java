/*
 * Image-loading options with no setters, built through the nested Builder. build copies the
 * builder's four fields into a new instance, so later builder calls don't change an options object
 * already built. Fields never set keep Java defaults: null url, 0 placeholder and radius, false
 * circle. Only url and corner radius can be read back.
 */
package com.selravo.usercenter.binding;

public class ImageOptions {
    private String url;
    private int placeholderRes;
    private boolean circle;
    private int cornerRadius;

    public String getUrl() {
        return url;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    private ImageOptions(Builder builder) {
        this.url = builder.url;
        this.placeholderRes = builder.placeholderRes;
        this.circle = builder.circle;
        this.cornerRadius = builder.cornerRadius;
    }

    public static class Builder {
        private String url;
        private int placeholderRes;
        private boolean circle;
        private int cornerRadius;

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }

}
