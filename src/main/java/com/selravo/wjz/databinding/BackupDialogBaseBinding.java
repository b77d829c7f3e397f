/*
 * Holds typed, final references to the views of a backup dialog layout: a card, an email input, a
 * close icon, two action buttons and a title. A subclass finds these views and passes them in once
 * through the constructor, so they cannot be reassigned afterwards.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.ui.tint.TintEditText;

public abstract class BackupDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final CardView backupCard;
    @NonNull
    public final TintEditText emailEdit;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ThemeTextView backupImmediatelyButton;
    @NonNull
    public final TextView deleteImmediatelyButton;
    @NonNull
    public final TextView titleText;

    /**
     * Subclasses must pass the views in this parameter order. localFieldCount goes to
     * ViewDataBinding as the number of observable slots the subclass may register, and
     * BackupDialogBinding passes zero.
     */
    protected BackupDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CardView backupCard
            , TintEditText emailEdit
            , ImageView closeIcon
            , ThemeTextView backupImmediatelyButton
            , TextView deleteImmediatelyButton
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backupCard = backupCard;
        this.emailEdit = emailEdit;
        this.closeIcon = closeIcon;
        this.backupImmediatelyButton = backupImmediatelyButton;
        this.deleteImmediatelyButton = deleteImmediatelyButton;
        this.titleText = titleText;
    }
}
