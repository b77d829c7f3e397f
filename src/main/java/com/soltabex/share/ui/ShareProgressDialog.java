/*
 * Shows a custom-styled dialog whose texts are kept in fields and copied into the inflated layout
 * only when show runs. The constructor takes a default title and content from string resources and
 * inflates the layout. setTitle only updates the stored value, so a change appears on the next
 * show. show fills the title, back button, message and content views before calling Dialog.show,
 * and onKeyDown narrows key handling.
 */
package com.soltabex.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltabex.share.R;

public class ShareProgressDialog extends Dialog implements DialogInterface {
    private Context context;
    private CharSequence title;
    private CharSequence contentText;
    private CharSequence buttonText;

    private TextView contentView;
    private OnClickListener buttonListener;
    private CharSequence messageText;

    public ShareProgressDialog(Context context) {
        super(context, R.style.cs_CustomDialog);
        this.context = context;
        this.title = context.getText(R.string.cs_txtAlertTitleInfo);
        this.contentText =
                context.getText(R.string.cs_promptNeedSecondsGetLog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.share_progress_around, null);
        this.setContentView(v);
    }

    /**
     * Both overloads skip Dialog.setTitle, so the title reaches the layout's own title view at
     * show time instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setTitle(int titleId) {
        this.title = context.getText(titleId);
    }

    @Override
    public void show() {
        // A null or empty title leaves whatever text the layout defines.
        TextView titleView = findViewById(R.id.title);
        if (titleView != null) {
            if (title != null && title.length() > 0) {
                titleView.setText(title);
            }
        }

        TextView buttonView = findViewById(R.id.btnBack);
        if (buttonView != null) {
            // The tag BUTTON_NEGATIVE is passed back as the which argument on click, and the
            // dialog is dismissed after the listener runs.
            buttonView.setTag(BUTTON_NEGATIVE);
            if (buttonText != null && buttonText.length() > 0) {
                buttonView.setText(buttonText);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonListener.onClick(ShareProgressDialog.this, (int) v.getTag());
                        dismiss();
                    }
                });
            } else {
                // Without button text the button is hidden and no click handler is attached.
                buttonView.setVisibility(View.GONE);
            }
        }

        TextView messageView = (TextView) findViewById(R.id.tvMessage);
        if (null != messageView) {
            // The message view becomes visible only with non-empty text; otherwise its layout
            // visibility is kept.
            if (null != messageText && messageText.length() > 0) {
                messageView.setText(messageText);
                messageView.setVisibility(View.VISIBLE);
            }
        }

        contentView = (TextView) findViewById(R.id.content);
        if (null != contentView) {
            // Unlike title and message, content is set even when null or empty.
            contentView.setText(contentText);
        }

        super.show();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // 只把返回键交给 Dialog 处理, 其他按键直接消费
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keycode, event);
            default:
                return true;
        }
    }
}
