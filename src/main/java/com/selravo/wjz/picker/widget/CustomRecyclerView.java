/*
 * RecyclerView that can cap its measured height. When a positive maximum is set and the parent
 * offers more height, it measures with an AT_MOST spec of that maximum instead.
 */
package com.selravo.wjz.picker.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        this(context,null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Zero or negative disables the cap. Setting it does not request a layout, so the cap applies
     * at the next measure pass.
     */
    private int maxHeight;

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if(maxHeight>0){
            int hSize = View.MeasureSpec.getSize(heightSpec);
            // With a 1200px cap, an offer of 2000px measures at most 1200px, while a 900px offer
            // passes through unchanged.
            if(hSize>maxHeight){
                super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight,View.MeasureSpec.AT_MOST));
            }else{
                super.onMeasure(widthSpec, heightSpec);
            }
        }else{
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
