/*
 * Binds a shop list header's title, sub-title, arrow visibility and sub-title visibility to four
 * observables on a ShopListItemHeadVM. Each observable has its own slot and dirty bit: 0x1 arrow,
 * 0x2 title, 0x4 sub-title visibility, 0x8 sub-title. A new model adds 0x10 and invalidateAll adds
 * 0x20. executeBindings takes the bits and refreshes each view group whose mask they touch.
 * Observables are registered during the pass itself, so a field is watched only after a pass has
 * read it from the current model.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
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

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;

public class ShopListItemHeadBindingImpl extends ShopListItemHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    @NonNull
    private final RelativeLayout rootLayout;
    
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.iv_title_divider, 5);
    }
    public ShopListItemHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 6 slots: 0 root layout, 1 title, 2 sub-title container, 3 sub-title text, 4 arrow,
        // 5 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds
        ));
    }
    private ShopListItemHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots: 0 arrow visibility, 1 title, 2 sub-title visibility, 3
        // sub-title.
        super(bindingComponent, root, 4
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The divider was found by id and carries no binding tag, so it is not cleared here.
        this.arrowView.setTag(null);
        this.subTitleContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls in all four masks, so the first pass fills every view.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; others return false.
        if (1 == variableId) {
            setViewModel((ShopListItemHeadVM) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }
    
    public void setViewModel(@Nullable ShopListItemHeadVM ViewModel) {
        // The model gets no listener slot of its own; its four fields become watched when the next
        // pass registers them.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls in every mask, so a new model refreshes all four view groups.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings; true asks for a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeArrowVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSubTitleVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSubTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArrowVisible(ObservableBoolean ArrowVisible, int fieldId) {
        // fieldId 0 means the whole observable changed; the same rule holds in the three handlers
        // below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubTitleVisible(ObservableBoolean SubTitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubTitle(ObservableField<String> SubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock; changes arriving during the pass set bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            boolean arrowVisibleUnboxed = false;
        ObservableField<String> title = null;
        java.lang.String titleGet = null;
        boolean arrowVisibleGet = false;
        ObservableBoolean arrowVisible = null;
        ObservableBoolean subTitleVisible = null;
        boolean subTitleVisibleGet = false;
        boolean subTitleVisibleUnboxed = false;
        ObservableField<String> subTitle = null;
        java.lang.String subTitleGet = null;
        com.selravo.wjz.shoplist.data.ShopListItemHeadVM viewModel = this.viewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


                // Mask 0x31 is the arrow bit, the model bit or a full refresh.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.arrowVisible
                            arrowVisible = viewModel.arrow_visible;
                        }
                        // Slot 0 follows the current model's arrow flag, or null when there is no
                        // model, in which case the arrow flag stays false.
                        updateRegistration(0, arrowVisible);

                        if (arrowVisible != null) {
                            // read viewModel.arrowVisible.get()
                            arrowVisibleGet = arrowVisible.get();
                        }
                    // unbox viewModel.arrowVisible.get()
                    arrowVisibleUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(arrowVisibleGet));
                }
                // Mask 0x32 is the title bit, the model bit or a full refresh.
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            title = viewModel.title;
                        }
                        updateRegistration(1, title);

                        if (title != null) {
                            // read viewModel.title.get()
                            titleGet = title.get();
                        }
                }
                // Mask 0x34 is the sub-title visibility bit, the model bit or a full refresh.
                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.subTitleVisible
                            subTitleVisible = viewModel.sub_title_visible;
                        }
                        updateRegistration(2, subTitleVisible);

                        if (subTitleVisible != null) {
                            // read viewModel.subTitleVisible.get()
                            subTitleVisibleGet = subTitleVisible.get();
                        }
                    // unbox viewModel.subTitleVisible.get()
                    subTitleVisibleUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(subTitleVisibleGet));
                }
                // Mask 0x38 is the sub-title bit, the model bit or a full refresh.
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.subTitle
                            subTitle = viewModel.subTitle;
                        }
                        updateRegistration(3, subTitle);

                        if (subTitle != null) {
                            // read viewModel.subTitle.get()
                            subTitleGet = subTitle.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // The container and the sub-title text share one flag, so they are passed the same
            // value every time; with no model that value is false.
            ViewBindingAdapters.setVisible(this.subTitleContainer, subTitleVisibleUnboxed);
            ViewBindingAdapters.setVisible(this.subTitleText, subTitleVisibleUnboxed);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The value comes from Boolean.valueOf, which never yields null, so it equals
            // arrowVisibleGet.
            ViewBindingAdapters.setVisible(this.arrowView, arrowVisibleUnboxed);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Example: only the sub-title changes, so onChangeSubTitle sets 0x8. That bit matches
            // mask 0x38 alone, so this is the only view write of the pass.
            TextViewBindingAdapter.setText(this.subTitleText, subTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // With a null model or a null title field, the title text is set to null.
            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): arrowVisible
        flag 1 (0x2L): title
        flag 2 (0x4L): subTitleVisible
        flag 3 (0x8L): subTitle
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
