/*
 * Looks up stored exchange rates by currency pair or by id, and reports the newest Updated time
 * among them, through the DAO held by BaseService.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.ExchangeRateDb;
import com.selravo.wjz.greendao.ExchangeRateDbDao;

/***
 * 请在此类中处理增删查改
 */
public class ExchangeRateService extends BaseService<ExchangeRateDbDao> {

    public ExchangeRateService(ExchangeRateDbDao dao) {
        super(dao, "exchange_rate");
    }

    public static ExchangeRateService getInstance() {
        return (ExchangeRateService) BaseService.ServiceFactory.INSTANCE.getService(ExchangeRateDbDao.class);
    }

    public ExchangeRateDb findRate(String cur1, String cur2) {
        // There is no limit here, so greenDAO's unique() throws if more than one row has this
        // from/to pair. findFirstRate below returns one of them instead.
        return getDao().queryBuilder()
                .where(ExchangeRateDbDao.Properties.From_currency.eq((Object) cur1), ExchangeRateDbDao.Properties.To_currency.eq((Object) cur2))
                .unique();

    }

    public ExchangeRateDb findFirstRate(String cur1, String cur2) {
        return getDao().queryBuilder()
                .where(ExchangeRateDbDao.Properties.From_currency.eq((Object) cur1), ExchangeRateDbDao.Properties.To_currency.eq((Object) cur2))
                .limit(1)
                .unique();
    }

    public long getRateLastUpdated() {
        clearSession();
        ExchangeRateDb db = getDao().queryBuilder()
                .orderDesc(ExchangeRateDbDao.Properties.Updated).limit(1)
                .unique();
        // An empty table gives 0; otherwise the newest row's Updated value is returned.
        return db == null ? 0 : db.getUpdated();
    }


    public ExchangeRateDb findById(long id) {
        return getDao().queryBuilder()
                .where(ExchangeRateDbDao.Properties.Id.eq(id))
                .unique();
    }
}
