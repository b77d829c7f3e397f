/*
 * A search filter option with a display name, the ids it matches and a chosen flag. clearList
 * drops the ids when the option is reset.
 */
package com.selravo.wjz.model.view;

import com.selravo.wjz.model.api.BaseModel;

import java.util.List;

public class SearchTypeModel extends BaseModel  {

    private String showName;//显示名称
    private List<Long> valueList;//值
    private boolean isChoose;//是否已选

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

    /**
     * setValueList keeps the caller's list by reference, so clear() empties that same list for
     * anyone else holding it. The field is then set to null. Calling it when the list is already
     * null does nothing.
     */
    public void clearList() {

        if (valueList != null) {
            valueList.clear();
            valueList = null;
        }
    }
}
