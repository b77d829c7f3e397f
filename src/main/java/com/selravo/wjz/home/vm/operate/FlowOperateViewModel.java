/*
 * Copies a flow card's image items and article lines into observable lists for the view to bind
 * to, after the base class has bound the shared card data.
 */
package com.selravo.wjz.home.vm.operate;

import android.databinding.ObservableArrayList;

import com.selravo.wjz.home.base.BaseCardViewModel;
import com.selravo.wjz.home.entity.data.ArticalResObj;
import com.selravo.wjz.home.entity.data.flowcard.FlowCardResObj;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateCardDATA;

/**
 * The image strip and article lines of a flow operation card.
 */
public class FlowOperateViewModel extends BaseCardViewModel<FlowOperateCardDATA> {

    public ObservableArrayList<FlowCardResObj> flowCards = new ObservableArrayList<>();

    public ObservableArrayList<ArticalResObj> articles = new ObservableArrayList<>();

    @Override
    public void bindData(FlowOperateCardDATA data) {
        super.bindData(data);
        // With null data both lists keep their earlier contents instead of being cleared.
        if (data != null) {
            flowCards.clear();
            // addAll needs a non-null list here; the article list below is checked for null first.
            flowCards.addAll(data.getFlowCardResObjList());
            articles.clear();
            if (data.getArtical_resource_list() != null) {
                articles.addAll(data.getArtical_resource_list());
            }
        }
    }
}
