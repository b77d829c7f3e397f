/*
 * Plain holder for a route's URL, namespace, title and source. Each getter turns an unset or null
 * field into an empty string, so callers never receive null. The setters store values as given,
 * including null.
 */
package com.android.lanrovan.webview.route;

public class RouteParams {
    private String url,nameSpace,title,source;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNameSpace() {
        return nameSpace == null ? "" : nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
