/*
 * Binds a home card item to a CategoryItem: the item's color paints the image background, its
 * category name fills titleView and its amount text fills titleText. Each of the three observables
 * is registered under its own id and raises its own dirty bit, 0x1, 0x2 or 0x4. setItemVM raises
 * 0x8 and invalidateAll sets 0x10. executeBindings takes those bits and updates only the views
 * whose group mask they hit.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.home.binding.DataBindingAdapters;
import com.selravo.wjz.home.vm.item.CategoryItem;
import com.selravo.wjz.home.widget.CustomRectImageView;
import com.lanrovan.wjz.databinding.ObservableString;

public class HomeCardItemBinding extends CustomRectTextBaseBinding  {

    /**
     * Both tables are null, since there are no includes and no id-only views, so mapBindings finds
     * the four views through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleView;
    private long mDirtyFlags = -1L;

    public HomeCardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 covers amountText (id 0), categoryName (id 1) and color (id
        // 2). The image is at index 1, titleView at 2 and titleText at 3.
        super(bindingComponent, root, 3
            , (CustomRectImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.image.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // 脏刷新
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during the
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryItem imageViewModel = mItemVM;
        int colorValue = 0;
        ObservableInt colorValueContent = null;
        ObservableString amountTextContent = null;
        ObservableString categoryNameContent = null;

        // Each group mask adds the VM bit 0x8 and the full bit 0x10 to its own field bit: 0x19 for
        // amount, 0x1a for name and 0x1c for color.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (imageViewModel != null) {
                    // 读取 mItemVM.amountText
                    amountTextContent = imageViewModel.amountText;
                }
                // Re-registering moves the listener to the current VM's amountText, or drops it
                // when there is none.
                updateRegistration(0, amountTextContent);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (imageViewModel != null) {
                    // 读取 mItemVM.categoryName
                    categoryNameContent = imageViewModel.categoryName;
                }
                updateRegistration(1, categoryNameContent);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (imageViewModel != null) {
                    // 读取 mItemVM.color
                    colorValueContent = imageViewModel.color;
                }
                updateRegistration(2, colorValueContent);

                // With no VM or no color field, colorValue stays 0 and is still passed to
                // bindBackgroundColor.
                if (colorValueContent != null) {
                    // 读取 mItemVM.color.get()
                    colorValue = colorValueContent.get();
                }
            }
        }
        // 批量目标执行
        if ((dirtyFlags & 0x1cL) != 0) {
                // A color.set on its own raises only 0x4. Of the three masks only 0x1c matches, so
                // the background is repainted and both texts are left as they are.
                DataBindingAdapters.bindBackgroundColor(this.image, colorValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                WidgetBindingAdapters.bindContent(this.titleView, categoryNameContent);
            }
        if ((dirtyFlags & 0x19L) != 0) {
                WidgetBindingAdapters.bindContent(this.titleText, amountTextContent);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes all three masks, so every view is refreshed on the next pass.
                mDirtyFlags = 0x10L;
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
        // Id 1 is the only variable handled here; any other id returns false.
        if (1 == variableId) {
            setItemVM((CategoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemVM(@Nullable CategoryItem ItemVM) {

        this.mItemVM = ItemVM;
        synchronized(this) {
            // 0x8 belongs to all three group masks, so a new or null item re-reads and
            // re-registers every field.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the ids given to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemVMAmountText((ObservableString) object, fieldId);
            case 1 :
                return onChangeItemVMCategoryName((ObservableString) object, fieldId);
            case 2 :
                return onChangeItemVMColorValue((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemVMAmountText(ObservableString ItemVMAmountText, int fieldId) {
        // Only fieldId 0, the whole-value change that set reports, raises a bit and causes a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemVMCategoryName(ObservableString ItemVMCategoryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemVMColorValue(ObservableInt ItemVMColorValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
