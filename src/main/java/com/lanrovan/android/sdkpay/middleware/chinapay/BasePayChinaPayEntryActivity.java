/*
 * Runs one ChinaPay payment as a bridge screen. On first creation it asks for READ_PHONE_STATE,
 * and once that is granted it forwards the orderInfo extra and the configured mode to the payment
 * library's MainActivity. When the user comes back, onResume reads the library's result, posts it
 * as a PayResultEvent on the default EventBus and finishes. A denied permission instead posts an
 * event with code 10000 and finishes. The hasStartedChinaPay flag, kept across recreation through
 * the saved state, lets the payment screen launch only once and results be read only after that
 * launch.
 */
package com.lanrovan.android.sdkpay.middleware.chinapay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinapay.mobilepayment.activity.MainActivity;
import com.chinapay.mobilepayment.global.CPGlobalInfo;
import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;
import com.lanrovan.android.kumquatpaysdk.PayLogger;
import com.lanrovan.android.sdkpay.middleware.PayConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BasePayChinaPayEntryActivity extends AppCompatActivity {

    /**
     * Response code sent in the PayResultEvent when READ_PHONE_STATE is denied.
     */
    public static final String ERROR_CODE_PERMISSION_NOT_GRANTED = "10000";

    private static final int PERMISSION_REQUEST_READ_PHONE_STATE = 0;
    private static final String MODE = "mode";
    public static final String ORDER_INFO = "orderInfo";
    private static final String STATE_HAS_STARTED_CHINA_PAY = "hasStartedChinaPay";

    /**
     * Set just before the payment screen is launched; it gates both a second launch and the
     * reading of results.
     */
    private boolean hasStartedChinaPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, the restored flag stops a second permission request and launch while
        // the payment screen may already be open.
        if (savedInstanceState != null) {
            hasStartedChinaPay = savedInstanceState.getBoolean(STATE_HAS_STARTED_CHINA_PAY, false);
        }
        if (!hasStartedChinaPay) {
            requestPermission();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_HAS_STARTED_CHINA_PAY, hasStartedChinaPay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Results are read only after this instance started the payment. A null or empty response
        // code leaves the activity open, waiting for a later resume.
        if (Utils.getResultInfo() != null && hasStartedChinaPay) {
            ResultInfo resultInfo = Utils.getResultInfo();
            if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                PayLogger.log("应答码：" + resultInfo.getRespCode() + "，应答描述:"
                        + resultInfo.getRespDesc() + "，详细结果：" + ResultInfo.getOrderInfo());
                EventBus.getDefault().post(new PayResultEvent(resultInfo.getRespDesc(), resultInfo.getRespCode()));
                finish();
            }
        }
        // Runs on every resume, including the one that has just called finish above.
        CPGlobalInfo.init();
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, PERMISSION_REQUEST_READ_PHONE_STATE);
    }

    private boolean isPermissionGranted() {
        return PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_READ_PHONE_STATE) {
            // The grant is re-read with checkSelfPermission instead of taken from the grantResults
            // array.
            if (isPermissionGranted()) {
                startChinaPayIfNotStarted();
            } else {
                Toast.makeText(this, "获取手机信息未授权，当前无法正常支付", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(
                        new PayResultEvent("READ_PHONE_STATE permission not authed", ERROR_CODE_PERMISSION_NOT_GRANTED)
                );
                finish();
            }
        }
    }

    private void startChinaPayIfNotStarted() {
        if (!hasStartedChinaPay) {
            startChinaPay();
        }
    }

    private void startChinaPay() {
        // The flag is set before the order check, so a missing order finishes the activity and the
        // launch is not tried again.
        hasStartedChinaPay = true;
        Utils.setPackageName(getPackageName());
        Intent intent = new Intent(this, MainActivity.class);
        // With no intent or an empty orderInfo extra, the activity finishes without opening the
        // payment screen or posting a result.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(ORDER_INFO))) {
        } else {
            finish();
            return;
        }
        String orderInfo = getIntent().getStringExtra(ORDER_INFO);
        debugOrderInfo(orderInfo);
        intent.putExtra(ORDER_INFO, orderInfo);
        // The mode comes from PayConfig and travels to MainActivity next to the order JSON.
        intent.putExtra(MODE, PayConfig.getMode());
        startActivity(intent);
    }

    /**
     * Logs five fields of the order JSON. All five are read before any is logged, so bad JSON or
     * one missing key logs nothing; the exception is dropped and the launch goes on.
     */
    private void debugOrderInfo(String orderInfo) {
        try {
            JSONObject jsonObject = new JSONObject(orderInfo);
            String merOrderNo = jsonObject.getString("MerOrderNo");
            String tranType = jsonObject.getString("TranType");
            String remoteAddr = jsonObject.getString("RemoteAddr");
            String merId = jsonObject.getString("MerId");
            String accessType = jsonObject.getString("AccessType");
            PayLogger.log(merOrderNo);
            PayLogger.log(tranType);
            PayLogger.log(remoteAddr);
            PayLogger.log(merId);
            PayLogger.log(accessType);
        } catch (Exception e) {
        }
    }

}
