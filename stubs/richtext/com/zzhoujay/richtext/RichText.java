// Stand-in for RichText (com.zzhoujay.richtext, not served by any registry): puts HTML text into a TextView.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(source == null ? "" : Html.fromHtml(source));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
