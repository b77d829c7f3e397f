/*
 * Sub-ledger screen for a borrowing or lending record. It reads a BorrowingBillClass from the
 * intent, binds it to BorrowingListPresenter, and listens on EventBus for BillSaveFinishEvent
 * between onCreate and onDestroy. Example records block adding and the finish action. An
 * unfinished record gets a toolbar menu whose item opens a confirmation dialog, and confirming
 * calls finishBorrowing on the presenter. The navigation bar embeds a lazily created
 * LayoutCostIncome view and uses the mode background when one is set.
 */
package com.selravo.wjz.activity.bill;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.BorrowingListPresenter;
import com.selravo.wjz.mvp.view.BorrowingListInterView;
import com.selravo.wjz.op.event.BillSaveFinishEvent;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BorrowingListActivity extends BaseSwipeBackActivity implements BorrowingListInterView {
    private LayoutCostIncome layoutCostIncome;
    private CustomPositionDialog mBorrowingDialog;

    private BorrowingListPresenter borrowingPresenter;
    private BorrowingBillClass borrowingBillClass;

    /**
     * Becomes true once a BillSaveFinishEvent arrives; onResume then stops posting
     * MainViewEnterEvent.
     */
    boolean enterAfterSaveBill = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        if (getIntent() != null) {
            // Read before super.onCreate so that the record is available if the base class calls
            // back into methods that use it, such as updateNavigationBarStyle.
            borrowingBillClass = (BorrowingBillClass)getIntent().getExtras().getSerializable("User_sheet_child_borrowing");
        }
        super.onCreate(savedInstanceState);
        MyApplication.getComponent().inject(this);

        borrowingPresenter = new BorrowingListPresenter(this);
        borrowingPresenter.bindBorrowingBill(borrowingBillClass);
        setPresenter(borrowingPresenter);
        borrowingPresenter.initView();
        // Registration errors are swallowed, so the screen still opens if EventBus refuses this
        // subscriber.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        StatusBarHelper.setStatusBarColor(this, TintHelper.getThemeColor());

    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyLineManager.getInstance().put("wjz_jzentrance_page_title", 4).sendPageEvent("wjz_jzentrance_gatherpage_page", "有借有还子账本页面");
        // Posted only while no bill-save event has been received and the presenter reports a
        // non-zero sheet template id.
        if (!enterAfterSaveBill && PresenterController.getInstance().getSheetTempleteId() != 0) {
            new MainViewEnterEvent.Builder()
                    .setType(5)
                    .setBillIdLst(null)
                    .buildEvent()
                    .post();
            enterAfterSaveBill = false;
        }
    }

    @Subscribe
    public void onBillSaveFinishEvent(BillSaveFinishEvent event)
    {
        enterAfterSaveBill = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void initAfterDecorViewPost()
    {
        super.initAfterDecorViewPost();

        TextView btn_add = getView(R.id.btn_add_bottom);
        btn_add.setTextColor(TintHelper.getThemeColor());
        btn_add.setOnClickListener(v -> {
            // Example records show a notice instead of opening the new-bill details.
            if (borrowingBillClass != null && borrowingBillClass.isExample()) {
                showToast(getString(R.string.text_is_example_new));
                return;
            }
            if (borrowingPresenter == null) {
                return;
            }
            borrowingPresenter.openNewBillDetails();
        });

        // The guide is anchored to the toolbar menu item, which exists only if
        // updateNavigationBarStyle inflated the menu.
        if (borrowingBillClass != null && !borrowingBillClass.isExample()) {
            View analysis = getView(R.id.action_borrowing_modify);
            if (analysis != null) {
                GuidePresets.showFinishLendMoneyGuide(this, analysis);
            }
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // EventPayload 21 is posted before unregistering; the unregister errors are swallowed, as
        // in onCreate.
        EventBus.getDefault().post(new EventPayload(21));
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onItemSelectListener(int itemReId)
    {
        switch (itemReId) {
            case R.id.action_borrowing_modify:
                endBorrowingThis();
                return true;
            default:
                break;
        }
        return super.onItemSelectListener(itemReId);
    }

    private void endBorrowingThis()
    {
        if (borrowingBillClass != null && borrowingBillClass.isExample()) {
            showToast(getString(R.string.text_is_example_new));
            return;
        }
        // Only the positive button finishes the record; cancel and outside taps simply dismiss the
        // dialog.
        mBorrowingDialog = new CustomPositionDialog(getThisActivity(), R.string.remind, R.string.end_borrowing_real, R.string.cancel, R.string.sure, (which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (borrowingPresenter != null) {
                    borrowingPresenter.finishBorrowing();
                }
            }
        });
        // The field is cleared on dismiss, so it refers only to a dialog that is currently shown.
        mBorrowingDialog.setOnDialogDismissListener(dialog -> mBorrowingDialog = null);

        mBorrowingDialog.setCancelableOutside(true);
        mBorrowingDialog.show();
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_borrowing_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getView(int reId)
    {
        return (T) findViewById(reId);
    }

    @Override
    public Base getThisActivity()
    {
        return this;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int modePattern)
    {
        navigationBar.clear();
        navigationBar.getToolBar().setTitleTextColor(Color.WHITE);
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.hideBottomLine();
        int layoutCostIncomeWidth = getResources().getDimensionPixelSize(R.dimen.sixty_dp);

        // The third argument to addView is true only when modePattern is 3.
        boolean isTrueModdle = modePattern == 3;

        navigationBar.addView(getLayoutCostIncomeView(), layoutCostIncomeWidth, isTrueModdle);

        // A non-zero mode value is used as the bar background; otherwise the theme color is used.
        int modeBackgroundColor = PresenterController.getInstance().getMode();
        if (modeBackgroundColor != 0) {
            navigationBar.setBackGround(modeBackgroundColor);
        } else {
            navigationBar.setBackGroundColor(TintHelper.getThemeColor());
        }
        // The finish-record menu appears only for a loaded record whose finished flag is not 1.
        if (borrowingBillClass != null && borrowingBillClass.getFinished() != 1) {
            navigationBar.inflateMenu(new int[] { R.menu.menu_borrowing_child });
        }
    }

    @Override
    public LayoutCostIncome getLayoutCostIncomeView()
    {
        // Created once and reused, so the navigation bar and the presenter share the same view.
        if (this.layoutCostIncome == null) {
            this.layoutCostIncome = new LayoutCostIncome(getThisActivity());
        }

        return this.layoutCostIncome;
    }

    @Override
    public void setToolBarTitle(String name)
    {
        getThisActivity().getNavigationBar().setTitle(name);
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate()
    {
        return true;
    }

}
