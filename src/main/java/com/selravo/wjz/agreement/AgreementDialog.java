/*
 * Main privacy-terms dialog. It fills the agreement_dialog layout with a fixed title and the
 * agreement text, and its privacy and protocol keywords become tappable links. BaseAgreementDialog
 * wires the two buttons.
 */
package com.selravo.wjz.agreement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.selravo.wjz.R;

/**
 * Description: 用户隐私条款对话框
 */

public class AgreementDialog extends BaseAgreementDialog {

    public AgreementDialog(@NonNull Context context, @NonNull AgreementInfo info) {
        super(context, info);
    }

    @Override
    int getLayoutId() {
        return R.layout.agreement_dialog;
    }

    @Override
    public void setupViews() {
        setCancelable(false);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.agreement_title);
        setTextWithLinks(getContext(), (TextView) findViewById(R.id.agreement_tips), R.string.agreement_content);

    }

}
