/*
 * Presents one ShopListItem as display strings for an edit view and writes the edited name and
 * price back to it. bindItem must run first with a non-null item, because buildItem changes and
 * returns that stored instance. Prices are integer hundredths in the model and decimal text in the
 * view.
 */
package com.selravo.wjz.shoplist.vm;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.op.toast.DateUtil;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.status.MustHaveStatus;
import com.selravo.wjz.utils.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopListItemEditVM extends BaseItemVM {
    //名称
    public ObservableField<String> name = new ObservableField<>();

    //金额
    public ObservableField<String> price = new ObservableField<>();

    //提醒
    public ObservableField<String> alertTime = new ObservableField<>();

    //下单时间
    public ObservableField<String> boughtTime = new ObservableField<>();

    public ObservableField<String> mustHaveText = new ObservableField<>();

    //已下单？
    public ObservableField<Boolean> boughtFlag = new ObservableField<>();

    /**
     * This is the instance last bound. buildItem edits it in place, so anyone already holding it
     * sees the changes.
     */
    private ShopListItem item;

    public ShopListItemEditVM() {
        super();
    }

    @Override
    public Object getModel() {
        return buildItem();
    }


    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    @Override
    public void setModel(Object object) {
        ShopListItem item = (ShopListItem) object;
        bindItem(item);
    }

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public void bindItem(ShopListItem item) {
        // A null item is ignored, and every field, including the stored item, stays as it was.
        if (item != null) {
            this.item = item;
            this.name.set(item.getName());
            // Divides the stored hundredths by 100.0 before formatting, so 1250 becomes 12.5.
            // Trailing zeros are then trimmed.
            this.price.set(NumberUtils.trimTrailingZeros(String.format("", item.getPrice() / 100.0)));
            this.mustHaveText.set(mustHaveLabel(item.getMustHave()));
            // A time of zero or less means none is set, so the text is cleared to null instead of
            // being formatted.
            if(item.getAlertTime() > 0) {
                // The date pattern depends on whether the time falls in the current year, as
                // DateUtil.isSameYear decides.
                SimpleDateFormat df = DateUtil.isSameYear(item.getAlertTime()) ? new SimpleDateFormat("") : new SimpleDateFormat("");
                this.alertTime.set(df.format(new Date(item.getAlertTime())) + "");
            } else {
                this.alertTime.set(null);
            }
            // A positive bought time fills the text and sets boughtFlag; otherwise both are
            // cleared, which keeps the two in step.
            if(item.getBoughtTime() > 0) {
                SimpleDateFormat df = DateUtil.isSameYear(item.getBoughtTime()) ? new SimpleDateFormat("") : new SimpleDateFormat("");
                this.boughtTime.set(df.format(new Date(item.getBoughtTime())) + "");
                this.boughtFlag.set(true) ;
            } else {
                this.boughtTime.set(null);
                this.boughtFlag.set(false) ;
            }
        }
    }

    public ShopListItem buildItem() {
        item.setName(this.name.get());
        // Empty price text counts as 0, while non-numeric text makes Double.valueOf throw
        // NumberFormatException. Rounding absorbs binary error: "0.29" times 100 is
        // 28.999999999999996, which rounds to 29.
        double pr = Double.valueOf(TextUtils.isEmpty(this.price
                .get()) ? "0" : this.price.get());
        item.setPrice(Math.round(pr * 100));
        return item;
    }

    /**
     * Returns null when the input passes. Otherwise it returns the message for the first failing
     * check, and the name is checked before the price.
     */
    public String getValidationMessage() {
        if (this.name == null || this.name.get() == null || this.name.get().isEmpty()) {
            return "请输入你想买的商品名";
        } else if (this.price == null || this.price.get() == null || this.price.get().isEmpty()) {
            return "";
        }
        return null;
    }

    /**
     * Null, the NOSETTING code, and any code for which MustHaveStatus.fromCode returns null all
     * give the same fallback text. Every other code gives its status label.
     */
    public String mustHaveLabel(Integer mustHave) {
        if(mustHave==null || mustHave.equals(MustHaveStatus.NOSETTING.getCode())) {
            return "";
        }
        MustHaveStatus status = MustHaveStatus.fromCode(mustHave);
        if (status != null) {
            return status.getLabel();
        }
        return "";
    }
}
