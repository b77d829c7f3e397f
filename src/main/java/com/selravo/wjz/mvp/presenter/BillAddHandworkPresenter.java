/*
 * Presenter for manual bill entry, building on GeneralBillAddPresenter with source type 0.
 * initView prepares the bill and then runs initHandwork, which picks the initial category,
 * requests focus on the cost input, hides the source row and refreshes the views. When isSmartBill
 * is set, it also waits for the smart-bill item's first layout to show its guide. Events with code
 * 54 store a reminder and show its time, and every other code goes to the base class.
 */
package com.selravo.wjz.mvp.presenter;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.RecordActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.logic.RecordStateCache;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;

import java.util.List;

/**
 * Function:手动记账
 */
public class BillAddHandworkPresenter extends GeneralBillAddPresenter {

    /**
     * Read by addSmartBillLayoutListener and setupNavigationBar, so it must be set before those
     * run to change the guide and the menu.
     */
    boolean isSmartBill = true;

    public BillAddHandworkPresenter(BillDetailsActivityView view) {
        super(view);
    }


    @Override
    void initView() {
        prepareBill();
        initHandwork();
    }

    @Override
    public int getSourceType() {
        return 0;
    }

    public void setSmartBill(boolean smartBill) {
        isSmartBill = smartBill;
    }

    @Override
    public void openRecordActivity() {
        RecordActivity.startActivity(getHostActivity(), recordFlag, RecordStateCache.INSTANCE.getState());
    }


    @Override
    void initHandwork() {
        super.initHandwork();
        initCategory(0, (short) 0);
        getView().costInputReuqestFource();
        refreshView();
        getView().setVisible(R.id.rl_source, View.GONE);
        updateViews();
        // Added last, after the views are updated, so the guide is anchored to the laid-out item.
        addSmartBillLayoutListener();
    }

    private void addSmartBillLayoutListener() {
        if (isSmartBill) {
            final View smartBillView = ((BillDetailsActivityView) getView())
                    .getView(R.id.item_smart_bill);
            // If the layout has no smart-bill item, no guide is shown.
            if (smartBillView != null) {
                smartBillView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // show the guide shortly after the first layout, then stop listening
                        smartBillView.postDelayed(() -> GuidePresets.showSmartBillGuide(getHostActivity(), smartBillView), 400L);
                        // Removing the listener on its first callback schedules the guide, delayed
                        // 400 ms, only once.
                        AppUtil.removeGlobalLayoutListener(smartBillView, this);
                    }
                });
            }
        }
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        switch (event.getCode()) {
            case 54:
                //系统提醒
                UserAlertClass alert = (UserAlertClass) event.getPayload();
                getModel().setUserAlertClass(alert);
                // begin_time is multiplied by 1000L, so the arithmetic is done in long and cannot
                // overflow int; for example, 1 becomes 1000 ms before formatting.
                getView().setText(R.id.tv_set_remind,DateHelper.format(alert.getBegin_time() * 1000L,"yyyy年M月d日 HH:mm"));
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    @Override
    protected List<UserMemberDb> getMemberList() {
        // When getTempleteHomeShow() is 2, members come from the current sheet; otherwise the base
        // class list is used.
        return getModel().getTempleteHomeShow() == 2 ?
                UserMemberService.getInstance().getSheetMembers(getCurrentSheetId()) : super.getMemberList();
    }

    @Override
    public void onConfirm() {
        // Confirming saves the bill at once.
        saveBill();
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int defaultBackgroundColor) {
        super.setupNavigationBar(navigationBar,defaultBackgroundColor);
        // Swaps in a close icon, and the smart-bill menu is added only when isSmartBill is true.
        navigationBar.setLeftIcon(R.drawable.ic_close_black);
        if (isSmartBill) {
            navigationBar.inflateMenu(new int[]{R.menu.menu_smart_bill});
        }
    }

}
