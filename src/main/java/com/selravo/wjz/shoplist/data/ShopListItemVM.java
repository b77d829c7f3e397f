/*
 * Turns one shopping-list item model into observable fields that a data-bound row layout reads,
 * and wires that row's checkbox and price clicks to a ShopListVM listener. applyModel is the
 * single entry point: it copies the text values, derives the bought and recorded flags, then picks
 * colours and price text size from them, with later steps overriding earlier ones. Identifiers and
 * timestamps are kept in private fields behind getters, and the last applied model is kept whole
 * for getShopListItem.
 */
package com.selravo.wjz.shoplist.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.util.DimenUtils;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.vm.ShopListVM;
import com.selravo.wjz.utils.NumberUtils;

public class ShopListItemVM extends ItemVM<ShopListItem> {
    private static final int COLOR_D7D7D7 = Color.parseColor("#D7D7D7");
    private static final int COLOR_FF5A5B = Color.parseColor("#ff5a5b");
    private static final int COLOR_666666 = Color.parseColor("#666666");
    private static final int COLOR_333333 = Color.parseColor("#333333");
    private static final int COLOR_AEAEAE = Color.parseColor("#AEAEAE");
    private static final int COLOR_999999 = Color.parseColor("#999999");
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> tips = new ObservableField<>();
    public ObservableField<String> price = new ObservableField<>();
    public ObservableField<Integer> alreadyHave = new ObservableField<>();
    public ObservableField<Integer> alreadyRecorded = new ObservableField<>();
    public ObservableField<Integer> tipsColor = new ObservableField<>();
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableBoolean recorded = new ObservableBoolean(false);
    public ObservableBoolean clickable = new ObservableBoolean(false);
    public ObservableBoolean isSample = new ObservableBoolean(false);
    public ObservableBoolean showTips = new ObservableBoolean(false);
    public ObservableInt tipsColorValue = new ObservableInt(COLOR_D7D7D7);
    public ObservableInt priceColorValue = new ObservableInt(COLOR_FF5A5B);
    public ObservableInt nameColorValue = new ObservableInt(COLOR_333333);
    public ObservableInt priceTextSize = new ObservableInt(DimenUtils.dpToPx(18.0F));
    public ObservableField<String> priceText = new ObservableField<>();

    private int mustHave;
    private long id, updateTime, boughtTime, createTime;


    @Override
    public void applyModel(ShopListItem shopListItem) {
        // A null model leaves every field at its previous value rather than clearing it.
        if (shopListItem == null) {
            return;
        }

        mShopListItem=shopListItem;
        // The stored price is divided by 100 before formatting, e.g. 1250 becomes 12.5; the
        // formatted string fills both price and priceText, so priceText can be replaced later
        // while price keeps the number.
        double price = shopListItem.getPrice() / 100d;
        String curPrice = NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(price));

        name.set(shopListItem.getName());
        tips.set(shopListItem.getTips());
        showTips.set(!TextUtils.isEmpty(shopListItem.getTips()));
        this.price.set(curPrice);
        priceText.set(curPrice);
        alreadyHave.set(shopListItem.getAlreadyHave());
        // checked is true only when alreadyHave equals exactly 1; 0 or any other value leaves the
        // box unchecked.
        checked.set(shopListItem.getAlreadyHave() == 1);
        isSample.set(shopListItem.isSample());
        // Sample items are made non-clickable.
        clickable.set(!shopListItem.isSample());
        alreadyRecorded.set(shopListItem.getAlreadyRecorded());
        tipsColor.set(shopListItem.getTipsColor());

        mustHave = shopListItem.getMustHave();
        updateTime = shopListItem.getUpdateTime();
        boughtTime = shopListItem.getBoughtTime();
        createTime = shopListItem.getCreateTime();
        id = shopListItem.getId();

        // recorded is true only for bought items whose alreadyRecorded is 0, the same condition
        // that swaps the price for the prompt below.
        recorded.set(shopListItem.getAlreadyHave() == 1 && shopListItem.getAlreadyRecorded() == 0);

        // A tipsColor of 1 takes precedence and forces FF5A5B even on bought items; otherwise
        // bought items get D7D7D7 and unbought ones 999999.
        if (shopListItem.getTipsColor() == 1) {
            tipsColorValue.set(COLOR_FF5A5B);
        } else if (shopListItem.getAlreadyHave() == 1) {
            tipsColorValue.set(COLOR_D7D7D7);
        } else {
            tipsColorValue.set(COLOR_999999);
        }

        // Both branches set all three values, so a reused VM never keeps styling from a previously
        // applied item.
        if (shopListItem.getAlreadyHave() == 1) {
            priceColorValue.set(COLOR_666666);
            priceTextSize.set(DimenUtils.dpToPx(16.0F));
            nameColorValue.set(COLOR_AEAEAE);
        } else {
            priceColorValue.set(COLOR_FF5A5B);
            priceTextSize.set(DimenUtils.dpToPx(18.0F));
            nameColorValue.set(COLOR_333333);
        }

        // 已购买但未记账时，价格处改为显示“记一笔”
        if (shopListItem.getAlreadyHave() == 1 && shopListItem.getAlreadyRecorded() == 0) {
            // This override must run after the bought/unbought block: with alreadyHave 1 and
            // alreadyRecorded 0, the block first sets 666666 at 16dp, then this ends with FF5A5B
            // at 12dp.
            priceColorValue.set(COLOR_FF5A5B);
            priceText.set("记一笔");
            priceTextSize.set(DimenUtils.dpToPx(12.0F));
        }

    }

    /**
     * Last non-null model passed to applyModel; null until then.
     */
    private ShopListItem mShopListItem;
    public ShopListItem getShopListItem(){
        return mShopListItem;
    }

    public int getMustHave() {
        return mustHave;
    }

    public long getId() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getBoughtTime() {
        return boughtTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void handleItemViewClick(View v, final ShopListVM.OnItemViewClickListener listener) {
        if(listener==null || v==null){
            return;
        }


        final ShopListItemVM vm=this;

        v.findViewById(R.id.rlCBHave).setOnClickListener(v1->{
            listener.onCBClick(v,vm);
        });

        v.findViewById(R.id.tvPrice).setOnClickListener(v1->{
            listener.onPriceClick(v,vm);
        });
    }

    @Override
    public void initView(View v,ItemVM vm) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shoplist_layout;
    }

}
