/*
 * Monthly budget settings screen for one sheet child, identified by a long id passed in the
 * intent. After the decor view is posted, it loads the default budget from UserBudgetService,
 * shows its amount and sets a switch from its status. Toggling the switch marks the budget status
 * and announces the change on EventBus and through CardInvalidateHelper. Tapping the amount opens
 * a dialog, built once and then reused, where a new value is parsed, capped and saved, after which
 * the activity finishes. Touches outside the focused EditText hide the soft keyboard.
 */
package com.selravo.wjz.activity.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.home.event.data.SheetBudgetRecord;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.EdittextThousandsSeparationView;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The router entry takes the sheet-child id as a long and a boolean that hides the tips text.
 */
@Deprecated
@Router(value = "app-wjz/budgetSetting", longParams = {"User_sheet_child_id"}, booleanParams = {"budget_only_show"})
public class BudgetSettingActivity extends BaseSwipeBackActivity {

    // Defaults to 0 when there is no intent or the extra is missing.
    private long user_sheet_child_id;
    private String currencyCode;
    private String currency_name;
    private TextView tvBudget;
    private CustomPositionDialog dialog;
    private RelativeLayout relay_setting_budget_view;
    // When true, the tips view is set INVISIBLE, so it still takes up its space.
    private boolean goneTips;

