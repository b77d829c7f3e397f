/*
 * Holds investment cost and income records grouped by day in an insertion-ordered map, and keeps a
 * flat display list derived from that map. Every change made through setMap, delete or
 * insertInvestment rebuilds the flat list. In the rebuilt list, each non-empty day contributes its
 * key string followed by its records. When the rebuild yields nothing, sample rows may be shown
 * instead, governed by a per-template example flag.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.SampleDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvestmentSheetModel extends ViewModel {

    /**
     * Keys are record times formatted as yyyyMMdd, and the map keeps the order in which days were
     * first put.
     */
    private LinkedHashMap<String, List<InvestmentCostIncomeClass>> map;
    private List<Object> lists;

    public LinkedHashMap<String, List<InvestmentCostIncomeClass>> getMap() {
        if(map==null){
            map=new LinkedHashMap<>();
        }
        return map;
    }

    public void setMap(LinkedHashMap<String, List<InvestmentCostIncomeClass>> map) {
        this.map = map;
        listOrder();
    }

    /**
     * Example: keys A -> [x, y] and B -> [] give [A, x, y], because the empty day B stays in the
     * map but adds no header.
     */
    private void listOrder(){
        getLists().clear();
        for (Map.Entry<String, List<InvestmentCostIncomeClass>>entry:getMap().entrySet()){
            if(entry.getValue()!=null&&entry.getValue().size()>0){
                getLists().add(entry.getKey());
                getLists().addAll(entry.getValue());
            }
        }
        addExampleClassModel();
    }

    /**
     * Samples are added only when the example flag for the current sheet template allows it; once
     * real rows exist the flag is saved as false, so samples stop appearing for that template.
     */
    private void addExampleClassModel() {
        if (getLists().size() == 0) {
            if (ExampleNewStore.isExampleNew(MyApplication.getInstance().getAppContext(),Long.toString(PresenterController.getInstance().getSheetTempleteId()))) {
                List<Object> objects = SampleDataProvider.getInstance().getInvestmentSampleList();
                if (objects != null && objects.size() > 0) {
                    getLists().addAll(objects);
                }
            }
        } else {
            ExampleNewStore.saveExampleFlag(MyApplication.getInstance().getAppContext(),Long.toString(PresenterController.getInstance().getSheetTempleteId()), false);
        }
    }

    public List<Object> getLists() {
        if(lists==null){
            lists=new ArrayList<>();
        }
        return lists;
    }

    /**
     * Replacing the list directly leaves the map untouched, and the next rebuild clears whatever
     * this list holds.
     */
    public void setLists(List<Object> lists) {
        this.lists = lists;
    }

    public void delete(InvestmentCostIncomeClass icic) {
        String key = DateHelper.formatTime(icic.getTime(), "yyyyMMdd");
        for(Map.Entry<String, List<InvestmentCostIncomeClass>>entry: getMap().entrySet()){
            if(key.equals(entry.getKey())){
                // Removes the first element equal to icic; a day left empty stays in the map and
                // is skipped by listOrder.
                entry.getValue().remove(icic);
                break;
            }
        }
        listOrder();
    }

    public void insertInvestment(InvestmentCostIncomeClass icic) {
        String key = DateHelper.formatTime(icic.getTime(), "yyyyMMdd");
        // A new day key goes to the end of the map's order, while an existing day gets the record
        // at index 0 so that it heads that day.
        if(getMap().get(key)==null){
            List<InvestmentCostIncomeClass>itemList=new ArrayList<>();
            itemList.add(icic);
            getMap().put(key,itemList);
        } else {
            getMap().get(key).add(0,icic);
        }
        listOrder();
    }
}
