/*
 * One entry in the horizontal catalog list. applyModel copies the name, selected flag and catalog
 * id from CatalogData into fields the child layout binds to, and clicks go through the
 * BaseChildItemVM listener.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.selravo.buyadvice.data.entity.CatalogData;

/**
 * 目录条目
 */

public class CatalogItemVM extends BaseChildItemVM<CatalogData> {
    /**目录名称*/
    public ObservableField<String> catalogName = new ObservableField<>();

    /**选中状态*/
    public ObservableBoolean selected =  new ObservableBoolean();

    /**
     * Public and also returned by getCatalogId; set only in applyModel and null until then.
     */
    public String catalogId;

    @Override
    public void applyModel(CatalogData model) {
        // A null model leaves name, selection and id unchanged.
        if(model != null) {
            catalogName.set(model.getName());
            selected.set(model.isSelected());

            this.catalogId = model.getCatalogId();
        }
    }

    @Override
    public CatalogData convert2Model() {
        return null;
    }

    public String getCatalogId() {
        return catalogId;
    }

    @Override
    public void clear() {

    }
}
