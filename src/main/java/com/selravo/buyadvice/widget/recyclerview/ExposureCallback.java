package com.selravo.buyadvice.widget.recyclerview;

/**
 * Told which adapter positions are on screen when the list comes to rest.
 */
public interface ExposureCallback {
    void exposure(int firstPosition, int lastPosition);
}
