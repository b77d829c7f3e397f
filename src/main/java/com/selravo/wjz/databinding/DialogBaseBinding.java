/*
 * Base for the dialog binding that has no variables. It holds the close icon, the content
 * container and the two text views as public final fields. The constructor sets them once from
 * views a subclass has already found and passes the local field count on to ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class DialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RelativeLayout lyDialogContent;
    @NonNull
    public final TextView tvBindImmediate;
    @NonNull
    public final TextView tvTitle;

    protected DialogBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivClose
        , RelativeLayout lyDialogContent
        , TextView tvBindImmediate
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.lyDialogContent = lyDialogContent;
        this.tvBindImmediate = tvBindImmediate;
        this.tvTitle = tvTitle;
    }

}
