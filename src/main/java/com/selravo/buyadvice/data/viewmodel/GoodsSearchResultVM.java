/*
 * Backs the goods search result list. dataList holds rows of any ItemVM type, each row picks its
 * own layout through itemBinder, and clicks are forwarded to the listener passed to the
 * constructor. applyModel, clear and convert2Model do nothing here, so rows reach the list only by
 * being added to dataList directly.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;

import com.selravo.buyadvice.data.response.GoodsSearchResponse;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

/**
 *  商品搜索结果VM
 */

public class GoodsSearchResultVM extends BaseViewModel<GoodsSearchResponse> {

    public ObservableArrayList<ItemVM> dataList = new ObservableArrayList<>();

    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);


    /** 控件点击事件*/
    public ClickHandler<ItemVM> itemClickHandler = new ClickHandler<ItemVM>() {
        @Override
        public void onClick(ItemVM entity) {
            // The field is read at click time, so the value from the constructor is used even
            // though the field is declared below the handler.
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(entity);
            }
        }
    };


    public ItemBinder<ItemVM, ViewDataBinding> itemBinder = new ItemBinder<ItemVM, ViewDataBinding>() {

        @Override
        public int getLayoutRes(ItemVM entity) {
            // The layout id comes from the row itself, so mixed row types can share this list.
            return entity.getLayoutId();
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, ItemVM entity) {

        }

        @Override
        public void onCreateViewHolder(int viewType, ViewDataBinding binding) {

        }

        @Override
        public int getBindingVariable(ItemVM entity) {
            // Every row binds to the same binding variable id.
            return 1;
        }
    };

    /**
     * A null listener is allowed; clicks are then ignored.
     */
    public GoodsSearchResultVM(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void applyModel(GoodsSearchResponse model) {

    }

    @Override
    public void clear() {

    }

    @Override
    public GoodsSearchResponse convert2Model() {
        return null;
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked row's view model.
         */
        void onItemClick(ItemVM entity);
    }
}
