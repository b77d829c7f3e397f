/*
 * Builds one grid cell as a vertical icon-over-label layout that the grid owner sizes, positions
 * and tags with data. setDimens forces an exact measured size, setPoint records where the owner
 * placed the cell, and getImageViewPoint adds the icon's offset inside the cell to that position.
 * One layout listener for the sort guide can be registered at a time; it is dropped when replaced,
 * when finishIconGuide is called, or when the cell leaves the window.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;

/**
 * 分类网格里的一格：上面图标、下面名称；记住自己在网格里的位置（point），可拖动排序
 */
public class ItemDragView extends LinearLayout {

    private final ImageView iconView;
    private final TextView labelView;
    /**
     * Filled only by setPoint; nothing here updates it from the view's real layout position.
     */
    private final Point point = new Point();
    private boolean draggable = true;
    private Object data;
    private int itemWidth;
    private int itemHeight;
    /**
     * The listener currently registered for the guide, or null; kept so it can be removed later.
     */
    private ViewTreeObserver.OnGlobalLayoutListener guideLayoutListener;

    public ItemDragView(Context context) {
        this(context, null);
    }

    public ItemDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        // the bill form's category animation looks the icon and the name up by these ids
        iconView.setId(R.id.iv_top_image);
        // The icon is a fixed 40dp square; the label below takes its own wrapped size plus a 4dp
        // gap.
        int iconSize = (int) (40 * density);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        labelView = new TextView(context);
        labelView.setId(R.id.tv_text);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(0xff666666);
        labelView.setSingleLine(true);
        labelView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (4 * density);
        addView(labelView, lp);
    }

    public void setDimens(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive to override the parent's spec; until setDimens gets positive
        // values the cell measures normally.
        if (itemWidth > 0 && itemHeight > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public Drawable getIconDrawable() {
        return iconView.getDrawable();
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setDATA(Object data) {
        this.data = data;
    }

    public Object getDATA() {
        return data;
    }

    /** 在网格（父布局）里的左上角坐标 */
    public void setPoint(int x, int y) {
        point.set(x, y);
    }

    /**
     * Returns the stored Point itself, so a caller that changes it changes the cell's recorded
     * position.
     */
    public Point getPoint() {
        return point;
    }

    /** 图标在父布局里的左上角坐标 */
    public Point getImageViewPoint() {
        // Icon offsets are valid only after layout. Example: point (120, 60) with the icon at left
        // 10, top 8 inside the cell gives (130, 68).
        return new Point(point.x + iconView.getLeft(), point.y + iconView.getTop());
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** 监听布局完成，用来在图标摆好后显示排序引导 */
    public void setOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Removing any earlier listener first keeps at most one guide listener registered.
        finishIconGuide();
        guideLayoutListener = listener;
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /** 网格重建时换下的格子离开窗口，不再为引导监听布局 */
    @Override
    protected void onDetachedFromWindow() {
        finishIconGuide();
        super.onDetachedFromWindow();
    }

    /** 引导已处理，不再监听布局 */
    public void finishIconGuide() {
        if (guideLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(guideLayoutListener);
            guideLayoutListener = null;
        }
    }
}
