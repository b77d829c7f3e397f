/*
 * Section title row view model: applyModel copies title, subtitle, two visibility flags and a
 * subtitle link from ShopListHeadItem into fields for data binding. It also reports a tracking
 * event when the subtitle is visible.
 */
package com.selravo.wjz.shoplist.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.shoplist.vm.ShopListVM;

public class ShopListItemHeadVM extends ItemVM<ShopListHeadItem> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableBoolean sub_title_visible = new ObservableBoolean();
    public ObservableBoolean arrow_visible = new ObservableBoolean();
    /**
     * Plain field, not observable, so changing it does not refresh bindings; read it through
     * getSubTitleUrl.
     */
    private String subTitleUrl;

    public String getSubTitleUrl() {
        return subTitleUrl;
    }

    @Override
    public void applyModel(ShopListHeadItem model) {
        // A null model leaves earlier values in place.
        if (model == null) {
            return;
        }
        title.set(model.getTitle());
        subTitle.set(model.getSubTitle());
        sub_title_visible.set(model.isSubTitleVisible());
        // The event is sent on every applyModel with a visible subtitle, so rebinding the same row
        // sends it again.
        if (sub_title_visible.get()) {
            SkyLineManager.getInstance().sendEvent("wjz_planlist_gotobuysave_show");
        }
        arrow_visible.set(model.isArrowVisible());
        subTitleUrl = model.getSubTitleUrl();
    }

    @Override
    public void initView(View convertView, ItemVM vm) {

    }

    @Override
    public void handleItemViewClick(View convertView, ShopListVM.OnItemViewClickListener onListItemClickListener) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shoplist_title;
    }
}
