/*
 * Stores sheet templates and chooses which home-screen header and chart strings to show for the
 * sheet that PresenterController reports as current. Each display method reads the current sheet's
 * template id, loads that template through the shared service instance and returns one of its
 * fields. The methods return null when the template cannot be found. The child-header and chart
 * methods also return null when there is no current sheet or template id.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.SheetTempleteDbDao;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;

import java.util.List;

import org.greenrobot.greendao.Property;

public class SheetTempleteService extends BaseService<SheetTempleteDbDao> {

    public SheetTempleteService(SheetTempleteDbDao dao) {
        super(dao, "sheet_templete");
    }

    public static SheetTempleteService getInstance() {
        return (SheetTempleteService) BaseService.ServiceFactory.INSTANCE.getService(SheetTempleteDbDao.class);
    }

    public SheetTempleteDb findById(long id) {
        return getDao().queryBuilder()
                .where(SheetTempleteDbDao.Properties.Id.eq(id))
                .unique();
    }

    public synchronized void saveAll(List<SheetTempleteDb> states) {
        getDao().insertOrReplaceInTx(states);
    }

    public String getHomeHead() {
        // This default template id is used when there is no current sheet or the sheet has no
        // template id, so the main header still resolves. The child-header and chart methods have
        // no such fallback.
        long sheetTempleteId = 1;
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
        if (userSheetDb != null && userSheetDb.getSheet_templete_id() != null) {
            sheetTempleteId = userSheetDb.getSheet_templete_id();
        }

        SheetTempleteDb db = getInstance().findById(sheetTempleteId);
        return db != null ? db.getHome_head() : null;
    }

    public String getChildHomeHead() {
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
        if (userSheetDb != null && userSheetDb.getSheet_templete_id() != null) {
            SheetTempleteDb db = getInstance().findById(userSheetDb.getSheet_templete_id());
            return db != null ? db.getChild_home_head() : null;
        }
        return null;
    }

    public String getHomeChart(long subSheetId) {
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
        if (userSheetDb != null && userSheetDb.getSheet_templete_id() != null) {
            SheetTempleteDb db = getInstance().findById(userSheetDb.getSheet_templete_id());
            if (db != null) {
                // A positive subSheetId selects the child chart; 0 or a negative value selects the
                // main one. For example, 3 gives getChild_home_chart() and 0 gives
                // getHome_chart().
                if (subSheetId>0) {
                    return db.getChild_home_chart();
                }else {
                    return db.getHome_chart();
                }
            }
        }
        return null;
    }

    public List<SheetTempleteDb> getEnabledTempletes() {
        // Only templates with Status 1 are returned, lowest Sort_order first.
        return getDao().queryBuilder()
                .where(SheetTempleteDbDao.Properties.Status.eq(1))
                .orderAsc(SheetTempleteDbDao.Properties.Sort_order)
                .list();
    }

    public SheetTempleteDb getTempleteById(long templeteId){
        // Same query as findById; it returns null when no template has this id.
        SheetTempleteDb db=getDao().queryBuilder().where(SheetTempleteDbDao.Properties.Id.eq(templeteId))
                .unique();
        return db;
    }

    public long getTempleteLastUpdated() {
        SheetTempleteDb db = getDao().queryBuilder()
                .orderDesc(SheetTempleteDbDao.Properties.Updated).limit(1)
                .unique();
        // 0 means no templates are stored.
        return db == null ? 0 : db.getUpdated();
    }
}
