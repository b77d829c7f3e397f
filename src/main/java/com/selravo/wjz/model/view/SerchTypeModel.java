/*
 * Search type choice holding a display name, a list of Long values and a chosen flag;
 * BillSerchChooseTypeActivity reads it from the "type" intent extra.
 */
package com.selravo.wjz.model.view;

import com.selravo.wjz.model.api.BaseModel;

import java.util.List;

public class SerchTypeModel extends BaseModel {

    /**
     * Defaults to false and is read through isChoose().
     */
    private boolean isChoose;
    private String showName;
    /**
     * Null until set; the setter keeps the given list and the getter returns that same reference.
     */
    private List<Long> valueList;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public List<Long> getValueList() {
        return valueList;
    }

    public void setValueList(List<Long> valueList) {
        this.valueList = valueList;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
