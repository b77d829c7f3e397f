/*
 * Binds a NoticeVM to a notice bar. The model's visible observable shows or hides the whole
 * container, its title observable goes to the marquee view, and a tap on the image calls
 * onCloseClick. setNoticeVM and the observable callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later clears the bits and reapplies just the affected parts.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.home.vm.NoticeVM;
import com.lanrovan.wjz.databinding.ObservableString;

public class NoticeMarqueeBinding extends NoticeRelativeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final com.selravo.wjz.ui.view.MarqueeView marqueeView;
    /**
     * Built with source id 1 and attached to the image only; taps reach _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    // state
    private long dirtyFlags = -1;

    public NoticeMarqueeBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings collects three bound views into the array: container at 0, marquee at 1,
        // image at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NoticeMarqueeBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Two observable slots: 0 for noticeVM.visible, 1 for noticeVM.title. bindings[0] is the
        // container, handed up to NoticeRelativeBinding.
        super(bindingComponent, root, 2
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.relativeContainer.setTag(null);
        this.marqueeView = (com.selravo.wjz.ui.view.MarqueeView) bindings[1];
        this.marqueeView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.selravo.wjz.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside masks 0xd, 0xe and 0xf, so a full rebind re-reads both values and
            // reattaches the image listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the notice model, is accepted; other ids return false and a wrong
        // type fails the cast.
        if (1 == variableId) {

            setNoticeVM((NoticeVM) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNoticeVM(@Nullable NoticeVM noticeVM) {


        this.mNoticeVM = noticeVM;
        synchronized(this) {
            // 0x4 passes 0xd and 0xe, so a new model re-reads visible and title; 0x4 & 0x8 is 0,
            // so the click listener is left as it is.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the visible observable, slot 1 the title; returning true asks the base class
        // for a rebind.
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onTextChanged((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 passes only 0xe, so a title change rebinds the marquee without touching visibility.
     */
    private boolean onTextChanged(ObservableString object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock keeps changes made during this pass for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // noticeVM.title
        ObservableString noticeVMTitle = null;
        // noticeVM != null
        boolean noticeVMJavaLangObjectNull = false;
        // noticeVM
        NoticeVM noticeVM = mNoticeVM;
        // noticeVM.visible
        ObservableBoolean noticeVMVisible = null;
        // noticeVM != null
        boolean noticeVMVisibleJavaLangObjectNull = false;
        // value of noticeVM.visible
        boolean noticeVMVisibleGet = false;

        noticeVMJavaLangObjectNull = (noticeVM) != (null);
        if (noticeVMJavaLangObjectNull) {


            // Mirrors the model's non-null check to guard the visible read; with a null model the
            // container gets false and the marquee a null title.
            noticeVMVisibleJavaLangObjectNull = true;
        }
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {

                        if (noticeVMVisibleJavaLangObjectNull) {

                            noticeVMVisible = noticeVM.visible;
                        }
                    // Points slot 0 at the current visible observable, replacing the previous
                    // model's.
                    updateRegistration(0, noticeVMVisible);


                    if (noticeVMVisible != null) {
                        // read noticeVM.visible
                        noticeVMVisibleGet = noticeVMVisible.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (noticeVMJavaLangObjectNull) {

                            noticeVMTitle = noticeVM.title;
                        }
                    // title is registered for callbacks; the marquee receives the observable
                    // itself, not a copied string.
                    updateRegistration(1, noticeVMTitle);

                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapters.setVisible(this.relativeContainer, noticeVMVisibleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            CustomBindingAdapters.bindContent(this.marqueeView, noticeVMTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageView.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        NoticeVM noticeVM = mNoticeVM;
        // noticeVM != null
        boolean noticeVMJavaLangObjectNull = false;



        noticeVMJavaLangObjectNull = (noticeVM) != (null);
        // A null model drops the tap; sourceId is not checked because only listener id 1 exists.
        if (noticeVMJavaLangObjectNull) {



            noticeVM.onCloseClick(view);
        }
    }
}
