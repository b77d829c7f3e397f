/*
 * Backs the shop list screen with observable state (loading and empty flags, head data, tips,
 * budget toggle) and three row lists: budget rows, normal rows and foot rows. All rows render
 * through itemBinder, and each row picks its own layout. Taps and long presses arrive through
 * clickHandler and longClickHandler, which drop sample rows and rows without links before calling
 * the registered item click listener. The binder reads the view-click listener when each row
 * binds, so it should be set before binding, while the click handlers read theirs at every event.
 */
package com.selravo.wjz.shoplist.vm;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.LongClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;
import com.selravo.wjz.shoplist.data.ShopListHeadData;
import com.selravo.wjz.shoplist.data.ShopListItemFootVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.ShopListTipsItem;
import com.selravo.wjz.shoplist.data.ShopListTipsVM;
import com.selravo.wjz.shoplist.helper.ShopListMemoryDataManager;

public class ShopListVM extends BaseItemVM {

    /**
     * Passed to rows as they bind. A row bound earlier keeps whatever value this held at that
     * moment.
     */
    private OnItemViewClickListener itemViewClickListener;
    /**
     * Read on every tap and long press; while it is null, both are ignored.
     */
    private OnItemClickListener itemClickListener;

    //加载中
    public ObservableBoolean loading = new ObservableBoolean(false);
    //暂无数据
    public ObservableBoolean empty = new ObservableBoolean(false);


    public ObservableField<ShopListHeadData> headData = new ObservableField<>();

    public ObservableField<ShopListTipsItem> tipsItem = new ObservableField<>();
    public ObservableBoolean budgetEnabled = new ObservableBoolean(false);

    //预算条目数据
    public ObservableArrayList<ItemVM> budgetItems = new ObservableArrayList<>();

    //普通item数据
    public ObservableArrayList<ItemVM> items = new ObservableArrayList<>();

    public ObservableArrayList<ItemVM> footItems = new ObservableArrayList<>();


    /**
     * Each row's layout comes from its own getLayoutId. Every row binds to variable id 1, so every
     * row layout must declare its view model under that id.
     */
    public ItemBinder<ItemVM, ViewDataBinding> itemBinder = new ItemBinder<ItemVM, ViewDataBinding>() {
        <T extends ItemVM> int resolveLayoutId(T item) {
            return item.getLayoutId();
        }

        @Override
        public int getLayoutRes(ItemVM object) {
            return resolveLayoutId(object);
        }

        @Override
        public int getBindingVariable(ItemVM object) {
            return resolveBindingVariable(object);
        }

        // binding variable id of the item view model
        public <T extends ItemVM> int resolveBindingVariable(T vmObject) {
            return 1;
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, ItemVM viewModel) {
            bindView(binding, viewModel);
        }

        // ShopListItemVM and ShopListItemFootVM rows get the same click wiring. Any row kind other
        // than the three listed binds with no extra setup.
        private <T extends ItemVM> void bindView(ViewDataBinding binding, T viewModel) {
            if (viewModel instanceof ShopListItemVM) {
                viewModel.handleItemViewClick(binding.getRoot(), itemViewClickListener);
            } else if (viewModel instanceof ShopListItemFootVM) {
                viewModel.handleItemViewClick(binding.getRoot(), itemViewClickListener);
            } else if (viewModel instanceof ShopListBudgetHeadVM) {
                // The budget head receives itself as the second argument.
                viewModel.initView(binding.getRoot(), viewModel);
            }
        }
    };

