/*
 * Turns card JSON, or another card of the same kind, into a flow card. The base class copies the
 * shared fields first. Each basic resource is then converted with FlowCardResObj.appy into the
 * flow-specific list, which is rebuilt from scratch on every call.
 */
package com.selravo.wjz.home.entity.data.flowcard;

import com.selravo.wjz.home.entity.data.BasicResObj;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.home.entity.data.OperateCardDATA;

import java.util.ArrayList;
import java.util.List;

public class FlowOperateCardDATA extends OperateCardDATA<FlowOperateCardDATA> {
    /**
     * Starts empty and is replaced, not merged, by each applyFrom or copyFrom call.
     */
    private List<FlowCardResObj> flowCardResObjList = new ArrayList<>();

    public List<FlowCardResObj> getFlowCardResObjList() {
        return flowCardResObjList;
    }

    public void setFlowCardResObjList(List<FlowCardResObj> flowCardResObjList) {
        this.flowCardResObjList = flowCardResObjList;
    }

    /**
     * Returns this for chaining, or null when cardJsonObj is null; the superclass call runs in
     * both cases.
     */
    @Override
    public FlowOperateCardDATA applyFrom(CardJsonObj cardJsonObj) {
        super.applyFrom(cardJsonObj);
        if (cardJsonObj != null) {
            flowCardResObjList.clear();
            for (BasicResObj basicResObj : cardJsonObj.basic_resource_list) {
                FlowCardResObj cardResObj = FlowCardResObj.appy(basicResObj);
                flowCardResObjList.add(cardResObj);
            }
            return this;
        }
        return null;
    }

    /**
     * Rebuilds from the source's basic resource list rather than copying its flow list, so both
     * sources lead to the same conversion.
     */
    @Override
    public OperateCardDATA<FlowOperateCardDATA> copyFrom(OperateCardDATA<FlowOperateCardDATA> from) {
        super.copyFrom(from);
        if (from != null){
            flowCardResObjList.clear();
            for (BasicResObj basicResObj : from.getBasic_resource_list()) {
                FlowCardResObj cardResObj = FlowCardResObj.appy(basicResObj);
                flowCardResObjList.add(cardResObj);
            }
            return this;
        }
        return null;
    }
}
