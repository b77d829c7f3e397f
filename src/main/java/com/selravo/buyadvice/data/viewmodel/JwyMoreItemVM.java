/*
 * Backs the trailing link entry that JwyVM appends to its items. JwyVM sets title and linkUrl
 * directly instead of calling applyModel. applyModel copies the same two fields from a JwyMoreData
 * and ignores null.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;

import com.selravo.buyadvice.data.entity.JwyMoreData;

public class JwyMoreItemVM extends BaseJwyItemVm<JwyMoreData> {

    public ObservableField<String> linkUrl = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();

    @Override
    public void clear() {

    }

    @Override
    public JwyMoreData convert2Model() {
        return null;
    }

    @Override
    public void applyModel(JwyMoreData jwyMoreData) {
        if(jwyMoreData!=null){
            linkUrl.set(jwyMoreData.getLinkUrl());
            title.set(jwyMoreData.getTitle());
        }
    }
}