    /**
     * Acts only when the first normal row is a ShopListItemHeadVM. With an empty list or any other
     * first row, nothing changes.
     */
    public void updateSubTitleVisibility() {
        if (items != null && items.size() > 0 && items.get(0) instanceof ShopListItemHeadVM) {
            ShopListItemHeadVM vm = (ShopListItemHeadVM) items.get(0);
            vm.sub_title_visible.set(!ShopListMemoryDataManager.getInstance().isNeedSamples());
            // The event is sent on every call that leaves the subtitle visible, not only the first
            // time it appears.
            if(vm.sub_title_visible.get()){
                SkyLineManager.getInstance().sendEvent("wjz_planlist_gotobuysave_show");
            }
            // The arrow needs the same samples condition as the subtitle, plus subtitle text that
            // is neither null nor empty.
            vm.arrow_visible.set(!ShopListMemoryDataManager.getInstance().isNeedSamples() && vm.subTitle.get()!=null && !vm.subTitle.get().isEmpty());
        }
    }

    public ClickHandler<ItemVM> clickHandler = new ClickHandler<ItemVM>() {
        @Override
        public void onClick(ItemVM obj) {
            handleClick(obj);
        }

        // Sample item rows never reach the listener. A head row passes only when samples are not
        // needed and it has a non-empty subtitle URL. A tips row passes only with a non-empty tips
        // URL. Any other row type is dropped.
        void handleClick(ItemVM vmObject) {

            if (itemClickListener == null) {
                return;
            }
            if (vmObject instanceof ShopListItemVM) {
                ShopListItemVM itemVM = (ShopListItemVM) vmObject;
                if (!itemVM.isSample.get()) {
                    itemClickListener.onClick(itemVM);
                }
            } else if (vmObject instanceof ShopListItemHeadVM) {
                ShopListItemHeadVM vm = (ShopListItemHeadVM) vmObject;
                if (!ShopListMemoryDataManager.getInstance().isNeedSamples() && vm.getSubTitleUrl() != null && !vm.getSubTitleUrl().isEmpty()) {
                    itemClickListener.onClick(vm);
                }
            } else if (vmObject instanceof ShopListTipsVM) {
                if (((ShopListTipsVM) vmObject).tipsUrl.get() != null && !((ShopListTipsVM) vmObject).tipsUrl.get().isEmpty()) {
                    itemClickListener.onClick(vmObject);
                }
            }
        }
    };


    public LongClickHandler<ItemVM> longClickHandler = new LongClickHandler<ItemVM>() {
        @Override
        public void onLongClick(ItemVM obj) {
            handleLongClick(obj);
        }

        // Only non-sample ShopListItemVM rows produce a long click, and it goes to the same
        // listener that receives taps.
        void handleLongClick(ItemVM vmObject) {

            if (itemClickListener == null) {
                return;
            }
            if (vmObject instanceof ShopListItemVM) {
                ShopListItemVM itemVM = (ShopListItemVM) vmObject;
                if (!itemVM.isSample.get()) {
                    itemClickListener.onLongClick(vmObject);
                }
            }
        }
    };

    /**
     * The model is whatever createInitialItem returns, which is null here.
     */
    @Override
    public Object getModel() {
        return createInitialItem();
    }

    /**
     * Casts to ShopListItemVM, so any other type throws ClassCastException while null passes
     * through. The result is then handed to onShopItemChanged.
     */
    @Override
    public void setModel(Object o) {
        ShopListItemVM itemVM = (ShopListItemVM) o;
        onShopItemChanged(itemVM);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemViewClickListener = listener;
    }

    public void onShopItemChanged(ShopListItemVM item) {

    }

    public ShopListItemVM createInitialItem() {
        ShopListItemVM item = null;
        return item;
    }

    /**
     * Receives only the taps and long presses that pass the filters in clickHandler and
     * longClickHandler. onClick may get a ShopListItemVM, a ShopListItemHeadVM or a
     * ShopListTipsVM.
     */
    public interface OnItemClickListener {
        void onClick(ItemVM item);

        void onLongClick(ItemVM item);
    }

    /**
     * Handed to ShopListItemVM and ShopListItemFootVM rows through handleItemViewClick when they
     * bind.
     */
    public interface OnItemViewClickListener {

        void onCBClick(View view, ItemVM item);

        void onShowTipsClick(View view, ItemVM item);

        void onPriceClick(View view, ItemVM item);
    }
}
