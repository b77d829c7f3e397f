/*
 * Binds one bill to the screens through observable fields and fills them from one of two sources:
 * assignment(UserBill) for a stored or server bill, and assignment(RespText2BillData) for a bill
 * recognized from text or voice. Both paths date the bill through transformTime, so day_time,
 * detail_time and cash_timestamp agree, and both write cash directly, while setCash derives it
 * later from an entered amount and the rate already in exchange. Currency symbols, the current
 * sheet id and the sheet currency are read from the PresenterController singleton, so it must
 * already point at the current sheet. convert2UserBillEntity copies the edited state out into a
 * UserBillEntity.
 */
package com.selravo.wjz.model.view;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.ObservableShort;
import android.text.TextUtils;

import com.selravo.wjz.api.model.RespText2BillData;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.NumberUtils;

import java.util.LinkedHashMap;

/**
 * A bill as the record, list and detail screens show and edit it. cash is the amount in the
 * sheet currency, ammount the amount in the bill currency, exchange the rate between them.
 * cash_timestamp = day_time (midnight) + detail_time.
 */
public class VUserBill extends BaseViewModel<VUserBill, UserBill> {

    public final ObservableLong id = new ObservableLong();
    public final ObservableLong uid = new ObservableLong();
    public final ObservableLong user_sheet_id = new ObservableLong();
    public final ObservableLong user_sheet_child_id = new ObservableLong();
    public final ObservableLong cid = new ObservableLong();
    public final ObservableLong created = new ObservableLong();
    public final ObservableLong updated = new ObservableLong();
    public final ObservableLong catelog1 = new ObservableLong();
    public final ObservableLong day_time = new ObservableLong();
    public final ObservableLong detail_time = new ObservableLong();
    public final ObservableLong cash_timestamp = new ObservableLong();
    public final ObservableInt way = new ObservableInt();
    public final ObservableInt syncstatus = new ObservableInt();
    /** The bill's own status (-1 deleted), as the server reports it. */
    public final ObservableInt status = new ObservableInt();
    public final ObservableInt baoxiao_allow = new ObservableInt();
    public final ObservableShort baoxiao_had = new ObservableShort();
    public final ObservableShort direction = new ObservableShort();
    public final ObservableInt soundPathType = new ObservableInt();
    public final ObservableDouble lat = new ObservableDouble();
    public final ObservableDouble lng = new ObservableDouble();
    public final ObservableDouble ammount = new ObservableDouble();
    /**
     * Starts at 1, so setCash on a bill that never received a rate leaves cash equal to the
     * entered amount.
     */
    public final ObservableField<Double> exchange = new ObservableField<>(1D);
    public final ObservableField<Long> user_member_id = new ObservableField<>();
    public final ObservableField<Long> user_pay_channel_id = new ObservableField<>();
    /**
     * Set from direction == 1 in assignment(UserBill) and from the category's isincome flag in the
     * recognized path; convert2UserBillEntity writes its inverse as is_expense.
     */
    public final ObservableBoolean isIncome = new ObservableBoolean();
    public final ObservableBoolean isEdit = new ObservableBoolean();
    public final ObservableBoolean isPoiVisible = new ObservableBoolean();
    public final ObservableBoolean isAddressVisible = new ObservableBoolean();
    public final ObservableBoolean isDelPoiVisible = new ObservableBoolean();
    public final ObservableBoolean isDomesticShow = new ObservableBoolean();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> remark = new ObservableField<>();
    public final ObservableField<String> picfile = new ObservableField<>();
    public final ObservableField<String> poi = new ObservableField<>();
    public final ObservableField<String> address = new ObservableField<>();
    public final ObservableField<String> city = new ObservableField<>();
    public final ObservableField<String> keywords = new ObservableField<>();
    public final ObservableField<String> keywords_label = new ObservableField<>();
    public final ObservableField<String> labels = new ObservableField<>();
    public final ObservableField<String> soundPath = new ObservableField<>();
    public final ObservableField<String> multi_id = new ObservableField<>();
    public final ObservableField<String> tips = new ObservableField<>();
    public final ObservableField<String> user_member = new ObservableField<>();
    public final ObservableField<String> user_pay_channel_name = new ObservableField<>();
    public final ObservableField<String> catelogName = new ObservableField<>();
    /**
     * These two formatted strings are refreshed only by setCash, not by either assignment.
     */
    public final ObservableField<String> currencyCash = new ObservableField<>();
    public final ObservableField<String> sheetCurrencyCash = new ObservableField<>();
    public final ObservableField<String> currencySymbol = new ObservableField<>();
    public final ObservableField<String> sheetCurrencySymbol = new ObservableField<>();

