/*
 * Binds a MinePersonalInfoVM to a profile header. The head image receives image options, a badge
 * and a stick icon follow boolean fields, two text views show the nickname and a days-of-sticking
 * string, and a button reports clicks to the model. Observable changes and a model swap set bits
 * in mDirtyFlags and request a rebind; executeBindings snapshots and clears the bits, re-reads the
 * affected fields, re-registers on them and updates the views. The clickAble field both gates
 * whether the button is clickable and drives the stick icon.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.usercenter.BR;
import com.selravo.usercenter.R;
import com.selravo.usercenter.data.viewmodel.MinePersonalInfoVM;
import com.selravo.usercenter.generated.callback.OnClickListener;
import de.hdodenhof.circleimageview.CircleImageView;

public class MinePersonalInfoBinding extends MinePersonalInfoBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views are found by id and fill slots 7 and 8, which the constructor passes on
        // as headFrame and arrowImage; slots 0 to 6 come from binding tags.
        sViewsWithIds.put(R.id.fl_head, 7);
        sViewsWithIds.put(R.id.img_arrow, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final ImageView mVipBadge;
    @NonNull
    private final TextView mNickname;
    @NonNull
    private final LinearLayout mStickButton;
    @NonNull
    private final TextView mDaysText;
    @NonNull
    private final ImageView mStickIcon;
    @Nullable
    private final View.OnClickListener mStickClick;

    /**
     * Maps the view tree into a nine-slot array, indices 0 to 8.
     */
    public MinePersonalInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MinePersonalInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of watched observables, local field ids 0 to 4; slot 1 becomes
        // headImage.
        super(bindingComponent, root, 5
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[8]
            , (CircleImageView) bindings[1]
            );
        this.headImage.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mVipBadge = (ImageView) bindings[2];
        this.mVipBadge.setTag(null);
        this.mNickname = (TextView) bindings[3];
        this.mNickname.setTag(null);
        this.mStickButton = (LinearLayout) bindings[4];
        this.mStickButton.setTag(null);
        this.mDaysText = (TextView) bindings[5];
        this.mDaysText.setTag(null);
        this.mStickIcon = (ImageView) bindings[6];
        this.mStickIcon.setTag(null);
        setRootTag(root);
        // listeners
        mStickClick = new OnClickListener(this, 1);
        // Resets the all-ones starting value to the full-rebind bit 0x40 and schedules the first
        // pass.
        invalidateAll();
    }
    

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MinePersonalInfoVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is part of every group mask, so the next pass re-reads all five fields from the new
     * model and moves the registrations to them.
     */
    public void setViewModel(@Nullable MinePersonalInfoVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Each helper sets its field's bit only on a whole-object notification (BR._all) and returns
     * true so the base class schedules the rebind; other fieldIds return false.
     */
    private boolean onChangeViewModelVipMember(ObservableField<Boolean> ViewModelVipMember, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNickName(ObservableField<String> ViewModelUserNickName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClickAble(ObservableField<Boolean> ViewModelClickAble, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoundImageInfo(ObservableField<ImageOptions> ViewModelRoundImageInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDaysOfSticking(ObservableField<String> ViewModelDaysOfSticking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVipMember((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUserNickName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelClickAble((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelRoundImageInfo((ObservableField<ImageOptions>) object, fieldId);
            case 4 :
                return onChangeViewModelDaysOfSticking((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a new bit and
        // causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVipMemberGet = false;
        ObservableField<String> viewModelUserNickName = null;
        MinePersonalInfoVM viewModel = this.viewModel;
        ImageOptions viewModelRoundImageInfoGet = null;
        boolean viewModelClickAbleGet = false;
        ObservableField<Boolean> viewModelVipMember = null;
        ObservableField<String> viewModelDaysOfSticking = null;
        String viewModelUserNicknameGet = null;
        ObservableField<Boolean> viewModelClickAble = null;
        ObservableField<ImageOptions> viewModelRoundImageInfo = null;
        String viewModelDaysOfStickingGet = null;

        // 0x7f spans all seven bits. For example, a nickname change alone sets 0x2, which overlaps
        // only 0x62, so only the nickname is read and written.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.vipMember
                    viewModelVipMember = viewModel.vipMember;
                }
                updateRegistration(0, viewModelVipMember);

                // read viewModel.vipMember.get()
                viewModelVipMemberGet = ViewDataBinding.safeUnbox(viewModelVipMember != null ? viewModelVipMember.get() : null);
            }

            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userNickName
                    viewModelUserNickName = viewModel.userNickName;
                }
                updateRegistration(1, viewModelUserNickName);

                if (viewModelUserNickName != null) {
                    // read viewModel.userNickName.get()
                    viewModelUserNicknameGet = viewModelUserNickName.get();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.clickAble
                    viewModelClickAble = viewModel.clickAble;
                }
                updateRegistration(2, viewModelClickAble);

                // read viewModel.clickAble.get()
                viewModelClickAbleGet = ViewDataBinding.safeUnbox(viewModelClickAble != null ? viewModelClickAble.get() : null);
            }

            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.roundImageInfo
                    viewModelRoundImageInfo = viewModel.roundImageInfo;
                }
                updateRegistration(3, viewModelRoundImageInfo);

                if (viewModelRoundImageInfo != null) {
                    // read viewModel.roundImageInfo.get()
                    viewModelRoundImageInfoGet = viewModelRoundImageInfo.get();
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.daysOfStickingToAccounting
                    viewModelDaysOfSticking = viewModel.daysOfStickingToAccounting;
                }
                updateRegistration(4, viewModelDaysOfSticking);

                if (viewModelDaysOfSticking != null) {
                    // read viewModel.daysOfStickingToAccounting.get()
                    viewModelDaysOfStickingGet = viewModelDaysOfSticking.get();
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // roundImageInfo feeds setImageModel on the circular head image; with no model or
            // field, null is passed.
            UserCenterBindingAdapters.setImageModel(this.headImage, viewModelRoundImageInfoGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            UserCenterBindingAdapters.setVisible(this.mVipBadge, viewModelVipMemberGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mNickname, viewModelUserNicknameGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // setOnClick attaches mStickClick and then sets clickable to the flag, so the button
            // ignores taps while clickAble is false or null; the same flag goes to setVisible for
            // the stick icon.
            ViewBindingAdapter.setOnClick(this.mStickButton, mStickClick, viewModelClickAbleGet);
            UserCenterBindingAdapters.setVisible(this.mStickIcon, viewModelClickAbleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mDaysText, viewModelDaysOfStickingGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MinePersonalInfoVM viewModel = this.viewModel;


        // The model is read at click time; with none bound the click is dropped, otherwise
        // onStickToAccountClick runs.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onStickToAccountClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.vipMember
        flag 1 (0x2L): viewModel.userNickName
        flag 2 (0x4L): viewModel.clickAble
        flag 3 (0x8L): viewModel.roundImageInfo
        flag 4 (0x10L): viewModel.daysOfStickingToAccounting
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
