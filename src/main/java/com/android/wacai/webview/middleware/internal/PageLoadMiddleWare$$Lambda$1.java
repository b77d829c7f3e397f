/*
 * Dismiss listener that forwards each dismissal to onDismissed on the PageLoadMiddleWare it was
 * created with.
 */
package com.android.wacai.webview.middleware.internal;

import android.content.DialogInterface;

/*package*/ final class PageLoadMiddleWare$$Lambda$1 implements DialogInterface.OnDismissListener {
    private final PageLoadMiddleWare ware;

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private PageLoadMiddleWare$$Lambda$1(PageLoadMiddleWare ware) {
        this.ware = ware;
    }

    public static DialogInterface.OnDismissListener create(PageLoadMiddleWare ware) {
        return new PageLoadMiddleWare$$Lambda$1(ware);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ware.onDismissed(dialog);
    }
}
