/*
 * Invitation screen that shows a QR code for the URL passed in the url extra and lets the user
 * share that URL. onCreate stores the extra in mUrl before initView runs. initView styles the
 * prompt text and asks ImageCompressor to render the code, at half the screen width, into the
 * ImageView through QrCodeCallback. It then sizes that ImageView to the same square. A tap on the
 * share text builds a message with the user's nick and hands mUrl to ShareHelper.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.share.ShareHelper;
import com.selravo.wjz.utils.DisplayUtils;
import com.selravo.wjz.utils.ImageCompressor;

import java.util.HashMap;

public class ShareQRCodeActivity extends BaseActivity implements View.OnClickListener {

    private String mUrl;

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseTransitionActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseTransitionActivity.TransitionMode.RIGHT;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qrcord_layout;
    }

    @Override
    protected void initToolbar() {
        Toolbar mToolBar = (Toolbar) findViewById(R.id.common_toolbar);
        mToolBar.setTitle(R.string.invite_by_unite_report);
        mToolBar.setNavigationIcon(R.drawable.ic_back_white);
        mToolBar.setNavigationOnClickListener(new ToolbarBackListener(this));
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry extras with a url entry; without extras, getExtras()
        // returns null and this line throws.
        mUrl = getIntent().getExtras().getString("url");
        initView();
    }

    private void initView() {
        ImageView mQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        TextView mPromptTextView = (TextView) findViewById(R.id.tv_scan_prompt);
        TextView mShareTextView = (TextView) findViewById(R.id.tv_share);
        mShareTextView.setOnClickListener(this);
        String prompt = getString(R.string.can_not_scan_and_prompt);
        SpannableString spannableString = new SpannableString(prompt);
        // Styles the first five characters of the prompt, so the string resource must be at least
        // five characters long or setSpan throws.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.can_not_scan_prompt_style), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPromptTextView.setText(spannableString);

        ImageCompressor imageCompressor = new ImageCompressor();

        DisplayUtils displayUtils = new DisplayUtils(this);

        HashMap<String, String> mapGet = new HashMap<String, String>();
        mapGet.put("", mUrl);
        // Half the screen width is used both for the generated bitmap and for the view. For
        // example, a 1080-pixel-wide screen gives a 540 by 540 code.
        int width = (int) (displayUtils.getScreenWidth() / 2);

        imageCompressor.generateQrCode(width, mapGet, new QrCodeCallback(this, mQrCode));

        // The cast assumes the ImageView sits in a LinearLayout; when no params exist yet, new
        // square ones are created instead of resized.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mQrCode.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(width, width);
        } else {
            layoutParams.height = width;
            layoutParams.width = width;
        }
        mQrCode.setLayoutParams(layoutParams);
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    /**
     * Only tv_share is registered with this listener, so no id check is needed.
     */
    @Override
    public void onClick(View v) {
        String userName = ((MyApplication) getApplication()).getUserInfo().getNick();
        String msg = String.format(getString(R.string.share_describle), userName);
        new ShareHelper(this).share(0,
                "微记账", msg,
                mUrl, R.mipmap.ic_launcher, "invite");
    }
}
