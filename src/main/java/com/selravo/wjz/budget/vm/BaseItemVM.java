package com.selravo.wjz.budget.vm;

/**
 * Base of the item and page view models bound through data binding (variable id 1). Subclasses
 * override either the model or the data accessors; both pairs lead to the same model.
 */
public abstract class BaseItemVM<Model> extends BaseModelVM<Model> {

    private Model model;

    @Override
    public Model getModel() {
        return model;
    }

    @Override
    public void setModel(Model model) {
        setData(model);
    }

    public Model getData() {
        return getModel();
    }

    public void setData(Model data) {
        this.model = data;
    }
}
