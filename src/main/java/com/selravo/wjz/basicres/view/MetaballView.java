/*
 * Adds nothing of its own: both constructors pass their arguments to
 * com.selravo.wjz.ui.view.MetaballView, so layouts can use the view under this package.
 */
package com.selravo.wjz.basicres.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * basicres 布局里用的加载动画，即 ui.view.MetaballView
 */
public class MetaballView extends com.selravo.wjz.ui.view.MetaballView {

    public MetaballView(Context context) {
        super(context);
    }

    public MetaballView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
