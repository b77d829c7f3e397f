/*
 * FrameLayout that calls an OnVisibleChangeListener after every setVisibility, letting code bound
 * through IVisibleView react when the view is shown or hidden.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selravo.wjz.databinding.api.IVisibleView;

/**
 * 用于监听该组件显隐
 * @see IVisibleView
 */
public class CustomFrameLayout extends FrameLayout implements IVisibleView {

    private OnVisibleChangeListener visibleChangeListener;

    public CustomFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnVisibleChangeListener(OnVisibleChangeListener listener){
        this.visibleChangeListener = listener;
    }

    /**
     * The listener runs after the platform change, on every call even when the value is unchanged,
     * and gets no argument, so it must read the new visibility itself.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibleChangeListener !=null){
            visibleChangeListener.onVisibleChanged();
        }
    }
}
