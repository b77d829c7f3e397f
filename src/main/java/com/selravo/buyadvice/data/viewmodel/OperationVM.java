/*
 * Drives an Operation section. For four or more items, applyModel fills the header and rebuilds
 * items as numbered OperationItemVM entries plus an optional OperationMoreItemVM. itemBinder
 * chooses each entry's layout and, for goods entries, reports a show event to SkyLineTracker while
 * doing so. itemClickHandler passes clicked entries to the inherited windowListener.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.selravo.buyadvice.data.response.OperationDataResponse;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;
import com.selravo.wjz.basicres.view.recyclerview.LongClickHandler;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceServiceSkyLinePointName;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;

public class OperationVM extends BaseWindowClickItemVM<OperationDataResponse> {


    public ObservableField<String> tile = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableBoolean arrow_visible = new ObservableBoolean();
    public ObservableBoolean sub_title_visible = new ObservableBoolean();
    public ObservableField<String> linkUrl = new ObservableField<>();
    public ObservableField<String> subLinkUrl = new ObservableField<>();
    /**
     * Goods entries come first, in response order, then at most one OperationMoreItemVM.
     */
    public ObservableArrayList<BaseOperationItemVm> items = new ObservableArrayList<>();

    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);

    /**
     * Clicks are dropped while no windowListener is attached.
     */
    public ClickHandler<BaseOperationItemVm> itemClickHandler = clickedVm -> {
        if (windowListener != null) {
            windowListener.onChildClick(clickedVm);
        }
    };

    public LongClickHandler<BaseOperationItemVm> itemLongClickHandler = longClickedVm -> {

    };

    public ItemBinder<BaseOperationItemVm, ViewDataBinding> itemBinder = new ItemBinder<BaseOperationItemVm, ViewDataBinding>() {
        @Override
        public int getBindingVariable(BaseOperationItemVm vm) {
            return 1;
        }

        @Override
        public int getLayoutRes(BaseOperationItemVm vm) {
            // The layout lookup doubles as the show-event hook, so an event is sent each time the
            // binder asks for a goods entry's layout.
            if (vm instanceof OperationMoreItemVM) {
                return R.layout.buyadvice_operation_item_more;
            } else {
                // Report a show event for the goods item being bound
                SkyLineTracker skyLineTracker = SkyLineTracker.create(SkyLinePointType.BUYADVICE);
                // Any entry that is not an OperationMoreItemVM is cast to OperationItemVM;
                // applyModel adds only these two types.
                int order = ((OperationItemVM) vm).getOrder();
                // Parameter keys and the event name come from the current point name, cast to
                // BuyAdviceServiceSkyLinePointName. For example, the third goods entry reports
                // order 3 with its title and item URL.
                skyLineTracker.addParam(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), order)
                        .addParam(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsTitle(), (Object) ((OperationItemVM) vm).title.get())
                        .addParam(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getGoodsItemUrl(), (Object) ((OperationItemVM) vm).itemUrl.get())
                        .trackEvent(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeOperatinGoodsShow());
                return R.layout.buyadvice_item_operation_goods;
            }
        }

        @Override
        public void onCreateViewHolder(int viewType, ViewDataBinding binding) {

        }

        @Override
        public void attachViewModel(ViewDataBinding binding, BaseOperationItemVm vm) {

        }
    };

    @Override
    public void applyModel(OperationDataResponse operationDataResponse) {
        if (operationDataResponse != null) {
            tile.set(operationDataResponse.getTitle());
            subTitle.set(operationDataResponse.getSubTitle());
            // applyModel turns the header arrow on.
            arrow_visible.set(true);
            sub_title_visible.set(!TextUtils.isEmpty(operationDataResponse.getSubTitle()));
            linkUrl.set(operationDataResponse.getLinkUrl());
            subLinkUrl.set(operationDataResponse.getSubLinkUrl());
            // A null or empty item list skips the rebuild, so entries from an earlier call remain.
            if (operationDataResponse.getItems() != null && !operationDataResponse.getItems().isEmpty()) {
                items.clear();

                // Runs after clear, so a response with one to three items leaves the list empty,
                // without even a more entry. For example, three items give zero entries and five
                // give five.
                if (operationDataResponse.getItems().size() < 4) {
                    return;
                }

                for (int i = 0; i < operationDataResponse.getItems().size(); i++) {
                    OperationItemVM itemsVM = new OperationItemVM();
                    itemsVM.applyModel(operationDataResponse.getItems().get(i));
                    // 1-based: the first item gets order 1.
                    itemsVM.setOrder(i + 1);
                    items.add(itemsVM);

                }

                // With a sub-link, one more entry is added; e.g. five items give six entries, the
                // last pointing at the sub-link.
                if (!TextUtils.isEmpty(operationDataResponse.getSubLinkUrl())) {
                    OperationMoreItemVM moreItemVM = new OperationMoreItemVM();
                    // Fixed label text for the extra entry.
                    moreItemVM.title.set("查看更多");
                    moreItemVM.linkUrl.set(operationDataResponse.getSubLinkUrl());
                    items.add(moreItemVM);
                }
            }
        }
    }

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_operation;
    }

    @Override
    public void initView(View view, ItemVM vm) {

    }

    @Override
    public int sortOrder() {
        return VMOrder.OPERATION;
    }
}
