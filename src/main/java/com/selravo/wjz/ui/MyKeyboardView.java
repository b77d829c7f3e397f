/*
 * A KeyboardView configured from the MyKeyboardView styleable with a custom key position, a
 * state-list background and a stroke colour. The stroke colour defaults to gray and is loaded into
 * a stroke-style Paint. setCustomPositionBackground replaces the position and background at
 * runtime and requests a redraw, while drawing itself is left to KeyboardView.
 */
package com.selravo.wjz.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.selravo.wjz.R;

/**
 * @ProjectName: wjz
 * @Package: com.selravo.wjz.ui
 * @ClassName: MyKeyboardView
 * @Description:自定义键盘，可设置某键的特殊背景
 */
public class MyKeyboardView extends KeyboardView {
    //自定义某键的位置
    private int customPosition;
    //特殊背景
    private StateListDrawable backgroundDrawable;
    //元素的描边颜色
    private int strokeColor;
    private Paint strokePaint;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices 0, 1 and 2 are read as drawable, colour and integer. A missing integer keeps the
        // field's default of 0, and a drawable that is not a StateListDrawable makes the cast
        // throw ClassCastException.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyKeyboardView);
        customPosition = typedArray.getInteger(2, customPosition);
        backgroundDrawable = (StateListDrawable) typedArray.getDrawable(0);
        strokeColor = typedArray.getColor(1, Color.GRAY);
        typedArray.recycle();
        //元素的描边
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);

    }

    public void setCustomPositionBackground(int position,int color,int pressColor){
        customPosition = position;
        Drawable colorDrawable = new ColorDrawable(color);
        colorDrawable.setColorFilter(color, PorterDuff.Mode.DST_IN);
        Drawable colorDrawable2 = new ColorDrawable(pressColor);
        colorDrawable2.setColorFilter(pressColor, PorterDuff.Mode.DST_IN);
        backgroundDrawable = new StateListDrawable();
        // The pressed colour applies only when both pressed and checked are set. A
        // StateListDrawable picks the first matching entry, and the empty state set matches every
        // state, so it is added last as the fallback.
        backgroundDrawable.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_checked},colorDrawable2);
        backgroundDrawable.addState(new int[]{},colorDrawable);
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
