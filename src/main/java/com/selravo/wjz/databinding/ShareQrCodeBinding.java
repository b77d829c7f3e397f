/*
 * Binds the share QR code layout to a ShareQRCodeModel and a ShareQrCodePresenter. Two
 * ObservableBoolean flags of the model, watched in slots 0 and 1, set the visibility of
 * shareTitleText and contentLayout. The model itself is watched in slot 2, so its own change
 * notice rereads both flags. Each change sets a bit in dirtyFlags and requests a rebind, and
 * executeBindings updates only the affected views. Clicks on shareTitleText and shareLinkText go
 * through two numbered OnClickListener objects into _internalCallbackOnClick, which calls the
 * current presenter.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.mvp.model.ShareQRCodeModel;
import com.selravo.wjz.mvp.presenter.ShareQrCodePresenter;
import com.selravo.wjz.ui.tint.TintClearEditText;
import com.selravo.wjz.ui.tint.TintTextView;

/**
 * Implementing OnClickListener.Listener lets the two numbered click listeners report back to this
 * binding with their id.
 */
public class ShareQrCodeBinding extends AbstractShareQRCodeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places four views at slots 5 to 8. Slots 0 to 4 (scrollView, rootLayout, shareTitleText,
     * contentLayout, shareLinkText) are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_code, 5);
        sViewsWithIds.put(R.id.iv_qrcode, 6);
        sViewsWithIds.put(R.id.tv_tips, 7);
        sViewsWithIds.put(R.id.et_account, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Built with id 1 and attached to shareTitleText; a click arrives in _internalCallbackOnClick
     * as sourceId 1.
     */
    @Nullable
    private final View.OnClickListener firstClickListener;
    /**
     * Built with id 2 and attached to shareLinkText; a click arrives as sourceId 2.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;
    /**
     * Bits: 0x1 slot 0 flag, 0x2 slot 1 flag, 0x4 model replaced or notified, 0x8 presenter
     * replaced, 0x10 full rebind. It is -1 until invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1;

    public ShareQrCodeBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        // mapBindings fills a 9-slot array: the five tagged views at 0 to 4 and the four listed in
        // sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ShareQrCodeBinding(final DataBindingComponent bindingComponent, final View view, final Object[] objs) {
        // Three observed slots are reserved: the two flags and the model.
        super(bindingComponent, view, 3
                , (TintClearEditText) objs[8]
                , (ImageView) objs[6]
                , (LinearLayout) objs[5]
                , (RelativeLayout) objs[3]
                , (ScrollView) objs[0]
                , (TextView) objs[2]
                , (TintTextView) objs[4]
                , (TextView) objs[7]
        );
        this.rootLayout = (LinearLayout) objs[1];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollView.setTag(null);
        this.shareTitleText.setTag(null);
        this.shareLinkText.setTag(null);
        setRootTag(view);
        // Both listeners are built before invalidateAll requests the first pass, which attaches
        // them under bit 0x10.
        firstClickListener = new OnClickListener(this, 1);
        secondClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }


    /**
     * Sets only 0x10. The masks 0x15, 0x16 and 0x10 all include it, so one pass reads both flags
     * and attaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 is the presenter and id 7 the model; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setPresenter((ShareQrCodePresenter) variable);
        } else if (7 == variableId) {
            setModel((ShareQRCodeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Bit 0x8 is in none of the masks tested in executeBindings, so a new presenter changes no
     * view. Clicks read this.presenter at click time, so the new presenter is used from the next
     * click.
     */
    @Override
    public void setPresenter(@Nullable final ShareQrCodePresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable final ShareQRCodeModel model) {
        // Slot 2 now watches the new model, so a change notice from the model object itself sets
        // 0x4 and rereads both visibility flags. A null model drops the old model's registration.
        updateRegistration(2, model);
        this.model = model;
        synchronized (this) {
            // 0x4 is in both 0x15 and 0x16, so a new model refreshes both visibilities.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Slot 0 is model.isCanNotScanVisible, slot 1 model.isOtherInviteVisible, slot 2 the model;
     * other slots return false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCanNotScanVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeOtherInviteVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModel((ShareQRCodeModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value notice, field id 0, counts. It sets 0x1, which reruns the shareTitleText
     * visibility under mask 0x15.
     */
    private boolean onChangeCanNotScanVisible(ObservableBoolean CanNotScanVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which reruns the contentLayout visibility under mask 0x16.
     */
    private boolean onChangeOtherInviteVisible(ObservableBoolean OtherInviteVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id 0 counts; a notice naming a single property of the model is ignored here.
     */
    private boolean onChangeModel(ShareQRCodeModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock lets changes made during the pass set new
        // bits for another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        int modelCanNotScanVisibleGoneInt = 0;
        int modelOtherInviteVisibleGoneInt = 0;
        com.selravo.wjz.mvp.presenter.ShareQrCodePresenter presenter = this.presenter;
        // Read once so the pass works on one model even if setModel runs meanwhile.
        com.selravo.wjz.mvp.model.ShareQRCodeModel model = this.model;

        // Mask 0x15 means a full rebind, a model change or a slot 0 change. Example: the
        // canNotScan flag flips, 0x1 is set, and only this block and the shareTitleText write run.
        if ((dirtyFlags & 0x15L) != 0) {


                    ObservableBoolean modelCanNotScanVisible = null;
                    if (model != null) {
                        // read model.isCanNotScanVisible
                        modelCanNotScanVisible = model.isCanNotScanVisible;
                    }


                        // Registering even a null flag moves slot 0 off the previous model's flag.
                        updateRegistration(0, modelCanNotScanVisible);
                        // A null model or flag counts as false, which gives GONE.
                        boolean modelCanNotScanVisibleGet = false;

                        if (modelCanNotScanVisible != null) {
                            // read model.isCanNotScanVisible.get()
                            modelCanNotScanVisibleGet = modelCanNotScanVisible.get();
                        }
                        if((dirtyFlags & 0x15L) != 0) {
                            if(modelCanNotScanVisibleGet) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }


                            // read model.isCanNotScanVisible.get() ? View.VISIBLE : View.GONE
                            modelCanNotScanVisibleGoneInt = ((modelCanNotScanVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x16 means a full rebind, a model change or a slot 1 change.
        if ((dirtyFlags & 0x16L) != 0) {


                    ObservableBoolean modelOtherInviteVisible = null;
                    if (model != null) {
                        // read model.isOtherInviteVisible
                        modelOtherInviteVisible = model.isOtherInviteVisible;
                    }


                        // Registering even a null flag moves slot 1 off the previous model's flag.
                        updateRegistration(1, modelOtherInviteVisible);
                        boolean modelOtherInviteVisibleGet = false;

                        if (modelOtherInviteVisible != null) {
                            // read model.isOtherInviteVisible.get()
                            modelOtherInviteVisibleGet = modelOtherInviteVisible.get();
                        }
                        if((dirtyFlags & 0x16L) != 0) {
                            if(modelOtherInviteVisibleGet) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }


                            // read model.isOtherInviteVisible.get() ? View.VISIBLE : View.GONE
                            modelOtherInviteVisibleGoneInt = ((modelOtherInviteVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each write uses its read block's mask, so the int default 0, which equals View.VISIBLE,
        // is never written from a skipped block.
        if ((dirtyFlags & 0x15L) != 0) {

                this.shareTitleText.setVisibility(modelCanNotScanVisibleGoneInt);
        }
        if ((dirtyFlags & 0x16L) != 0) {

                this.contentLayout.setVisibility(modelOtherInviteVisibleGoneInt);
        }
        // The listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

                this.shareTitleText.setOnClickListener(firstClickListener);
                this.shareLinkText.setOnClickListener(secondClickListener);
        }
    }
    /**
     * sourceId says which listener fired: 1 calls showInviteOptions and 2 calls
     * submitInviteAccount. With no presenter the click does nothing, and any other id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(final int sourceId , final View callbackArg_0) {
        // localize variables for thread safety
        com.selravo.wjz.mvp.presenter.ShareQrCodePresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        boolean pPresenter = false;



        switch(sourceId) {
            case 1: {

                pPresenter = presenterJavaLangObjectNull;
                if (pPresenter) {


                    presenter.showInviteOptions();
                }
                break;
            }
            case 2: {

                pPresenter = presenterJavaLangObjectNull;
                if (pPresenter) {


                    presenter.submitInviteAccount();
                }
                break;
            }
        }
    }
}
