/*
 * Maps one HyData product into observable fields for the Hy item layout. It also derives a
 * tag-visibility flag and a combined volume label.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.selravo.buyadvice.data.entity.HyData;
import com.selravo.wjz.R;

public class HyVM extends BaseItemVM<HyData> {

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> pictUrl = new ObservableField<>();
    public ObservableField<String> itemUrl = new ObservableField<>();
    public ObservableField<String> pricePropValue = new ObservableField<>();
    public ObservableField<String> volumePropName = new ObservableField<>();
    public ObservableField<String> volumePropValue = new ObservableField<>();
    public ObservableField<String> tagInfo = new ObservableField<>();
    /**
     * Boxed Boolean that stays null until applyModel runs with a non-null model. After that it is
     * true only for a non-empty tag.
     */
    public ObservableField<Boolean> tagInfoVisible = new ObservableField<>();
    public ObservableField<String> volumeProp = new ObservableField<>();

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_hy;
    }

    @Override
    public void initView(View view, ItemVM vm) {

    }

    @Override
    public void applyModel(HyData hy1Response) {
        // A null model leaves all fields unchanged.
        if(hy1Response!=null){
            title.set(hy1Response.getTitle());
            pictUrl.set(hy1Response.getPictUrl());
            itemUrl.set(hy1Response.getItemUrl());
            pricePropValue.set(hy1Response.getPricePropValue());
            volumePropName.set(hy1Response.getVolumePropName());
            volumePropValue.set(hy1Response.getVolumePropValue());
            tagInfo.set(hy1Response.getTagInfo());
            // isEmpty covers both a null tag and an empty one.
            tagInfoVisible.set(!TextUtils.isEmpty(hy1Response.getTagInfo()));
            // Joins name and value with one space, e.g. "Sales" and "120" give "Sales 120". By
            // Java string concatenation, a null part appears as the text null.
            volumeProp.set(hy1Response.getVolumePropName()+" "+hy1Response.getVolumePropValue());

        }
    }

    @Override
    public int sortOrder() {
        return VMOrder.HY;
    }
}
