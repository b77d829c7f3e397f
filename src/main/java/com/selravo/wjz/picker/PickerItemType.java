/*
 * Picker item kinds with fixed int codes from getValue: ITEM_PHOTO 0, ITEM_ADD 1.
 */
package com.selravo.wjz.picker;

public enum PickerItemType {
    ITEM_PHOTO(0),
    ITEM_ADD(1);
    private int value;

    private PickerItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
