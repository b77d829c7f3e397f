/*
 * Drives a Jwy section. applyModel fills the header and rebuilds items as JwyItemVM entries
 * numbered from 1, plus one JwyMoreItemVM when a sub-link exists. The list is shown through
 * itemBinder, which picks a layout by entry type. Clicks on an entry go through itemClickHandler
 * to the inherited windowListener.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.selravo.buyadvice.data.response.JwyResponse;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;
import com.selravo.wjz.basicres.view.recyclerview.LongClickHandler;

public class JwyVM extends BaseWindowClickItemVM<JwyResponse> {

    public ObservableField<String> tile = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableBoolean arrow_visible = new ObservableBoolean();
    public ObservableBoolean sub_title_visible = new ObservableBoolean();
    public ObservableField<String> linkUrl = new ObservableField<>();
    public ObservableField<String> subLinkUrl = new ObservableField<>();
    /**
     * Holds the JwyItemVM goods entries first, then at most one JwyMoreItemVM.
     */
    public ObservableArrayList<BaseJwyItemVm> items = new ObservableArrayList<>();

    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);

    /**
     * Clicks are ignored while no windowListener is attached.
     */
    public ClickHandler<BaseJwyItemVm> itemClickHandler = clickedVm -> {
        if (windowListener != null) {
            windowListener.onChildClick(clickedVm);
        }
    };

    public LongClickHandler<BaseJwyItemVm> itemLongClickHandler = longClickedVm -> {

    };

    public ItemBinder<BaseJwyItemVm, ViewDataBinding> itemBinder = new ItemBinder<BaseJwyItemVm, ViewDataBinding>() {
        @Override
        public int getBindingVariable(BaseJwyItemVm vm) {
            return 1;
        }

        @Override
        public int getLayoutRes(BaseJwyItemVm vm) {
            // Any entry that is not a JwyMoreItemVM gets the goods layout.
            if (vm instanceof JwyMoreItemVM) {
                return R.layout.buyadvice_jwy_item_more;
            } else {
                return R.layout.buyadvice_item_jwy_goods;
            }
        }

        @Override
        public void onCreateViewHolder(int viewType, ViewDataBinding binding) {

        }

        @Override
        public void attachViewModel(ViewDataBinding binding, BaseJwyItemVm vm) {

        }
    };

    @Override
    public void applyModel(JwyResponse jwyResponse) {
        if (jwyResponse != null) {
            tile.set(jwyResponse.getTitle());
            subTitle.set(jwyResponse.getSubTitle());
            // Unlike HhqVM, applyModel turns the header arrow on here.
            arrow_visible.set(true);
            sub_title_visible.set(!TextUtils.isEmpty(jwyResponse.getSubTitle()));
            linkUrl.set(jwyResponse.getLinkUrl());
            subLinkUrl.set(jwyResponse.getSubLinkUrl());
            // A null or empty item list skips the rebuild, so entries from an earlier call stay in
            // place.
            if (jwyResponse.getItems() != null && !jwyResponse.getItems().isEmpty()) {
                // Clearing first keeps entries from an earlier response from piling up.
                items.clear();
                for (int i = 0; i < jwyResponse.getItems().size(); i++) {
                    JwyItemVM itemsVM = new JwyItemVM();
                    itemsVM.applyModel(jwyResponse.getItems().get(i));
                    // Orders are 1-based: the first item gets 1.
                    itemsVM.setOrder(i + 1);
                    items.add(itemsVM);
                }

                // The extra entry reuses the sub-link as its target. For example, three items plus
                // a sub-link give four entries, the last a JwyMoreItemVM.
                if (!TextUtils.isEmpty(jwyResponse.getSubLinkUrl())) {
                    JwyMoreItemVM moreItemVM = new JwyMoreItemVM();
                    // Fixed label text for the extra entry.
                    moreItemVM.title.set("查看更多");
                    moreItemVM.linkUrl.set(jwyResponse.getSubLinkUrl());
                    items.add(moreItemVM);
                }
            }
        }
    }

    @Override
    public int id() {
        // Unlike most sections here, id comes from VMSkylineOrder.
        return VMSkylineOrder.JWY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_jwy;
    }

    @Override
    public void initView(View view, ItemVM vm) {

    }

    @Override
    public int sortOrder() {
        return VMOrder.JWY;
    }

}
