/*
 * Tracks the chosen labels of a label picker as a list of names, supplying the selection hooks
 * that LabelManagerModel's group builders call to mark items as selected.
 */
package com.selravo.wjz.mvp.model;

import java.util.ArrayList;
import java.util.List;

public class LabelChooseModel extends LabelManagerModel {

    private int mBillOperateType;

    private List<String> mSelLabelNames = new ArrayList<>();

    @Override
    public void addSelectedLabel(String label) {
        // There is no duplicate check, so adding the same name twice stores it twice, and
        // removeSelectedLabel takes out one copy per call.
        mSelLabelNames.add(label);
    }

    @Override
    public boolean removeSelectedLabel(String label) {
        int count = mSelLabelNames.size();
        for (int i = 0; i < count; i++) {
            if (mSelLabelNames.get(i).equals(label)){
                mSelLabelNames.remove(i);
                return true;
            }
        }
        return false;
    }

    public int getBillOperateType() {
        return mBillOperateType;
    }

    public void setBillOperateType(int mBillOperateType) {
        this.mBillOperateType = mBillOperateType;
    }

    @Override
    public List<String> getSelLabelNames() {
        return mSelLabelNames;
    }

    /**
     * The given list is used as is, so later adds and removes change the caller's list.
     */
    public void setSelLabelNames(List<String> mSelLabelNames) {
        this.mSelLabelNames = mSelLabelNames;
    }

    @Override
    public boolean isLabelExistSelected(String name) {
        int count = mSelLabelNames.size();
        for (int i = 0; i < count; i++) {
            if (mSelLabelNames.get(i).equals(name)){
                return true;
            }
        }
        return false;
    }
}
