/*
 * Routes the BaseItemVM data calls through getEntity and setEntity.
 */
package com.selravo.wjz.maintab.vm;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.maintab.entity.MainTabEntity;

public class MainTabVM extends BaseItemVM {

    @Override
    public Object getData() {
        return getEntity();
    }

    @Override
    public void setData(Object data) {
        // Any value that is not a MainTabEntity throws ClassCastException here; null passes
        // through.
        setEntity((MainTabEntity) data);
    }

    public void setEntity(MainTabEntity entity) {
    }

    public MainTabEntity getEntity(){
        return null;
    }
}
