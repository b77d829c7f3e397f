/*
 * Wraps a Baidu map PoiInfo with two flags: poiVisible, which defaults to true, and selected,
 * which defaults to false.
 */
package com.selravo.wjz.model.api;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * POI信息
 */
public class MPoiInfo extends BaseModel{
    private PoiInfo poiInfo;
    /** false for the "don't show the place" entry. */
    private boolean poiVisible = true;
    /**
     * Plain flag set by callers; nothing in this class limits selection to one entry.
     */
    private boolean selected;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public boolean isPoiVisible() {
        return poiVisible;
    }

    public void setPoiVisible(boolean poiVisible) {
        this.poiVisible = poiVisible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