    /**
     * A plain field, so bindings are not notified when it changes; only setCash also refreshes the
     * formatted strings.
     */
    protected double cash;
    private String currency;
    private boolean subtotal;
    /** The recognized values of a bill read from text or voice, to tell whether the user changed them. */
    private RespText2BillData recognized;
    /** Set by the bill form when the user saved a recognized bill with changed fields. */
    private boolean alertFieldContent;

    public double getCash() {
        return cash;
    }

    /** Takes the amount in the bill currency: it becomes ammount, and cash its value in the sheet currency. */
    public void setCash(double cash) {
        // Reads the rate before writing anything, so exchange must already hold the bill's rate; a
        // null or zero rate keeps cash equal to the input instead of dividing by zero. Example:
        // 100 with exchange 6.5 gives ammount 100 and cash about 15.38, and with exchange 1 both
        // are 100.
        Double rate = exchange.get();
        ammount.set(cash);
        this.cash = rate == null || rate == 0 ? cash : cash / rate;
        currencyCash.set(NumberUtils.formatCurrency(cash));
        sheetCurrencyCash.set(NumberUtils.formatCurrency(this.cash));
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Sets the bill currency and the symbols shown for it and for the sheet currency.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
        // An empty currency leaves currencySymbol as it was, and the sheet symbol follows the
        // controller's current currency, not anything stored on this bill.
        PresenterController controller = PresenterController.getInstance();
        if (!TextUtils.isEmpty(currency)) {
            currencySymbol.set(controller.getCurrencySymbol(currency));
        }
        String sheetCurrency = controller.getCurrency();
        if (!TextUtils.isEmpty(sheetCurrency)) {
            sheetCurrencySymbol.set(controller.getCurrencySymbol(sheetCurrency));
        }
    }

    /** True when the bill is kept in the sheet currency (or has none of its own). */
    public boolean isSheetCurrency(String sheetCurrency) {
        // Example: a null or empty currency gives true for any sheetCurrency, while "USD" against
        // a null sheetCurrency gives false.
        return TextUtils.isEmpty(currency) || currency.equals(sheetCurrency);
    }

    public boolean isSubtotal() {
        return subtotal;
    }

    public void setSubtotal(boolean subtotal) {
        this.subtotal = subtotal;
    }

    /** Splits aTime into day_time and detail_time and keeps it as cash_timestamp. */
    public void transformTime(long aTime) {
        // DateHelper supplies the start of the day, so detail_time is the offset within that day
        // and day_time plus detail_time equals aTime; a time 9.5 hours after the day start gives
        // detail_time 34200000.
        long dayStamp = DateHelper.getDayStartMillis(aTime);
        day_time.set(dayStamp);
        detail_time.set(aTime - dayStamp);
        cash_timestamp.set(aTime);
    }

    public void setAlertFieldContent(boolean alertFieldContent) {
        this.alertFieldContent = alertFieldContent;
    }

    /** True when the user changed the amount, category or text of a recognized bill. */
    public boolean isAlertFieldContent() {
        // The form's flag wins; otherwise fields are compared only while a recognition result is
        // held, so a bill loaded by assignment(UserBill) reports false unless the flag is set. Any
        // change to cash, catelog1 or content counts, with content compared null-safely by
        // TextUtils.equals.
        return alertFieldContent || recognized != null && (recognized.getCash() != cash
                || recognized.getCatelog1() != catelog1.get()
                || !TextUtils.equals(recognized.getContent(), content.get()));
    }

