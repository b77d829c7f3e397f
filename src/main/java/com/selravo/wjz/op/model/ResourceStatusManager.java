/*
 * Reads and writes resource read-state rows through the greenDAO dao supplied by DaoHolder,
 * matching on user id, resource id and type. MemoryHolder looks records up with findReadStatus,
 * changes them and writes them back with save.
 */
package com.selravo.wjz.op.model;

import com.selravo.wjz.greendao.DaoSession;
import com.selravo.wjz.greendao.ResourceStatusDb;
import com.selravo.wjz.greendao.ResourceStatusDbDao;
import com.selravo.wjz.op.base.DaoHolder;
import com.selravo.wjz.op.base.IMemoryHolder;

import org.greenrobot.greendao.query.WhereCondition;

public class ResourceStatusManager extends DaoHolder<ResourceStatusDb, ResourceStatusDbDao> {

    private static final String TAG = "a";

    private IMemoryHolder memoryHolder;

    public ResourceStatusManager(DaoSession session) {
        super(session);
    }

    /**
     * insertOrReplace overwrites a row with the same primary key; true means a positive row id
     * came back.
     */
    public boolean save(ResourceStatusDb resourceAwokenDb) {
        long rowId = getDao().insertOrReplace(resourceAwokenDb);
        return rowId > 0;
    }

    public ResourceStatusDb findReadStatus(long uid, long resourceId, String type) {
        clearSession();
        // All three conditions must match, and limit(1) keeps unique() to at most one row; null
        // comes back when nothing matches.
        ResourceStatusDb resourceStatusDb = getDao().queryBuilder()
                .where(ResourceStatusDbDao.Properties.Uid.eq(Long.valueOf(uid))
                        , new WhereCondition[]{ResourceStatusDbDao.Properties.ResourceId.eq(Long.valueOf(resourceId))
                        , ResourceStatusDbDao.Properties.Type.eq((Object) type)})
                .limit(1)
                .build()
                .unique();
        return resourceStatusDb;
    }

    public void setMemoryHolder(IMemoryHolder memoryHolder) {
        this.memoryHolder = memoryHolder;
    }
}
