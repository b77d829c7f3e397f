/*
 * Binds a MineVerticalAdsChildVM to a RelativeLayout row, driving bubble visibility, the round
 * image, the tips text and its visibility, and the client name. These come from five observable
 * view-model fields, each with its own bit in mDirtyFlags from 0x1 to 0x10. Bit 0x20 marks a new
 * view model and 0x40 a full invalidate. setViewModel and the change callbacks only set bits and
 * request a rebind. executeBindings takes and clears the bits under the lock, re-reads and
 * re-registers just the dirty fields, then updates the matching views.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.usercenter.R;
import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsChildVM;

public class MineVerticalAdsChildBinding extends MineVerticalAdsChildBaseBinding {
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // img_arrow is mapped by id to bindings index 5 and becomes arrowImage. No binding
        // expression writes to it.
        sViewsWithIds.put(R.id.img_arrow, 5);
    }

    /**
     * Begins with all bits set. The constructor's invalidateAll then replaces the value with 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MineVerticalAdsChildBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six binding slots: root RelativeLayout 0, roundImage 1, clientNameText 2, bubbleImage 3,
        // tipsText 4, arrowImage 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MineVerticalAdsChildBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five listener slots, numbered as in onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 5
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.bubbleImage.setTag(null);
        this.roundImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipsText.setTag(null);
        this.clientNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this path sets 0x40, and every read and write mask includes it, so a full
            // invalidate refreshes all five bound views.
            mDirtyFlags = 0x40;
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
        boolean variableSet = true;
        // Returns true only for the id equal to ToggleFlags.FLAG_ON. Any other id is ignored and
        // returns false. A value of the wrong type throws ClassCastException at the cast.
        if (ToggleFlags.FLAG_ON == variableId) {
            setViewModel((MineVerticalAdsChildVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MineVerticalAdsChildVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every per-view mask contains 0x20, so replacing the view model, even with null,
            // re-reads all five fields.
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(ToggleFlags.FLAG_ON);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 tipsVisible, 1 tips, 2 roundImageInfo, 3 clientName, 4 bubbleVisible. Any other slot
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTipsVisible((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeTips((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeRoundImageInfo((ObservableField<ImageOptions>) object, fieldId);
            case 3:
                return onChangeClientName((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeBubbleVisible((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTipsVisible(ObservableField<java.lang.Boolean> TipsVisible, int fieldId) {
        // Only property id ToggleFlags.FLAG_OFF marks the field's bit. Returning true tells the
        // base class a rebind is needed, while other ids return false.
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTips(ObservableField<java.lang.String> Tips, int fieldId) {
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRoundImageInfo(ObservableField<ImageOptions> RoundImageInfo, int fieldId) {
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeClientName(ObservableField<java.lang.String> ClientName, int fieldId) {
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBubbleVisible(ObservableField<java.lang.Boolean> BubbleVisible, int fieldId) {
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangObjectTipsVisibleGet = false;
        boolean javaLangObjectBubbleVisibleGet = false;
        MineVerticalAdsChildVM viewModel = this.viewModel;
        java.lang.String tipsGet = null;
        ObservableField<java.lang.Boolean> tipsVisible = null;
        ObservableField<java.lang.String> tips = null;
        ImageOptions roundImageInfoGet = null;
        ObservableField<java.lang.String> clientName = null;
        ObservableField<ImageOptions> roundImageInfo = null;
        java.lang.String clientNameGet = null;
        ObservableField<java.lang.Boolean> bubbleVisible = null;

        // Each nested mask is one field bit plus 0x20 and 0x40. Example: a clientName change sets
        // 0x8. Then 0x8 & 0x68 is 0x8 and every other mask gives 0, so only clientName is re-read
        // and only clientNameText is rewritten.
        if ((dirtyFlags & 0x7f) != 0) {


            if ((dirtyFlags & 0x61) != 0) {

                if (viewModel != null) {
                    // read viewModel.tipsVisible
                    tipsVisible = viewModel.tipsVisible;
                }
                // The slot 0 listener follows the tipsVisible of the current view model and is
                // dropped when that is null. safeUnbox maps a null field or value to false.
                updateRegistration(0, tipsVisible);

                // read viewModel.tipsVisible.get()
                javaLangObjectTipsVisibleGet = ViewDataBinding.safeUnbox(tipsVisible != null ? tipsVisible.get() : null);
            }
            if ((dirtyFlags & 0x62) != 0) {

                if (viewModel != null) {
                    // read viewModel.tips
                    tips = viewModel.tips;
                }
                updateRegistration(1, tips);

                if (tips != null) {
                    // read viewModel.tips.get()
                    tipsGet = tips.get();
                }
            }
            if ((dirtyFlags & 0x64) != 0) {

                if (viewModel != null) {
                    // read viewModel.roundImageInfo
                    roundImageInfo = viewModel.roundImageInfo;
                }
                // roundImageInfoGet stays null when the field or its value is null, and it is
                // passed to setImageModel as null.
                updateRegistration(2, roundImageInfo);

                if (roundImageInfo != null) {
                    // read viewModel.roundImageInfo.get()
                    roundImageInfoGet = roundImageInfo.get();
                }
            }
            if ((dirtyFlags & 0x68) != 0) {

                if (viewModel != null) {
                    // read viewModel.clientName
                    clientName = viewModel.clientName;
                }
                updateRegistration(3, clientName);

                if (clientName != null) {
                    // read viewModel.clientName.get()
                    clientNameGet = clientName.get();
                }
            }
            if ((dirtyFlags & 0x70) != 0) {

                if (viewModel != null) {
                    // read viewModel.bubbleVisible
                    bubbleVisible = viewModel.bubbleVisible;
                }
                updateRegistration(4, bubbleVisible);

                // read viewModel.bubbleVisible.get()
                javaLangObjectBubbleVisibleGet = ViewDataBinding.safeUnbox(bubbleVisible != null ? bubbleVisible.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70) != 0) {

            // Each write uses the same mask as the read that produced its value, so defaults from
            // skipped reads never reach a view.
            UserCenterBindingAdapters.setVisible(this.bubbleImage, javaLangObjectBubbleVisibleGet);
        }
        if ((dirtyFlags & 0x64) != 0) {

            UserCenterBindingAdapters.setImageModel(this.roundImage, roundImageInfoGet);
        }
        if ((dirtyFlags & 0x62) != 0) {

            TextViewBindingAdapter.setText(this.tipsText, tipsGet);
        }
        // tipsText has two independent writes: text under 0x62 and visibility under 0x61.
        if ((dirtyFlags & 0x61) != 0) {

            UserCenterBindingAdapters.setVisible(this.tipsText, javaLangObjectTipsVisibleGet);
        }
        if ((dirtyFlags & 0x68) != 0) {

            TextViewBindingAdapter.setText(this.clientNameText, clientNameGet);
        }
    }
}
