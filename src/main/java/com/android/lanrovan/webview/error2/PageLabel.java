/*
 * Holds a page's title and URL, along with a priority that is set at construction and has no
 * getter.
 */
package com.android.lanrovan.webview.error2;

public class PageLabel {
    private int priority;
    /**
     * 页面标题
     * */
    private CharSequence title;
    private String url;

    public PageLabel(int priority, CharSequence title, String url) {
        this.priority = priority;
        this.title = title;
        this.url = url;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
