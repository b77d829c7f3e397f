/*
 * Drives the manual bill-entry screen on top of AddBillPresenter. Each view refresh loads the
 * remark and images and then applies a fixed style: reimbursing is reset, the cost input gets
 * focus, the source row is hidden and the member hint is updated. When showSmartBill is true, the
 * screen adds a smart-bill menu and shows a one-time guide on the smart-bill item after layout.
 * Event 54 stores a reminder in the view model and shows its time, save is treated as confirm, and
 * members come from the active list when the template mode is 2.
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
import com.selravo.wjz.logic.RecordStateHolder;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;

import java.util.List;

public class ManualBillPresenter extends AddBillPresenter {
    /**
     * Controls both the smart-bill menu and the layout guide. It defaults to true, so call
     * setShowSmartBill before the view is styled and the navigation bar is set up.
     */
    boolean showSmartBill = true;

    public ManualBillPresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    void updateViews() {
        // The remark and the pictures, or the photo hint for a bill without any.
        loadRemarkAndImages();
        updateUniteStyle();
    }

    public void setShowSmartBill(boolean showSmartBill) {
        this.showSmartBill = showSmartBill;
    }

    @Override
    public void switchToSmartBill() {
        // Opens RecordActivity with the current editMode and the state held by the
        // RecordStateHolder singleton.
        RecordActivity.startActivity(getContext(), editMode, RecordStateHolder.INSTANCE.getState());
    }

    @Override
    void updateUniteStyle() {
        super.updateUniteStyle();
        // These calls run after the base style, so they decide the final reimbursing values,
        // focus, refresh and source-row visibility.
        updateReimbursing(0, (short) 0);
        getView().costInputReuqestFource();
        refreshView();
        getView().setVisible(R.id.rl_source, View.GONE);
        updateMemberHint();
        // Only schedules the smart-bill guide; no gallery is opened on this path.
        openGallery();
    }

    // 布局完成后延迟显示切换记账方式的引导，并移除监听
    private void openGallery(){
        // Does nothing when showSmartBill is false or the view has no item_smart_bill.
        if(showSmartBill){
            View smartBillView = getView().getView(R.id.item_smart_bill);
            if (smartBillView!=null){
                smartBillView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Waits 400 ms after the first global layout, posted on the item's own
                        // handler, before the guide is attached to it.
                        smartBillView.postDelayed(()->showGuide(smartBillView),400);
                        // Removing the listener inside its first callback shows the guide once per
                        // listener, but every updateUniteStyle call adds a new listener.
                        AppUtil.removeOnGlobalLayoutListener(smartBillView,this);

                    }
                    private void showGuide(View v){
                        GuidePresets.showChangeBillWayGuide(getContext(),v);
                    }
                });
            }
        }
    }

    @Override
    public void onEventMainThread(EventPayload p) {
        switch (p.getCode()){
            case 54:
                UserAlertClass uac = (UserAlertClass) p.getPayload();
                getViewModel().setUserAlertClass(uac);
                // 1000L forces long arithmetic, so a seconds value such as 1,700,000,000 becomes
                // 1,700,000,000,000 ms without int overflow before formatting.
                getView().setText(R.id.tv_set_remind, DateHelper.formatTime(uac.getBegin_time() * 1000L, "yyyy年M月d日 HH:mm"));
                break;
            default:
                super.onEventMainThread(p);
        }
    }


    @Override
    protected List<UserMemberDb> loadMembers() {
        // In template mode 2 only active members of the current sheet are offered; every other
        // mode uses the base list.
        if (getViewModel().getTempleteHomeShow() == 2) {
            return UserMemberService.getInstance().findActiveMembers(getSheetId());
        } else {
            return super.loadMembers();
        }
    }

    @Override
    public void onSaveClick() {
        onConfirmClick();
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int position) {
        super.onNavigationBarChanged(navigationBar, position);
        navigationBar.setLeftIcon(R.drawable.ic_close_black);
        if(showSmartBill){
            navigationBar.inflateMenu(new int[]{R.menu.menu_smart_bill});
        }

    }

    @Override
    public int getSheetType() {
        // This presenter always reports sheet type 0.
        return 0;
    }
}
