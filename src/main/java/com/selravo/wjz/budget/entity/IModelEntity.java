package com.selravo.wjz.budget.entity;

/**
 * A list entity that remembers the view model showing it.
 */
public interface IModelEntity<VM> {
    void attachViewModel(VM viewModel);

    VM getViewModel();
}
