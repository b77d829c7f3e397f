/*
 * Sets up the detail screen for a borrow. The member and reminder fields are shown, the member
 * label reads as borrower, and catalog 82 of the current sheet is preselected when it exists. The
 * catalog list comes from the sheet's active catalogs, isCatelogHidden returns true, and saving is
 * refused until a borrower is chosen.
 */
package com.selravo.wjz.mvp.presenter;

import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;

import java.util.ArrayList;
import java.util.List;

public class BorrowBillPresenter extends BillDetailsPresenter {
    public BorrowBillPresenter(BillDetailsActivityView _view) {
        super(_view);
        getViewModel().isMemberVisible.set(true);
        getViewModel().isRemindVisible.set(true);
        getViewModel().chooseMember.set(getContext().getString(R.string.borrower));

        // Looks the catalog up by the fixed id 82 in this sheet. When it is missing, catelog1 and
        // catelogName keep whatever values they already had.
        UserSheetCatalogDb catalogDb = BillHelper.getCatalogById(getSheetId(), 82L);
        if (catalogDb != null) {
            getViewModel().catelog1.set(catalogDb.getCatalog_id());
            getViewModel().catelogName.set(catalogDb.getName());
        }
    }

    @Override
    protected List<VUserSheetCatelog> openGallery() {
        // Runs on the base class's background task. Each catalog row is wrapped in a view item in
        // the service's order, and an empty list gives an empty result rather than null.
        List<UserSheetCatalogDb> dbs = UserSheetCatalogService.getInstance().listActiveCatalogs(getSheetId());

        List<VUserSheetCatelog> vs = new ArrayList<>();
        for (UserSheetCatalogDb db : dbs) {
            vs.add(new VUserSheetCatelog().assignment(db));
        }

        return vs;
    }

    @Override
    protected void updateMemberHint() {
        ((TextView) getView().getView(R.id.tv_member)).setHint(getContext().getString(R.string.add_borrower));
    }

    @Override
    protected boolean canSave() {
        // A member id of null or 0 means no borrower was chosen. The base checks run only after this
        // check passes.
        if (getViewModel().user_member_id.get() == null || getViewModel().user_member_id.get() == 0) {
            getContext().showToast(getContext().getString(R.string.please_input_borrower));
            return false;
        }
        return super.canSave();
    }

    @Override
    public boolean isCatelogHidden() {
        return true;
    }

    @Override
    public int getSheetType() {
        // Fixed type code for this presenter; LendBillPresenter returns 3.
        return -4;
    }
}
