/*
 * A horizontal row of tab views that paints its own decorations: a full-width bottom border, a
 * selection bar under the selected child that slides toward the next child as setPositionOffset
 * reports scroll progress, and optional vertical dividers between children. Of the setters, only
 * setPositionOffset invalidates; the others show on the next draw.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.R;

/**
 * Sliding Tabs Buttons
 */
class SlidingTabStrip extends LinearLayout {


  private int bottomBorderHeight = 5;
  /**
   * Takes the color selectedIndicatorColor has at construction, white; setIndicatorColor later
   * changes only the selection bar.
   */
  private final Paint bottomBorderPaint;
  private final int borderWidth;


  private final float dividerRatio;
  private final int dividerSpacing;
  private final Paint dividerPaint;


  private final Paint indicatorPaint;

  private Context context;

  private  boolean showDividers = false;
  private int selectedIndicatorColor = Color.WHITE;

  SlidingTabStrip(Context context) {
    this(context, null);
  }

  SlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    // LinearLayout skips onDraw by default, so the decorations are painted only with this.
    setWillNotDraw(false);

    final float density = getResources().getDisplayMetrics().density;

    borderWidth = (int) (2 * density);
    bottomBorderPaint = new Paint();
    bottomBorderPaint.setColor(selectedIndicatorColor);

    dividerSpacing = (int) (8 * density);

    indicatorPaint = new Paint();
    dividerRatio = 0.5f;

    dividerPaint = new Paint();
    dividerPaint.setStrokeWidth((int) (1 * density));
  }


  void setIndicatorColor(int color) {
    this.selectedIndicatorColor = color;
  }

  void setBottomBorderHeight(int bottomBorderHeight) {
    this.bottomBorderHeight = bottomBorderHeight;
  }

  void setShowDivide(boolean showDividers) {
    this.showDividers = showDividers;
  }

  @Override protected void onDraw(Canvas canvas) {
    final int height = getHeight();
    final int tabCount = getChildCount();

    // Drawn first, so the selection indicator stays on top of it.
    canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);

    if (tabCount > 0) {

      View selectedTitle = getChildAt(selectedPosition);
      int left = selectedTitle.getLeft();
      int right = selectedTitle.getRight();

      // Example: selected child spans 0 to 200, next 200 to 400; offset 0.25 gives left 50 and
      // right 250.
      if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
        // Draw the selection partway between the tabs
        View nextTitle = getChildAt(selectedPosition + 1);
        left = (int) (selectionOffset * nextTitle.getLeft() +
            (1.0f - selectionOffset) * left);
        right = (int) (selectionOffset * nextTitle.getRight() +
            (1.0f - selectionOffset) * right);
      }

      indicatorPaint.setColor(selectedIndicatorColor);
      // The bar is a fixed 5 px high, independent of bottomBorderHeight.
      canvas.drawRect(left, height - 5, right, height, indicatorPaint);
    }

    // Vertical separators between the titles
    if (showDividers) {
      int dividerHeight=context.getResources().getDimensionPixelSize(R.dimen.twenty_five_dp);
      // Centers each twenty_five_dp-high divider vertically; one sits at the right edge of each
      // child but the last.
      int dvideDiv=(height-dividerHeight)/2;
      for (int i = 0; i < tabCount - 1; i++) {
        View child = getChildAt(i);
        dividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        canvas.drawLine(child.getRight(), dvideDiv, child.getRight(), dvideDiv+dividerHeight, dividerPaint);
      }
    }
  }

  /**
   * Child index and fraction of scroll progress toward the next child; 0 and 0 until
   * setPositionOffset runs.
   */
  private int selectedPosition;
  private float selectionOffset;

  void setPositionOffset(int position, float positionOffset) {
    selectedPosition = position;
    selectionOffset = positionOffset;
    invalidate();
  }
}
