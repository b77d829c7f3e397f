package com.selravo.wjz.home.base;

import com.selravo.wjz.home.entity.data.OperateCardDATA;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Holds the logo of an operation card and tells the card to redraw when new content is set.
 */
public abstract class BaseCardViewModel<DATA extends OperateCardDATA> extends BaseCardVM<DATA> {

    public ObservableString logoImageUrl = new ObservableString();

    private String logoLinkUrl;

    private IOperateVMApply card;

    @Override
    public IOperateVMApply getModel() {
        return card;
    }

    @Override
    public void setModel(IOperateVMApply card) {
        this.card = card;
    }

    public String getLogoLinkUrl() {
        return logoLinkUrl;
    }

    /**
     * Null data leaves the shown content as it is.
     */
    public void bindData(DATA data) {
        if (data == null) {
            return;
        }
        logoImageUrl.setValue(data.getLogo_img_url());
        logoLinkUrl = data.getLogo_link_url();
    }

    @Override
    public void setCardData(DATA data) {
        bindData(data);
        if (card != null) {
            card.operateVMApply();
        }
    }
}
