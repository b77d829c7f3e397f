/*
 * Holds one Hhq entry's display fields as observable strings. applyModel fills them from an
 * HhqItemData. HhqVM also builds instances by hand to hand a clicked slot's values to its window
 * listener, without going through applyModel.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.buyadvice.data.entity.HhqItemData;

public class HhqItemVM extends BaseChildItemVM<HhqItemData> {

    public ObservableField<String> typeName = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> pictUrl = new ObservableField<>();
    public ObservableField<String> itemUrl = new ObservableField<>();
    public ObservableField<String> tagInfo = new ObservableField<>();
    public ObservableField<String> linkUrl = new ObservableField<>();

    @Override
    public void clear() {

    }

    @Override
    public HhqItemData convert2Model() {
        return null;
    }
    
    @Override
    public void applyModel(HhqItemData hhqItemData) {
        // A null model is ignored, so every field keeps whatever value it held before.
        if (hhqItemData != null) {
            typeName.set(hhqItemData.getTypeName());
            title.set(hhqItemData.getTitle());
            pictUrl.set(hhqItemData.getPictUrl());
            itemUrl.set(hhqItemData.getItemUrl());
            tagInfo.set(hhqItemData.getTagInfo());
            linkUrl.set(hhqItemData.getLinkUrl());
        }

    }
    
    /**
     * Adds nothing to the inherited click handling; the view is passed straight through.
     */
    @Override
    public void onChildClick(View view) {
        super.onChildClick(view);
    }
}
