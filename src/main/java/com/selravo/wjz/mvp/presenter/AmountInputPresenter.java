/*
 * Adds foreign-currency entry on top of the inherited bill editor. When event code 65 delivers a
 * chosen currency, it either switches back to the user's base currency at rate 1 or opens a rate
 * dialog. That dialog is filled from the sheet's remembered rates, the local rate table or the
 * stored currency record. In the dialog the rate is the ratio of two amount fields (left / right).
 * A text watcher limits the editable field to six integer digits and two decimals, and the swap
 * button changes which field is editable while keeping the ratio. Confirming writes the rate to
 * the view model, then stores or drops it in CurrencyLocationStrategy according to the remember
 * switch, and recomputes the cash value.
 */
package com.selravo.wjz.mvp.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.bill.ChooseCurrencyActivity;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.greendao.ExchangeRateDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.model.logic.RecordCurrencyInfo;
import com.selravo.wjz.model.view.ExchangeRateModel;
import com.selravo.wjz.model.view.VCountryExchange;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入界面的presenter
 */

public class AmountInputPresenter extends BillDetailsEditPresenter implements CustomObserver {
    /**
     * Created anew in showSetExchangeDialog and moved between the two dialog fields by
     * switchInputFocus, so a swap needs the dialog to have been shown first.
     */
    private AmountTextWatcher amountWatcher;
    /**
     * False while the right field is editable and the left one is fixed, true after a swap makes
     * the left field editable; animateSwap also reads it to pick translation signs.
     */
    private boolean swapped;


