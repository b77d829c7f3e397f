package com.selravo.usercenter.data.viewmodel;

/**
 * Cell of the vertical ads grid.
 */
public abstract class BaseVerticalVM<Model> extends BaseItemVM<Model> {
}
