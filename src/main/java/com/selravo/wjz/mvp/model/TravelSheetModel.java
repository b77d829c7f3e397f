/*
 * Keeps the mixed list behind a travel sheet screen. It holds the real TravelSheetChildModel rows
 * supplied by the caller, plus sample rows shown as a first-use guide when the sheet is empty.
 * Rows are matched by sheet_child_id for in-place update and removal.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.SampleDataProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 路书
 */
public class TravelSheetModel extends ViewModel {

    private List<Object> lists;

    public List<Object> getLists() {
        // The list is created lazily, so every access goes through getLists() and never sees null,
        // even after setLists(null).
        if (lists == null) {
            lists = new ArrayList<>();
        }
        return lists;
    }

    public void refreshList(List<TravelSheetChildModel> childModels) {
        getLists().clear();
        getLists().addAll(childModels);
        //显示路书新手引导
        addExampleClassModel();
    }

    private void addExampleClassModel() {
        // Once the sheet has real rows, the guide flag for the current sheet template id is saved
        // as false and no sample rows are added.
        if (getLists().size() != 0) {
            ExampleNewStore.saveExampleFlag(MyApplication.getInstance().getAppContext(), Long.toString(PresenterController.getInstance().getSheetTempleteId()), false);
            return;
        }

        if (!ExampleNewStore.isExampleNew(MyApplication.getInstance().getAppContext(), Long.toString(PresenterController.getInstance().getSheetTempleteId()))) {
            return;
        }

        // Reached only when the list is empty and the template is still marked as new; samples are
        // appended only if the provider returns any.
        List<TravelSheetChildModel> models = SampleDataProvider.getInstance().getTravelSampleList();
        if (models != null && models.size() > 0) {
            getLists().addAll(models);
        }

    }

    public void setLists(List<Object> lists) {
        this.lists = lists;
    }

    public void update(TravelSheetChildModel model) {
        int size = getLists().size();
        for (int i = 0; i < size; i++) {
            Object obj = getLists().get(i);
            if (obj instanceof TravelSheetChildModel) {
                // Replaces only the first row with the same sheet_child_id. Other object types in
                // the list are skipped, and an unknown id changes nothing.
                if (model.getSheet_child_id() == ((TravelSheetChildModel) getLists().get(i)).getSheet_child_id()) {
                    getLists().set(i, model);
                    break;
                }
            }
        }
    }

    public void delete(TravelSheetChildModel model) {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list; only the first matching row is removed.
        Iterator<Object> iterator = getLists().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof TravelSheetChildModel) {
                if (((TravelSheetChildModel) obj).getSheet_child_id() ==
                        model.getSheet_child_id()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


}
