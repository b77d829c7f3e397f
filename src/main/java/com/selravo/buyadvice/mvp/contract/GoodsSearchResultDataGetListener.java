package com.selravo.buyadvice.mvp.contract;

import com.selravo.buyadvice.data.response.GoodsSearchResponse;

/**
 * Told when a search page arrives; null when the search failed.
 */
public interface GoodsSearchResultDataGetListener {
    void dataGetFinish(GoodsSearchResponse response);
}
