/*
 * Base for child items nested inside a row; it forwards a click on the item's view to an attached
 * IChildItemClickListener and passes the view model itself.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.view.View;

import com.selravo.buyadvice.mvp.iface.IChildItemClickListener;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;

public abstract class BaseChildItemVM<Model> extends BaseViewModel<Model> {

    /** 控件点击事件*/
    public IChildItemClickListener onChildItemClickListener;

    // ++++++++++++++++++++++++++++++++
    // Onclick
    // ++++++++++++++++++++++++++++++++
    public void attachChildItemClick(IChildItemClickListener listener) {
        this.onChildItemClickListener = listener;
    }

    /**
     * The clicked View is not used; the listener receives this view model, and nothing happens
     * until attachChildItemClick has been called.
     */
    public void onChildClick(View view) {
        if (onChildItemClickListener != null) {
            onChildItemClickListener.onChildClick(this);
        }
    }
}
