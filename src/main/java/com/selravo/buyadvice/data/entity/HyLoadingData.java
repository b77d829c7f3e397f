package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * Marker model of the feed's loading row.
 */
public class HyLoadingData implements Serializable {
}
