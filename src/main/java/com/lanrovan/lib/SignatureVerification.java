package com.lanrovan.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Compares the SHA-1 fingerprint of the app's signing certificate with an expected one and tells
 * the listener when they differ (a repackaged app).
 */
public class SignatureVerification {

    public interface CheckFailedListener {
        void onCheckFailed();
    }

    private final Context context;
    private final CheckFailedListener listener;

    public SignatureVerification(Context context, CheckFailedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param expected fingerprint as colon-separated hex pairs, e.g. "D4:F6:...".
     * @return true when the certificate matches; otherwise the listener has been told.
     */
    public boolean verify(String expected) {
        String actual = getCertificateSha1();
        if (actual != null && actual.equalsIgnoreCase(expected)) {
            return true;
        }
        if (listener != null) {
            listener.onCheckFailed();
        }
        return false;
    }

    /**
     * Fingerprint of the first signing certificate, or null when the package has none.
     */
    private String getCertificateSha1() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
