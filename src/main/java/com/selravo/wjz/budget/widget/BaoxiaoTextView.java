package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selravo.wjz.R;

/**
 * Reimbursement mark of a bill row. The bindings hand it the bill's stored baoxiao_had (0 to be
 * reimbursed, 1 reimbursed) and then show or hide it by the bill's baoxiao_allow.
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
        setText(status == 1 ? R.string.feat_baoxiao_done : R.string.feat_baoxiao_pending);
    }
}
