/*
 * A two-button permission view: OK and cancel pass to the onAuth and onCancel inherited from
 * AbsAuthView, and the OK text gets its own colour.
 */
package com.lanrovan.android.auth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrovan.android.auth.R;

/**
 * 权限弹窗
 */

public class TwiceAuthDialogView extends AbsAuthView {
    public TwiceAuthDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.auth_sdk_view_twice_auth, this);
        // auth_ok and auth_cancel must exist in the inflated layout, or findViewById returns null
        // here.
        findViewById(R.id.auth_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuth();
            }
        });
        findViewById(R.id.auth_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        // Uses the same auth_ok view as the click listener above, this time cast to TextView to
        // set its colour.
        TextView tv = (TextView) findViewById(R.id.auth_ok);
        tv.setTextColor(getResources().getColor(R.color.dialog_ok_color));
    }

}
