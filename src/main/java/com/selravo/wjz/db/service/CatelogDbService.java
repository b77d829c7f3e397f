/*
 * Reads and writes catalog rows through the greenDAO object given to the base service for the
 * catelog table. Callers can list all codes, find a row by id, save a batch, or read the newest
 * updated value.
 */
package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.greendao.CatalogDb;
import com.selravo.wjz.greendao.CatalogDbDao;

import java.util.ArrayList;
import java.util.List;

public class CatelogDbService extends BaseService<CatalogDbDao> {
    public static CatelogDbService getInstance() {
        return (CatelogDbService) Builder.INSTANCE.create(CatalogDbDao.class);
    }

    public CatelogDbService(CatalogDbDao dao) {
        super(dao, "catelog");
    }

    /**
     * Runs raw SQL over the whole table, so the list has one entry per row, duplicates included,
     * and is empty when the table is empty.
     */
    public List<String> queryCodes() {
        Cursor cursor = getDao().getDatabase()
                .rawQuery("select code from catelog", null);
        List<String> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("CODE")));
            }
            cursor.close();
        }
        return list;
    }

    public CatalogDb findById(long id){
        return getDao().queryBuilder()
                .where(CatalogDbDao.Properties.Id.eq(id))
                .unique();
    }

    public synchronized void saveAll(List<CatalogDb> catalogDbList) {
        getDao().insertOrReplaceInTx(catalogDbList);
    }

    /**
     * Sorting by updated in descending order and keeping one row gives the largest value; an empty
     * table gives 0.
     */
    public long getLatestUpdated() {
        CatalogDb result2 = getDao().queryBuilder()
                .orderDesc(CatalogDbDao.Properties.Updated)
                .limit(1)
                .unique();
        if (result2 == null) {
            return 0L;
        }
        return result2.getUpdated();
    }
}
