/*
 * Spaces grid cells evenly through per-item offsets, with an optional outer margin; the column is
 * the adapter position modulo spanCount, which must match the layout manager's span count.
 */
package com.selravo.wjz.picker;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @描述 网格间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "GridSpacingItemDecoration";
    private int     spacing;//间隔
    private int     spanCount;//列数
    private boolean includeEdge;//是否包含边缘间距

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * RecycleView 在每个item绘制时都会调用该方法
     *
     * @param outRect 该矩形框内容控制相对于分割线的位置
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);// 当前item position
        int column = position % spanCount;//当前为第几列
        if (includeEdge) {
            //左右间距计算
            outRect.left = spacing - column * spacing / spanCount;//按列等分左侧间距
            outRect.right = (column + 1) * spacing / spanCount;//按列等分右侧间距
            //顶部第一条分割线
            if (position < spanCount) {
                outRect.top = spacing;
            }
            //底部分割线
            outRect.bottom = spacing;
        } else {
            // Without edges, column 0 gets 0 and 6 and column 1 gets 2 and 4, keeping inner gaps
            // at 8 and outer ones at 0; only rows after the first get a top gap.
            outRect.left = (column) * spacing / spanCount;//左侧间距从第一列的0开始按列递增
            outRect.right = spacing - (column + 1) * spacing / spanCount;//与上面的outRect.left对应
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
