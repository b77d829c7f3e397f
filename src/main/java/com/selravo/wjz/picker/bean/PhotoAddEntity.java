/*
 * Placeholder picker item of type ITEM_ADD that carries no image, so its URL is null and
 * hasImageUrl is false.
 */
package com.selravo.wjz.picker.bean;

import com.selravo.wjz.picker.PickerItemType;

public class PhotoAddEntity implements IViewItem{
    @Override
    public PickerItemType getItemType() {
        return PickerItemType.ITEM_ADD;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public boolean hasImageUrl() {
        return false;
    }
}
