/*
 * An abstract data-binding holder; subclasses inherit BaseObservable's change notification and
 * must implement the three conversion and reset methods.
 */
package com.selravo.wjz.basicres.base.viewmodel;

import android.databinding.BaseObservable;

/**
 * 页面/条目的数据绑定模型：由 Model 填充（applyModel），可还原成 Model（convert2Model），可清空
 */
public abstract class BaseViewModel<Model> extends BaseObservable {

    public abstract void applyModel(Model model);

    public abstract Model convert2Model();

    public abstract void clear();
}
