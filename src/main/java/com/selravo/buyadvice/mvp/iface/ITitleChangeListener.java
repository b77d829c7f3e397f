package com.selravo.buyadvice.mvp.iface;

/**
 * Host of the buy advice page: shows the page title and scrolls its header back to the top.
 */
public interface ITitleChangeListener {
    void onTitleChanged(String title);

    void scrollTop();
}
