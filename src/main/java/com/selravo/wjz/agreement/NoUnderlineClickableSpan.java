/*
 * Clickable text span drawn without an underline; subclasses supply onClick.
 */
package com.selravo.wjz.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
