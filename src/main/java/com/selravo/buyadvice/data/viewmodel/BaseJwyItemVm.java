package com.selravo.buyadvice.data.viewmodel;

/**
 * Cell of the "9.9 包邮" row: a product or the "more" cell.
 */
public abstract class BaseJwyItemVm<Model> extends BaseChildItemVM<Model> {
}
