/*
 * Keeps final references to a comment item's two images and four text views, and one nullable
 * VComment that a concrete subclass applies to them through setComment.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selravo.wjz.mvp.model.VComment;

/**
 * Binding of a comment item.
 */
public abstract class CommentItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivUserLikePic;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLike;

    @NonNull
    public final TextView tvSplit;

    @NonNull
    public final TextView tvTitle;

    /**
     * Starts null; only subclasses assign it.
     */
    @Nullable
    protected VComment comment;

    /**
     * Four TextViews run from tvTitle to tvLike between the two ImageViews. Their order here
     * decides which view each field gets, and a swap still compiles.
     */
    protected CommentItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivUserLikePic, TextView tvTitle, TextView tvContent, TextView tvSplit, TextView tvLike, ImageView ivClose) {
        super(bindingComponent, root, localFieldCount);
        this.ivUserLikePic = ivUserLikePic;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvSplit = tvSplit;
        this.tvLike = tvLike;
        this.ivClose = ivClose;
    }

    public abstract void setComment(@Nullable VComment comment);

    /**
     * Returns the stored reference itself.
     */
    @Nullable
    public VComment getComment() {
        return comment;
    }
}
