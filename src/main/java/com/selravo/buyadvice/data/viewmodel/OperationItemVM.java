/*
 * Holds one Operation goods entry. applyModel copies the product fields, derives tag visibility
 * and wraps the picture URL in a RoundImageInfo with radius 4. OperationVM then sets the 1-based
 * order and reports it, with title and itemUrl, in a show event.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.selravo.buyadvice.data.entity.OperationItemData;
import com.selravo.buyadvice.data.entity.RoundImageInfo;

public class OperationItemVM extends BaseOperationItemVm<OperationItemData> {


    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> pictUrl = new ObservableField<>();
    public ObservableField<String> itemUrl = new ObservableField<>();
    /**
     * Filled from the model's pricePropValue.
     */
    public ObservableField<String> price = new ObservableField<>();
    public ObservableField<String> tagInfo = new ObservableField<>();
    public ObservableBoolean tagInfoVisible = new ObservableBoolean();
    /**
     * Holds the same URL as pictUrl, packed with non-circular rounding of radius 4.
     */
    public ObservableField<RoundImageInfo> pictureInfo = new ObservableField<>();


    @Override
    public void clear() {

    }

    @Override
    public OperationItemData convert2Model() {
        return null;
    }

    /**
     * 1-based position in OperationVM's items; it is 0 until setOrder runs.
     */
    private int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void applyModel(OperationItemData itemData) {
        // A null model leaves all fields unchanged.
        if (null != itemData) {
            title.set(itemData.getTitle());
            pictUrl.set(itemData.getPictUrl());
            itemUrl.set(itemData.getItemUrl());
            price.set(itemData.getPricePropValue());
            tagInfo.set(itemData.getTagInfo());
            tagInfoVisible.set(!TextUtils.isEmpty(itemData.getTagInfo()));
            RoundImageInfo roundInfo = new RoundImageInfo.Builder()
                    .imageUrl(itemData.getPictUrl())
                    .isCircle(false)
                    .radius(4)
                    .build();
            pictureInfo.set(roundInfo);
        }

    }
}
