package com.selravo.wjz.activity.other;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseActivity;

/**
 * Bank-card scan (camera text recognition of the card number). No recognizer is on this host, as
 * on a device without camera: the screen says so and closes, and the number is typed in
 * AssetsAddActivity.
 */
public class BankCardScanActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToast(getString(R.string.bank_card_scan_unavailable));
        finish();
    }
}
