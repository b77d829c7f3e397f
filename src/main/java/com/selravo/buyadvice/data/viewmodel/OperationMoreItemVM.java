/*
 * Backs the trailing link entry that OperationVM appends to its items. OperationVM sets title and
 * linkUrl directly. applyModel copies the same two fields from an OperationMoreData and ignores
 * null.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;

import com.selravo.buyadvice.data.entity.OperationMoreData;

public class OperationMoreItemVM extends BaseOperationItemVm<OperationMoreData> {

    public ObservableField<String> linkUrl = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();

    @Override
    public void clear() {

    }

    @Override
    public OperationMoreData convert2Model() {
        return null;
    }

    @Override
    public void applyModel(OperationMoreData operationMoreData) {
        if(operationMoreData!=null){
            linkUrl.set(operationMoreData.getLinkUrl());
            title.set(operationMoreData.getTitle());
        }
    }
}
