/*
 * Sets up the detail screen for a lend. After the intent data is read, a member name passed in is
 * resolved to that name's default member id in the current sheet. Catalogs are listed by the
 * current income or expense direction, and isCatelogHidden returns true.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LendBillPresenter extends BillDetailsPresenter {
    public LendBillPresenter(BillDetailsActivityView _view) {
        super(_view);
    }

    @Override
    void initFromIntent() {
        super.initFromIntent();
        if (StringUtil.isNotEmpty(getViewModel().user_member.get())) {
            // When no member matches, user_member_id is left as it was.
            UserMemberDb selMember = UserMemberService.getInstance().findDefaultMemberByName(getSheetId(), getViewModel().user_member.get());
            if (selMember != null)
                getViewModel().user_member_id.set(selMember.getId());
        }
    }

    @Override
    protected List<VUserSheetCatelog> openGallery() {
        // isIncome is read on the worker thread when the task runs, so the list follows whichever
        // direction is set at that moment.
        List<UserSheetCatalogDb> dbs = UserSheetCatalogService.getInstance().listCatalogsByType(getSheetId(), isIncome);

        List<VUserSheetCatelog> vs = new ArrayList<>();
        for (UserSheetCatalogDb db : dbs) {
            vs.add(new VUserSheetCatelog().assignment(db));
        }
        return vs;
    }

    @Override
    public boolean isCatelogHidden() {
        return true;
    }

    @Override
    public int getSheetType() {
        return 3;
    }
}
