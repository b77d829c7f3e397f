package com.selravo.buyadvice.mvp.iface;

import com.selravo.buyadvice.data.viewmodel.BaseChildItemVM;

/**
 * Click on one cell inside a section of the buy advice page.
 */
public interface IChildItemClickListener {
    void onChildClick(BaseChildItemVM vm);
}
