/*
 * Drives the screen that edits one sheet (account book). The constructor takes the UserSheetDb
 * from the launching intent's "user_sheet" extra, wraps it in an EditSheetModel and binds both to
 * the activity layout; onCreate then attaches a watcher that writes every name edit to the
 * database at once. Theme and currency picks come back from other screens as EventPayload codes 41
 * and 65. A currency change first goes to the server, and only on status "0000" is the sheet's
 * currency rewritten and its bills recomputed on a background thread. Saved edits are copied onto
 * PresenterController's current sheet, and the changed fields are flagged in a SheetPropetyRecord
 * posted through CardInvalidateHelper.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.ChooseCurrencyActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.activity.sheet.ThemeActivity;
import com.selravo.wjz.activity.sheet.UserCatelogManagerActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.databinding.ConfirmDialogBaseBinding;
import com.selravo.wjz.databinding.EditSheetBinding;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.ExchangeRateDb;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.event.data.SheetPropetyRecord;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.logic.RecordCurrencyInfo;
import com.selravo.wjz.model.view.VCountryExchange;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.EditSheetModel;
import com.selravo.wjz.mvp.view.EditSheetView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * 编辑账单类型
 */
public class EditSheetPresenter extends BasePresenter<EditSheetView, EditSheetModel> implements PresenterController.SheetChangeListener {

    /**
     * Reads the "is_from_add_sheet" extra, false when it is absent. The constructor uses it to
     * decide whether the save button shows.
     */
    public boolean isFromAddSheet() {
        return getContext().getIntent().getBooleanExtra("is_from_add_sheet", false);
    }

    /**
     * 判断是否是通过点击“添加子类型”按钮
     */
    private boolean fromAddSheet = false;
    /**
     * 更改货币时提示对话框
     */
    private Dialog currencyDialog;


    /**
     * Name captured in onCreate before the watcher is attached. saveSheet and onSheetNameChanged
     * write it back instead of an empty name.
     */
    private String originalSheetName;
    private GuestPopupPresenter loginGuardHelper;

    /**
     * Copies fromAddSheet. It controls the save button's visibility and, when true, skips the
     * existing-bills currency confirmation in openCurrencyPicker.
     */
    private boolean showSave;

    private EditSheetBinding binding;


    private BudgetStatusCache sheetBudgetPrefs;

