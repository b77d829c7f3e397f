/*
 * Text view whose colour follows an integer progress value. setProgressValue stores the value and
 * recolours at once; a provider installed with setTextColorProvider replaces the built-in
 * thresholds, but only takes effect on the next setProgressValue or updateTextColor call.
 */
package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AutoColorTextView extends AppCompatTextView {

    private int goodColor,warningColor,badColor,neutralColor;
    private int progressValue;
    private ITextColorProvider colorProvider;
    public AutoColorTextView(Context context) {
        this(context,null);
    }

    public AutoColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        goodColor = Color.parseColor("#3FBEA8");
        warningColor = Color.parseColor("#FFCC00");
        badColor = Color.parseColor("#FE5A5B");
        neutralColor = Color.parseColor("#EFEFEF");
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        updateTextColor();
    }

    public void setTextColorProvider(ITextColorProvider colorProvider) {
        this.colorProvider = colorProvider;
    }

    public void updateTextColor() {
        int targetColor = 0;
        if (colorProvider != null) {
            targetColor = colorProvider.getColorByProgress(progressValue);
        } else {
            // Thresholds apply to the raw value, not a ratio, so they suit a 0–100 scale: 60 and
            // above gives goodColor, 20 to 59 warningColor, anything lower, negatives included,
            // badColor.
            if (progressValue >= 60) {
                targetColor = goodColor;
            } else if (progressValue >= 20) {
                targetColor = warningColor;
            } else {
                targetColor = badColor;
            }
        }
        setTextColor(targetColor);
    }

    /**
     * Implementations map a progress value to a colour int that is passed straight to
     * setTextColor.
     */
    public interface ITextColorProvider {
        int getColorByProgress(int progress);
    }

}
