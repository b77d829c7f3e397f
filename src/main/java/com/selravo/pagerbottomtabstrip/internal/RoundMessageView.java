/*
 * Red badge made of two centred children built in the constructor, a small dot and a count label,
 * both red ovals and both hidden at first. setMessageNumber and setHasMessage share the remembered
 * flag and together show at most one child. A positive number shows the count and hides the dot,
 * while zero or less hides the count and lets the flag decide the dot. setHasMessage changes the
 * dot only while the count is hidden, so a shown count always wins over the flag.
 */
package com.selravo.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red badge of a tab: a dot when there is a message, a count when a number is set (99+ above 99).
 */
public class RoundMessageView extends FrameLayout {

    private final View dot;
    private final TextView count;
    /**
     * Kept even while the count shows, so a later setMessageNumber(0) can bring the dot back.
     */
    private boolean hasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dot = new View(context);
        dot.setBackground(redOval());
        // 8 dp converted to pixels and rounded; at density 2.0 that is 16 px.
        int dotSize = Math.round(8 * density);
        addView(dot, new LayoutParams(dotSize, dotSize, Gravity.CENTER));
        count = new TextView(context);
        count.setTextColor(Color.WHITE);
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        count.setGravity(Gravity.CENTER);
        count.setBackground(redOval());
        int countSize = Math.round(16 * density);
        addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, countSize, Gravity.CENTER));
        // A minimum width equal to the height keeps one or two digits in a circle, 32 by 32 px at
        // density 2.0; longer text such as 99+ stretches it into a pill.
        count.setMinWidth(countSize);
        dot.setVisibility(GONE);
        count.setVisibility(GONE);
    }

    private static GradientDrawable redOval() {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is far above half of either child's height, so both ends are fully rounded.
        drawable.setCornerRadius(1000f);
        drawable.setColor(0xFFFF5A5B);
        return drawable;
    }

    public void setMessageNumber(int number) {
        if (number > 0) {
            dot.setVisibility(GONE);
            count.setVisibility(VISIBLE);
            // 150 shows 99+, while 99 shows 99.
            count.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            count.setVisibility(GONE);
            dot.setVisibility(hasMessage ? VISIBLE : GONE);
        }
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        // A visible count takes precedence, but the flag is still stored for later.
        if (count.getVisibility() != VISIBLE) {
            dot.setVisibility(hasMessage ? VISIBLE : GONE);
        }
    }

    public boolean hasMessage() {
        return hasMessage;
    }
}
