/*
 * Immutable holder of the four share fields a page request produces. It checks nothing, so any
 * field may be null or empty as given.
 */
package com.android.wacai.webview.share;

/**
 * What a page asks to share.
 */
public class ShareInfo {
    private final String title;
    private final String url;
    private final String image;
    private final String description;

    public ShareInfo(String title, String url, String image, String description) {
        this.title = title;
        this.url = url;
        this.image = image;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
