/*
 * Turns a tip plus a list of agreement links into one TextView text in which each title appears in
 * 《》 brackets, colored and tappable. setProtocolText builds the plain string first. It then uses
 * indexRange to find each title in that string, laying a color span over the bracketed title and a
 * ProtocolClickableSpan over the bare title. Tapping a title opens its URL in the in-app web view
 * only when the scheme is http or https.
 */
package com.lanrovan.android.auth.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.android.lanrovan.webview.WebViewEnvironment;
import com.lanrovan.android.auth.model.AgreementLink;
import com.lanrovan.wjz.tool.StringUtils;
import com.lanrovan.lib.common.assist.DebugLog;

import java.util.List;

public class ProtocolTvUtil {
    /**
     * Returns without touching the view when links is null or empty or the view is null, so any
     * earlier text stays.
     */
    public static void setProtocolText(String tip, List<AgreementLink> links, TextView protocolView) {
        if (null == links) {
            return;
        }
        if (links.isEmpty()) {
            return;
        }
        if (null == protocolView) {
            return;
        }

        StringBuilder base = new StringBuilder();
        if (TextUtils.isEmpty(tip)) {
        } else {
            base.append(tip);
        }
        if (null == links) {
        } else if (!links.isEmpty()) {
            for (int i = 0; i < links.size(); i++) {
                AgreementLink link = links.get(i);
                if (null == link) {
                    continue;
                }
                if (i > 0) {
                    base.append(" ");
                }
                // Null entries add nothing, and a space goes before every entry after index 0; for
                // tip "请阅读" and titles "A" and "BC" the result is "请阅读《A》 《BC》".
                base.append("《" + link.title + "》");
            }
        }

        String info = base.toString();
        SpannableStringBuilder protocol = new SpannableStringBuilder(info);
        for (AgreementLink link : links) {
            if (null == link) {
                continue;
            }
            // In that example, title "A" gives the range 4 to 5, so the color span covers 3 to 6
            // with the brackets and the click span only 4 to 5. indexRange returns the first
            // match, so a repeated title gets both its spans at its first place.
            Pair<Integer, Integer> range = indexRange(info, link.title);
            if (null == range) {
                continue;
            }
            //前后加书名号的部分
            protocol.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#3091FF")),
                    range.first - 1,
                    range.second + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //纯协议标题
            protocol.setSpan(
                    new ProtocolClickableSpan(protocolView.getContext(), link.url),
                    range.first,
                    range.second,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        protocolView.setText(protocol);
        protocolView.setHighlightColor(0x00);
        // LinkMovementMethod routes taps to the ClickableSpan, and the zero highlight color keeps
        // a tapped title from being shaded.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the start index and exclusive end of the first occurrence of title in info, or null
     * when either string is empty or title is absent.
     */
    public static Pair<Integer, Integer> indexRange(String info, String title) {
        if (StringUtils.isEmpty(info)) {
            return null;
        }
        if (StringUtils.isEmpty(title)) {
            return null;
        }
        int from = info.indexOf(title);
        if (from < 0) {
            return null;
        }
        int to = from + title.length();
        return new Pair<>(from, to);
    }

    static class ProtocolClickableSpan extends ClickableSpan {
        private String url;
        private Context context;

        public ProtocolClickableSpan(Context context, String data) {
            this.context = context;
            this.url = data;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Any other scheme, including a URL with no scheme, is only logged.
            if ("http".equals(scheme)) {
            } else if ("https".equals(scheme)) {
            } else {
                DebugLog.verbose("协议 unknow", "\nurl : " + url);
                return;
            }
            WebViewEnvironment.openUrl(context, url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Skip the default link color and underline.
        }
    }
}
