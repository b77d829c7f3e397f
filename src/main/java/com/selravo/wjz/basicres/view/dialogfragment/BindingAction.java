/*
 * Abstract callback that takes one value of type T and acts on it.
 */
package com.selravo.wjz.basicres.view.dialogfragment;

public abstract class BindingAction<T> {

    public abstract void apply(T param);
}
