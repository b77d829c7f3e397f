/*
 * Holds the three optional operation-resource slots of a response and offers them as a list or as
 * JSON through Gson.
 */
package com.selravo.wjz.model.api;

import com.google.gson.Gson;
import com.selravo.wjz.op.entity.OpResourceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营活动列表返回值
 */
public class OpResourcesList {

    public OpResourceEntity indexFloatIcon;     //首页浮标
    public OpResourceEntity indexOverlay;       //首页通知
    public OpResourceEntity jybInsurancePopup;  //弹层模块
    /**
     * Builds a new list on each call from the non-null slots in a fixed order: float icon, then
     * overlay, then popup. With all three null the list is empty.
     */
    public List<OpResourceEntity> getList(){
        List<OpResourceEntity> list =new ArrayList<OpResourceEntity>();
        if(indexFloatIcon!=null){
            list.add(indexFloatIcon);
        }
        if(indexOverlay!=null){
            list.add(indexOverlay);
        }
        if(jybInsurancePopup!=null){
            list.add(jybInsurancePopup);
        }
        return list;
    }

    @Override
    public String toString() {
        Gson gson=new Gson();
        return  gson.toJson(this);
    }
}
