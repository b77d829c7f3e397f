package com.selravo.wjz.home.entity.data;

/**
 * Marker for the data a home card shows.
 */
public interface CardDATA {
}