    @Override
    public VUserBill assignment(UserBill bill) {
        // Boxed ids, times and coordinates pass through num, so a missing one becomes 0 instead of
        // failing on unboxing.
        id.set(num(bill.getId()));
        uid.set(num(bill.getUid()));
        user_sheet_id.set(bill.getUser_sheet_id());
        user_sheet_child_id.set(bill.getUser_sheet_child_id());
        cid.set(bill.getCid());
        created.set(num(bill.getCreated()));
        updated.set(num(bill.getUpdated()));
        catelog1.set(num(bill.getCatelog1()));
        // cash_time is read as epoch milliseconds; a missing time becomes 0 before it is split.
        transformTime(num(bill.getCash_time()));
        way.set(bill.getWay() == null ? 0 : bill.getWay());
        syncstatus.set(bill.getSyncstatus());
        status.set(bill.getStatus());
        baoxiao_allow.set(bill.getBaoxiao_allow());
        baoxiao_had.set(bill.getBaoxiao_had() == null ? 0 : bill.getBaoxiao_had());
        // A null direction counts as 0, and only 1 marks the bill as income.
        short dir = bill.getDirection() == null ? 0 : bill.getDirection();
        direction.set(dir);
        isIncome.set(dir == 1);
        lat.set(num(bill.getLat()));
        lng.set(num(bill.getLng()));
        // cash is set directly, not through setCash, so the formatted amounts stay unchanged; a
        // missing ammount falls back to cash and a missing rate to 1.
        cash = num(bill.getCash());
        ammount.set(bill.getAmmount() == null ? cash : bill.getAmmount());
        exchange.set(bill.getExchange() == null ? 1D : bill.getExchange());
        user_member_id.set(bill.getMember_id());
        user_pay_channel_id.set(bill.getPay_channel_id());
        user_pay_channel_name.set(bill.getUser_pay_channel_name());
        content.set(bill.getContent());
        remark.set(bill.getRemark());
        picfile.set(bill.getPic());
        poi.set(bill.getPoi());
        address.set(bill.getAddress());
        // isPoiVisible follows whether poi is non-empty; the other visibility flags are not set
        // here.
        isPoiVisible.set(!TextUtils.isEmpty(bill.getPoi()));
        city.set(bill.getCity());
        keywords.set(bill.getKeywords());
        keywords_label.set(bill.getKeywords_label());
        soundPath.set(bill.getSound());
        multi_id.set(bill.getMulti_id());
        catelogName.set(bill.getCatelog1_name());
        // Runs last and also refreshes both currency symbols from the controller.
        setCurrency(bill.getCurrency());
        return this;
    }

    /**
     * A bill recognized from text or voice. cash_time is epoch seconds or milliseconds, or
     * "yyyy-MM-dd HH:mm:ss"; without it the bill is dated now.
     */
    public VUserBill assignment(RespText2BillData data) {
        recognized = data;
        id.set(data.getId());
        soundPath.set(data.getSoundPath());
        content.set(data.getContent());
        // recognized for the current sheet, whose categories it reads below
        user_sheet_id.set(PresenterController.getInstance().getSheetId());
        catelog1.set(data.getCatelog1());
        baoxiao_allow.set(data.getBaoxiao_allow() == null ? 0 : data.getBaoxiao_allow());
        // Recognized cash fills both cash and ammount while exchange is left as it is, and setCash
        // is not called, so currencyCash and sheetCurrencyCash keep their previous text.
        cash = data.getCash();
        ammount.set(data.getCash());
        keywords.set(data.getKeyword());
        remark.set(data.getRemark());
        picfile.set(data.getPicfile());
        tips.set(data.getTips());
        way.set(data.getWay());
        transformTime(parseTime(data.getCash_time()));
        // Name and income flag come from the in-memory category cache of the current sheet; with
        // no cached list or no entry for catelog1 both keep their previous values.
        LinkedHashMap<Long, UserSheetCatalogDb> catalogs = MemoryDataCache.getCatalogs(PresenterController.getInstance().getSheetId());
        UserSheetCatalogDb catalog = catalogs == null ? null : catalogs.get(data.getCatelog1());
        if (catalog != null) {
            catelogName.set(catalog.getName());
            isIncome.set(catalog.getIsincome() != null && catalog.getIsincome() == 1);
        }
        return this;
    }

    public UserBillEntity convert2UserBillEntity() {
        // Copies only the fields the entity takes: ids, text, picture, both amounts,
        // cash_timestamp, currency, category name and reimbursement flags; is_expense is the
        // inverse of isIncome.
        UserBillEntity entity = new UserBillEntity();
        entity.setId(id.get());
        entity.setUid(uid.get());
        entity.setContent(content.get());
        entity.setPic(picfile.get());
        entity.setCash(cash);
        entity.setAmount(ammount.get());
        entity.setCash_time(cash_timestamp.get());
        entity.setRemark(remark.get());
        entity.setIs_expense(!isIncome.get());
        entity.setCurrency(currency);
        entity.setCatelog_name(catelogName.get());
        entity.setBaoxiao_allow(baoxiao_allow.get());
        entity.setBaoxiao_had(baoxiao_had.get());
        return entity;
    }

    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            // Empty or null input dates the bill at DateHelper's current time.
            return DateHelper.getCurrentTimeMillis(true);
        }
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            // Digit strings below 100000000000 are taken as seconds and scaled to milliseconds:
            // 1234567890 becomes 1234567890000, while a 13-digit value is kept as is. A minus sign
            // fails isDigitsOnly, and a value past the long range makes Long.parseLong throw
            // NumberFormatException.
            return value < 100000000000L ? value * 1000 : value;
        }
        // Any other text is parsed by DateHelper with this fixed pattern.
        return DateHelper.parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static long num(Long value) {
        // Both overloads turn null into zero so optional fields can be unboxed into primitives.
        return value == null ? 0 : value;
    }

    private static double num(Double value) {
        return value == null ? 0 : value;
    }
}
