/*
 * Holds navigation bar settings in which "not set" has a marker: null for Boolean and object
 * fields, Integer.MIN_VALUE for most int fields, and -1 for the icon sizes. merge lays another
 * config over this one and copies only the fields the other config has set, except animated and
 * immersive, which it always copies. NavItem works out whether it is shown as an image, as text or
 * not at all from which of its fields are filled.
 */
package com.android.lanrovan.webview;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;

import rx.functions.Action1;

public class NavConfig {
    /**
     * Boxed Boolean so that null can mean "not specified", which makes merge keep the current
     * value.
     */
    public Boolean showNavBar;
    public Boolean animated = true;
    public Boolean hideStatusBar;
    /**
     * Integer.MIN_VALUE means unset; test it with isSet and not with 0, because 0 is a valid
     * colour.
     */
    public int backgroundColor = Integer.MIN_VALUE;     //背景色
    public ThemeColor theme;            //主题颜色

    public String title;                //标题文本
    public String subtitle;
    public int textSize = Integer.MIN_VALUE;

    public int textColor = Integer.MIN_VALUE;
    public int iconSize = Integer.MIN_VALUE;
    public Padding padding;

    public NavButton leftButton;
    public NavButton rightButton;
    public NavItem[] items;

    /**
     * -1 means unset. merge only takes values above zero, so a 0 or -1 in the other config never
     * replaces a width already set here.
     */
    public int iconWidth = -1;
    public int iconHeight = -1;

    public Boolean showBackButton;
    /**
     * A primitive has no unset state, so merge always overwrites it with the other config's value.
     */
    public boolean immersive;

    public enum ThemeColor {
        RED,
        WHITE,
        BLUE
    }

    public static class Padding {
        public int horizontal;
        public int vertical;
    }

    public static class NavButton {
        public String text;
        @DrawableRes
        public int iconRes;

        public Boolean enabled;
    }

    public static class NavItem {
        public String name;

        public String text;

        public String imageUrl;
        @DrawableRes
        public int imageRes;

        public Action1<View> onClick;
        /** Script the page runs when the item is clicked. */
        public String contentDescription;

        public enum ItemType {
            IMAGE, TEXT, NULL
        }

        /**
         * Checks in order imageUrl, then a non-zero imageRes, then text, and treats empty strings
         * as missing. An item with both an image and text is IMAGE, and an item with none of them
         * is NULL.
         */
        public ItemType getType() {
            if (!TextUtils.isEmpty(imageUrl)) return ItemType.IMAGE;
            if (imageRes != 0) return ItemType.IMAGE;
            if (!TextUtils.isEmpty(text)) return ItemType.TEXT;
            return ItemType.NULL;
        }
    }

    /**
     * Only for the fields whose marker is Integer.MIN_VALUE; iconWidth and iconHeight use -1, so
     * this returns true for their unset value.
     */
    public static boolean isSet(int value) {
        return value != Integer.MIN_VALUE;
    }

    /**
     * other must not be null. Fields are copied by reference, so padding, the buttons and the
     * items array end up shared with other.
     */
    public void merge(NavConfig other) {
        if (other.showNavBar != null) this.showNavBar = other.showNavBar;
        // Copied without a null check: if other.animated is null, this config's animated becomes
        // null too.
        this.animated = other.animated;
        if (other.hideStatusBar != null) this.hideStatusBar = other.hideStatusBar;

        if (other.backgroundColor != Integer.MIN_VALUE) this.backgroundColor = other.backgroundColor;
        if (other.theme != null) this.theme = other.theme;
        if (other.title != null) this.title = other.title;
        if (other.subtitle != null) this.subtitle = other.subtitle;
        if (other.textSize != Integer.MIN_VALUE) this.textSize = other.textSize;
        if (other.textColor != Integer.MIN_VALUE) this.textColor = other.textColor;
        if (other.iconSize != Integer.MIN_VALUE) this.iconSize = other.iconSize;
        if (other.padding != null) this.padding = other.padding;
        if (other.leftButton != null) this.leftButton = other.leftButton;
        if (other.rightButton != null) this.rightButton = other.rightButton;

        if (other.items != null) this.items = other.items;
        if (other.items != null) {
            this.items = other.items;
        }

        // Example: other.iconWidth = 24 replaces the value here; -1 or 0 leaves it as it is.
        if (other.iconWidth > 0) this.iconWidth = other.iconWidth;
        if (other.iconHeight > 0) this.iconHeight = other.iconHeight;

        if (other.showBackButton != null) this.showBackButton = other.showBackButton;
        this.immersive = other.immersive;
    }
}
