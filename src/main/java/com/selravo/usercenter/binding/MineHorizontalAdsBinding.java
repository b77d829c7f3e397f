/*
 * Keeps a row of three items in step with a MineHorizontalAdsVM. Each item has a bubble image
 * driven by an ObservableBoolean, an icon image loaded from a URL field, a text field and a
 * container whose clicks go to the view model. Observable changes and view-model swaps only set
 * bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * re-reads just the affected fields, re-registers listeners on them and writes the values into the
 * views. Clicks come through three OnClickListener instances that call back into
 * _internalCallbackOnClick with their source id.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.selravo.usercenter.data.viewmodel.MineHorizontalAdsVM;
import com.selravo.usercenter.generated.callback.OnClickListener;

public class MineHorizontalAdsBinding extends AbstractMineHorizontalAdsBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag: ll_horizon_bubble lands in slot 13 of
     * the bindings array, which the constructor passes to the base class as its LinearLayout, and
     * the other slots are filled from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_horizon_bubble, 13);
    }
    // views
    @NonNull
    private final FrameLayout mRootFrame;
    @NonNull
    private final RelativeLayout mItem1Container;
    @NonNull
    private final TextView mText1;
    @NonNull
    private final RelativeLayout mItem2Container;
    @NonNull
    private final TextView mText2;
    @NonNull
    private final RelativeLayout mItem3Container;
    @NonNull
    private final TextView mText3;
    /**
     * The three click listeners are built once in the constructor and attached only on a full
     * invalidate, because they never change afterwards.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Walks the view tree into a 14-slot array (indices 0 to 13) and hands it to the private
     * constructor, whose slot numbers must stay within that size.
     */
    public MineHorizontalAdsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MineHorizontalAdsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable fields this binding can watch, matching local field ids 0
        // to 8 in updateRegistration and onFieldChange. Slots 10 to 12 become the bubble images,
        // slots 2, 5 and 8 the icon images, and slot 13 the id-mapped layout.
        super(bindingComponent, root, 9
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[13]
            );
        // Clearing each view's tag removes the binding marker mapBindings used to find it, leaving
        // the tag free for other uses.
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.imageFive.setTag(null);
        this.imageSix.setTag(null);
        this.mRootFrame = (FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mItem1Container = (RelativeLayout) bindings[1];
        this.mItem1Container.setTag(null);
        this.mText1 = (TextView) bindings[3];
        this.mText1.setTag(null);
        this.mItem2Container = (RelativeLayout) bindings[4];
        this.mItem2Container.setTag(null);
        this.mText2 = (TextView) bindings[6];
        this.mText2.setTag(null);
        this.mItem3Container = (RelativeLayout) bindings[7];
        this.mItem3Container.setTag(null);
        this.mText3 = (TextView) bindings[9];
        this.mText3.setTag(null);
        // Links the root view back to this binding so the data binding library can find the
        // binding from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-rebind bit and
        // schedules the first pass, so listeners get attached and every field is read.
        invalidateAll();
    }
    

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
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
            setViewModel((MineHorizontalAdsVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x200, which every field mask in executeBindings contains, so the next pass
     * re-reads all nine observables from the new model and moves the listener registrations to
     * them. A null model leaves every text and URL null and every bubble flag false.
     */
    public void setViewModel(@Nullable MineHorizontalAdsVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Each onChange helper reacts only to a whole-object notification (BR._all, sent when the
     * field's value is set) by setting that field's bit; returning true lets the base class
     * schedule the rebind, and any other fieldId is ignored with false.
     */
    private boolean onChangeViewModelText3(ObservableField<String> ViewModelText3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBubbleVisible2(ObservableBoolean ViewModelBubbleVisible2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl1(ObservableField<String> ViewModelIconUrl1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBubbleVisible3(ObservableBoolean ViewModelBubbleVisible3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl2(ObservableField<String> ViewModelIconUrl2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText1(ObservableField<String> ViewModelText1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl3(ObservableField<String> ViewModelIconUrl3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBubbleVisible1(ObservableBoolean ViewModelBubbleVisible1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText2(ObservableField<String> ViewModelText2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText3((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBubbleVisible2((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIconUrl1((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelBubbleVisible3((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIconUrl2((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelText1((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelIconUrl3((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelBubbleVisible1((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelText2((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change that lands while the views are being updated
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when a value is not read: null for strings and fields,
        // false for bubble flags.
        boolean viewModelBubbleVisible2Get = false;
        String viewModelText3Get = null;
        ObservableField<String> viewModelText3 = null;
        ObservableField<String> viewModelIconUrl1 = null;
        ObservableField<String> viewModelIconUrl3 = null;
        ObservableField<String> viewModelText1 = null;
        ObservableBoolean viewModelBubbleVisible1 = null;
        MineHorizontalAdsVM viewModel = this.viewModel;
        ObservableBoolean viewModelBubbleVisible2 = null;
        boolean viewModelBubbleVisible3Get = false;
        String viewModelIconUrl3Get = null;
        String viewModelIconUrl1Get = null;
        ObservableField<String> viewModelIconUrl2 = null;
        String viewModelIconUrl2Get = null;
        boolean viewModelBubbleVisible1Get = false;
        ObservableField<String> viewModelText2 = null;
        ObservableBoolean viewModelBubbleVisible3 = null;
        String viewModelText1Get = null;
        String viewModelText2Get = null;

        // 0x7ff covers all eleven bits; inside, only groups whose mask overlaps the snapshot are
        // re-read. For example, a change to iconUrl2 alone gives 0x10, which matches only the
        // 0x610 group.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text3
                    viewModelText3 = viewModel.text3;
                }
                // Registering the current field, or null when the model or field is missing, moves
                // slot 0's change listener off whatever field it watched before, so a replaced
                // model's old field stops marking this binding dirty.
                updateRegistration(0, viewModelText3);

                if (viewModelText3 != null) {
                    // read viewModel.text3.get()
                    viewModelText3Get = viewModelText3.get();
                }
            }

            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bubbleVisible2
                    viewModelBubbleVisible2 = viewModel.bubbleVisible2;
                }
                updateRegistration(1, viewModelBubbleVisible2);

                // read viewModel.bubbleVisible2.get()
                viewModelBubbleVisible2Get = ViewDataBinding.safeUnbox(viewModelBubbleVisible2 != null ? viewModelBubbleVisible2.get() : false);
            }

            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    // read viewModel.iconUrl1
                    viewModelIconUrl1 = viewModel.iconUrl1;
                }
                updateRegistration(2, viewModelIconUrl1);

                if (viewModelIconUrl1 != null) {
                    // read viewModel.iconUrl1.get()
                    viewModelIconUrl1Get = viewModelIconUrl1.get();
                }
            }

            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bubbleVisible3
                    viewModelBubbleVisible3 = viewModel.bubbleVisible3;
                }
                updateRegistration(3, viewModelBubbleVisible3);

                // read viewModel.bubbleVisible3.get()
                viewModelBubbleVisible3Get = ViewDataBinding.safeUnbox(viewModelBubbleVisible3 != null ? viewModelBubbleVisible3.get() : false);
            }

            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    // read viewModel.iconUrl2
                    viewModelIconUrl2 = viewModel.iconUrl2;
                }
                updateRegistration(4, viewModelIconUrl2);

                if (viewModelIconUrl2 != null) {
                    // read viewModel.iconUrl2.get()
                    viewModelIconUrl2Get = viewModelIconUrl2.get();
                }
            }

            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text1
                    viewModelText1 = viewModel.text1;
                }
                updateRegistration(5, viewModelText1);

                if (viewModelText1 != null) {
                    // read viewModel.text1.get()
                    viewModelText1Get = viewModelText1.get();
                }
            }

            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    // read viewModel.iconUrl3
                    viewModelIconUrl3 = viewModel.iconUrl3;
                }
                updateRegistration(6, viewModelIconUrl3);

                if (viewModelIconUrl3 != null) {
                    // read viewModel.iconUrl3.get()
                    viewModelIconUrl3Get = viewModelIconUrl3.get();
                }
            }

            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bubbleVisible1
                    viewModelBubbleVisible1 = viewModel.bubbleVisible1;
                }
                updateRegistration(7, viewModelBubbleVisible1);

                // read viewModel.bubbleVisible1.get()
                viewModelBubbleVisible1Get = ViewDataBinding.safeUnbox(viewModelBubbleVisible1 != null ? viewModelBubbleVisible1.get() : false);
            }

            if ((dirtyFlags & 0x700L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text2
                    viewModelText2 = viewModel.text2;
                }
                updateRegistration(8, viewModelText2);

                if (viewModelText2 != null) {
                    // read viewModel.text2.get()
                    viewModelText2Get = viewModelText2.get();
                }
            }
        }
        // View writes reuse the same masks as the reads, so a view is touched only when its value
        // was recomputed in this pass.
        if ((dirtyFlags & 0x680L) != 0) {
            // bubbleVisible1 drives imageOne, bubbleVisible2 imageTwo and bubbleVisible3
            // imageThree, each through setInvisible with the flag as read.
            UserCenterBindingAdapters.setInvisible(this.imageOne, viewModelBubbleVisible1Get);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            UserCenterBindingAdapters.setInvisible(this.imageTwo, viewModelBubbleVisible2Get);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            UserCenterBindingAdapters.setInvisible(this.imageThree, viewModelBubbleVisible3Get);
        }
        // iconUrl1, iconUrl2 and iconUrl3 are loaded into imageFour, imageFive and imageSix in
        // that order.
        if ((dirtyFlags & 0x604L) != 0) {
            UserCenterBindingAdapters.setImageUrl(this.imageFour, viewModelIconUrl1Get);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            UserCenterBindingAdapters.setImageUrl(this.imageFive, viewModelIconUrl2Get);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            UserCenterBindingAdapters.setImageUrl(this.imageSix, viewModelIconUrl3Get);
        }
        // Only bit 0x400 attaches the listeners; the listener objects are final, so a view-model
        // swap (0x200) needs no reattach.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mItem1Container.setOnClickListener(mCallback1);
            this.mItem2Container.setOnClickListener(mCallback2);
            this.mItem3Container.setOnClickListener(mCallback3);
        }
        // text1, text2 and text3 go to mText1, mText2 and mText3 under their own masks.
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.mText1, viewModelText1Get);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.mText2, viewModelText2Get);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.mText3, viewModelText3Get);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to the OnClickListener in the constructor; the view model is
        // read at click time, and a click while it is null, or with an unknown id, does nothing.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                MineHorizontalAdsVM viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.click3();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                MineHorizontalAdsVM viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.click2();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                MineHorizontalAdsVM viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.click1();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.text3
        flag 1 (0x2L): viewModel.bubbleVisible2
        flag 2 (0x4L): viewModel.iconUrl1
        flag 3 (0x8L): viewModel.bubbleVisible3
        flag 4 (0x10L): viewModel.iconUrl2
        flag 5 (0x20L): viewModel.text1
        flag 6 (0x40L): viewModel.iconUrl3
        flag 7 (0x80L): viewModel.bubbleVisible1
        flag 8 (0x100L): viewModel.text2
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
