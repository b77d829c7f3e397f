/*
 * Holds one observable name string for data-binding layouts.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableField;

import com.selravo.wjz.model.view.BaseViewModel;

public class VNameModel extends BaseViewModel {
    public final ObservableField<String> name = new ObservableField<>();

}
