/*
 * Offers two observable strings, a tag name and a request response, for layout binding. clear and
 * applyModel leave them unchanged and convert2Model returns null, so no values pass between these
 * fields and a Data model.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableField;

import com.selravo.buyadvice.data.entity.Data;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;

public class ViewModel extends BaseViewModel<Data> {

    // 标签
    public ObservableField<String> name = new ObservableField<>();

    // 请求返回值
    public ObservableField<String> response = new ObservableField<>();

    @Override
    public void clear() {


    }

    @Override
    public Data convert2Model() {
        return null;
    }

    @Override
    public void applyModel(Data model) {

    }
}
