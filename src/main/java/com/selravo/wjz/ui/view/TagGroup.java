/*
 * Lays out tag views left to right, wrapping to a new row when the next tag would pass the right
 * padding, and creates those tags from strings or label items. Every tag is built by addTag with
 * the current padding and text size, wired to the group's click and long-click listeners, added,
 * and then passed to the init listener with its item. onMeasure and onLayout run the same wrapping
 * walk: the first to size the group, the second to place the children.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.fragment.LabelFragment;

import java.util.List;

/**
 * 标签组：把一串标签排成可换行的圆角小块，点击、长按交给监听者
 */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onClick(TagView tagView, String tag);
    }

    public interface OnTagLongClickListener {
        boolean onTagLongClick(TagView tagView);
    }

    /** 每个标签创建后回调，用来按标签的数据设置颜色等 */
    public interface TagViewInitListener {
        void init(TagView tagView, LabelFragment.LabelItem item);
    }

    /**
     * Gaps between tags in a row and between rows; both the measure and layout passes use them.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    private int tagPaddingX;
    private int tagPaddingY;
    private float textSizePx;
    private OnTagClickListener tagClickListener;
    private OnTagLongClickListener tagLongClickListener;
    private TagViewInitListener tagViewInitListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = verticalSpacing = (int) (8 * density);
        tagPaddingX = (int) (10 * density);
        tagPaddingY = (int) (5 * density);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    }

    public void setSpacing(int horizontal, int vertical) {
        horizontalSpacing = horizontal;
        verticalSpacing = vertical;
        requestLayout();
    }

    /** 标签内部的左右、上下留白 */
    public void setPadding(int paddingX, int paddingY) {
        // Tag padding and text size are read when a tag is created, so these setters affect only
        // tags added afterwards.
        tagPaddingX = paddingX;
        tagPaddingY = paddingY;
    }

    /** 标签文字大小（像素） */
    public void setTextSize(float px) {
        textSizePx = px;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setTagViewLongClickListener(OnTagLongClickListener listener) {
        tagLongClickListener = listener;
    }

    public void setTagViewInitListener(TagViewInitListener listener) {
        tagViewInitListener = listener;
    }

    public void setTags(List<String> tags) {
        setTags(tags.toArray(new String[0]));
    }

    public void setTags(String... tags) {
        // Replaces all existing tags; the listeners set on the group stay.
        removeAllViews();
        for (String tag : tags) {
            appendTag(tag);
        }
    }

    /** 按标签数据建标签，names 与 items 一一对应 */
    public void setTags(List<LabelFragment.LabelItem> items, String[] names) {
        removeAllViews();
        for (int i = 0; i < names.length; i++) {
            // Names drive the count: a name past the end of items gets a name-only item, and extra
            // items are ignored. Example: three names with two items builds the third tag from
            // itemFor(names[2]).
            addTag(names[i], i < items.size() ? items.get(i) : itemFor(names[i]), -1);
        }
    }

    public TagView appendTag(String tag) {
        return addTag(tag, itemFor(tag), -1);
    }

    public TagView insertTag(String tag, int index) {
        return addTag(tag, itemFor(tag), index);
    }

    public TagView getTagView(int index) {
        // getChildAt gives null for an index outside the children; getTagViewAt and getTagAt are
        // plain aliases of this.
        return (TagView) getChildAt(index);
    }

    public TagView getTagViewAt(int index) {
        return getTagView(index);
    }

    public TagView getTagAt(int index) {
        return getTagView(index);
    }

    private static LabelFragment.LabelItem itemFor(String name) {
        // An item carrying only the name, so the init listener always receives a non-null item.
        LabelFragment.LabelItem item = new LabelFragment.LabelItem();
        item.name = name;
        return item;
    }

    private TagView addTag(String text, LabelFragment.LabelItem item, int index) {
        final TagView tagView = new TagView(getContext());
        tagView.setText(text);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        tagView.setPadding(tagPaddingX, tagPaddingY, tagPaddingX, tagPaddingY);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagClickListener != null) {
                    // The listener field and the text are read at click time, so a listener set
                    // after the tag was made still gets clicks.
                    tagClickListener.onClick(tagView, tagView.getText().toString());
                }
            }
        });
        tagView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is not consumed.
                return tagLongClickListener != null && tagLongClickListener.onTagLongClick(tagView);
            }
        });
        // Index -1 appends; insertTag passes its own index to place the tag among the existing
        // ones.
        addView(tagView, index);
        // Called after the tag is styled and attached, so the listener can override colours or
        // other settings.
        if (tagViewInitListener != null) {
            tagViewInitListener.init(tagView, item);
        }
        return tagView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing wraps and every tag stays on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children get default params from addView, so each tag measures to its content within
            // the group's spec.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag only wraps when its row already holds something, so a tag wider than the row
            // sits alone. Example: right limit 300, spacing 8, three 100-wide tags: x goes 0, 108,
            // 216, and 216 + 100 > 300 moves the third tag to a new row at x 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            // Tracks the right edge of the widest row, without the trailing spacing.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // Height ends at the last row's bottom; with no visible children it is just the vertical
        // padding.
        int height = y + rowHeight + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the group wraps to its widest row, and
        // resolveSize caps that under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the same wrap rule as onMeasure against the laid-out width; since that width is
        // at least the widest measured row, rows usually break at the same tags.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * 单个标签：圆角底色（contentColor）加描边（borderColor，0 为不描边）
     */
    public static class TagView extends AppCompatTextView {
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private int contentColor = Color.WHITE;
        /**
         * Starts as light grey, so new tags have a border until told otherwise.
         */
        private int borderColor = Color.LTGRAY;

        public TagView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            fillPaint.setStyle(Paint.Style.FILL);
            borderPaint.setStyle(Paint.Style.STROKE);
            // The 1dp border width also sets the inset used in onDraw.
            borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        }

        public int getContentColor() {
            return contentColor;
        }

        public void setContentColor(int color) {
            contentColor = color;
            invalidate();
        }

        public void setBorderColor(int color) {
            borderColor = color;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Insetting by half the stroke keeps the border inside the view instead of half
            // clipped at the edges.
            float half = borderPaint.getStrokeWidth() / 2;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            // A radius of half the height rounds the ends into semicircles.
            float radius = rect.height() / 2;
            fillPaint.setColor(contentColor);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            if (borderColor != 0) {
                borderPaint.setColor(borderColor);
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
            // Text is drawn last so it sits on top of the fill and border.
            super.onDraw(canvas);
        }
    }
}
