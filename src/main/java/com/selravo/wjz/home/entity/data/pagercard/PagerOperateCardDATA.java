/*
 * Builds a pager card from card JSON or from another pager card. The shared fields are delegated
 * to OperateCardDATA, and each basic resource is converted into a PagerCardResObj in source order.
 */
package com.selravo.wjz.home.entity.data.pagercard;

import com.selravo.wjz.home.entity.data.BasicResObj;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.OperateCardDATA;

import java.util.ArrayList;
import java.util.List;

public class PagerOperateCardDATA extends OperateCardDATA<PagerOperateCardDATA> {

    /**
     * Has no setter, so this one list instance is cleared and refilled by both conversion methods.
     */
    private List<PagerCardResObj> pagerCardResObjList = new ArrayList<>();

    public List<PagerCardResObj> getPagerCardResObjList() {
        return pagerCardResObjList;
    }

    /**
     * Null input still reaches super.applyFrom first, then this returns null and leaves the list
     * untouched.
     */
    @Override
    public PagerOperateCardDATA applyFrom(CardJsonObj cardJsonObj) {
        super.applyFrom(cardJsonObj);
        if (cardJsonObj != null) {
            pagerCardResObjList.clear();
            for (BasicResObj basicResObj : cardJsonObj.basic_resource_list) {
                PagerCardResObj pagerCardResObj = PagerCardResObj.appy(basicResObj);
                pagerCardResObjList.add(pagerCardResObj);
            }
            return this;
        }
        return null;
    }

    /**
     * Converts the source's basic resources again instead of sharing its pager objects.
     */
    @Override
    public OperateCardDATA<PagerOperateCardDATA> copyFrom(OperateCardDATA<PagerOperateCardDATA> from) {
        super.copyFrom(from);
        if (from != null){
            pagerCardResObjList.clear();
            for (BasicResObj basicResObj : from.getBasic_resource_list()) {
                PagerCardResObj pagerCardResObj = PagerCardResObj.appy(basicResObj);
                pagerCardResObjList.add(pagerCardResObj);
            }
            return this;
        }
        return null;
    }
}
