/*
 * Builds a grid card from card JSON or from another grid card. Shared fields go through the
 * OperateCardDATA superclass, then each basic resource becomes a GridCardResObj with the default
 * width. The list is cleared first, so repeated calls never accumulate entries.
 */
package com.selravo.wjz.home.entity.data.gridcard;

import com.selravo.wjz.home.entity.data.BasicResObj;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.OperateCardDATA;

import java.util.ArrayList;
import java.util.List;

public class GridOperateCardDATA extends OperateCardDATA<GridOperateCardDATA> {
    /**
     * The setter replaces the list object itself, so later conversion calls clear and refill that
     * new list.
     */
    private List<GridCardResObj> gridCardResObjList = new ArrayList<>();

    public List<GridCardResObj> getGridCardResObjList() {
        return gridCardResObjList;
    }

    public void setGridCardResObjList(List<GridCardResObj> gridCardResObjList) {
        this.gridCardResObjList = gridCardResObjList;
    }

    @Override
    public GridOperateCardDATA applyFrom(CardJsonObj cardJsonObj) {
        super.applyFrom(cardJsonObj);
        if (cardJsonObj != null) {
            gridCardResObjList.clear();
            for (BasicResObj basicResObj : cardJsonObj.basic_resource_list) {
                GridCardResObj cardResObj = GridCardResObj.appy(basicResObj);
                gridCardResObjList.add(cardResObj);
            }
            return this;
        }
        return null;
    }

    /**
     * Rebuilds from the source's basic resource list rather than its grid list, and returns null
     * if from is null.
     */
    @Override
    public OperateCardDATA<GridOperateCardDATA> copyFrom(OperateCardDATA<GridOperateCardDATA> from) {
        super.copyFrom(from);
        if (from != null){
            gridCardResObjList.clear();
            for (BasicResObj basicResObj : from.getBasic_resource_list()) {
                GridCardResObj cardResObj = GridCardResObj.appy(basicResObj);
                gridCardResObjList.add(cardResObj);
            }
            return this;
        }
        return null;
    }


}
