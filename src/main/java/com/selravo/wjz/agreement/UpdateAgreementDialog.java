/*
 * Dialog for an updated agreement. It reuses the confirm layout, sets its agreement_tips view to
 * the update title and fills agreement_alert_content with the update text and its links.
 */
package com.selravo.wjz.agreement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.selravo.wjz.R;

public class UpdateAgreementDialog extends BaseAgreementDialog {
    public UpdateAgreementDialog(@NonNull Context context, @NonNull AgreementInfo info) {
        super(context, info);
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.agreement_tips)).setText(R.string.agreement_update_title);
        // With this set, the back key and touches outside the dialog do not dismiss it.
        setCancelable(false);
        setTextWithLinks(getContext(), (TextView) findViewById(R.id.agreement_alert_content), R.string.agreement_update_content);
    }

    @Override
    int getLayoutId() {
        return R.layout.agreement_confirm_dialog;
    }
}