    public AmountInputPresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Matches the type-1 registration made in cleanupTempFiles once permission request 1 is
        // granted.
        ObserverRegistry.unregisterObserver(this, 1);
    }

    // The base hook this overrode is lost, and nothing calls it yet.
    public void hookA(int pullType) {
        // Only pull type 1 with a stored exchange of exactly zero resets the currency, to rate 0
        // and an empty code.
        if (1 == pullType) {
            if (getViewModel().exchange.get() == 0d) {
                getViewModel().setCurrency(0, "");
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getContext().setSwipeBackEnable(false);
    }

    @Override
    void initFromIntent() {
        super.initFromIntent();
        // compressImages later reads user_sheet_id, together with catelog1, to find the bill's
        // catalog.
        getViewModel().user_sheet_id.set(getSheetId());
        getViewModel().uid.set(UserInfoUtil.getInstance().getUid());
    }

    @Override
    void updateUniteStyle() {
        getView().changeCostLayout(true);
        // Set before the base styling call runs, so that call already sees the final visibility.
        getViewModel().isPoiVisible.set(openGallery());
        super.updateUniteStyle();
    }

    @Override
    public void onEventMainThread(EventPayload et) {
        // Event 65 must carry a VCountryExchange, because the payload is cast without a check.
        if (et.getCode() == 65) {
            VCountryExchange vCountryExchange = (VCountryExchange) et.getPayload();
            //1.得到用户当前货币
            if (vCountryExchange.getCurrency().equals(PresenterController.getInstance().getCurrency())) {
                getViewModel().setCurrency(1, vCountryExchange.getCurrency());
                RecordCurrencyInfo currencyInfo = CurrencyLocationStrategy.getInstance().getCurrencyInfo(getSheetId());
                if (null != currencyInfo) {
                    currencyInfo.setCurrency(vCountryExchange.getCurrency());
                    currencyInfo.setExchange(1d);
                    CurrencyLocationStrategy.getInstance().saveCurrencyInfo();
                }
                getViewModel().setCash(getCashValue());
            } else {
                // Other currencies need a stored record for this sheet; without one the event does
                // nothing.
                RecordCurrencyInfo currencyInfo = CurrencyLocationStrategy.getInstance().getCurrencyInfo(getSheetId());
                if (null != currencyInfo) {
                    ExchangeRateModel exchangeRateModel = new ExchangeRateModel();
                    exchangeRateModel.setCurrency(vCountryExchange.getCurrency());
                    exchangeRateModel.setCurrency_name(vCountryExchange.getCurrency_name());
                    // A rate remembered for this currency takes priority and opens the dialog with
                    // the remember switch already on.
                    Double expectedRate = currencyInfo.getExchangeMap().get(vCountryExchange.getCurrency());
                    // The origin rate comes from the table lookup base→chosen (1 when absent) and
                    // is what the record falls back to if the user does not remember the new rate.
                    exchangeRateModel.setExchange_rate_origin(saveBill(PresenterController.getInstance().getCurrency(),
                            vCountryExchange.getCurrency()));
                    ///没有的话从数据库获取
                    if (expectedRate != null) {
                        //取出来直接赋值
                        exchangeRateModel.setExchange_rate(expectedRate);
                        showSetExchangeDialog(exchangeRateModel, true);
                    } else {
                        //有啊 在CurrencyLocationStrategy记录过基准货币用法
                        if (exchangeRateModel.getCurrency().equals(currencyInfo.getCurrency())) {
                            exchangeRateModel.setExchange_rate(currencyInfo.getExchange());

                        }
                        loadExchangeRate(exchangeRateModel, currencyInfo);
                    }
                }
            }
        } else {
            super.onEventMainThread(et);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                getView().hideDialog();
                break;
            case R.id.tv_set_exchange:
                // The tag is the ExchangeRateModel attached to the button in
                // showSetExchangeDialog.
                ExchangeRateModel cm = (ExchangeRateModel) v.getTag();
                if (null != cm) {
                    //金额不能为0
                    double realCost = buildBillParams();
                    // buildBillParams returns 0 for unparsable or non-positive amounts and -1 for
                    // an empty field; both return early and leave the dialog open.
                    if (realCost == 0d) {
                        getContext().showToast("金额必须大于0");
                        return;
                    }
                    ///金额为null
                    if (realCost == -1) {
                        getContext().showToast("金额不能为空");
                        return;
                    }
                    // Read before the rate is overwritten, so the not-remembered branch can
                    // restore the looked-up rate.
                    double origin = cm.getExchange_rate_origin();
                    cm.setExchange_rate(realCost);
                    getViewModel().setCurrency(realCost, cm.getCurrency());
                    //1.判断是否点击记住了
                    if (((SwitchCompat) getView().getDialogView().findViewById(R.id.sc_remember)).isChecked()) {
                        //存起来方便下次使用 从基准到要切换到货币的汇率 永久存储
                        cm.setExchange_rate(realCost);
                        // The inverse of the entered ratio is stored under the currency code: left
                        // 700 and right 100 give realCost 7.0, so 1/7 ≈ 0.142857 is saved.
                        CurrencyLocationStrategy.getInstance().putExchangeRate(cm.getCurrency(), 1 / realCost);
                        //永久存储货币偏好设置
                        RecordCurrencyInfo rci = CurrencyLocationStrategy.getInstance().getCurrencyInfo(getSheetId());
                        if (null != rci) {
                            rci.setExchange(cm.getExchange_rate());
                            rci.setCurrency(cm.getCurrency());
                        }
                        CurrencyLocationStrategy.getInstance().saveCurrencyInfo();
                    } else {
                        // Not remembering drops any saved rate for this sheet and currency, and
                        // sets the record to the origin rate.
                        CurrencyLocationStrategy.getInstance().removeExchangeRate(getSheetId(), cm.getCurrency());
                        RecordCurrencyInfo rci = CurrencyLocationStrategy.getInstance().getCurrencyInfo(getSheetId());
                        if (null != rci) {
                            rci.setExchange(origin);
                            rci.setCurrency(cm.getCurrency());
                        }
                        CurrencyLocationStrategy.getInstance().saveCurrencyInfo();
                    }
                    // Cash depends on the new currency and rate, so it is recomputed after the
                    // record changes.
                    getViewModel().setCash(getCashValue());
                }
                // Reached after a successful confirm or a missing tag; the validation toasts
                // return before this and keep the dialog open.
                getView().hideDialog();
                break;
            case R.id.tv_current_unit:
                //切换货币
                Intent intentExchange = new Intent(getContext(), ChooseCurrencyActivity.class);
                intentExchange.putExtra("currency", getViewModel().getCurrency());
                intentExchange.putExtra("show_prompt", true);
                getContext().startActivity(intentExchange);
                break;
            case R.id.iv_change:
                //交换显示位置来判断值的基准
                View parentView = (View) v.getParent();
                View rightFrame = parentView.findViewById(R.id.rl_right);
                View leftFrame = parentView.findViewById(R.id.rl_left);
                double exc = buildBillParams();
                // Empty (-1) or zero ratios leave the fields, focus and flag unchanged.
                if (exc > 0) {
                    swapped = !swapped;
                    EditText etsell = (EditText) parentView.findViewById(R.id.et_right);
                    EditText etbuy = (EditText) parentView.findViewById(R.id.et_left);
                    if (swapped) {
                        switchInputFocus(etbuy, etsell);
                        resetBackground(leftFrame, rightFrame);
                        // The right field is now fixed at "100.00" and the left becomes 100 ×
                        // rate, so the ratio is kept: a rate of 7 shows 700.00 : 100.00.
                        etbuy.setText(NumberUtils.formatTwoDecimals(100 * exc));
                        animateSwap(leftFrame, rightFrame);
                    } else {
                        switchInputFocus(etsell, etbuy);
                        resetBackground(rightFrame, leftFrame);
                        // The left field is now fixed at "100.00" and the right becomes 100 /
                        // rate, so a rate of 7 shows 100.00 : 14.29 and left/right is still 7.
                        etsell.setText(NumberUtils.formatTwoDecimals( 100 /exc));
                        animateSwap(rightFrame, leftFrame);
                    }
                }
                break;
            default:
                super.onViewClick(v);
                break;
        }

    }

    @Override
    public Base.TransitionMode getNavigationSide() {
        // The screen enters and leaves from the bottom.
        return Base.TransitionMode.BOTTOM;
    }

    @Override
    public void hookPermissions(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (permsRequestCode) {
            case 1:
                // Granted permission registers the observer; a denial with the rationale
                // suppressed opens the settings dialog; any other denial does nothing.
                if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cleanupTempFiles();
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0])) {
                    ShareDialogHelper.showOpenSettingsDialog(getContext(),
                            getContext().getString(R.string.permission_open),
                            getContext().getString(R.string.open_sys_location_permission));
                }
                break;
            default:
                super.hookPermissions(permsRequestCode, permissions, grantResults);
                break;
        }

    }

    private boolean openGallery() {
        // True only when NetworkUtils reports a type other than -1 and getShowAddress() equals 1;
        // the result drives isPoiVisible.
        boolean isTheSame = NetworkUtils.getNetworkType(getContext()) != -1 &&
                getViewModel().getShowAddress() == 1;
        return isTheSame;
    }

    /**
     * The catalog guide appears only when compressImages matches the bill's icon code; the boolean
     * result is not used here.
     */
    @Override
    public void onViewsInitialized() {
        //启动引导图
        onImagesReady();
    }

    protected void onPostShow() {
        resetCatelog();
    }

    private void resetCatelog() {
        // Posting on the view delays the currency guide by 600 ms and runs it on the UI thread,
        // anchored to tv_current_unit.
        getView().getView(R.id.tv_current_unit).postDelayed(() -> getCameraPath(), 600);

    }

    private void getCameraPath() {
        GuidePresets.showChangeCurrencyGuide(getContext(),
                getView().getView(R.id.tv_current_unit));
    }


    private boolean onImagesReady() {
        if (compressImages()) {
            //启动引导图
           return GuidePresets.showChangeCatelogGuide(getContext(), getView().getView(R.id.iv_category));
        }
        return false;
    }

    private boolean compressImages() {
        // A missing catalog, or an icon code other than the two listed, means no guide.
        UserSheetCatalogDb catalogDb = BillHelper.getCatalogById(getViewModel().user_sheet_id.get(), getViewModel().catelog1.get());
        if (null != catalogDb) {
            String code = catalogDb.getIcon_code();
            switch (code) {
                case "09":
                case "103":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private void animateSwap(View leftView, View RightView) {
        // 使用ValueAnimator来动态改变translationX属性
        ValueAnimator animatorX = ValueAnimator.ofFloat(leftView.getLeft(), RightView.getLeft());
        animatorX.setDuration(500); // 动画持续时间，单位为毫秒
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (swapped) {
                    leftView.setTranslationX(value);
                    RightView.setTranslationX(-value);
                } else {
                    leftView.setTranslationX(-value);
                    RightView.setTranslationX(value);
                }
            }
        });
        animatorX.start();

// 动画改变scaleX属性

        ObjectAnimator animatorScaleXEnlargeA, animatorScaleXEnlargeB;
        ObjectAnimator animatorScaleYEnlargeA, animatorScaleYEnlargeB;
        ObjectAnimator animatorScaleXBackA, animatorScaleXBackB;
        ObjectAnimator animatorScaleYBackA, animatorScaleYBackB;
        animatorScaleXEnlargeA = ObjectAnimator.ofFloat(leftView, "scaleX", 1f, 1.5f); // 从原始大小放大到1.5倍
        animatorScaleYEnlargeA = ObjectAnimator.ofFloat(leftView, "scaleY", 1f, 1.5f); // 从原始大小放大到1.5倍
        animatorScaleXBackA = ObjectAnimator.ofFloat(leftView, "scaleX", 1.5f, 1f); // 从原始放大到原始大小
        animatorScaleYBackA = ObjectAnimator.ofFloat(leftView, "scaleY", 1.5f, 1f); // 从原始放大到原始大小

        animatorScaleXEnlargeB = ObjectAnimator.ofFloat(RightView, "scaleX", 1f, 0.5f); // 从原始大小缩小到0.5倍
        animatorScaleYEnlargeB = ObjectAnimator.ofFloat(RightView, "scaleY", 1f, 0.5f); // 从原始大小缩小到0.5倍
        animatorScaleXBackB = ObjectAnimator.ofFloat(RightView, "scaleX", 0.5f, 1f); // 从缩小到原始大小
        animatorScaleYBackB = ObjectAnimator.ofFloat(RightView, "scaleY", 0.5f, 1f); // 从缩小到原始大小

// 同时播放放大和恢复动画
        AnimatorSet setX = new AnimatorSet();
        // The first view grows to 1.5× and then returns, while the second shrinks to 0.5× and then
        // returns; the X and Y pairs run side by side.
        setX.play(animatorScaleXBackA).after(animatorScaleXEnlargeA);
        setX.play(animatorScaleYBackA).after(animatorScaleYEnlargeA);

        setX.play(animatorScaleXBackB).after(animatorScaleXEnlargeB);
        setX.play(animatorScaleYBackB).after(animatorScaleYEnlargeB);
        // AnimatorSet applies 250 ms to every child, so each grow-and-return pair lasts 500 ms,
        // matching the translation.
        setX.setDuration(250);
        setX.start();


    }

    private void switchInputFocus(EditText editTextFrom, EditText editntTo) {
        // "100.00" is written while the watcher may still be attached to this field; it passes the
        // two-decimal pattern, so it is not reverted.
        editntTo.setText("100.00");
        editntTo.clearFocus();
        editntTo.setFocusable(false);
        editntTo.removeTextChangedListener(amountWatcher);
        editTextFrom.setFocusable(true);
        editTextFrom.addTextChangedListener(amountWatcher);
        // Rebinding after adding the listener lets bindEditText normalize the newly editable
        // field's current text under the watcher.
        amountWatcher.bindEditText(editTextFrom);
        editTextFrom.setFocusableInTouchMode(true);
        editntTo.setFocusableInTouchMode(false);
    }

    private void resetBackground(View fromView, View toView) {
        // Resource 0 clears the background; the outlined shape marks the frame that takes input.
        toView.setBackgroundResource(0);
        fromView.setBackgroundResource(R.drawable.shape_gary_four_radius_4_unfill);
    }

    private double buildBillParams() {
        // Both values come from the dialog, so a dialog must be showing. Right "100" and left
        // "650" give 6.5. An empty field gives -1, and unparsable or non-positive values give 0.
        String addValue = ((TextView) getView().getDialogView().findViewById(R.id.et_right)).getText().toString();
        String addSellValue = ((TextView) getView().getDialogView().findViewById(R.id.et_left)).getText().toString();
        if (StringUtil.isNotEmpty(addValue) && StringUtil.isNotEmpty(addSellValue)) {
            addSellValue = NumberUtils.filterNumericChars(addSellValue);
            addValue = NumberUtils.filterNumericChars(addValue);
            double costInDouble;
            double costInSellDouble;
            try {
                costInDouble = Double.parseDouble(addValue);
                costInSellDouble = Double.parseDouble(addSellValue);
            } catch (NumberFormatException e) {
                return 0d;
            }
            if (costInDouble > 0 && costInSellDouble > 0) {
                return costInSellDouble / costInDouble;
            }
        } else {
            return -1d;
        }
        return 0d;
    }

    /**
     * The table is queried chosen→base, the reverse of the order saveBill uses. The record is
     * updated only when its currency is the chosen one, and a dialog opens only when a rate is
     * found, with the remember switch off.
     */
    private void loadExchangeRate(ExchangeRateModel exchangeRateModel, RecordCurrencyInfo currencyInfo) {
        String currentCurrency = PresenterController.getInstance().getCurrency();
        ///拿基准值返回
        ExchangeRateDb rateDb = ExchangeRateService.getInstance().findRate(exchangeRateModel.getCurrency(),
                currentCurrency);
        if (null != rateDb) {
            //取出来直接赋值
            exchangeRateModel.setExchange_rate(rateDb.getExchange());
            //缓存起来
            if (null != currencyInfo) {
                if (exchangeRateModel.getCurrency().equals(currencyInfo.getCurrency())) {
                    currencyInfo.setExchange(exchangeRateModel.getExchange_rate());
                    CurrencyLocationStrategy.getInstance().saveCurrencyInfo();
                }
            }
            ///获取新的不需要记录账单
            showSetExchangeDialog(exchangeRateModel, false);
        } else {
            getContext().showToast("获取汇率失败");
        }
    }

    /**
     * The base→chosen table rate, or 1 when none is stored; used only as the origin rate restored
     * on a non-remembered confirm.
     */
    private double saveBill(String base, String toCurrency) {
        //取出保存起来的原始数据以便后续操作
        ExchangeRateDb exchangeRateDb = ExchangeRateService.getInstance().findRate(base, toCurrency);
        if (null != exchangeRateDb) {
            //取出来直接赋值
            return exchangeRateDb.getExchange();
        }
        //没记录就参数设定
        return 1;
    }

    private void showSetExchangeDialog(ExchangeRateModel exchangeRateModel, boolean autoCheck) {
        ///设置汇率
        String currentCurrency = PresenterController.getInstance().getCurrency();
        //changeCost 单位汇率基准币种
        String changeCost = exchangeRateModel.getExchange_rate() != 0 ? NumberUtils.formatTwoDecimals(exchangeRateModel.getExchange_rate() * 100) : "0.00";
        View child = getView().getSetExchangeView(NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(100)),
                exchangeRateModel.getCurrency(), NumberUtils.trimTrailingZeros(changeCost), currentCurrency);
        child.findViewById(R.id.tv_set_exchange).setTag(exchangeRateModel);
        EditText editTextTo = child.findViewById(R.id.et_right);
        // A fresh watcher bound to et_right makes the right field editable whenever the dialog
        // opens.
        amountWatcher = new AmountTextWatcher();
        amountWatcher.bindEditText(editTextTo);
        editTextTo.addTextChangedListener(amountWatcher);

        getView().showCustomViewDialog(child, 1);
        SwitchCompat switchCompat = child.findViewById(R.id.sc_remember);
        // The switch is set after the dialog is shown; autoCheck is true only for rates already
        // remembered for the sheet.
        switchCompat.setChecked(autoCheck);

    }

    @Override
    boolean isSavedPhotoEmpty() {
        // Returns true on every call.
        return true;
    }

    private class AmountTextWatcher implements TextWatcher {
        /**
         * Matches up to six integer digits with an optional one- or two-digit fraction, e.g.
         * "123.45" or ".5"; "1.234" fails.
         */
        private final String fullPattern = "^[0-9]{0,6}+(\\.[0-9]{1,2})?$"; // 完整正则模式
        /**
         * Matches an amount still being typed: up to six digits and an optional trailing dot, e.g.
         * "123." or an empty string; "1234567" fails.
         */
        private final String partialPattern = "^[0-9]{0,6}+\\.{0,1}$"; // 部分输入正则模式
        private EditText editText;
        private String lastText;

        public void bindEditText(EditText editText) {
            this.editText = editText;
            lastText = editText.getText().toString();
            // Text that fails both patterns is replaced by its two-decimal form, e.g. "12.345"
            // becomes a two-decimal string.
            if (!matchesAmountPattern(lastText)) {
                if (StringUtil.isNotEmpty(lastText)) {
                    lastText = NumberUtils.formatTwoDecimals(Double.parseDouble(lastText));
                }
                editText.setText(lastText);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Snapshot taken before each edit so onTextChanged can undo it.
            lastText = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A non-matching edit is undone by writing the snapshot back. The cursor is restored
            // only when it still lies inside the snapshot's length; the re-entrant call sees
            // matching text and changes nothing.
            if (!matchesAmountPattern(charSequence.toString())) {
                int index = editText.getSelectionStart();
                editText.setText(lastText);
                if (index < lastText.length()) {
                    editText.setSelection(index);
                }
            }
        }

        // 检查字符串是否符合部分或完整正则模式
        private boolean matchesAmountPattern(String input) {
            // Both patterns are compiled again on every call; the partial pattern is tried first.
            Matcher partialMatcher = Pattern.compile(partialPattern).matcher(input);
            if (partialMatcher.matches()) {
                return true; // 如果匹配部分模式，即为成功，无需再检查完整模式
            }
            Matcher fullMatcher = Pattern.compile(fullPattern).matcher(input);
            return fullMatcher.matches(); // 否则检查是否匹配完整模式
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void cleanupTempFiles() {
        // Registration under type 1 is undone in onDestory.
        ObserverRegistry.registerObserver(this, 1);
    }

    @Override
    public void update(Object value, int type) {
    }
}
