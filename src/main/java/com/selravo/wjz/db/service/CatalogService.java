/*
 * Reads and writes the catalog table through its greenDAO DAO: listing all codes, fetching one row
 * by id, saving a batch, and reporting the newest update stamp for incremental syncing.
 */
package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.greendao.CatalogDb;
import com.selravo.wjz.greendao.CatalogDbDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class CatalogService extends BaseService<CatalogDbDao> {

	public static CatalogService getInstance(){
		return (CatalogService) ServiceFactory.INSTANCE.getService(CatalogDbDao.class);
	}

	public CatalogService(CatalogDbDao dao) {
		super(dao, "catelog");
	}

	public List<String> getCodes() {
		String sql = "select code from catelog";
		// Raw query on the "catelog" table; the cursor is closed once every code has been read,
		// and a null cursor yields an empty list.
		Cursor cursor = getDao().getDatabase().rawQuery(sql, null);
		List<String> codes = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String code = cursor.getString(cursor
						.getColumnIndex("CODE"));
				codes.add(code);
			}
			cursor.close();
		}
		return codes;
	}

	public CatalogDb getById(long id) {
		return getDao().queryBuilder().where(CatalogDbDao.Properties.Id.eq((Object)id), new WhereCondition[0]).unique();
	}

	public synchronized void saveAll(List<CatalogDb> catalogs) {
		// One transaction; rows whose keys already exist are replaced.
		getDao().insertOrReplaceInTx(catalogs);
	}

	public long getLastUpdated() {
		CatalogDb tmp = getDao().queryBuilder().orderDesc(CatalogDbDao.Properties.Updated).limit(1).unique();
		// The highest Updated value, or 0 when the table is empty.
		return tmp == null ? 0 : tmp.getUpdated();
	}
}
