/*
 * Shows a non-cancelable dialog with a title, a message and either a confirm/cancel pair or a
 * single confirm button, and reports the choice to an optional DialogClick listener. The
 * constructor binds the views, fills title and content, then picks the button layout; onClick
 * notifies the listener and dismisses for each of the three buttons.
 */
package com.lanrovan.android.middleware.ex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovan.android.middleware.ex.contacts.R;
import com.lanrovan.lib.common.util.ViewUtil;

/**
 * 授权弹窗
 *
 */
public class AuthorityDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView lonelyConfirmButton;
    private LinearLayout contentLayout;
    private View lonelyLayout, happyLayout, divider;

    private DialogClick listener;

    private final LayoutInflater inflater;

    public interface DialogClick {
        void onClickConfirm();

        void onClickCancel();
    }

    public AuthorityDialog(Context context, String title1, String title2, boolean auth) {
        super(context, R.style.webv_CustomDialog);
        setContentView(R.layout.webv_dig_kuaidai_authority);
        titleView = (TextView) findViewById(R.id.webv_tvTitle);
        contentView = (TextView) findViewById(R.id.webv_tvContent);
        contentLayout = (LinearLayout) findViewById(R.id.webv_llContent);

        cancelButton = (TextView) findViewById(R.id.webv_tvCancel);
        confirmButton = (TextView) findViewById(R.id.webv_tvConfime);
        lonelyConfirmButton = (TextView) findViewById(R.id.webv_tvConfimeLonely);
        lonelyLayout = findViewById(R.id.webv_llLonely);
        happyLayout = findViewById(R.id.webv_llHappy);

        divider = findViewById(R.id.webv_dig_divider);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        lonelyConfirmButton.setOnClickListener(this);

        // With cancel disabled, the back key and outside touches do not close the dialog, so only
        // the buttons end it.
        setCancelable(false);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();

        this.showTitle(title1);
        this.showContent(title2);

        // 只显示单一按钮
        if (auth) {
            ViewUtil.hide(happyLayout);
            ViewUtil.show(lonelyLayout);
        }
        // This check must run after showTitle, which always makes the title and divider visible;
        // done earlier, the hide for a null title would be undone.
        if (title1 == null) {
            ViewUtil.hide(titleView);
            ViewUtil.hide(divider);
        }
    }

    /**
     * The listener may be set after construction or left null; clicks then only dismiss the
     * dialog.
     */
    public void setDialogClick(DialogClick listener) {
        this.listener = listener;
    }

    /**
     * 显示标题
     *
     * @param text
     */
    public void showTitle(String text) {
        // Forces visibility back on, so calling this later re-shows a title that the constructor
        // hid because title1 was null.
        titleView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        titleView.setText(text);
    }

    /**
     * 显示提示语
     */
    public void showContent(String content) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
    }

    /**
     * Both confirm buttons map to onClickConfirm; the listener is optional, and the dialog
     * dismisses whether or not one is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.webv_tvCancel) {
            if (listener != null) {
                listener.onClickCancel();
            }
            this.dismiss();
        } else if (id == R.id.webv_tvConfime) {
            if (listener != null) {
                listener.onClickConfirm();
            }
            this.dismiss();
        } else if (id == R.id.webv_tvConfimeLonely) {
            if (listener != null) {
                listener.onClickConfirm();
            }
            this.dismiss();
        }
    }
}
