package com.selravo.wjz.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used in layouts whose list items hold lists of their own; the binding adapters
 * recognise it and share its view pool with the adapter.
 */
public class CustomNestedRecyclerView extends RecyclerView {

    public CustomNestedRecyclerView(Context context) {
        super(context);
    }

    public CustomNestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
