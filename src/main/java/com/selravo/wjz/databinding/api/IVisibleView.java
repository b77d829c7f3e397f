package com.selravo.wjz.databinding.api;

/**
 * A view that reports changes of its visibility, so "visible" can be bound both ways.
 */
public interface IVisibleView {

    void setOnVisibleChangeListener(OnVisibleChangeListener listener);

    interface OnVisibleChangeListener {
        void onVisibleChanged();
    }
}
