/*
 * Declares the sheet template tile's binding surface: references to the cover image, the
 * selected-mark icon, the tinted root layout and the name text, plus a bindable VSheetTemplete.
 * The binding logic is left to a concrete subclass.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.model.view.VSheetTemplete;
import com.selravo.wjz.ui.tint.TintRelativeLayout;

public abstract class SheetTemplateBinding extends ViewDataBinding {
    @NonNull           public final ImageView coverImage;
    @NonNull           public final ImageView selectedIcon;
    @NonNull           public final TintRelativeLayout rootLayout;
    @NonNull           public final TextView nameText;

    @Bindable
    protected VSheetTemplete templete;

    protected SheetTemplateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView
            coverImage, ImageView selectedIcon, TintRelativeLayout rootLayout, TextView nameText) {
        // SheetTemplateSelectBinding passes 2 here: one slot for the template and one for its
        // isSelected flag.
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.selectedIcon = selectedIcon;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

   }
