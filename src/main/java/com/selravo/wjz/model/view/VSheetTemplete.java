/*
 * Observable display model for a sheet template. Eight fields are filled from a SheetTempleteDb
 * row through assignment, and each set notifies bound views. Getters unwrap the observables for
 * code that needs plain values. user_count and isSelected are not touched by assignment and are
 * managed separately.
 */
package com.selravo.wjz.model.view;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;

import com.selravo.wjz.greendao.SheetTempleteDb;

public class VSheetTemplete extends BaseViewModel<VSheetTemplete,SheetTempleteDb> {

    public final ObservableLong id = new ObservableLong();

    public final ObservableLong created = new ObservableLong();

    public final ObservableLong updated = new ObservableLong();

    public final ObservableInt sort_order = new ObservableInt();

    public final ObservableInt status = new ObservableInt();

    public final ObservableField<String> name = new ObservableField<>();

    public final ObservableField<String> bg_color = new ObservableField<>();

    public final ObservableField<String> bg_image = new ObservableField<>();

    /**
     * A string holder that assignment never fills, so it stays null until set elsewhere.
     */
    public final ObservableField<String> user_count = new ObservableField<>();

    public long getId() {
        return id.get();
    }

    public String getName() {
        return name.get();
    }

    public String getBg_color() {
        return bg_color.get();
    }

    public String getBg_image() {
        return bg_image.get();
    }

    public long getCreated() {
        return created.get();
    }

    public long getUpdated() {
        return updated.get();
    }

    public int getSort_order() {
        return sort_order.get();
    }

    public int getStatus() {
        return status.get();
    }

    /**
     * Selection state for the list. It starts false and keeps its value across assignment calls.
     */
    public final ObservableBoolean isSelected = new ObservableBoolean();

    /**
     * Sets each observable from the row, which notifies bound views field by field, and returns
     * this for chaining. item must be non-null. Reusing an instance for another row overwrites
     * these eight fields but keeps user_count and isSelected.
     */
    @Override
    public  VSheetTemplete assignment(SheetTempleteDb item){
        id.set(item.getId());
        name.set(item.getName());
        bg_color.set(item.getBg_color());
        bg_image.set(item.getBg_image());
        created.set(item.getCreated());
        updated.set(item.getUpdated());
        sort_order.set(item.getSort_order());
        status.set(item.getStatus());
        return this;
    }
}
