/*
 * Presents a list of pending bills, with day subtotal rows mixed in, and saves them in one batch.
 * The model's data list is the shared state: the presenter acts as the RecyclerView callback that
 * binds it, removes entries when the view asks for a delete or when event 63 returns an edited
 * bill, and recomputes the affected day subtotal. saveNewBills writes each valid bill to the
 * database and starts a TaskService task for it. Invalid bills stay in the list under an error
 * banner. The adapter is created in onCreate, so removeBill, saveNewBills and the event handlers
 * must not run before it.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillAddListActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.RecycleViewCallback;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.home.point.ModifyEventReporter;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.BillAddListModel;
import com.selravo.wjz.mvp.view.BillAddListView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.op.event.OpAddBillEventManager;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class BillAddListPresenter extends BasePresenter<BillAddListView, BillAddListModel> implements RecycleViewCallback<VUserBill>, CustomObserver {

    /**
     * 消费为0
     */
    private final int flagCashZero = 0x00000001;
    /**
     * 消费过大
     */
    private final int flagOverLimit = 0x00000004;
    /**
     * 未来日期
     */
    private final int flagUnsupported = 0x00000002;
    /**
     * 所有错误信息
     */
    private final int flagAll = 0x00000007;

    /**
     * Adapter over the model's data list; null until onCreate runs.
     */
    private RecycleAdapter<VUserBill> adapter;
    /**
     * View-type id that getItemViewType returns for subtotal rows; every other row gets 0.
     */
    private final int typeSubtotal = 1;
    /**
     * Set when a bill delivered by event 63 reports altered fields; on a successful save it adds
     * the modify analytics events.
     */
    private boolean hasAlertContent;
    /**
     * Passed on to each BillSaveTask and to the details screen so both know the flow started from
     * a widget.
     */
    private boolean fromWidget = false;

    /**
     * Analytics parameters collected from event 317. Only the keys carry meaning, because every
     * value is blanked to "".
     */
    private HashMap<String, String> analyticsParams = new HashMap<>();

    /**
     * Reads the starting intent's extras to build the model; with no extras the activity is
     * finished and no model is set.
     */
    public BillAddListPresenter(BillAddListView v) {
        super(v);
        Intent startIntent = getContext().getIntent();
        Bundle params = startIntent.getExtras();
        if (params == null) {
            getContext().finishActivity();
        } else {
            setViewModel(new BillAddListModel(params));
        }
    }

    public void setFromWidget(boolean fromWidget) {
        this.fromWidget = fromWidget;
    }

    @Override
    protected BillAddListActivity getContext() {
        return (BillAddListActivity) getPresenterView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers under key 1 and unregisters in onDestory with the same key; update ignores
        // every notification.
        ObserverRegistry.registerObserver(this, 1);
        // The adapter needs the model, so this has to come after the constructor has set it.
        adapter = new RecycleAdapter<>(getViewModel().getDataList(), this);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        ObserverRegistry.unregisterObserver(this, 1);
    }

    @Override
    public void onBindViewHolder(MyViewHolder<VUserBill> holder, int position) {
        VUserBill item = getViewModel().getItem(position);
        // Subtotal rows and bill rows use different layouts (see getItemViewType), so each row
        // type needs its own binder.
        if (item.isSubtotal()) {
            bindSubtotalHolder(item, holder);
        } else {
            bindBillItem(item, holder, position);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subtotal row inflates the day-header layout; anything else inflates the bill item
        // layout.
        int res_layout = viewType == typeSubtotal ? R.layout.item_account_adapter_yestoday_top : R.layout.item_account_adapter_view;
        View view = LayoutInflater.from(getContext()).inflate(res_layout, parent, false);
        // The holder gets the data list and the shared click listener, so taps resolve to the
        // VUserBill at the tapped position.
        return new MyViewHolder<>(view, getViewModel().getDataList(), itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        boolean isSubtotal = getViewModel().getDataList().get(position).isSubtotal();
        return isSubtotal ? typeSubtotal : 0;
    }

    @Override
    public int getItemCount() {
        return getViewModel().getDataList().size();
    }

    private void bindSubtotalHolder(VUserBill bill, MyViewHolder<VUserBill> holder) {
        TextView tvDay = holder.getTextView(R.id.item_account_riqi);
        TextView tvGroupCash = holder.getTextView(R.id.tv_account_jine);
        // Formats the subtotal timestamp as yyyyMMdd, the form buildDateTitle expects for
        // splitting out year and date.
        String sourceDate = DateHelper.formatTime(bill.cash_timestamp.get(), "yyyyMMdd");
        tvDay.setText(buildDateTitle(sourceDate));

        // The symbol comes from the current sheet's currency code; with no sheet the amount is
        // shown without a symbol.
        Currency currency = null;
        if (getCurrentSheet() != null) {
            currency = Currency.getInstance(getCurrentSheet().getCurrency());
        }

        tvGroupCash.setText(buildAmountText(bill, currency == null ? "" : currency.getSymbol()));
        holder.findView(R.id.item_view_v_bottom_line).setVisibility(View.VISIBLE);
    }

    /**
     * Builds a two-style title from a yyyyMMdd string: the year part in the large number style,
     * the date part in the small one.
     */
    public SpannableStringBuilder buildDateTitle(String resultDate) {
        String yearString = DateHelper.getYearString(resultDate);
        String dateString = DateHelper.getDateString(resultDate);
        return SpanTextHelper.createConcatText(getContext(), yearString, R.style.txt_big_number_style, dateString, R.style.txt_small_number_style);
    }

    /**
     * On subtotal rows getCash holds the day's spending and ammount holds the day's income (see
     * recalcSubtotal).
     */
    private SpannableStringBuilder buildAmountText(VUserBill bill, String currency) {
        String incomeText = "0.00";
        String spendingText = "0.00";

        if (bill.getCash() != 0) {
            spendingText = NumberUtils.formatMoney(NumberUtils.roundDouble(bill.getCash(), 2));
        }

        if (bill.ammount.get() != 0) {
            incomeText = NumberUtils.formatMoney(NumberUtils.roundDouble(bill.ammount.get(), 2));
        }

        SpannableStringBuilder spannableStringBuilder;

        // Zero is detected by comparing the formatted text with the "0.00" placeholder. If only
        // spending is nonzero, the left slot is a blank space. If only income is nonzero, income
        // moves to the right slot. If both are nonzero or both are zero, income and spending
        // appear side by side, e.g. "¥12.00" and "¥30.50".
        if ("0.00".equals(incomeText) && !"0.00".equals(spendingText)) {
            spannableStringBuilder = SpanTextHelper.createConcatText(getContext(), " ", R.style.txt_income_number_style, currency + spendingText, R.style.txt_cost_number_style);
        } else if (!"0.00".equals(incomeText) && "0.00".equals(spendingText)) {
            spannableStringBuilder = SpanTextHelper.createConcatText(getContext(), " ", R.style.txt_cost_number_style, currency + incomeText, R.style.txt_income_number_style);
        } else {
            spannableStringBuilder = SpanTextHelper.createConcatText(getContext(), currency + incomeText, R.style.txt_income_number_style, currency + spendingText, R.style.txt_cost_number_style);
        }
        return spannableStringBuilder;
    }

    private void bindBillItem(VUserBill bill, MyViewHolder<VUserBill> holder, int pos) {
        // Only the final row of the list hides its divider.
        if (pos == getViewModel().getDataList().size() - 1) {
            holder.findView(R.id.v_bottom_line).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.v_bottom_line).setVisibility(View.VISIBLE);
        }

        // The category is looked up in the current sheet by the bill's catelog1. If nothing is
        // found, the category name and icon views are left as they were.
        UserSheetCatalogDb catalogDb = BillHelper.getCatalogById(getCurrentSheetId(), bill.catelog1.get());
        if (catalogDb != null) {
            holder.getTextView(R.id.item_account_fulei).setText(catalogDb.getName());
            int catalogIcon = BillHelper.getCategoryIconRes(catalogDb.getIcon_code());
            holder.getImageView(R.id.iv_account_item_fuleiimg).setImageResource(catalogIcon);
        }

        TextView tvContent = holder.getTextView(R.id.item_account_zilei);
        if (StringUtil.isNotEmpty(bill.content.get())) {
            tvContent.setText(bill.content.get());
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        ImageView ivpic = (ImageView) holder.findView(R.id.iv_pic_id);
        if (StringUtil.isNotEmpty(bill.picfile.get())) {
            ivpic.setVisibility(View.VISIBLE);
        } else {
            ivpic.setVisibility(View.GONE);
        }
        TextView tvremark = (TextView) holder.findView(R.id.tv_remark_id);
        if (StringUtil.isNotEmpty(bill.remark.get())) {
            tvremark.setVisibility(View.VISIBLE);
        } else {
            tvremark.setVisibility(View.GONE);
        }
        holder.findView(R.id.tv_other_user_id).setVisibility(View.GONE);
        TextView tvCash = holder.getTextView(R.id.tv_account_jine);
        String cash = NumberUtils.formatMoney(NumberUtils.roundDouble(bill.getCash(), 2));
        String sign = "";

        // Income categories are drawn in the income colour with no sign. Anything else, including
        // a bill with an unknown category, is drawn in red, and a positive amount gets a "-"
        // prefix.
        if (null != catalogDb && BillHelper.isIncome(catalogDb)) {
            tvCash.setTextColor(ContextCompat.getColor(getContext(), R.color.color_40c1aa));
        } else {
            tvCash.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_red_color));
            cash = bill.getCash() > 0 ? "-" + cash : cash;
            sign = bill.getCash() > 0 ? "-" : "";
        }

        tvCash.setText(cash);

        // The system currency symbol comes from PresenterController, not from the sheet used for
        // subtotal rows.
        final String sysCurrency = Currency.getInstance(PresenterController.getInstance().getCurrency()).getSymbol();
        // The final amount text is set here and replaces the one set above. A local-currency bill
        // shows sign + system symbol + getCash. A foreign bill shows sign + its own currency
        // symbol + ammount, with the system-currency getCash in the secondary text.
        if (BillHelper.isLocalCurrency(bill.getCurrency())) {
            holder.findView(R.id.tv_foreign_cash).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_account_jine).setText(sign + sysCurrency + NumberUtils.formatMoney(NumberUtils.roundDouble(bill.getCash(), 2)));
        } else {
            holder.findView(R.id.tv_foreign_cash).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_foreign_cash).setText(sysCurrency + NumberUtils.formatMoney(NumberUtils.roundDouble(bill.getCash(), 2)));
            Currency cf = Currency.getInstance(bill.getCurrency());
            String tfCur = cf.getSymbol();
            holder.getTextView(R.id.tv_account_jine).setText(sign + tfCur + NumberUtils.formatMoney(NumberUtils.roundDouble(bill.ammount.get(), 2)));
        }
    }


    /**
     * Sums getCash of every non-subtotal row whose day_time equals day, splitting by isIncome. It
     * stores spending in the subtotal's cash and income in its ammount. Example: bills of 10 and 5
     * spending plus 20 income give cash 15 and ammount 20. If the day has no subtotal row, nothing
     * changes.
     */
    private void recalcSubtotal(long day) {
        int size = getViewModel().getDataList().size();
        double spending = 0;
        double income = 0;
        VUserBill subTotal = null;
        int subtotalPos = 0;
        for (int i = 0; i < size; i++) {
            VUserBill tempBill = getViewModel().getDataList().get(i);
            if (tempBill.day_time.get() == day) {
                if (tempBill.isSubtotal()) {
                    subtotalPos = i;
                    subTotal = tempBill;
                } else {
                    if (tempBill.isIncome.get()) {
                        income += tempBill.getCash();
                    } else {
                        spending += tempBill.getCash();
                    }

                }
            }
        }

        if (null != subTotal) {
            subTotal.setCash(spending);
            subTotal.ammount.set(income);
            adapter.notifyItemChanged(subtotalPos);
        }

    }


    /**
     * Removes the row at pos and keeps the day grouping consistent. When the removed bill was the
     * last one under its subtotal, the now-empty subtotal above it is also removed; otherwise that
     * day's subtotal is recalculated. Nothing is checked when pos is 0. An empty list finishes the
     * activity.
     */
    public void removeBill(int pos) {
        VUserBill delBill = getViewModel().getDataList().remove(pos);

        adapter.notifyItemRemoved(pos);

        if (pos > 0) {
            VUserBill topBill = getViewModel().getDataList().get(pos - 1);
            if (pos < getViewModel().getDataList().size()) {
                VUserBill bButtomBill = getViewModel().getDataList().get(pos);
                // The row above being a subtotal and the row now at pos being another subtotal
                // means the day just emptied, so the upper header goes.
                if (topBill.isSubtotal() && bButtomBill.isSubtotal()) {
                    getViewModel().getDataList().remove(pos - 1);
                    adapter.notifyItemRemoved(pos - 1);
                } else {
                    recalcSubtotal(delBill.day_time.get());
                }
            } else {
                // The removed row was last in the list; a subtotal directly above it now heads
                // nothing.
                if (topBill.isSubtotal()) {
                    getViewModel().getDataList().remove(pos - 1);
                    adapter.notifyItemRemoved(pos - 1);
                } else {
                    recalcSubtotal(delBill.day_time.get());
                }
            }
        }

        int size = getViewModel().getDataList().size();
        if (size == 0) {
            getPresenterView().finishActivity();
        } else {
            // If the calendar day has rolled over since the last check, the whole list is rebound.
            if (isDateChanged()) {
                adapter.notifyDataSetChanged();
            } else {
                if (pos < size) {
                    VUserBill topBill = null;
                    boolean notify = true;
                    if (pos > 0) {
                        topBill = getViewModel().getItem(pos - 1);
                    }
                    // The row that moved into pos is rebound, except when the row above has the
                    // same cash_timestamp as the deleted bill.
                    if (topBill != null && topBill.cash_timestamp.get() == delBill.cash_timestamp.get()) {
                        notify = false;
                    }

                    if (notify) {
                        adapter.notifyItemChanged(pos);
                    }
                }
            }

            // Keeps a visible error banner in step with the bills that remain.
            refreshErrorPrompt();
        }
    }

    /**
     * Start of the day cached at construction, compared by isDateChanged.
     */
    private long today = DateHelper.getTodayStartMillis();

    /**
     * Returns true once per day change and updates the cache, so later calls on the same day
     * return false.
     */
    private boolean isDateChanged() {
        long todayMills = DateHelper.getTodayStartMillis();
        if (todayMills == today) {
            return false;
        } else {
            today = todayMills;
            return true;
        }
    }

    /**
     * Goes through the list with index i. Removing an entry decrements both size and i, so the
     * element that shifts into slot i is still checked. Subtotal rows are dropped. A bill passes
     * if its cash is above 0 and at most 9999999.99 and its day_time is no later than
     * maxTimeStamp. Each passing bill is saved and removed. Failing bills stay, and their flags
     * are OR-ed into errorFlag.
     */
    public void saveNewBills() {
        int size = getViewModel().getDataList().size();
        int errorFlag = 0;
        final long nowTimeStamp = DateHelper.getCurrentTime(true);
        // The limit is getDayEndTime of the moment 24 hours from now, not the current time that
        // checkBillFlags uses.
        long maxTimeStamp = DateHelper.getDayEndTime(nowTimeStamp + 24 * 60 * 60 * 1000);
        int count = 0;
        for (int i = 0; i < size; i++) {
            VUserBill item = getViewModel().getItem(i);
            // Every item, subtotal rows included, gets way 3 before it is checked.
            item.way.set(3);

            if (item.isSubtotal()) {
                getViewModel().getDataList().remove(i);
                size--;
                i--;
            } else if (item.getCash() <= 0) {
                errorFlag |= checkBillFlags(item);
            } else if (item.day_time.get() > maxTimeStamp) {
                errorFlag |= checkBillFlags(item);
            } else if (item.getCash() > 9999999.99) {
                errorFlag |= checkBillFlags(item);
            } else {
                long createdTime = DateHelper.getCurrentTime(true);
                // Each saved bill gets a new unique id and identical created and updated times. It
                // is saved first, then read back by that id to build the task.
                UserBillDb db = new UserBillDb().assignment(item);
                long id = AppUtil.generateUniqueId();
                db.setId(id);
                db.setCreated(createdTime);
                db.setUpdated(createdTime);
                UserBillService.getInstance().saveBill(db);

                // The background TaskService receives the reloaded bill, operate type -3 (the same
                // type passed to the details screen) and the widget flag.
                BillSaveTask task = new BillSaveTask(UserBillService.getInstance().getBill(id), -3, fromWidget);

                Intent intent = new Intent(getContext(), TaskService.class);
                intent.putExtra("task_type", task);
                getContext().startService(intent);

                count++;

                getViewModel().getDataList().remove(i);
                size--;
                i--;
            }
        }


        LoggerManager.withTag(presenterName).i("==> save bill list count:" + count);

        // If every row was saved, the screen closes. Otherwise the remaining invalid bills are
        // rebound, and the banner is shown when errorFlag yields a message.
        if (size == 0) {
            getPresenterView().finishActivity();
        } else {
            String errorMessage = buildErrorMessage(errorFlag);
            if (StringUtil.isNotEmpty(errorMessage)) {
                getPresenterView().setText(R.id.tv_error_prompt, errorMessage);
                getPresenterView().setVisibility(R.id.rl_net_error_wrong, View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }

        // The save counter, the reminder event, the widget refresh and the analytics run only when
        // at least one bill was saved.
        if (count != 0) {
            MyApplication.getComponent().getBillSaveRecordManager().accumulateCount(count);

            OpAddBillEventManager.getInstance().fireLocalRemindBillAddEvent();
            WidgetUpdater.getInstance().refreshWidget();
            EventLogger.logEvent("TextInput_Save");
            if (hasAlertContent) {
                EventLogger.logEvent("TextRecognize_Modify", analyticsParams);
                ModifyEventReporter.reportModify(analyticsParams, 4);
            }
        }
    }

    /**
     * Shared by every holder: a tap opens bill details, and a long press asks the view for the
     * delete dialog.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup viewGroup, View itemView, Object o, int position) {
            openBillDetail(viewGroup, itemView, (VUserBill) o, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup viewGroup, View itemView, Object o, int position) {
            return showDeleteDialog(viewGroup, itemView, (VUserBill) o, position);
        }

        public void openBillDetail(ViewGroup viewGroup, View itemView, VUserBill o, int position) {
            VUserBill vUserBill = o;
            // Subtotal rows have no details screen, so taps on them are ignored.
            if (vUserBill.isSubtotal()) {
                return;
            }
            Intent t = new Intent(getContext(), BillDetailsActivity.class);
            t.putExtra("RespText2Bill", vUserBill);
            t.putExtra("bill_operate_type", -3);
            t.putExtra("intent_is_point_event", false);
            t.putExtra("intent_from_widget", fromWidget);
            getContext().startActivity(t);
        }

        // Returns true so the long press is consumed. The view gets only the position; the row is
        // removed later by removeBill.
        public boolean showDeleteDialog(ViewGroup viewGroup, View itemView, VUserBill o, int position) {
            getPresenterView().showMaterialDialog(position);
            return true;
        }
    };

    //错误报告提示

    private void refreshErrorPrompt() {
        // Works only when the banner is already showing. It recomputes the flags over the
        // remaining rows, then either rewrites the text or hides the banner when nothing is wrong.
        if (getPresenterView().getView(R.id.rl_net_error_wrong).getVisibility() == View.VISIBLE) {
            String errorMessage = buildErrorMessage(collectBillFlags());
            if (StringUtil.isNotEmpty(errorMessage)) {
                getPresenterView().setText(R.id.tv_error_prompt, errorMessage);
            } else {
                getPresenterView().setVisibility(R.id.rl_net_error_wrong, View.GONE);
            }
        }
    }

    /**
     * A zero or negative amount and an over-limit amount exclude each other, so at most one of
     * those two bits is set. The future-date bit is set on its own whenever day_time is after the
     * current time, e.g. 5 with a future date gives 0x2.
     */
    private int checkBillFlags(VUserBill bill) {
        int flags = 0;
        long nowTimeStamp = DateHelper.getCurrentTime(true);

        if (bill.getCash() <= 0) {
            flags = flags | flagCashZero;
        } else if (bill.getCash() > 9999999.99) {
            flags = flags | flagOverLimit;
        }

        if (bill.day_time.get() > nowTimeStamp) {
            flags = flags | flagUnsupported;
        }

        return flags;
    }

    /**
     * OR-s the flags of every row and stops early once all three bits are set, because no further
     * row can add anything.
     */
    private int collectBillFlags() {
        int size = getViewModel().getDataList().size();
        int flags = 0;

        for (int i = 0; i < size; i++) {
            if (flags == flagAll) {
                return flags;
            }

            flags = flags | checkBillFlags(getViewModel().getItem(i));
        }

        return flags;
    }

    /**
     * Builds the text for each set bit in the order zero, future date, over-limit. One message has
     * no number. Two or three messages are numbered. Example: flags 3 give "1.<zero>\n2.<future>";
     * flags 6 give "1.<future>\n2.<limit>"; flags 7 give three numbered lines.
     */
    private String buildErrorMessage(int flags) {
        String message = "";
        if ((flags | flagCashZero) == flags) {
            message = getContext().getString(R.string.bill_cash_can_not_be_zero);
        }

        if ((flags | flagUnsupported) == flags) {
            if (StringUtil.isNotEmpty(message)) {
                message = "1." + message + "\n2.";
            }
            message += getContext().getString(R.string.unsupport_feature_bill);

        }

        // For over-limit, the numbering chosen depends on whether the existing text already
        // contains "1." and "2.".
        if ((flags | flagOverLimit) == flags) {
            if (StringUtil.isNotEmpty(message)) {
                if (message.contains("1.")) {
                    if (message.contains("2.")) {
                        message = message + "\n3.";
                    } else {
                        message = message + "\n2.";
                    }
                } else {
                    message = "1." + message + "\n2.";
                }
            }
            message += getContext().getString(R.string.bill_max_cash_can_not_more_than);

        }
        return message;
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        switch (event.getCode()) {
            // Adds the payload map's keys to analyticsParams and blanks every value, old ones
            // included. A payload that fails the cast is silently ignored.
            case 317:
                try {
                    Map<String, String> params = (Map<String, String>) event.getPayload();
                    analyticsParams.putAll(params);
                    for (Map.Entry<String, String> entry : analyticsParams.entrySet()) {
                        entry.setValue("");
                    }
                } catch (Exception ignore) {
                }

                break;
            case 63:
                // Removes the list row whose id matches the returned bill through removeBill, so
                // subtotals, the banner and finishing the screen are handled as for a delete.
                VUserBill bill = (VUserBill) event.getPayload();
                int size = getViewModel().getDataList().size();
                for (int i = 0; i < size; i++) {
                    VUserBill tempBill = getViewModel().getItem(i);
                    if (tempBill.id.get() == bill.id.get()) {
                        removeBill(i);
                        break;
                    }
                }

                if (bill.isAlertFieldContent()) {
                    hasAlertContent = true;
                }
                break;
            case 64:
                // Sets the adapter on the list view the first time; after that only rebinds the
                // data.
                RecyclerView rlvData = (RecyclerView) getPresenterView().getView(R.id.rlv_datalist);
                if (rlvData.getAdapter() == null) {
                    getPresenterView().recycleViewSetAdapter();
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Observer callback for key 1; notifications are ignored.
     */
    @Override
    public void update(Object data, int obervableEnum) {

    }


    /**
     * Returns null if called before onCreate.
     */
    public RecycleAdapter getRecycleAdapter() {
        return adapter;
    }
}
