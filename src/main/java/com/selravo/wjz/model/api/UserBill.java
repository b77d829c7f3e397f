/*
 * Holds one bill record, or one per-day summary row, and turns it into display strings, styled
 * spans and a BillItemVM. assignment copies a UserBillDb row into this object field by field and
 * returns it, so it can be chained straight into applyVM. applyVM looks up the category in the
 * sheet chosen in PresenterController and formats amounts against the app's local currency. The
 * summary constructors fill clientSelfUserDate, cash and clientSelfUserdayIncome, which the text
 * helpers turn into money text, treating null and exactly zero alike as "0.00".
 */
package com.selravo.wjz.model.api;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;

public class UserBill extends BaseModel {
    public static final int DIRECT_IN = 1;
    public static final int DIRECT_OUT = 0;
    private static final long serialVersionUID = 1L;
    private String address;
    /**
     * Amount in the bill's own currency; applyVM shows it, with that currency's symbol, only when
     * the currency is not the local one.
     */
    private Double ammount;
    /**
     * applyVM treats only the value 1 as allowed; any other value reads as not allowed.
     */
    private int baoxiao_allow;
    private Short baoxiao_had;
    private ArrayList<BillLabel> bill_label_list;
    private Long cash_time;
    /**
     * Catalog id that applyVM looks up together with the current sheet id. An id not found in that
     * sheet leaves the name null and the icon resolved from an empty code.
     */
    private Long catelog1;
    private String city;
    private String client;
    private String content;
    private Long created;
    /**
     * Bill currency code; BillHelper.isLocalCurrency on this value decides which amount applyVM
     * shows first.
     */
    private String currency;
    private Short direction;
    private Double exchange;
    private Long id;
    /**
     * Written by setExampleChildSheet rather than by a setter named after the field; assignment
     * does not touch it.
     */
    private boolean isChildShhetExample;
    private boolean isExample;
    private boolean isNewAddOrAlter;
    private String keywords;
    private String keywords_label;
    private Double lat;
    private Double lng;
    /**
     * Filled by assignment from UserBillDb.getUser_member_id, so the row and this model use
     * different names for it.
     */
    private Long member_id;
    private String multi_id;
    /**
     * Filled by assignment from UserBillDb.getUser_pay_channel_id.
     */
    private Long pay_channel_id;
    private String pic;
    private String poi;
    private String remark;
    private String sound;
    private int status;
    private Long uid;
    private Long updated;
    private String user_pay_channel_name;
    private String uuid;
    private Integer way;
    private int syncstatus;
    /**
     * applyVM shows cash with the local currency symbol in both of its branches, while ammount
     * carries the bill's own currency. The summary constructors reuse cash as the day's cost.
     */
    private Double cash;
    private Integer bill_mode;
    private Double cash_ammount;
    private String jz_currency;//用户使用的货币
    /**
     * Date string of a summary row, handed unchanged to DateHelper.formatDay, formatYearMonth and
     * formatTopWeek.
     */
    private String clientSelfUserDate;
    private Double clientSelfUserdayIncome;//客户端自己需要的每天的收入数据
    private int clientSelfUserType;
    private String catelog1_code;
    private String catelog1_name;
    private String catelog2_code;
    private String catelog2_name;
    /**
     * These primitive ids default to 0 when never set. assignment fills user_sheet_id, cid and
     * user_sheet_child_id from the row.
     */
    private long user_sheet_child_id;
    private long user_sheet_id;
    private long cid;

    public boolean isExample() {
        return this.isExample;
    }

    public void setExample(boolean isExample) {
        this.isExample = isExample;
    }

    public void setExampleChildSheet(boolean chileSheetExample) {
        this.isChildShhetExample = chileSheetExample;
    }

