/*
 * Holds one Jwy goods entry. applyModel copies the product fields, derives tag visibility and
 * wraps the picture URL in a RoundImageInfo with radius 4. JwyVM sets the 1-based order after
 * building the entry.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.selravo.buyadvice.data.entity.JwyItemData;
import com.selravo.buyadvice.data.entity.RoundImageInfo;

public class JwyItemVM extends BaseJwyItemVm<JwyItemData> {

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
    public JwyItemData convert2Model() {
        return null;
    }

    /**
     * 1-based position within JwyVM's items, set by JwyVM after applyModel; it is 0 until set.
     */
    private int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void applyModel(JwyItemData jwyItemData) {
        // A null model leaves every field, including the previous pictureInfo, unchanged.
        if (null != jwyItemData) {
            title.set(jwyItemData.getTitle());
            pictUrl.set(jwyItemData.getPictUrl());
            itemUrl.set(jwyItemData.getItemUrl());
            price.set(jwyItemData.getPricePropValue());
            tagInfo.set(jwyItemData.getTagInfo());
            tagInfoVisible.set(!TextUtils.isEmpty(jwyItemData.getTagInfo()));
            RoundImageInfo roundInfo = new RoundImageInfo.Builder()
                    .imageUrl(jwyItemData.getPictUrl())
                    .isCircle(false)
                    .radius(4)
                    .build();
            pictureInfo.set(roundInfo);
        }

    }
}
