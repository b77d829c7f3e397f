/*
 * Resolves a conflict between a guest's local sheets and an account's sheets by letting the user
 * merge or delete the guest data. The constructor inflates the layout through data binding and
 * gives it both model info blocks and this presenter. Both choices show a loading view and end the
 * same way: hide it, finish the activity, post a main-view event when a sheet is selected, and
 * start GuessBillRequest. Merging runs GuestSheetMergeTask and waits for a sheet change with code
 * 2. Deleting waits for the model's callback.
 */
package com.selravo.wjz.mvp.presenter;

import android.databinding.DataBindingUtil;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.MergeUserSheetActivity;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.task.GuestSheetMergeTask;
import com.selravo.wjz.databinding.MergeUserSheetItemBinding;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.gobill.guessbill.GuessBillRequest;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.MergeUserSheetModel;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.utils.IntentHelper;

import java.util.List;

public class MergeUserSheetPresenter extends BasePresenter<IView, MergeUserSheetModel> implements PresenterController.SheetChangeListener, PresenterController.SynStateListener {
    public MergeUserSheetPresenter(IView iView) {
        super(iView);
        setViewModel(new MergeUserSheetModel(getContext()));
        // setContentView goes through the overridden getContext, so the view passed in must
        // already be a MergeUserSheetActivity.
        MergeUserSheetItemBinding binding = DataBindingUtil.setContentView(getContext(), R.layout.activity_merge_user_sheet);
        // The first block of the layout shows the guest's local data, the second the account's.
        binding.setSelectedSheetInfo(getViewModel().locationInfo);
        binding.setUserSheetInfo(getViewModel().cloudInfo);
        binding.setPresenter(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) getView().getView(R.id.tv_error_prompt)).setText(R.string.data_conflict_prompt);
    }

    public void mergeGuestData() {
        getContext().showLoadingView(false, getContext().getString(R.string.merging_guest_data));
        IntentHelper.startTask(getContext(), new GuestSheetMergeTask());
    }

    @Override
    public void userSheetsChange(UserSheetDb templateId, int eventCode) {
        // Only code 2 ends the merge; other codes are ignored.
        if (eventCode == 2) {
            SkyLineManager.getInstance().sendEvent("wjz_guest_to_user");
            getContext().hideLoadingView(true);
            getContext().finish();
            postMainViewEnter();
            IntentHelper.startTask(getContext(), new GuessBillRequest());
        }
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> listSheetTemplete, int eventCode) {

    }

    private void postMainViewEnter() {
        // A sheet id of 0 posts no event.
        if (PresenterController.getInstance().getSheetTempleteId() != 0) {
            new MainViewEnterEvent.Builder().setType(11).setBillIdLst(null).buildEvent().post();
        }
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> respSyncData, int syn_Type, int status) {
        // Any finished sync reloads both info blocks, whatever its type or status.
        getViewModel().iniData();
    }

    public void deleteGuestData() {
        getContext().showLoadingView(false, getContext().getString(R.string.deleting_guest_data));
        MergeUserSheetPresenter thisPresenter = this;
        // The model passes the count of deleted guest sheets, which onGuestDataDeleted logs.
        getViewModel().deleteVisitorData(integer -> thisPresenter.onGuestDataDeleted(integer));
        SkyLineManager.getInstance().sendEvent("wjz_guest_to_user");
    }

    private void onGuestDataDeleted(Integer integer) {
        // Refreshes the current sheet before finishing and posting the main-view event.
        PresenterController.getInstance().refreshCurrentSheet();
        LiveLog.logWithTag(presenterName, "删除" + integer + "个游客账本");
        getContext().hideLoadingView(true);
        getContext().finish();
        postMainViewEnter();
        IntentHelper.startTask(getContext(), new GuessBillRequest());
    }

    @Override
    protected MergeUserSheetActivity getContext() {
        return (MergeUserSheetActivity) getView();
    }
}
