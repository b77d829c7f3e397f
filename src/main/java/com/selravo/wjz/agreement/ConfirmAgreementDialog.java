/*
 * Non-cancellable confirmation dialog that shares agreement_confirm_dialog with
 * UpdateAgreementDialog. It shows the agreement_confirm_content_new text with its privacy and
 * protocol keywords made tappable, and its buttons come from BaseAgreementDialog.
 */
package com.selravo.wjz.agreement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.selravo.wjz.R;

public class ConfirmAgreementDialog extends BaseAgreementDialog {

    public ConfirmAgreementDialog(@NonNull Context context, @NonNull AgreementInfo info) {
        super(context, info);
    }

    @Override
    public void setupViews() {
        setCancelable(false);
        setTextWithLinks(getContext(), (TextView) findViewById(R.id.agreement_alert_content), R.string.agreement_confirm_content_new);
    }

    @Override
    int getLayoutId() {
        return R.layout.agreement_confirm_dialog;
    }
}
