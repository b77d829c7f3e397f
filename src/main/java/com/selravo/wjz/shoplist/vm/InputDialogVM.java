/*
 * Holds the goods input dialog's fields as observable values for data binding, plus a mustBuy flag
 * and an index. reset returns every one of them to its starting value.
 */
package com.selravo.wjz.shoplist.vm;

import android.databinding.ObservableField;

import com.selravo.wjz.shoplist.data.InputGoodsData;
import com.selravo.wjz.shoplist.vm.base.BaseViewModel;

public class InputDialogVM extends BaseViewModel<InputGoodsData> {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> price = new ObservableField<>();
    public ObservableField<String> buyNoticeTime = new ObservableField<>();
    public ObservableField<Integer> mustBuy = new ObservableField<>();
    //索引，默认为0
    private int index;

    /**
     * mustBuy starts at 1, the same value reset restores, so a new dialog and a reset dialog begin
     * in the same state.
     */
    public InputDialogVM() {
        mustBuy.set(1);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void reset() {
        price.set("");
        name.set("");
        buyNoticeTime.set("");
        mustBuy.set(1);
        // Clearing the index back to 0 matches the default the field gets at construction.
        setIndex(0);
    }

    @Override
    public String toString() {
        // Reads each observable's current value. The index is not included in the output.
        return "InputDialogViewModel{" +
                ", name=" + name.get() +
                ", price=" + price.get() +
                ", buyNoticeTime=" + buyNoticeTime.get() +
                ", mustBuy=" + mustBuy.get() +
                '}';
    }
}
