/*
 * Adapts BaseItemVM's untyped getModel and setModel to TabItemData by delegating to getTabData and
 * setTabData. setModel casts its argument to TabItemData.
 */
package com.selravo.wjz.maintab.viewmodel;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.maintab.model.TabItemData;

/**
 * item view model
 */

public class TabViewModel extends BaseItemVM {

    @Override
    public Object getModel() {
        return getTabData();
    }

    @Override
    public void setModel(Object model) {
        setTabData((TabItemData) model);
    }

    public void setTabData(TabItemData data) {
    }


    public TabItemData getTabData() {
        return null;
    }
}
