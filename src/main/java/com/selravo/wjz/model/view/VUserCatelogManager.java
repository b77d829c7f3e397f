/*
 * Wraps one category row for the category manager: assignment copies the row's id, catalog id,
 * icon code and name, and the bill count is supplied separately through setCount, which also
 * refreshes the bound countText. Only name and countText are observable; the other fields change
 * without notifying bindings.
 */
package com.selravo.wjz.model.view;

import android.databinding.ObservableField;

import com.selravo.wjz.greendao.UserSheetCatalogDb;

/**
 * A category in the category manager with the number of its bills.
 */
public class VUserCatelogManager extends BaseViewModel<VUserCatelogManager, UserSheetCatalogDb> {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> countText = new ObservableField<>();

    private long id;
    private long catelogid;
    private String icon_code;
    private long count;

    @Override
    public VUserCatelogManager assignment(UserSheetCatalogDb db) {
        id = db.getId();
        catelogid = db.getCatalog_id();
        icon_code = db.getIcon_code();
        name.set(db.getName());
        return this;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCatelogid() {
        return catelogid;
    }

    public void setCatelogid(long catelogid) {
        this.catelogid = catelogid;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
        // Appends the bill-count unit to the number, so 12 becomes "12笔"; a count of 0 still shows
        // "0笔".
        countText.set(count + "笔");
    }
}
