/*
 * Stores themes in one batch and reads them back by id, all at once, or as the newest Updated
 * time.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.ThemeDbDao;

import java.util.List;

public class ThemeService extends BaseService<ThemeDbDao> {

    public ThemeService(ThemeDbDao dao) {
        super(dao, "theme");
    }

    public static ThemeService getInstance() {
        return (ThemeService) BaseService.ServiceFactory.INSTANCE.getService(ThemeDbDao.class);
    }

    public void saveAll(List<ThemeDb> list) {
        // Runs in one transaction, replacing rows whose id already exists.
        getDao().insertOrReplaceInTx(list);
    }

    public ThemeDb findById(long id) {
        // unique() returns null when no theme has this id.
        return getDao().queryBuilder()
                .where(ThemeDbDao.Properties.Id.eq(id))
                .unique();
    }

    public List<ThemeDb> getAllThemes() {
        return getDao().loadAll();
    }


    public long getThemeLastUpdated() {
        ThemeDb db = getDao().queryBuilder()
                .orderDesc(ThemeDbDao.Properties.Updated).limit(1)
                .unique();
        // Returns 0 when no themes are stored.
        return db == null ? 0 : db.getUpdated();
    }
}
