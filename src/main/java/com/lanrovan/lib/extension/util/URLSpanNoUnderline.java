/*
 * Link span drawn without an underline and, optionally, in its own color, with click failures
 * printed instead of thrown.
 */
package com.lanrovan.lib.extension.util;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class URLSpanNoUnderline extends URLSpan {
    private int textColor;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // A textColor of 0 keeps the color that the base span set.
        if (textColor != 0) {
            ds.setColor(textColor);
        }
    }

    @Override
    public void onClick(View widget) {
        try {
            // Any exception from the base click handling is printed and not passed on to the
            // caller.
            super.onClick(widget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected URLSpanNoUnderline() {
        // The cast picks the String constructor, here passing a null URL.
        super((String) null);
    }
}
