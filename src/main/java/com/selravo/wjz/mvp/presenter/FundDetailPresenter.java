/*
 * Adapts BillDetailsEditPresenter for the fund detail screen. onCreate binds the rl_content layout
 * to this presenter and its model. updateUniteStyle shows the remind entry for catalog 82 or 85.
 * For bills that are not examples, it also builds a second catalog grid and fills it in the
 * background. The grid lists catalogs of the same income or expense kind as the catalog matched
 * from the bill child's bg image. Example bills stay read-only, and their delete item falls
 * through to the base presenter.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.databinding.ActivityDebitCreditDetailBinding;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class FundDetailPresenter extends BillDetailsEditPresenter {

    /**
     * Null for example bills, so every use must either be reachable only when editable or check
     * for null.
     */
    private BillDetailsCatelogPresenter catelogPresenter2;

    public FundDetailPresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    protected void onBillSaved() {
        if (getViewModel().syncstatus.get() == 9)
            getViewModel().syncstatus.set(1);
    }

    @Override
    protected boolean isEditable() {
        // Example bills can never be edited.
        return !isExample;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the view hierarchy and model exist when the binding gets
        // them.
        ActivityDebitCreditDetailBinding binding = (ActivityDebitCreditDetailBinding) android.databinding.DataBindingUtil.bind(getView()
                .getView(R.id.rl_content));
        binding.setPresenter(this);
        binding.setModel(getViewModel());
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int barType) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.setTitle(R.string.fund_detail);
        // The delete item added here is handled in onMenuItemSelected.
        navigationBar.inflateMenu(new int[]{R.menu.menu_delete});
    }


    @Override
    void updateUniteStyle() {
        super.updateUniteStyle();
        // only these two catelogs show the remind entry
        if(getViewModel().catelog1.get()== 82L ||
                getViewModel().catelog1.get()== 85L){
            getViewModel().isRemindVisible.set(true);
            getView().setHint(R.id.tv_set_remind,getContext().getString(R.string.see_reminding));
        }
        if (!isExample) {
            // Created only when editable (not an example bill), so catelogPresenter2 stays null otherwise.
            // showCatelogPanel relies on it being set, so it must only be reachable when editable.
            catelogPresenter2 = new BillDetailsCatelogPresenter(getView(), catelogClickListener);
            openGallery();
        }
    }

    @Override
    public void expandCatelogPanel() {
        hideKeyboard();
        // The panel expands by one grid cell's size. This needs catelogPresenter2, so it only
        // works for non-example bills.
        getView().expandAnimation(catelogPresenter2.getItemSize(),true);
    }

    @Override
    public void onCatelogManageClick() {
        // A logged-in user gets CommonActivity with fragment_type 2; otherwise the base
        // presenter's manager opens.
        if (UserInfoUtil.getInstance().ifLogin()) {
            Intent intent =
                    new Intent(getContext(), CommonActivity.class);
            intent.putExtra("fragment_type", 2);
            getContext().startActivity(intent);
        }
        else
            openSheetCatelogManager();
    }

    @Override
    public boolean isFundDetail() {
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    private void openGallery() {
        new AsyncTask<Void, Void, List<VUserSheetCatelog>>() {

            @Override
            protected List<VUserSheetCatelog> doInBackground(Void... voids) {
                UserSheetChildDb userSheetChild = UserSheetChildService.getInstance().getChild(getViewModel()
                        .user_sheet_child_id.get());
                // A missing child passes an empty code; if no catalog matches, the list stays
                // empty.
                UserSheetCatalogDb catelog = BillHelper.findCatalogByIconCode(getSheetId(), userSheetChild == null ? "" :
                        userSheetChild.getBg_image());
                List<VUserSheetCatelog> list = new ArrayList<>();
                // An empty result still reaches onPostExecute, where appendCatelogs notifies a
                // count of 0.
                if (catelog == null)
                    return list;
                // A non-zero isincome lists income catalogs; 0 lists expense catalogs.
                boolean isIn = catelog.getIsincome() != 0;
                List<UserSheetCatalogDb> sheetChildDbs = UserSheetCatalogService.getInstance().listCatalogsByType(getSheetId
                        (), isIn);
                if (sheetChildDbs != null) {
                    for (UserSheetCatalogDb catalogDb : sheetChildDbs) {
                        list.add(new VUserSheetCatelog().assignment(catalogDb));
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<VUserSheetCatelog> list) {
                // catelogPresenter2 is assigned just before openGallery is called, so it is set
                // here.
                catelogPresenter2.appendCatelogs(list);
            }
        }.execute();
    }


    @Override
    public boolean onMenuItemSelected(int res) {

        // Delete is only offered for real bills; for example bills the item goes to the base
        // presenter.
        if (res == R.id.action_delete && !isExample) {
            getView().showDeleteDialog();
            return true;
        }
        return super.onMenuItemSelected(res);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Checked because example bills never create the second grid.
        if (catelogPresenter2 != null)
            catelogPresenter2.onDestory();
    }


    @Override
    protected void updateDirectionStyle(boolean isIncome) {
        int textColorRes;
        // Income gets the green color, direction 1 and a hidden pay channel; expense gets the
        // theme red, direction 0 and a visible pay channel.
        if (isIncome) {
            textColorRes = R.color.color_40c1aa;
            getViewModel().direction.set((short) 1);
            getViewModel().isPayChannelVisible.set(false);
            onIncomeSelected();
        } else {
            textColorRes = R.color.theme_red_color;
            getViewModel().direction.set((short) 0);
            getViewModel().isPayChannelVisible.set(true);
            onExpenseSelected();
        }
        getView().setViewTextColor(R.id.et_cost,textColorRes);
        getView().setViewTextColor(R.id.tv_current_unit,textColorRes);

    }

    @Override
    public int getSheetType() {
        return -1;
    }

    @Override
    public void onDialogButtonClick(int requestCode, int resultCode) {
        // Only request code -1 is handled; all other dialog results are ignored.
        if(requestCode==-1){
            resetCatelog();
        }
    }

    private void resetCatelog(){
        // The save is started and the screen finishes at once, without waiting for the save to
        // complete.
        startSaveTask(getViewModel().getUserBill(), -2, editMode);
        getContext().finish();

    }
}
