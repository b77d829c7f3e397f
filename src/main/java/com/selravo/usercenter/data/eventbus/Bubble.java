package com.selravo.usercenter.data.eventbus;

/**
 * Event payload: whether the notice point shows, and for which theme.
 */
public class Bubble {

    private final long themeId;
    private final boolean visible;

    public Bubble(long themeId, boolean visible) {
        this.themeId = themeId;
        this.visible = visible;
    }

    public long getThemeId() {
        return themeId;
    }

    public boolean isVisible() {
        return visible;
    }
}
