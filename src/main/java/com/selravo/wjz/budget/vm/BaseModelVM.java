/*
 * Base type for view models that wrap and expose one data model.
 */
package com.selravo.wjz.budget.vm;

public abstract class BaseModelVM<Model extends Object> {
    /**
     * 获取数据模型
     */
    public abstract Model getModel();

    /**
     * 设置数据模型
     */
    public abstract void setModel(Model model);
}
