/*
 * Row holding the horizontal catalog list. applyModel rebuilds items from a CatalogResponse and
 * marks the first catalog selected, and itemBinder inflates every entry with the catalog child
 * layout. A click on an entry goes to the inherited windowListener rather than to the outer list's
 * click handler. BuyAdviceVM reads this row's scroll offset and position when it is bound.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.buyadvice.data.entity.CatalogData;
import com.selravo.buyadvice.data.response.CatalogResponse;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;
import com.selravo.wjz.basicres.view.recyclerview.LongClickHandler;

/**
 * 目录
 */

public class CatalogVM extends BaseWindowClickItemVM<CatalogResponse> {

    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);

    /** 控件点击事件*/
    public ClickHandler<CatalogItemVM> itemClickHandler = new ClickHandler<CatalogItemVM>() {
        @Override
        public void onClick(CatalogItemVM entity) {
            // Clicks are dropped while no window listener is set.
            if( windowListener != null){
                windowListener.onChildClick(entity);
            }
        }
    };

    /** 控件长按事件*/
    public LongClickHandler<CatalogItemVM> itemLongClickHandler = entity -> {};


    /**
     * Read directly by BuyAdviceVM.catalogList, which hands this same list to its callers.
     */
    public ObservableArrayList<CatalogItemVM> items = new ObservableArrayList<>();

    public ItemBinder<CatalogItemVM, ViewDataBinding> itemBinder = new ItemBinder<CatalogItemVM, ViewDataBinding>() {

        @Override
        public int getLayoutRes(CatalogItemVM entity) {
            // Every entry uses the same child layout regardless of the item.
            return R.layout.buyadvice_item_catalog_child;
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, CatalogItemVM entity) {
        }

        @Override
        public void onCreateViewHolder(int viewType, ViewDataBinding binding) {
        }

        @Override
        public int getBindingVariable(CatalogItemVM entity) {
            return 1;
        }
    };

    @Override
    public void applyModel(CatalogResponse model) {
        // A null, missing or empty catalog list keeps the current items; only a non-empty list
        // replaces them.
        if(model != null &&  model.getCatalogs() != null && !model.getCatalogs().isEmpty()){
            items.clear();
            if (model.getCatalogs().size() > 0) {
                // Sets selected on the response's own first CatalogData, so the model object
                // changes too; flags on the other entries are copied as they arrive.
                model.getCatalogs().get(0).setSelected(true);
            }
            for(CatalogData catalog : model.getCatalogs()){
                CatalogItemVM item = new CatalogItemVM();
                item.applyModel(catalog);
                items.add(item);
            }
        }
    }

    @Override
    public void initView(View parent, ItemVM entity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_catalog;
    }

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int sortOrder() {
        // Sorts at VMOrder.CATALOG, which is 7.
        return VMOrder.CATALOG;
    }

}
