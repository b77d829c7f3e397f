/*
 * Common contract for picker items: their type, image URL and whether they carry one.
 */
package com.selravo.wjz.picker.bean;

import com.selravo.wjz.picker.PickerItemType;

public interface IViewItem {
    PickerItemType getItemType();
    String getImageUrl();
    boolean hasImageUrl();
}
