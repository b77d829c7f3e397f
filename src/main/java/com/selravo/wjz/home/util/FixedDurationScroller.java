/*
 * Scroller whose scrolls last the duration stored in this instance, 500 ms unless setDuration
 * changes it. Both startScroll overloads pass that stored value to Scroller, so any duration a
 * caller supplies is ignored.
 */
package com.selravo.wjz.home.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller
{
    private int duration = 500;

    public FixedDurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }
}
