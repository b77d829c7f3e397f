package com.selravo.wjz.op.dialog;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The dialog that shows operation resources (home overlay, recommend popup). It is shown on the
 * main screen, which registers itself as host through obtain.
 */
public class OpDialog extends CustomImmersiveDialog {

    private static WeakReference<Activity> hostRef;

    private final Context hostContext;

    private OpDialog(Context context) {
        super(context);
        hostContext = context;
    }

    /**
     * Makes the given activity the host of the dialogs built later; clearing the returned
     * reference drops the host again.
     */
    public static WeakReference<Activity> obtain(Activity activity) {
        hostRef = new WeakReference<>(activity);
        return hostRef;
    }

    /**
     * Builds the dialog on the registered host, or on the given context when no host is alive.
     */
    public static OpDialog newInstance(Context context) {
        Activity host = hostRef == null ? null : hostRef.get();
        return new OpDialog(host != null ? host : context);
    }

    public Context getHostContext() {
        return hostContext;
    }
}
