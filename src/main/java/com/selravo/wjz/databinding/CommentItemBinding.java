/*
 * Binds one comment row to a VComment. The comment's observable title and content strings go to
 * two text views, and taps on the split, like and close views are passed to the comment.
 * setComment and the field-change handlers set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags under the lock and updates only the views whose
 * masks match. The comment sits in registration slot 2 and its two ObservableFields in slots 0 and
 * 1, so their changes come back through onFieldChange.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.model.VComment;

public class CommentItemBinding extends CommentItemBaseBinding implements com.selravo.wjz.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the like picture is found by id, at index 6. The other view slots 1 to 5 are filled
        // without an entry in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_like_pic, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener splitClickListener;
    @Nullable
    private final android.view.View.OnClickListener likeClickListener;
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CommentItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 7 slots: the root LinearLayout at 0 and the six views passed to the base constructor at
        // 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CommentItemBinding(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Three local fields match registration slots 0 (title), 1 (content) and 2 (comment).
        super(bindingComponent, root, 3
                , (ImageView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSplit.setTag(null);
        this.tvLike.setTag(null);
        this.tvTitle.setTag(null);
        this.tvContent.setTag(null);
        this.ivClose.setTag(null);
        setRootTag(root);
        // listeners
        this.splitClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 2);
        this.likeClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 3);
        this.closeClickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full rebind. executeBindings uses it to attach the click listeners, and
            // because it lies inside the 0xd and 0xe masks, to reread both texts too.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 7 is accepted. Any other id returns false, so the caller can tell the
        // variable was not taken.
        boolean variableSet = true;
        // 7: id of the comment variable
        if (7 == variableId) {
            setComment((VComment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setComment(@Nullable VComment Comment) {
        // Registering the new comment in slot 2 means its change notifications reach onFieldChange
        // as localFieldId 2.
        updateRegistration(2, Comment);
        this.comment = Comment;
        synchronized (this) {
            // 0x4 lies in both the 0xd and 0xe masks. A new comment therefore rereads the title
            // and the content and re-registers both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 title, 1 content, 2 comment. Each handler sets
        // its bit and returns true only for fieldId 0, and returns false for any other field id.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeContent((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeComment((VComment) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContent(android.databinding.ObservableField<String> Content, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeComment(VComment Comment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive while the views are being
        // updated set fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Titlef = null;
        VComment comment = this.comment;
        String Contentf = null;
        android.databinding.ObservableField<String> Title = null;
        android.databinding.ObservableField<String> Content = null;

        // 0xf is the union of all four bits. With none of them set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8|0x4|0x1, so the title is reread on a full rebind, on a new comment or on a
            // title change. A content-only change (0x2) skips it.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (comment != null) {
                        // read comment.Title
                        Title = comment.title;
                    }
                    // This runs even when the comment is null. It re-points slot 0 at the current
                    // field, or at null, so a replaced comment's title stops marking this binding
                    // dirty.
                    updateRegistration(0, Title);


                if (Title != null) {
                    // read comment.Title.get()
                    Titlef = Title.get();
                }
            }
            // 0xe = 0x8|0x4|0x2. For example, a content change sets 0x2: 0x2&0xd is 0 and 0x2&0xe
            // is 2, so only tvContent is updated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (comment != null) {
                        // read comment.Content
                        Content = comment.content;
                    }
                    updateRegistration(1, Content);


                if (Content != null) {
                    // read comment.Content.get()
                    Contentf = Content.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The listeners are attached only on a full rebind because the listener objects are
            // final. They read this.comment when a tap happens, so setting a new comment needs no
            // reattaching.
            this.tvSplit.setOnClickListener(this.splitClickListener);
            this.tvLike.setOnClickListener(this.likeClickListener);
            this.ivClose.setOnClickListener(this.closeClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Titlef stays null when the comment or its title field is null, and is passed on as
            // null.
            TextViewBindingAdapter.setText(this.tvTitle, Titlef);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.tvContent, Contentf);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The comment is read at click time, so a tap with no comment set does nothing.
                // The same holds for the split and like cases.
                VComment comment = this.comment;
                // comment != null
                boolean commentJavaLangObjectNull = false;


                commentJavaLangObjectNull = (comment) != (null);
                if (commentJavaLangObjectNull) {
                    comment.onClickClose();
                }
                break;
            }
            case 2: {
                VComment comment = this.comment;
                // comment != null
                boolean commentJavaLangObjectNull = false;


                commentJavaLangObjectNull = (comment) != (null);
                if (commentJavaLangObjectNull) {
                    comment.onClickSplit();
                }
                break;
            }
            case 3: {
                VComment comment = this.comment;
                // comment != null
                boolean commentJavaLangObjectNull = false;


                commentJavaLangObjectNull = (comment) != (null);
                if (commentJavaLangObjectNull) {
                    comment.onClickLike();
                }
                break;
            }
        }
    }
}
