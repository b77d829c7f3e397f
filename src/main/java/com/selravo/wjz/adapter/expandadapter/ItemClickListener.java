package com.selravo.wjz.adapter.expandadapter;

import com.selravo.wjz.model.api.UserBill;

/**
 * Tap and long press on a bill row of the sectioned bill list.
 */
public interface ItemClickListener {

    void itemClicked(UserBill item);

    void itemLongClicked(UserBill item);
}