    @Override
    protected int getContentView() {
        return R.layout.activity_budget_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Read after super.onCreate. initAfterDecorViewPost reads this field, so the extras
            // must be in place before it runs.
            user_sheet_child_id = getIntent().getLongExtra("User_sheet_child_id", 0);
            goneTips = getIntent().getBooleanExtra("budget_only_show", false);
        }
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        if (goneTips)
            findViewById(R.id.tv_budget_setting_view_tips).setVisibility(View.INVISIBLE);
        tvBudget = (TextView) findViewById(R.id.tv_budget_setting);
        relay_setting_budget_view = (RelativeLayout) findViewById(R.id.relay_setting_budget_view);
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.switch_budget_set);
        TintHelper.tintSwitch(this,switchCompat);
        UserBudgetDb userBudgetDb = UserBudgetService.getInstance().
                findDefaultBudget(user_sheet_child_id);
        String str;
        // Status 0 shows the saved amount with the switch off, and status 1 shows it with the
        // switch on. No record, or any other status, shows a fixed placeholder text with the
        // switch on.
        if (userBudgetDb != null && userBudgetDb.getStatus() == 0) {
            // The budget is formatted as currency, then trailing zeros are trimmed.
            str = NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(userBudgetDb.getBudget()));
            switchCompat.setChecked(false);
        } else if (userBudgetDb != null && userBudgetDb.getStatus() == 1) {
            str = NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(userBudgetDb.getBudget()));
            switchCompat.setChecked(true);
        } else {
            str = "未设置";
            switchCompat.setChecked(true);
        }
        tvBudget.setText(str);
        // Initial visibility is set by hand because setChecked above runs before the listener is
        // attached, so it does not trigger it.
        if (switchCompat.isChecked()) {
            relay_setting_budget_view.setVisibility(View.VISIBLE);
        } else {
            relay_setting_budget_view.setVisibility(View.GONE);
        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    relay_setting_budget_view.setVisibility(View.VISIBLE);
                } else {
                    relay_setting_budget_view.setVisibility(View.GONE);
                }
                // Stays -1 when the switch goes off. When it goes on, it takes the value
                // markBudgetStatus returns, and the payload with code 1 carries it either way.
                double f = -1;
                if (b) {
                    f = UserBudgetService.getInstance().markBudgetStatus(user_sheet_child_id, 1);
                } else {
                    UserBudgetService.getInstance().markBudgetStatus(user_sheet_child_id, 0);
                }

                EventBus.getDefault().post(new EventPayload(1, f));
                // Event 2004 carries a SheetBudgetRecord for the sheet that PresenterController
                // currently holds, not user_sheet_child_id.
                CardInvalidateHelper.getInstance().postEvent(2004, new SheetBudgetRecord(PresenterController.getInstance().getSheetId()));
            }
        });
        tvBudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds the dialog. Later taps show the same instance, which keeps
                // earlier input because cancel and confirm only hide it.
                if (dialog == null) {
                    showDialogSettingBudget();
                } else {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int titleStrId) {
        navigationBar.setTitle(R.string.month_budget_setting);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    // Fills currencyCode from PresenterController and currency_name from the exchange table.
    // currency_name is assigned only when a matching record is found.
    private void getTextSymbol() {
        currencyCode = PresenterController.getInstance().getCurrency();
        if (StringUtil.isNotEmpty(currencyCode)) {
            CountryExchangeDb countryExchangeDb = CountryExchangeService.getInstance().findByCurrency(currencyCode);
            if (countryExchangeDb != null) {
                currency_name = countryExchangeDb.getCurrency_name();
            }
        }
    }

    private void showDialogSettingBudget() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_layout_setting_budget, null);
        dialog = new CustomPositionDialog(this,contentView,2);
        dialog.setOutsideCancelable(true);
        dialog.show();
        final EdittextThousandsSeparationView budgetEditText = (EdittextThousandsSeparationView) contentView.findViewById(R.id.ed_budget_gold);
        TextView symbol = (TextView) contentView.findViewById(R.id.tv_symbol);
        getTextSymbol();
        // The symbol label is set only when both the code and the name are non-empty; otherwise
        // the layout's text stays.
        if (StringUtil.isNotEmpty(currency_name) && StringUtil.isNotEmpty(currencyCode)) {
            symbol.setText(String.format(getString(R.string.currency_show), currencyCode, currency_name));
        }
        TextView btnCancle = (TextView) contentView.findViewById(R.id.tv_action_cancle);
        setRoundBackgroundStroke(btnCancle);
        btnCancle.setTextColor(TintHelper.getPrimaryColor());
        TextView btnSure = (TextView) contentView.findViewById(R.id.tv_action_sure);
        setRoundBackground(btnSure);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.hide();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String budget_content = budgetEditText.getText().toString().trim();
                    if (StringUtil.isNotEmpty(budget_content)) {
                        // Non-numeric text throws NumberFormatException, which the catch below
                        // turns into a toast asking for correct input.
                        double budget = Double.parseDouble(budget_content);
                        // The cap is inclusive: 9999999.99 is accepted, while 10000000 is rejected
                        // and the dialog stays open.
                        if (budget > maxNum) {
                            ToastManager.getInstance().showCenterToast(getString(R.string.largest_money));
                            return;
                        } else {
                            dialog.hide();
                            // The dialog is hidden first, and toSaveSetting then ends the
                            // activity.
                            toSaveSetting(budget);
                        }
                    } else {
                        showToast(getString(R.string.can_not_empty));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.getInstance().showCenterToast(getString(R.string.please_write_correct));
                }
            }
        });
    }
    private void setRoundBackground(View view){
        int radius=getResources().getDimensionPixelSize(R.dimen.four_dp);
        Drawable drawable= TintHelper.createRoundBackground(TintHelper.getSecondaryColor(),TintHelper.getPrimaryColor(),radius);
        ViewBackgroundHelper.setViewBackground(view, drawable);
    }

    public void setRoundBackgroundStroke(View view){
        int radius=getResources().getDimensionPixelSize(R.dimen.four_dp);
        int strokeSize = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
        Drawable drawable =  TintHelper.createRoundStrokeBackground(TintHelper.getPrimaryColor(),strokeSize,radius);
        ViewBackgroundHelper.setViewBackground(view, drawable);
    }
    private void toSaveSetting(double budget) {

        // Saves with status 1, so entering an amount also turns the budget on, matching the
        // switch's checked state.
        UserBudgetService.getInstance().upsertBudget(user_sheet_child_id, 1, budget);
        // the app settings' month budget row reads it from here
        new PreferenceHelper(this).putValue("latest_month_budget", String.valueOf(budget));

        // Sends the same two notifications as the switch, with the saved amount as the payload.
        EventBus.getDefault().post(new EventPayload(1, budget));
        CardInvalidateHelper.getInstance().postEvent(2004, new SheetBudgetRecord(PresenterController.getInstance().getSheetId()));

        finish();
    }
    // Upper bound for an entered budget, compared in the confirm handler.
    double maxNum = 9999999.99;

    /**
     * Whether the touch lies outside the focused EditText, so the soft keyboard should be hidden.
     *
     * @param v
     * @param event
     * @return true if the keyboard should be hidden
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding; a null or other view returns false. The bounds
        // are strict: with the field at left 100, top 200 and size 300x50, a touch at (150, 220)
        // is inside and returns false, while (100, 220) is on the edge and returns true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a gesture,
        // which is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
					.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when no view consumed
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

}
