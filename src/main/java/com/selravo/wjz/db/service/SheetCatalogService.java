/*
 * Stores sheet catalog rows in one batch, lists those belonging to one sheet template, and reports
 * the newest Updated time among all rows.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.SheetCatalogDb;
import com.selravo.wjz.greendao.SheetCatalogDbDao;

import java.util.List;

public class SheetCatalogService extends BaseService<SheetCatalogDbDao> {

    public SheetCatalogService(SheetCatalogDbDao dao) {
        super(dao, "sheet_catalog");
    }

    public static SheetCatalogService getInstance() {
        return (SheetCatalogService) BaseService.ServiceFactory.INSTANCE.getService(SheetCatalogDbDao.class);
    }

    public synchronized void saveAll(List<SheetCatalogDb> catalogs) {
        getDao().insertOrReplaceInTx(catalogs);
    }

    public List<SheetCatalogDb> findBySheetTempleteId(long templeteId) {

        // Returns every catalog row for the template, or an empty list if none match. The query
        // sets no order.
        return getDao().queryBuilder()
                .where(SheetCatalogDbDao.Properties.Sheet_templete_id.eq(templeteId))
                .list();
    }

    public long getCatalogLastUpdated() {
        SheetCatalogDb db = getDao().queryBuilder()
                .orderDesc(SheetCatalogDbDao.Properties.Updated).limit(1)
                .unique();
        // 0 means no catalog rows are stored.
        return db == null ? 0 : db.getUpdated();
    }

}
