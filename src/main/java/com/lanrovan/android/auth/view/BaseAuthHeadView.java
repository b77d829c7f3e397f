/*
 * Builds the header of the authorization prompt and fills it from an AgreementContent. A styleType
 * attribute picks one of two sub-layouts at inflation. setAgreementContent later writes only into
 * the views that the chosen layout provided. It loads images with Glide, bolds the target name in
 * the title and turns the points list into a bulleted block.
 */
package com.lanrovan.android.auth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrovan.android.auth.R;
import com.lanrovan.android.auth.model.AgreementContent;
import com.lanrovan.android.auth.util.ProtocolTvUtil;

import java.util.List;

/**
 * 授权页面头部视图.
 */
public class BaseAuthHeadView extends FrameLayout {

    /**
     * The source views and targetText are looked up only in the page style; in the dialog style
     * they stay null, and setAgreementContent skips them.
     */
    private ImageView sourceImage;
    private TextView sourceText;

    private ImageView targetImage;
    private TextView targetText;
    private TextView titleText;
    private TextView contentText;
    private TextView protocolText;

    public BaseAuthHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs);
    }

    public BaseAuthHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(attrs);
    }

    private void applyStyle(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BaseAuthHeadView);
        // A missing styleType defaults to 0, which selects the page layout; only the value 1
        // selects the dialog layout.
        int styleType = array.getInt(R.styleable.BaseAuthHeadView_styleType, 0);
        array.recycle();

        int layoutId = R.layout.auth_sdk_view_auth_page_sub;

        if (styleType == 1) {
            layoutId = R.layout.auth_sdk_view_auth_dialog_sub;
        }
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        if (styleType == 1) {
            targetImage = (ImageView) findViewById(R.id.ImageTarget);
        } else {
            targetImage = (ImageView) findViewById(R.id.ImageTarget);
            targetText = (TextView) findViewById(R.id.TextTarget);
            sourceImage = (ImageView) findViewById(R.id.ImageSource);
            sourceText = (TextView) findViewById(R.id.TextSource);
        }

        // These three views are looked up in either layout and used below without null checks, so
        // both layouts must contain them.
        titleText = (TextView) findViewById(R.id.TextAuthTitle);
        contentText = (TextView) findViewById(R.id.TextAuthContent);
        protocolText = (TextView) findViewById(R.id.TextProtocol);
    }

    public void setAgreementContent(AgreementContent content) {
        // A null content leaves the header exactly as it was.
        if (content == null) {
            return;
        }

        if (targetImage != null) {
            // notice is loaded as the target image and subtitle as the source image, each showing
            // logo_holder until its load completes.
            Glide.with(getContext())
                .load(content.notice)
                .placeholder(R.drawable.logo_holder)
                .into(targetImage);
        }

        if (targetText != null) {
            targetText.setText(content.description);
        }

        if (sourceImage != null) {
            Glide.with(getContext())
                .load(content.subtitle)
                .placeholder(R.drawable.logo_holder)
                .into(sourceImage);
        }

        if (sourceText != null) {
            sourceText.setText(content.title);
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        String destination = content.description;
        // The description is formatted into the protocol_title string and then located with
        // indexRange, and that range is coloured black and bolded. INCLUSIVE_INCLUSIVE also
        // extends the styling to text later inserted at either edge of the range.
        sb.append(getResources().getString(R.string.protocol_title, destination));
        // Highlight the target name inside the title in bold black
        Pair<Integer, Integer> index = ProtocolTvUtil.indexRange(sb.toString(), destination);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index.first,
            index.second, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), index.first, index.second, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleText.setText(sb);

        List<String> points = content.points;
        StringBuilder contentBuilder = new StringBuilder();
        // Each point gets a "· " prefix and points are joined with \r\n, so ["A", "B"] becomes "·
        // A\r\n· B". A null or empty list sets empty text, clearing earlier content.
        if (points != null && !points.isEmpty()) {
            for (String item : points) {
                if (contentBuilder.length() > 0) {
                    contentBuilder.append("\r\n");
                }
                contentBuilder.append("· ");
                contentBuilder.append(item);
            }
        }
        contentText.setText(contentBuilder.toString());
        // The protocol line places a fixed label ahead of the agreement links, with the link
        // formatting done by ProtocolTvUtil.
        ProtocolTvUtil.setProtocolText("授权并同意", content.links, protocolText);
    }
}
