/*
 * A RelativeLayout that measures its children at exactly the width the parent offers and at
 * exactly the height from ScreenUtils.getScreenHeight, whatever height the parent offers.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selravo.wjz.utils.ScreenUtils;

public class RelativeLayoutFullScreen extends RelativeLayout {

    public RelativeLayoutFullScreen(Context context) {
        super(context);
    }

    public RelativeLayoutFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the offered size for AT_MOST and EXACTLY specs but 0 for an
        // unspecified one, so an unspecified width gives zero; super.onMeasure later replaces
        // these values.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        // height is forced to the screen height
        childWidthSize = ScreenUtils.getScreenHeight(getContext());
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
