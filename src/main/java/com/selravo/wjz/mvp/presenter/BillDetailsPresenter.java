/*
 * Runs the shared detail screen for entering a borrow or lend bill. onCreate binds the content
 * layout to this presenter and the view model. updateUniteStyle creates the catalog adapter and
 * fills it from openGallery on a background task. The base openGallery returns null, so only
 * subclasses supply catalogs. The presenter also switches color and direction flags between income
 * and expense, and builds a default reminder before opening the notice-add screen.
 * updateUniteStyle must run before expandCatelogPanel, because that call uses the adapter it
 * creates.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;
import android.os.AsyncTask;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.other.NoticeAddActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.databinding.ActivityDebitCreditDetailBinding;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.List;

public class BillDetailsPresenter extends AmountInputPresenter {
    /**
     * Created only in updateUniteStyle and null until then, so onDestory checks it before use.
     */
    private BillDetailsCatelogPresenter adapter;

    public BillDetailsPresenter(BillDetailsActivityView _view) {
        super(_view);
    }

    @Override
    void updateUniteStyle() {
        super.updateUniteStyle();
        // The adapter must exist before resetCatelog starts, because the task's post-execute step
        // appends to it.
        adapter = new BillDetailsCatelogPresenter(getView(), catelogClickListener);

        resetCatelog();
        onPostShow();
    }

    private void resetCatelog() {
        // openGallery runs on a background thread, so overrides must not touch views. The list is
        // appended on the main thread, and a null list is skipped.
        new AsyncTask<Void, Void, List<VUserSheetCatelog>>() {
            @Override
            protected List<VUserSheetCatelog> doInBackground(Void... params) {
                return loadCatelogs(params);
            }

            @Override
            protected void onPostExecute(List<VUserSheetCatelog> vUserSheetCatelogs) {
                showCatelogs(vUserSheetCatelogs);
            }

            protected List<VUserSheetCatelog> loadCatelogs(Void... params) {
                return openGallery();
            }

            protected void showCatelogs(List<VUserSheetCatelog> vUserSheetCatelogs) {
                if (vUserSheetCatelogs != null)
                    adapter.appendCatelogs(vUserSheetCatelogs);

            }
        }.execute();
    }

    @Override
    public void expandCatelogPanel() {
        hideKeyboard();
        // Sizes the expand animation from the adapter's item count, so this needs updateUniteStyle
        // to have run first.
        getView().expandAnimation(adapter.getItemSize(), true);
    }

    /**
     * The base returns null, so the base screen appends no catalogs; subclasses return their own
     * list.
     */
    protected List<VUserSheetCatelog> openGallery() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binds the rl_content subtree on its own and wires this presenter and the shared view
        // model into it.
        ActivityDebitCreditDetailBinding binding2 = (ActivityDebitCreditDetailBinding) android.databinding.DataBindingUtil.bind(getView().getView(R.id.rl_content));
        binding2.setPresenter(this);
        binding2.setModel(getViewModel());
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int mStatus) {
        navigationBar.setLeftIcon(R.drawable.ic_close_black);
        navigationBar.setTitle(R.string.create_fund);

    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        switch (payload.getCode()) {
            case 54:
                // Code 54 carries a UserAlertClass. Its begin_time is multiplied by 1000 to get
                // milliseconds for formatting, so 1700000000 becomes 1700000000000.
                UserAlertClass userAlertClass = (UserAlertClass) payload.getPayload();
                getViewModel().setUserAlertClass(userAlertClass);
                getView().setText(R.id.tv_set_remind, DateHelper.formatTime(userAlertClass.getBegin_time() * 1000L, "yyyy年M月d日 HH:mm"));
                break;
            default:
                // Any other code goes to the superclass handler.
                super.onEventMainThread(payload);
        }
    }

    @Override
    public void onNoticeClick() {
        if (UserInfoUtil.getInstance().ifLogin()) {
            UserAlertClass alertClass = getViewModel().getUserAlertClass();
            // A default reminder is built only when none is set yet; an existing one is passed on
            // unchanged.
            if (alertClass == null) {
                alertClass = new UserAlertClass();
                alertClass.setCircle("one");
                if (StringUtil.isNotEmpty(getViewModel().user_member.get())) {
                    // The name is the borrow_from or borrow_to format filled with the member name,
                    // chosen by isIncome. The amount and currency name are appended to it.
                    String alertClassName = String.format(getContext().getString(isIncome ? R.string.format_borrow_from : R.string.format_borrow_to), getViewModel().user_member.get());
                    CountryExchangeDb currencyDb = CountryExchangeService.getInstance().findByCurrency(getViewModel().getCurrency());
                    // When the entry currency equals the current sheet's currency, getCash
                    // supplies the amount; otherwise the typed ammount text is used.
                    if (getCurrentSheet() != null && getViewModel().getCurrency().equals(getCurrentSheet().getCurrency()))
                        alertClassName += getViewModel().getCash() + currencyDb.getCurrency_name();
                    else
                        alertClassName += getViewModel().ammount.get() + currencyDb.getCurrency_name();
                    alertClass.setName(alertClassName);
                }
            }
            Intent it = new Intent(getContext(), NoticeAddActivity.class);
            // Passes the reminder, whether existing or newly built, and sets is_send_notice to
            // true.
            it.putExtra("userAlert", alertClass);
            it.putExtra("is_send_notice", true);
            getContext().startActivity(it);
        } else {
            // When not logged in, no reminder is built and the user is sent to login instead.
            navigateToLogin();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (adapter != null)
            adapter.onDestory();
    }

    @Override
    protected void updateDirectionStyle(boolean isIncome) {
        int color;
        if (isIncome) {
            color = R.color.color_40c1aa;
            // Direction is 1 for income and 0 for expense, and the pay channel is visible only for
            // expense.
            getViewModel().direction.set((short) 1);
            getViewModel().isPayChannelVisible.set(false);
            onIncomeSelected();
        } else {
            color = R.color.theme_red_color;
            getViewModel().direction.set((short) 0);
            getViewModel().isPayChannelVisible.set(true);

            onExpenseSelected();
        }
        // The same color goes on both the amount field and the unit label.
        getView().setViewTextColor(R.id.et_cost, color);
        getView().setViewTextColor(R.id.tv_current_unit, color);
    }

    @Override
    protected List<UserMemberDb> loadMembers() {
        // Limits the members to the active ones of the current sheet.
        return UserMemberService.getInstance().findActiveMembers(getSheetId());
    }
}
