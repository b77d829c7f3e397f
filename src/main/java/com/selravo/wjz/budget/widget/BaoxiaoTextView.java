package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Reimbursement mark of a bill row: 0 hidden, 1 to be reimbursed, 2 reimbursed.
 */
public class BaoxiaoTextView extends AutoColorTextView {

    public BaoxiaoTextView(Context context) {
        super(context);
    }

    public BaoxiaoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaoxiaoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBaoxiao_status(int status) {
        if (status == 1) {
            setText(R.string.feat_baoxiao_pending);
            setVisibility(View.VISIBLE);
        } else if (status == 2) {
            setText(R.string.feat_baoxiao_done);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
