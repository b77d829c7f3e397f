package com.selravo.buyadvice.data.viewmodel;

/**
 * Section with a horizontal list; keeps where that list was scrolled to, so a rebound row returns
 * there.
 */
public abstract class BaseHorizontalItemVM<Model> extends BaseItemVM<Model> {

    private int scrollOffset;
    private int scrollPosition;

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}
