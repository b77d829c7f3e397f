/*
 * A list row holding only a visibility flag and no model: getModel returns null and setModel
 * ignores its argument.
 */
package com.selravo.wjz.shoplist.vm;

import com.selravo.wjz.budget.vm.BaseItemVM;

public class ShopListEmptyVM extends BaseItemVM {

    public VisibleFlag visibility = new VisibleFlag();

    @Override
    public Object getModel() {
        return null;
    }

    @Override
    public void setModel(Object object) {

    }
}
