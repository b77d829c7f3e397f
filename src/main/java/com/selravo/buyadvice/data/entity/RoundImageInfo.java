/*
 * Immutable picture spec made through the nested Builder: set the URL, the circle flag and the
 * radius, then call build(), which copies them into final fields.
 */
package com.selravo.buyadvice.data.entity;

/**
 * A picture to load into a round (circle) or rounded-corner (radius in dp) image view.
 */
public class RoundImageInfo {
    private final String imageUrl;
    private final boolean circle;
    private final int radius;

    /**
     * Copies the builder's values, so later calls on the same builder do not change instances
     * already built.
     */
    private RoundImageInfo(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.circle = builder.circle;
        this.radius = builder.radius;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCircle() {
        return circle;
    }

    public int getRadius() {
        return radius;
    }

    public static class Builder {
        private String imageUrl;
        private boolean circle;
        /**
         * If never set, radius stays 0 and circle stays false, so a build that sets only imageUrl
         * gives circle false and radius 0.
         */
        private int radius;

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Despite the "is" name, this is a setter that stores the flag and returns the builder for
         * chaining.
         */
        public Builder isCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public RoundImageInfo build() {
            return new RoundImageInfo(this);
        }
    }
}