    public boolean isChildShhetExample() {
        return this.isChildShhetExample;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getUser_sheet_child_id() {
        return this.user_sheet_child_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }

    public long getUser_sheet_id() {
        return this.user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public long getCid() {
        return this.cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getKeywords_label() {
        return this.keywords_label;
    }

    public void setKeywords_label(String keywords_label) {
        this.keywords_label = keywords_label;
    }

    public String getMulti_id() {
        return this.multi_id;
    }

    public void setMulti_id(String multi_id) {
        this.multi_id = multi_id;
    }

    public Integer getBill_mode() {
        return this.bill_mode;
    }

    public void setBill_mode(Integer bill_mode) {
        this.bill_mode = bill_mode;
    }

    public Double getCash_ammount() {
        return this.cash_ammount;
    }

    public void setCash_ammount(Double cash_ammount) {
        this.cash_ammount = cash_ammount;
    }

    public String getJz_currency() {
        return this.jz_currency;
    }

    public void setJz_currency(String jz_currency) {
        this.jz_currency = jz_currency;
    }

    public int getSyncstatus() {
        return this.syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public Long getMember_id() {
        return this.member_id;
    }

    public void setMember_id(Long member_id) {
        this.member_id = member_id;
    }

    public Long getPay_channel_id() {
        return this.pay_channel_id;
    }

    public void setPay_channel_id(Long pay_channel_id) {
        this.pay_channel_id = pay_channel_id;
    }

    public Double getAmmount() {
        return this.ammount;
    }

    public void setAmmount(Double ammount) {
        this.ammount = ammount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getExchange() {
        return this.exchange;
    }

    public void setExchange(Double exchange) {
        this.exchange = exchange;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isNewAddOrAlter() {
        return this.isNewAddOrAlter;
    }

    public void setNewAddOrAlter(boolean newAddOrAlter) {
        this.isNewAddOrAlter = newAddOrAlter;
    }

    public Double getClientSelfUserdayIncome() {
        return this.clientSelfUserdayIncome;
    }

    public void setClientSelfUserdayIncome(Double clientSelfUserdayIncome) {
        this.clientSelfUserdayIncome = clientSelfUserdayIncome;
    }

    public String getUser_pay_channel_name() {
        return this.user_pay_channel_name;
    }

    public void setUser_pay_channel_name(String user_pay_channel_name) {
        this.user_pay_channel_name = user_pay_channel_name;
    }

    public String getSound() {
        return this.sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public UserBill() {}

    /**
     * Summary row with a date and a single amount. clientSelfUserType stays 0 and income stays
     * null, and the text helpers render a null income as "0.00".
     */
    public UserBill(String clientSelfUserDate, Double cash) {
        this.clientSelfUserDate = clientSelfUserDate;
        this.cash = cash;
    }

    public String getCatelog1_name() {
        return this.catelog1_name;
    }

    public void setCatelog1_name(String catelog1_name) {
        this.catelog1_name = catelog1_name;
    }

    public String getCatelog2_name() {
        return this.catelog2_name;
    }

    public void setCatelog2_name(String catelog2_name) {
        this.catelog2_name = catelog2_name;
    }

    public String getCatelog1_code() {
        return this.catelog1_code;
    }

    public void setCatelog1_code(String catelog1_code) {
        this.catelog1_code = catelog1_code;
    }

    public String getCatelog2_code() {
        return this.catelog2_code;
    }

    public void setCatelog2_code(String catelog2_code) {
        this.catelog2_code = catelog2_code;
    }

    public UserBill(int clientSelfUserType, String clientSelfUserDate, Double cash) {
        this.clientSelfUserType = clientSelfUserType;
        this.clientSelfUserDate = clientSelfUserDate;
        this.cash = cash;
    }

    /**
     * cost goes into cash, so for summary rows cash holds the day's spending, while income goes
     * into clientSelfUserdayIncome.
     */
    public UserBill(int clientSelfUserType, String clientSelfUserDate, Double cost, Double income) {
        this.clientSelfUserType = clientSelfUserType;
        this.clientSelfUserDate = clientSelfUserDate;
        this.cash = cost;
        this.clientSelfUserdayIncome = income;
    }

    public int getClientSelfUserType() {
        return this.clientSelfUserType;
    }

    public void setClientSelfUserType(int clientSelfUserType) {
        this.clientSelfUserType = clientSelfUserType;
    }

    public String getClientSelfUserDate() {
        return this.clientSelfUserDate;
    }

    public void setClientSelfUserDate(String clientSelfUserDate) {
        this.clientSelfUserDate = clientSelfUserDate;
    }

    public String getPoi() {
        return this.poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public ArrayList<BillLabel> getBill_label_list() {
        return this.bill_label_list;
    }

    public void setBill_label_list(ArrayList<BillLabel> bill_label_list) {
        this.bill_label_list = bill_label_list;
    }

    public Long getCreated() {
        return this.created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return this.updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getCash() {
        return this.cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public Long getCash_time() {
        return this.cash_time;
    }

    public void setCash_time(Long cash_time) {
        this.cash_time = cash_time;
    }

    public int getBaoxiao_allow() {
        return this.baoxiao_allow;
    }

    public void setBaoxiao_allow(int baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public Short getBaoxiao_had() {
        return this.baoxiao_had;
    }

    public void setBaoxiao_had(Short baoxiao_had) {
        this.baoxiao_had = baoxiao_had;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Short getDirection() {
        return this.direction;
    }

    public void setDirection(Short direction) {
        this.direction = direction;
    }

    public Long getCatelog1() {
        return this.catelog1;
    }

    public void setCatelog1(Long catelog1) {
        this.catelog1 = catelog1;
    }

    public Integer getWay() {
        return this.way;
    }

    public void setWay(Integer way) {
        this.way = way;
    }

    public Double getLng() {
        return this.lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return this.lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClient() {
        return this.client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null and exactly zero both give the literal "0.00" without calling formatMoney. For example,
     * cash 12.5 gives NumberUtils.formatMoney(12.5).
     */
    public String getCostFriendlyTxt() {
        String result;
        if (getCash() == null || getCash().doubleValue() == 0.0d) {
            result = "0.00";
        } else {
            result = NumberUtils.formatMoney(getCash().doubleValue());
        }
        return result;
    }

    /**
     * Gives the same text as getCostFriendlyTxt; both read only cash and never
     * clientSelfUserdayIncome.
     */
    public String getCostOrIncomeFriendlyTxt() {
        String result;
        if (getCash() == null || getCash().doubleValue() == 0.0d) {
            result = "0.00";
        } else {
            result = NumberUtils.formatMoney(getCash().doubleValue());
        }
        return result;
    }

    /**
     * Formats the summary date, not cash_time.
     */
    public String getOnlyShowDay() {
        return DateHelper.formatDay(getClientSelfUserDate());
    }

    /**
     * Year-month in the big number style followed by the week text in the small style, both taken
     * from the same clientSelfUserDate.
     */
    public SpannableStringBuilder getOnlyShowYearMonthAndTopWeek(Context context) {
        return SpanTextHelper.createTwoPartText(context, DateHelper.formatYearMonth(getClientSelfUserDate()), R.style.txt_big_number_style, DateHelper.formatTopWeek(getClientSelfUserDate()), R.style.txt_small_number_style);
    }

    /**
     * Builds the income part first, then the cost part, and puts days in front of each; only the
     * cost part passes through StringUtil.wrapWithLtrMark. For example, with cash and income both
     * null, each part is days + "0.00".
     */
    public SpannableStringBuilder getCostAndIncome(Context context, String days) {
        String cost;
        if (getCash() == null || getCash().doubleValue() == 0.0d) {
            cost = "0.00";
        } else {
            cost = NumberUtils.formatMoney(getCash().doubleValue());
        }
        String income;
        if (getClientSelfUserdayIncome() == null || getClientSelfUserdayIncome().doubleValue() == 0.0d) {
            income = "0.00";
        } else {
            income = NumberUtils.formatMoney(getClientSelfUserdayIncome().doubleValue());
        }
        return SpanTextHelper.createTwoPartText(context, days + income, R.style.txt_income_number_style, StringUtil.wrapWithLtrMark(days + cost), R.style.txt_cost_number_style);
    }

    /**
     * Chooses one of three layouts by comparing the formatted strings. Any amount whose formatted
     * text equals "0.00" counts as zero, not only a null or 0.0 value.
     */
    public SpannableStringBuilder getCostAndIncomeForSearchResult(Context context, String days) {
        String cost = "0.00";
        String income = "0.00";
        if (!(getCash() == null || getCash().doubleValue() == 0.0d)) {
            cost = NumberUtils.formatMoney(getCash().doubleValue());
        }
        if (!(getClientSelfUserdayIncome() == null || getClientSelfUserdayIncome().doubleValue() == 0.0d)) {
            income = NumberUtils.formatMoney(getClientSelfUserdayIncome().doubleValue());
        }
        // Only spending: a single big cost span with days in front.
        if ("0.00".equals(income) && !"0.00".equals(cost)) {
            return SpanTextHelper.createStyledText(context, days + cost, R.style.txt_cost_number_style_only_big);
        }
        // Reached when both amounts are zero or both are non-zero; either way two parts are shown.
        // Unlike getCostAndIncome, the cost part here has neither days in front nor
        // StringUtil.wrapWithLtrMark around it.
        if ("0.00".equals(income) || !"0.00".equals(cost)) {
            return SpanTextHelper.createTwoPartText(context, days + income, R.style.txt_income_number_style, cost, R.style.txt_cost_number_style);
        }
        // Only income is left: income is non-zero and cost is "0.00", shown as one big income
        // span.
        return SpanTextHelper.createStyledText(context, days + income, R.style.txt_income_number_style_only_big);
    }

    @Override
    public String toString() {
        // Leaves out currency, exchange, ammount, cash_ammount, jz_currency, bill_mode, multi_id,
        // syncstatus, city, keywords_label, the sheet ids, cid, the member and pay channel fields
        // and the example flags. Two bills that differ only in those fields print the same.
        return "UserBill{id=" + this.id + ", created=" + this.created + ", updated=" + this.updated + ", uid=" + this.uid + ", cash=" + this.cash + ", cash_time=" + this.cash_time + ", baoxiao_allow=" + this.baoxiao_allow + ", baoxiao_had=" + this.baoxiao_had + ", pic='" + this.pic + '\'' + ", direction=" + this.direction + ", content='" + this.content + '\'' + ", catelog1=" + this.catelog1 + ", way=" + this.way + ", lng=" + this.lng + ", lat=" + this.lat + ", keywords='" + this.keywords + '\'' + ", uuid='" + this.uuid + '\'' + ", client='" + this.client + '\'' + ", remark='" + this.remark + '\'' + ", sound='" + this.sound + '\'' + ", poi='" + this.poi + '\'' + ", status=" + this.status + ", clientSelfUserType=" + this.clientSelfUserType + ", clientSelfUserdayIncome=" + this.clientSelfUserdayIncome + ", clientSelfUserDate='" + this.clientSelfUserDate + '\'' + ", catelog1_name='" + this.catelog1_name + '\'' + ", catelog2_name='" + this.catelog2_name + '\'' + ", catelog1_code='" + this.catelog1_code + '\'' + ", catelog2_code='" + this.catelog2_code + '\'' + ", address='" + this.address + '\'' + ", bill_label_list=" + this.bill_label_list + ", isNewAddOrAlter=" + this.isNewAddOrAlter + '}';
    }

    /**
     * Overwrites only the fields the row provides and returns this. uuid, bill_label_list, the
     * catelog codes and names, the clientSelf summary fields, isNewAddOrAlter and the example
     * flags keep whatever this object held before. Reusing an instance can therefore carry stale
     * values into them.
     */
    public UserBill assignment(UserBillDb bill) {
        this.id = bill.getId();
        this.uid = bill.getUid();
        this.user_sheet_id = bill.getUser_sheet_id();
        this.cid = bill.getCid();
        this.created = bill.getCreated();
        this.updated = bill.getUpdated();
        this.cash = bill.getCash();
        this.cash_time = bill.getCash_time();
        this.baoxiao_allow = bill.getBaoxiao_allow();
        this.baoxiao_had = bill.getBaoxiao_had();
        this.pic = bill.getPic();
        this.direction = bill.getDirection();
        this.content = bill.getContent();
        this.catelog1 = bill.getCatelog1();
        this.way = bill.getWay();
        this.lng = bill.getLng();
        this.lat = bill.getLat();
        this.keywords = bill.getKeywords();
        this.remark = bill.getRemark();
        this.client = bill.getClient();
        this.sound = bill.getSound();
        this.status = bill.getStatus();
        this.poi = bill.getPoi();
        this.keywords_label = bill.getKeywords_label();
        this.address = bill.getAddress();
        this.multi_id = bill.getMulti_id();
        this.bill_mode = bill.getBill_mode();
        this.currency = bill.getCurrency();
        this.exchange = bill.getExchange();
        this.ammount = bill.getAmmount();
        this.cash_ammount = bill.getCash_ammount();
        this.jz_currency = bill.getJz_currency();
        this.syncstatus = bill.getSyncstatus();
        this.member_id = bill.getUser_member_id();
        this.pay_channel_id = bill.getUser_pay_channel_id();
        this.user_pay_channel_name = bill.getUser_pay_channel_name();
        this.user_sheet_child_id = bill.getUser_sheet_child_id();
        this.city = bill.getCity();
        return this;
    }

    /**
     * Reads the current sheet id and the currency settings from PresenterController at call time,
     * so the same bill can render differently after either one changes.
     */
    public BillItemVM applyVM() {
        BillItemVM billItemVM = new BillItemVM();

        billItemVM.pictures.setValue(getPic());

        // A catalog missing from the current sheet gives db null. The name is then set to null and
        // the icon is resolved from an empty code instead.
        UserSheetCatalogDb db = BillHelper.getCatalogById(PresenterController.getInstance().getSheetId(), getCatelog1());
        billItemVM.catelogName.setValue(db == null ? null : db.getName());
        int icon = BillHelper.getCategoryIconRes(db == null ? "" : db.getIcon_code());//设置icon
        billItemVM.catelogIcon.set(icon);

        billItemVM.content.setValue(getContent());
        billItemVM.remark.setValue(getRemark());

        // True only when baoxiao_allow is exactly 1.
        billItemVM.baoxiaoAllowed.set(getBaoxiao_allow() == 1);
        billItemVM.baoxiaoHad.set(getBaoxiao_had());

        String localCurrency = PresenterController.getInstance().getCurrency();
        String localCurrencySymbol = PresenterController.getInstance().getCurrencySymbol(localCurrency);
        // A foreign bill with ammount 10 and cash 72 shows that currency's symbol plus
        // formatCurrency(10) as amount, and the local symbol plus formatCurrency(72) as
        // secondaryAmount. A local bill shows only the second form and sets secondaryAmount to
        // null.
        if (BillHelper.isLocalCurrency(getCurrency())) {
            String amount = localCurrencySymbol + NumberUtils.formatCurrency(getCash());
            billItemVM.amount.setValue(amount);
            billItemVM.secondaryAmount.setValue(null);
        } else {
            String currencySymbol = PresenterController.getInstance().getCurrencySymbol(getCurrency());
            String amount = currencySymbol + NumberUtils.formatCurrency(getAmmount());
            billItemVM.amount.setValue(amount);
            String secondaryAmount = localCurrencySymbol + NumberUtils.formatCurrency(getCash());
            billItemVM.secondaryAmount.setValue(secondaryAmount);
        }

        // A bill whose uid differs from the logged-in user's shows that uid as text for the user
        // name; the user's own bills get null.
        if (getUid() != UserInfoUtil.getInstance().getUid()) {
            billItemVM.userName.setValue("" + getUid());
        } else {
            billItemVM.userName.setValue(null);
        }

        return billItemVM;
    }
}
