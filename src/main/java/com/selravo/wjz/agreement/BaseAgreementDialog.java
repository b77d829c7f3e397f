/*
 * Base for the agreement dialogs: subclasses supply a layout id and fill their own views in
 * setupViews. This class sizes the window, labels and wires the left and right buttons from
 * AgreementInfo, and turns keywords in a string resource into coloured, tappable links. onCreate
 * must call setContentView before setupViews and bindButtons, because both look up views in the
 * inflated layout. Button and privacy-link taps are forwarded to the optional
 * AgreementDialogOnClicked listener, which can be set any time before the tap.
 */
package com.selravo.wjz.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiUrls;
import com.lanrovan.android.skyline.Skyline;

public abstract class BaseAgreementDialog extends Dialog {

    private Context context;
    /**
     * Optional; every notify method checks it for null, so taps made with no listener set are
     * simply not reported.
     */
    private AgreementDialogOnClicked listener;
    private AgreementInfo info;

    public BaseAgreementDialog(@NonNull Context context, @NonNull AgreementInfo info) {
        super(context, R.style.agreement_no_title_dialog);
        this.context = context;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Stretches the dialog to the full screen width, and the transparent background
            // removes the window's default backdrop behind the layout.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Runs after setContentView so subclasses can find their views. bindButtons needs txt_left
        // and txt_right in every subclass layout.
        setupViews();
        bindButtons();
    }

    abstract void setupViews();

    private void bindButtons() {
        TextView txtLeft = (TextView) findViewById(R.id.txt_left);
        TextView txtRight = (TextView) findViewById(R.id.txt_right);
        String left = getLeftText();
        String right = getRightText();
        txtLeft.setText(left);
        txtRight.setText(right);
        txtLeft.setOnClickListener(this::onNegativeClick);
        txtRight.setOnClickListener(this::onPositiveClick);
    }

    abstract int getLayoutId();

    /**
     * Dismisses first and then notifies, so the listener gets BUTTON_NEGATIVE (-2) after the
     * dialog is gone. The isShowing check skips dismiss when the dialog is already hidden.
     */
    private void onNegativeClick(View view) {
        if (isShowing()) {
            dismiss();
        }
        notifyNegativeClick();
    }

    /**
     * Same order as the left button, but reports BUTTON_POSITIVE (-1).
     */
    private void onPositiveClick(View view) {
        if (isShowing()) {
            dismiss();
        }
        notifyPositiveClick();
    }

    public void setListener(AgreementDialogOnClicked listener) {
        this.listener = listener;
    }

    /**
     * Subclasses call this from setupViews. LinkMovementMethod is what lets the ClickableSpans
     * receive taps, and the transparent highlight colour hides the press highlight on a link.
     */
    public void setTextWithLinks(Context context, TextView textView, int source) {
        textView.setText(buildSpannable(context, source));
        textView.setMovementMethod(LinkMovementMethod.getInstance()); // 点击必须
        textView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
    }

    /**
     * Only the first occurrence of each keyword gets a span. For example, if the privacy keyword
     * starts at index 12 and is 6 characters long, characters 12 to 17 are linked, while a keyword
     * absent from the text (index -1) gets nothing.
     */
    private SpannableStringBuilder buildSpannable(Context context, int source) {
        String privacyKeyword = context.getString(R.string.highlight_content);
        String protocolKeyword = context.getString(R.string.highlight_protocol);
        String content = context.getString(source);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        applyHighlight(context, builder, privacyKeyword, content.indexOf(privacyKeyword), this::onPrivacyClicked);
        applyHighlight(context, builder, protocolKeyword, content.indexOf(protocolKeyword), view -> onProtocolClicked(context, view));
        return builder;
    }

    /**
     * A tap on the privacy keyword is passed on through the listener's onOpenClick.
     */
    private void onPrivacyClicked(View widget) {
        Skyline.track("click_privacy");
        notifyOpenClick();
    }

    /**
     * Static, so it receives the context as an argument. The protocol link opens
     * ApiUrls.serviceTermsUrl directly instead of going through the listener.
     */
    private static void onProtocolClicked(Context context, View widget) {
        Skyline.track("click_protocol");
        AgreementHelper.AgreementManager.openUrl(context, ApiUrls.serviceTermsUrl);
    }

    private void applyHighlight(Context context, SpannableStringBuilder builder, String keyword, int start, View.OnClickListener listener) {
        // Empty keywords and keywords that are not found are skipped, so they add no link. end is
        // exclusive: a start of 4 and a keyword length of 3 give an end of 7.
        if (!TextUtils.isEmpty(keyword) && start != -1) {
            int end = start + keyword.length();
            ForegroundColorSpan privacySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_3091FF));
            NoUnderlineClickableSpan linkSpan = new NoUnderlineClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }

            };
            // Both spans cover the same range with EXCLUSIVE_EXCLUSIVE, so text inserted at either
            // edge takes neither the colour nor the click.
            builder.setSpan(privacySpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void notifyOpenClick() {
        if (null != listener) {
            listener.onOpenClick();
        }
    }

    private void notifyNegativeClick() {
        if (null != listener) {
            listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void notifyPositiveClick() {
        if (null != listener) {
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * The left label is the info's title and the right label its content; both fall back to an
     * empty string when info is null.
     */
    private String getLeftText() {
        if (null == info) {
            return "";
        }
        return info.getTitle();
    }

    private String getRightText() {
        if (null == info) {
            return "";
        }
        return info.getContent();
    }

}