    /**
     * Order matters here: the model must exist before binding.setModel, and contextRef must be set
     * before onCreate reads strings from it. getSheetFromIntent can return null, and that null
     * goes straight into the model. setContentView installs the layout on the activity from inside
     * this constructor.
     */
    public EditSheetPresenter(EditSheetView view) {
        super(view);
        sheetBudgetPrefs = MyApplication.getComponent().getSheetBudgetPrefsManager();
        setViewModel(new EditSheetModel(getSheetFromIntent()));
        fromAddSheet = isFromAddSheet();
        setShowSave(fromAddSheet);
        contextRef = getContext();
        binding = DataBindingUtil.setContentView(getContext(), R.layout.activity_edit_sheet);
        binding.setPresenter(this);
        binding.setModel(getViewModel());
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    private Context contextRef;

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the start-day label from the stored day, e.g. 5 becomes "5" followed by the day
        // string.
        String beginOfMonthText = getViewModel().begin_of_month.get()+contextRef.getString(R.string.day);
        getViewModel().setDate(beginOfMonthText);
        // Taken before the watcher is attached, so it holds the loaded name rather than a
        // half-typed one.
        originalSheetName = getViewModel().sheetName.get();
        EditText editText = (EditText) getView().getView(R.id.et_sheet_name);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called on every keystroke, so each edit reaches the database immediately rather
                // than waiting for saveSheet.
                String value = editText.getText().toString();
                onSheetNameChanged(value);
            }
        });
        updateSaveButton();
    }

    /**
     * The popup presenter is created on first use and reused for later prompts.
     */
    private void showLoginPrompt() {
        if (loginGuardHelper == null) {
            loginGuardHelper = new GuestPopupPresenter(getView());
        }
        loginGuardHelper.initWeixinApi();
    }


    @Override
    public EditSheetActivity getContext() {
        // The cast assumes the view is an EditSheetActivity; any other view type throws
        // ClassCastException.
        return (EditSheetActivity) getView();
    }

    /**
     * Returns null when there is no intent, no extras, or no "user_sheet" entry.
     */
    private UserSheetDb getSheetFromIntent() {
        if (getContext().getIntent() == null) {
            return null;
        }
        Bundle bundle = getContext().getIntent().getExtras();
        if (bundle != null) {
            return (UserSheetDb) bundle.get("user_sheet");
        }
        return null;
    }

    @Override
    public void onEventMainThread(EventPayload payload) {

        // Code 41 carries a ThemeDb picked on ThemeActivity, and code 65 carries a
        // VCountryExchange picked on ChooseCurrencyActivity. Any other code is ignored.
        switch (payload.getCode()) {
            case 41:
                ThemeDb theme = (ThemeDb) payload.getPayload();
                applyTheme(theme);
                // Runs after applyTheme so that the newly applied theme id and colour are
                // persisted through saveCurrentSheet.
                restoreTheme();
                break;
            case 65:
                VCountryExchange countryExchange = (VCountryExchange) payload.getPayload();
                onCountryExchangeChosen(countryExchange);
                break;
        }
    }

    /**
     * Returns without doing anything when PresenterController has no current sheet. The model's
     * theme, colour and name are copied onto that controller sheet, and a blank name reverts both
     * the sheet and the model to originalSheetName. The editing sheet is then persisted and
     * propagated, and the controller switches with style 10.
     */
    public void saveSheet(){
        UserSheetDb sheet = getCurrentSheet();
        if(sheet == null){
            return ;
        }
        Long theme_id = getViewModel().getThemeId();
        String beCurrent_color = getViewModel().getBg_color();
        String sheetName = getViewModel().getSheetName().get();
        if (theme_id != null) {
            sheet.setTheme_id(theme_id);
        }
        if (!TextUtils.isEmpty(beCurrent_color)) {
            sheet.setBg_color(beCurrent_color);
        }
        if (!TextUtils.isEmpty(sheetName)) {
            sheet.setName(sheetName);
        } else {
            sheet.setName(originalSheetName);
            getEditModel().setSheetName(originalSheetName);
        }

        saveCurrentSheet();
        notifySheetChanged();
        PresenterController.getInstance().switchSheet(sheet, 10);
    }

    private void saveCurrentSheet() {
        saveSheetToDb(getEditingSheet());
    }

    /**
     * The controller is switched to the edited sheet first, and the field-by-field comparison and
     * card refresh follow.
     */
    private void notifySheetChanged() {
        UserSheetDb sheet = getEditingSheet();
        updateControllerSheet(sheet);
        syncSheetProperties(sheet);
    }

    /**
     * Sends the sheet's stored currency, the new code and the sheet id; the request is tagged with
     * the activity's hashCode. The success path calls updateSheetCurrency, which reads the new
     * code from the model. onCountryExchangeChosen sets that code right after issuing this
     * request.
     */
    public void changeCurrency(final String currency) {
        getContext().showLoadingView(false, "正在切换本币，请稍后...");
        ApiInterfaceMethods.changeCurrency(getViewModel().getUserSheet().getCurrency(), currency, getViewModel().getSheetId(), new ApiCallback() {

            public void handleResult(RespTBase result) {
                EditSheetPresenter.this.getContext().hideLoadingView(true);
                // "0000" is treated as success. Any other status rolls the model's currency back
                // to the one stored on the sheet and shows the server message.
                if ("0000".equals(result.getStatus())) {
                    updateSheetCurrency();
                } else {
                    getViewModel().currency.set(getViewModel().getUserSheet().getCurrency());
                    getViewModel().setCurrencyName();
                    EditSheetPresenter.this.getContext().showToast(result.getMessage());
                }
            }

            @Override
            public void finish(Object resp) {
                handleResult((RespTBase) resp);
            }

        }, getContext().hashCode());

    }

    /**
     * The current theme id is passed so the picker can mark it; guests get the login popup
     * instead.
     */
    public void openThemePicker() {

        if (isLogin()) {
            Intent intent = new Intent(getContext(), ThemeActivity.class);
            intent.putExtra("theme_id", getViewModel().getThemeId());
            getContext().startActivity(intent);
        } else {
            showLoginPrompt();
        }

    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
     * getSymbol depends on the default locale, so "USD" may show as "$" or "US$".
     */
    private void setCurrencyDisplay(String currencyCode, String currencyName) {
        String currencySymbol = Currency.getInstance(currencyCode).getSymbol();
        String formatString = String.format(getContext().getString(R.string.currency_show), currencyName, currencySymbol);
        getViewModel().setCurrency(currencyCode, formatString);
    }

    /**
     * Opens the picker only when there is a network connection, a network type of -1 meaning none,
     * and the user is logged in.
     */
    public void openCurrencyPicker() {
        // 已有账单的账本修改币种前先弹出确认提示
        if (!showSave && PresenterController.getInstance().getSheetTempleteId() != 3L) {
            List<UserBillDb> ubs = UserBillService.getInstance().listRawBySheet(PresenterController.getInstance().getSheetId());
            if (ubs != null && ubs.size() != 0) {
                showCurrencyConfirm();
                return;
            }
        }
        // 判断是否有网络
        if(NetworkUtils.getNetworkType(getContext()) != -1){
            if (isLogin()) {
                Intent intent = new Intent(getContext(), ChooseCurrencyActivity.class);
                intent.putExtra("currency", getViewModel().currency.get());
                getContext().startActivity(intent);
            } else {
                showLoginPrompt();
            }
        }else{
            getContext().showToast("网络不给力");
        }

    }

    /**
     * The dialog is built once and reused. Its confirm listener is null, so confirming only hides
     * it and the picker is not opened.
     */
    private void showCurrencyConfirm(){
        if(currencyDialog == null){
            currencyDialog = createConfirmDialog(contextRef.getResources().getString(R.string.label_title_modify_sheet_currency),
                    contextRef.getResources().getString(R.string.label_message_modify_sheet_currency),
                    contextRef.getResources().getString(R.string.label_confirm),
                    null);
        }
        currencyDialog.show();
    }

    /**
     * Builds a cancelable dialog anchored to the top with the background dimmed to 0.4. The
     * confirm click runs the given listener if there is one, then hides the currencyDialog field
     * rather than the dialog being built.
     */
    private Dialog createConfirmDialog(String title, String message, String positiveButtonText, final View.OnClickListener onClickListener) {
        BindingDialog dialog = new BindingDialog.Builder()
                .setDimEnabled(true)//是否需要背景昏暗
                .setContext(contextRef)
                .setDimAmount(0.4f)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setLayoutId(R.layout.dialog_confirm_template)
                .setViewModel((BaseItemVM) null)
                .build();
        ConfirmDialogBaseBinding confirmDialogBaseBinding = (ConfirmDialogBaseBinding) dialog.getBinding();
        confirmDialogBaseBinding.titleText.setText(title);
        confirmDialogBaseBinding.confirmButton.setText(positiveButtonText);
        confirmDialogBaseBinding.messageText.setText(message);
        confirmDialogBaseBinding.confirmButton.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            if(currencyDialog != null){
                currencyDialog.hide();
            }
        });
        return dialog;
    }



    public void openCategoryManager() {
        if (isLogin()) {
            Intent intent = new Intent(getContext(), UserCatelogManagerActivity.class);
            // The extra is put as a short, so the receiver must read it as a short.
            intent.putExtra("is_income", (short) 0);
            getContext().startActivity(intent);
        } else {
            showLoginPrompt();
        }

    }

    /**
     * The list has 28 entries, "1"+day through "28"+day, so the start day is limited to 1–28. A
     * stored day d preselects index d-1, and a stored 0 preselects index 0.
     */
    public void openBeginOfMonthPicker() {

        // 判断是否登录
        if (isLogin()) {
            String[] items = new String[28];
            String day = getContext().getString(R.string.day);
            for (int i = 0; i < items.length; ++i) {
                items[i] = String.valueOf((i + 1)) + day;
            }
            int idx = getViewModel().begin_of_month.get();
            if (getViewModel().begin_of_month.get() != 0) {
                idx = idx - 1;
            }
            getView().showBeginOfMonthDialog(items, idx);
        } else {
            showLoginPrompt();
        }

    }

    /**
     * which is the 0-based list index, so picking index 4 stores day 5. The sheet is saved
     * immediately.
     */
    public void onBeginOfMonthSelected(String monthSelected, int which) {
        getViewModel().begin_of_month.set(which + 1);
        getViewModel().setDate(monthSelected);
        saveCurrentSheet();
    }

    @SuppressLint("StaticFieldLeak")
    private void updateSheetCurrency() {
        // No-op when the currency is unchanged. Otherwise the AsyncTask receives para[0] as the
        // old code and para[1] as the new one.
        final String oldCurrency = getViewModel().getUserSheet().getCurrency();
        final String newCurrency = getViewModel().currency.get();
        if (newCurrency.equals(oldCurrency)) {
            return;
        }
        new AsyncTask<String, Void, Integer>() {

            @Override
            protected Integer doInBackground(String... para) {
                // The cached exchange map for this sheet is cleared so that stale rates from the
                // old base currency are not reused.
                RecordCurrencyInfo recordCurrencyInfo = CurrencyLocationStrategy.getInstance()
                        .getCurrencyInfo(getViewModel()
                                .getSheetId());
                if (recordCurrencyInfo != null && recordCurrencyInfo.getExchangeMap() != null)
                    recordCurrencyInfo.getExchangeMap().clear();

                // 修改汇率
                SheetTempleteDb sheetTempleteDb = SheetTempleteService.getInstance()
                        .getTempleteById(getViewModel().getUserSheet()
                                .getSheet_templete_id());
                if (sheetTempleteDb != null) {
                    CurrencyLocationStrategy.getInstance().updateSheetCurrency(getViewModel().getSheetId(), getViewModel().getCurrency(), sheetTempleteDb.getAllow_location_currentcy());
                }
                // 修改币种
                UserSheetDb userSheestDb = getViewModel().getUserSheet();
                userSheestDb.setCurrency(para[1]);
                // A syncstatus of 9 is changed to 1; other values are left alone. The bills below
                // follow the same rule.
                if (userSheestDb.getSyncstatus() == 9) {
                    userSheestDb.setSyncstatus(1);
                }
                UserSheetService.getInstance().updateIfExists(userSheestDb);

                List<UserBillDb> listDeleted = UserBillService.getInstance().listDeletedBySheet(getViewModel().getSheetId());
                Double exchRate;
                ExchangeRateDb exchangeRateDb;
                // For each bill from listDeletedBySheet, a missing or zero ammount is backfilled
                // from cash, and an empty currency defaults to the old code. cash is then
                // recomputed in the new currency. Example: ammount 100 and rate 0.14 give cash 14
                // and an exchange of about 7.14.
                for (UserBillDb bill : listDeleted) {
                    if (bill.getAmmount() == null || bill.getAmmount() == 0) {
                        bill.setAmmount(bill.getCash());
                    }
                    if (TextUtils.isEmpty(bill.getCurrency())) {
                        bill.setCurrency(para[0]);
                    }
                    exchangeRateDb = ExchangeRateService.getInstance().findRate(bill.getCurrency(), para[1]);
                    // A missing rate or a rate of 0 falls back to 1, so the amount is carried over
                    // unchanged.
                    if (exchangeRateDb == null || exchangeRateDb.getExchange() == 0) {
                        exchRate = 1D;
                    } else {
                        exchRate = exchangeRateDb.getExchange();
                    }
                    bill.setExchange(exchRate != 0 ? (1 / exchRate) : 1);
                    bill.setCash(bill.getAmmount() * exchRate);
                    if (bill.getSyncstatus() == 9) {
                        bill.setSyncstatus(1);
                    }
                }
                UserBillService.getInstance().updateBills(listDeleted);

                // The count is returned but not used by onPostExecute.
                return listDeleted.size();
            }

            // Runs on the main thread. It sets the model sheet's currency and switches the
            // controller with style 5. If this is the controller's current sheet and the
            // controller's currency differs, that sheet object is updated too. Finally a
            // SyncTaskEvent with code 2 is started for this sheet id.
            @Override
            protected void onPostExecute(Integer integer) {
                // 更换本位币
                getViewModel().getUserSheet().setCurrency(getViewModel().getCurrency());
                PresenterController.getInstance().switchSheet(getViewModel().getUserSheet(), 5);
                // 如果更新的账单是当前账单,并且当前账单的币种不等于更新后的币种，就更新当前账单的本位币为新的本位币
                UserSheetDb sheetCurrentDb = PresenterController.getInstance().getCurrentSheet();
                if (sheetCurrentDb != null) {
                    if (getViewModel().getSheetId() == sheetCurrentDb.getId()) {
                        if (!getViewModel().getCurrency().equals(PresenterController.getInstance().getCurrency())) {
                            sheetCurrentDb.setCurrency(getViewModel().getCurrency());
                        }
                    }
                }
                List<Long> l = new ArrayList<>();
                l.add(getViewModel().getSheetId());
                IntentHelper.startTask(getContext(), new SyncTaskEvent(2, l));
            }

        }.execute(oldCurrency, newCurrency);
    }

    /**
     * Only updateSaveButton applies the value to the UI.
     */
    public void setShowSave(boolean needSave) {
        showSave = needSave;
    }

    @Override
    public void userSheetsChange(UserSheetDb sb, int changeStyle) {
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> sbs, int changeStyle) {
    }

    @Override
    public void onThemeChanged(long themeId, int primaryColor, int accentColor) {
        super.onThemeChanged(themeId, primaryColor, accentColor);
        getView().themeUIChange(primaryColor, accentColor);
    }

    public void updateSaveButton() {
        getView().getView(R.id.tv_save).setVisibility(showSave ? View.VISIBLE : View.GONE);
    }

    public void closePage() {
        if (getContext()!=null){
            getContext().finish();
        }
    }

    private EditSheetModel getEditModel(){
        return getViewModel();
    }

    public UserSheetDb getCurrentSheet(){
        return PresenterController.getInstance().getCurrentSheet();
    }

    /**
     * Once isChange reports an edit, the model's new copy is used; before that the loaded sheet is
     * used.
     */
    private UserSheetDb getEditingSheet(){
        return getEditModel().isChange() ? getEditModel().getNewUserSheet() : getEditModel().getUserSheet();
    }

    /**
     * 保存子账本到数据库
     */
    private void saveSheetToDb(UserSheetDb sheet){
        // A null sheet is skipped, and updateIfExists writes only a sheet already stored.
        if(sheet == null){
            return;
        }
        UserSheetService.getInstance().updateIfExists(sheet);
    }

    private void updateControllerSheet(UserSheetDb sheet){
        if(sheet == null){
            return;
        }
        PresenterController.getInstance().switchSheet(sheet, 5);
    }

    /**
     * Does nothing unless the edited sheet is the controller's current sheet. Each differing field
     * is copied onto that sheet and flagged in the record: theme 0xf, name 0xf0, currency 0xf00,
     * start day 0xf000. A name-plus-currency edit therefore carries 0xf0 and 0xf00. Event 2001 is
     * posted even when nothing differed.
     */
    private void syncSheetProperties(UserSheetDb sheet2){
        if(sheet2 == null){
            return;
        }
        SheetPropetyRecord record = new SheetPropetyRecord(sheet2.getId());
        // 本子编辑信息的本子ID和当前本子的ID是不是一致，不一致就不用更新界面信息
        if(getViewModel().getSheetId() == PresenterController.getInstance().getSheetId()){
            UserSheetDb current = PresenterController.getInstance().getCurrentSheet();
            if(current != null){
                if(sheet2.getTheme_id().longValue() != current.getTheme_id().longValue()){
                    current.setBg_color(sheet2.getBg_color());
                    current.setTheme_id(sheet2.getTheme_id());
                    record.addMask(0xf);
                }
                if(!TextUtils.equals(sheet2.getName(),current.getName())){
                    current.setName(sheet2.getName());
                    record.addMask(0xf0);
                }
                if(sheet2.getBegin_of_month() != current.getBegin_of_month()){
                    current.setBegin_of_month(sheet2.getBegin_of_month());
                    record.addMask(0xf000);
                }
                if(!sheet2.getCurrency().equals(current.getCurrency())){
                    current.setCurrency(sheet2.getCurrency());
                    record.addMask(0xf00);
                }
                CardInvalidateHelper.getInstance().postEvent(2001, record);
            }
        }
    }

    /**
     * The model takes every value, including an empty one. While the field is empty, the new copy
     * is saved with originalSheetName, so the database never stores a blank name from typing.
     */
    private void onSheetNameChanged(String newName) {
        getEditModel().setSheetName(newName);
        if (!TextUtils.isEmpty(newName)) {
            saveCurrentSheet();
        } else {
            UserSheetDb sheet = getEditModel().getNewUserSheet();
            sheet.setName(originalSheetName);
            saveSheetToDb(sheet);
        }
    }

    /**
     * Set by applyTheme; restoreTheme only checks whether they are non-null.
     */
    private String previousBgColor;
    private Long previousThemeId;

    private void onCountryExchangeChosen(VCountryExchange countryExchange) {
        changeCurrency(countryExchange.getCurrency());
        setCurrencyDisplay(countryExchange.getCurrency(), countryExchange.getCurrency_name());
    }

    /**
     * The outgoing theme id and colour are recorded before the model takes the picked theme's id,
     * name and colour.
     */
    private void applyTheme(ThemeDb theme) {
        previousThemeId = getViewModel().getThemeId();
        previousBgColor = getViewModel().getBg_color();
        getViewModel().setThemeId(theme.getId());
        getViewModel().setThemeName(theme.getName());
        getViewModel().setBg_color(theme.getTheme_color());
    }

    /**
     * When previous values exist, the model's current theme id and colour are written back to the
     * model only if they are non-empty. The sheet is saved in every case.
     */
    private void restoreTheme() {
        if (previousThemeId != null || previousBgColor != null) {
            Long theme_id = getViewModel().getThemeId();
            String bajdbeCurrent_color = getViewModel().getBg_color();
            if (theme_id != null) {
                getViewModel().setThemeId(theme_id);
            }
            if (!TextUtils.isEmpty(bajdbeCurrent_color)) {
                getViewModel().setBg_color(bajdbeCurrent_color);
            }
        }
        saveCurrentSheet();
    }

}
