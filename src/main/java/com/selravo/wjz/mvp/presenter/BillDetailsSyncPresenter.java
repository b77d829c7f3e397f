/*
 * Shows and edits an already-recorded, synced bill, adding a category panel, guides, a delete menu
 * and sync-result handling to the inherited editor. Example bills get no category presenter and no
 * reimbursing guide, and cannot be edited or deleted through the menu. Confirming dialog type -1
 * deletes the voice file, runs a save task with -2, posts a modify event and closes the screen. A
 * sync result whose cid equals the local id replaces that id with the server id and sets
 * syncstatus to 9, and a later save turns 9 back into 1.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.event.BillDetailModifyEvent;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.model.api.HpUserBill;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.BillCatelogsModel;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.List;

/**
 * 查看已录入账单(同步数据）界面
 */

public class BillDetailsSyncPresenter extends BillDetailsEditPresenter implements
        PresenterController.SynStateListener {
    public BillDetailsSyncPresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    void updateUniteStyle() {
        super.updateUniteStyle();
        // The category presenter is built at most once and never for example bills; onDestory
        // destroys it when present.
        if (!isExample && null == catelogPresenter) {
            catelogPresenter = new BillCatelogsPresenter(
                    getView(), new BillCatelogsModel(), catelogClickListener,
                    isIncome);
            catelogPresenter.onCreate();
        }
        updateCategoryStyle();
        if (!isIncome && getViewModel().isBaoxiaoVisible.get() && !isExample) {
            // Posted so the reimbursing guide is shown after the anchor view has been laid out.
            getView().getView(R.id.tv_reimbursing).post(new Runnable() {
                @Override
                public void run() {
                    GuidePresets.showSelectReimbursingStateGuide(getContext(),
                            getView().getView(R.id.tv_reimbursing));

                }
            });

        }
        // A template home-show value of 2 reveals the reminder row and gives it the see-reminding
        // hint.
        if(getViewModel().getTempleteHomeShow()==2){
            getViewModel().isRemindVisible.set(true);
            getView().setHint(R.id.tv_set_remind,getContext().getString(R.string.see_reminding));
        }
    }

    @Override
    public void expandCatelogPanel() {
        // The keyboard is hidden first so the panel expands to the category presenter's height
        // unobstructed.
        hideKeyboard();
        getView().expandAnimation(catelogPresenter.getExpandViewHeight(), true);
    }

    @Override
    protected boolean isEditable() {
        return !isExample;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (null != catelogPresenter) {
            catelogPresenter.onDestory();
        }
    }

    @Override
    public void onDialogButtonClick(int dialogType, int result) {
        // Only dialog type -1 is handled; other types and results are ignored.
        if (dialogType == -1) {
            openGallery();
        }
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int mode) {
        super.onNavigationBarChanged(navigationBar, mode);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.inflateMenu(new int[]{R.menu.menu_delete});
    }

    @Override
    protected void onBillSaved() {
        // Status 9 is set by synCompleted; saving the bill afterwards marks it 1 again.
        if (getViewModel().syncstatus.get() == 9) {
            getViewModel().syncstatus.set(1);
        }
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> respTBase, int
            syncResult, int syncMessage) {
        // Every level is null-checked; the first bill whose cid equals the local id wins and the
        // loop stops there.
        if (respTBase != null) {
            RespSyncData respSyncData = respTBase.getData();
            if (respSyncData != null) {
                List<HpUserBill> userBillList = respSyncData
                        .getUser_bill_list();
                if (userBillList != null) {
                    for (HpUserBill userBill : userBillList) {
                        if (userBill.getCid() != null &&
                                userBill.getCid().longValue() == getViewModel().id.get()) {
                            getViewModel().id.set(userBill.getId());
                            getViewModel().syncstatus.set(9);
                            getViewModel().status.set(userBill.getStatus());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCatelogManageClick() {
        // Logged-in users open CommonActivity with fragment_type 2; others go to the inherited
        // sheet catalog manager.
        if (UserInfoUtil.getInstance().ifLogin()) {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("fragment_type", 2);
            getContext().startActivity(intent);
        } else {
            openSheetCatelogManager();
        }
    }

    @Override
    public Base.TransitionMode getNavigationSide() {
        return Base.TransitionMode.RIGHT;
    }

    @Override
    public int getSheetType() {
        return -1;
    }

    private void openGallery() {
        // The voice file is deleted only when a sound path is set. The modify event, with operate
        // type 0, is posted only when the view model is a VUserBill, and the activity is finished
        // in every case.
        if (StringUtil.isNotEmpty(getViewModel().soundPath.get())) {
            String path = StoragePaths.getInstance().buildFilePath(getViewModel().soundPath.get());
            FileUtils.getInstance().deleteFile(path);
        }
        startSaveTask(getViewModel().getUserBill(), -2, editMode);
        if (getViewModel() instanceof VUserBill) {
            VUserBill userBill = getViewModel();
            BillDetailModifyEvent.Builder builder = new BillDetailModifyEvent.Builder()
                    .setOperateType(0)
                    .setUserBill(userBill.convert2UserBillEntity());
            builder.buildEvent().post();
        }
        getContext().finish();
    }

    @Override
    public boolean onMenuItemSelected(int menuId) {
        switch (menuId) {
            case R.id.action_delete:
                // Example bills skip the delete dialog and use the inherited menu handling.
                if (!isExample) {
                    getView().showDeleteDialog();
                    return true;
                }
                return super.onMenuItemSelected(menuId);
            default:
                return super.onMenuItemSelected(menuId);
        }
    }
}
