package com.selravo.wjz.op.base;

import android.view.View;

/**
 * Supplies the click listener for a view of an operation-resource layout, or null for none.
 */
public interface IClickHandler {

    View.OnClickListener getClickHandlerByView(View view);
}
