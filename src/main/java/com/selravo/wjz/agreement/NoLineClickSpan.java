/*
 * A base for clickable spans whose text draws with no underline and, because super is skipped, no
 * link color; subclasses supply onClick.
 */
package com.selravo.wjz.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoLineClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
