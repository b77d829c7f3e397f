/*
 * Gets told of a sheet change, with a change-type code.
 */
package com.selravo.wjz.maintab.iface;

import com.selravo.wjz.greendao.UserSheetDb;

public interface SheetChangeTabListener {

    void onSheetChange(UserSheetDb sheet, int changeType);

}
