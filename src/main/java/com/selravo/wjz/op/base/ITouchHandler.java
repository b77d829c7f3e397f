package com.selravo.wjz.op.base;

import android.view.View;

/**
 * Supplies the touch listener for a view of an operation-resource layout, or null for none.
 */
public interface ITouchHandler {

    View.OnTouchListener getTouchHandlerByView(View view);
}
