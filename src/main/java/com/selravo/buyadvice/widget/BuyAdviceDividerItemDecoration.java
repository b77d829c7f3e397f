/*
 * Sets item spacing in pixels by adapter position: none before the header position, 20 top and 10
 * bottom on it, 10 on every side after it, so with header 2 items 0 and 1 get none.
 */
package com.selravo.buyadvice.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BuyAdviceDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int headerPosition = 0;


    public void setHeaderPosition(final int headerPosition){
        this.headerPosition =  headerPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view without an adapter position gives -1, which gets no spacing while headerPosition
        // is zero or more.
        int position = parent.getChildAdapterPosition(view);
        if(position < headerPosition){
            outRect.set(0, 0, 0,0);
        }else if(position == headerPosition){
            /**the header item gets its own spacing**/
             outRect.set(0,20, 0,10);
        }else{
            /**items after the header share the same spacing**/
            outRect.set(10, 10, 10,10);
        }
    }
}
