/*
 * Each mask fills its own hex digit of the int, so the flags for different properties never
 * overlap.
 */
package com.selravo.wjz.home.event.data;

/**
 * Records which properties of a sheet changed, one bit mask per property.
 */
public class SheetPropetyRecord {

    public static final int MASK_SHEET_CURRENCY = 0X00000F00;

    public static final int MASK_SHEET_NAME = 0X000000F0;

    public static final int MASK_SHEET_THEME = 0X0000000F;

    public static final int MASK_SHEET_BEGIN_OF_MONTH = 0X0000F000;

    public long user_sheet_id;
    public int property_values_changed;


    public SheetPropetyRecord(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    /**
     * True only when every bit of mask is set. After addMask(MASK_SHEET_NAME) the value is 0xF0,
     * which matches MASK_SHEET_NAME but not MASK_SHEET_THEME.
     */
    public boolean matchMask(int mask){
        return ((property_values_changed & mask) == mask);
    }

    public void addMask(int mask){
        property_values_changed = (property_values_changed | mask);
    }

}
