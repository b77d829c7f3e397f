/*
 * Turns a map of borrowing bills grouped by day into one flat list for display, with each key
 * followed by its bills. setMap and delete rebuild the list from the map through listOrder. That
 * rebuild also adds sample rows when the list comes out empty and the example flag for the current
 * template is set, and saves the flag as false once real rows exist.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.SampleDataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * description:借款账本用于显示的model
*/

public class BorrowingSheetModel extends ViewModel{

    //用于显示所有的借款数据
    private LinkedHashMap<String,List<BorrowingBillClass>>map;

    /**
     * Mixes String keys and BorrowingBillClass items, hence the Object element type.
     */
    private List<Object>lists;//有序list

    public LinkedHashMap<String, List<BorrowingBillClass>> getMap() {
        if (map==null){
            map = new LinkedHashMap<>();
        }
        return map;
    }

    public void setMap(LinkedHashMap<String, List<BorrowingBillClass>> map) {
        this.map = map;
        listOrder();
    }

    /**
      * description:将map转成 list 套用list常用方法
     */
    private void listOrder(){
        // Example: {k1:[b1,b2], k2:[]} becomes [k1, b1, b2]; null or empty groups contribute no
        // header, and map insertion order is kept because the map is a LinkedHashMap.
        getLists().clear();
        for (Map.Entry<String,List<BorrowingBillClass>>entry:getMap().entrySet()){
            if (entry.getValue()!=null&&entry.getValue().size()>0){
                getLists().add(entry.getKey());//不为零才添加
                getLists().addAll((Collection) entry.getValue());
            }
        }
        addExampleClassModel();
    }

    /**
     * description:当前账本没有数据且需要显示示例时添加示例数据,有数据时关闭示例标记
     */
    private void addExampleClassModel(){
        // Sample rows are added only to an empty list; when real rows exist the flag is saved as
        // false for the current template id.
        if (getLists().size()==0) {
            boolean isExample = ExampleNewStore.isExampleNew(MyApplication.getInstance().getAppContext(), String.valueOf(PresenterController.getInstance().getSheetTempleteId()));
            if (isExample) {
                List<Object> borrowingSampleList = SampleDataProvider.getInstance().getBorrowingSampleList();
                if (borrowingSampleList != null && borrowingSampleList.size()>0) {
                    getLists().addAll(borrowingSampleList);
                }
            }
        }else{
            ExampleNewStore.saveExampleFlag(MyApplication.getInstance().getAppContext(), String.valueOf(PresenterController.getInstance().getSheetTempleteId()),false);//有数据不再显示示例
        }
    }


    public List<Object> getLists() {
        if (lists==null){
            lists = new ArrayList<>();
        }
        return lists;
    }

    /**
     * Replaces the list without touching the map; the next setMap or delete rebuilds it from the
     * map.
     */
    public void setLists(List<Object> lists) {
        this.lists = lists;
    }

    /**
      * description: 删除某条数据
     */
    public void delete(BorrowingBillClass bbc){

        // Groups are keyed by the yyyyMMdd form of the creation time, so the bill is looked for
        // only in its own day's group, and remove relies on BorrowingBillClass equality.
        String format = DateHelper.formatTime(bbc.getCreated(), "yyyyMMdd");
        for (Map.Entry<String, List<BorrowingBillClass>> entry : getMap().entrySet()) {
            if (format.equals(entry.getKey())){
                entry.getValue().remove(bbc);
                break;
            }
        }
        listOrder();//重新转回list

    }
}
