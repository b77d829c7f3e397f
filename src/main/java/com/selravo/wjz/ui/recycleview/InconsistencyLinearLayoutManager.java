/*
 * Linear layout manager whose layout pass swallows IndexOutOfBoundsException, logs the stack trace
 * and abandons that pass instead of crashing.
 */
package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表数据在布局过程中被改动时，RecyclerView 会报 "Inconsistency detected"；这里吞掉该异常，这一帧不再布局
 */
public class InconsistencyLinearLayoutManager extends LinearLayoutManager {

    public InconsistencyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
