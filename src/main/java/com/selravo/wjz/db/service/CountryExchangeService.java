/*
 * Reads and writes country currency rows through the greenDAO DAO held by BaseService, with
 * lookups by name, by currency code and by update time. Every currency-code lookup here also
 * requires Currency_offen to equal 1. A code whose rows all lack that flag is treated as absent by
 * the symbol, name, find and count methods.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.CountryExchangeDbDao;

import java.util.List;

import org.greenrobot.greendao.Property;

public class CountryExchangeService extends BaseService<CountryExchangeDbDao> {

    public CountryExchangeService(CountryExchangeDbDao dao) {
        super(dao, "country_exchange");
    }

    public static CountryExchangeService getInstance() {
        // The factory is keyed by DAO class and its result is cast, so the entry for
        // CountryExchangeDbDao must be a CountryExchangeService.
        return (CountryExchangeService) BaseService.ServiceFactory.INSTANCE.getService(CountryExchangeDbDao.class);
    }

    public synchronized void saveAll(List<CountryExchangeDb> list) {
        // Runs as one transaction; rows whose primary key already exists are replaced rather than
        // duplicated.
        getDao().insertOrReplaceInTx(list);
    }

    public CountryExchangeDb findByName(String name) {
        // Matches the text against either Name or Name_en; limit(1) keeps unique() from failing
        // when several rows match and returns one of them.
        return getDao().queryBuilder()
                .whereOr(CountryExchangeDbDao.Properties.Name.eq((Object) name),CountryExchangeDbDao.Properties.Name_en.eq((Object) name))
                .limit(1)
                .unique();
    }

    public List<CountryExchangeDb> getFrequentCurrencies() {
        // where ANDs both conditions, and the lowest Sort_order comes first.
        return getDao().queryBuilder()
                .where(CountryExchangeDbDao.Properties.Currency_offen.eq(1), CountryExchangeDbDao.Properties.Status.eq(1))
                .orderAsc(CountryExchangeDbDao.Properties.Sort_order)
                .list();
    }

    /**
     * 获得货币符号
     */
    public String getCurrencySymbol(String name) {
        CountryExchangeDb countryDb = getDao().queryBuilder()
                .where(CountryExchangeDbDao.Properties.Currency.eq((Object) name), CountryExchangeDbDao.Properties.Currency_offen.eq(1))
                .limit(1)
                .unique();
        if (countryDb != null) {
            return countryDb.getCurrency_symbol();
        }

        return null;
    }

    /**
     * 获取货币名称
     */
    public String getCurrencyName(String curreny) {
        // Starts empty, so an unknown code yields "" here while getCurrencySymbol yields null.
        String currencyName="";
        CountryExchangeDb countryDb = getDao().queryBuilder()
                .where(CountryExchangeDbDao.Properties.Currency.eq((Object) curreny), CountryExchangeDbDao.Properties.Currency_offen.eq(1))
                .limit(1)
                .unique();
        if (countryDb != null) {
            currencyName =countryDb.getCurrency_name();
        }
        return currencyName;
    }


    public CountryExchangeDb findByCurrency(String currency) {
        return getDao().queryBuilder()
                .where(CountryExchangeDbDao.Properties.Currency.eq((Object) currency), CountryExchangeDbDao.Properties.Currency_offen.eq(1))
                .limit(1)
                .unique();
    }

    /**
     * A result of 0 means findByCurrency would return null for the same code.
     */
    public long countByCurrency(String currency) {
        return getDao().queryBuilder()
                .where(CountryExchangeDbDao.Properties.Currency.eq((Object) currency), CountryExchangeDbDao.Properties.Currency_offen.eq(1))
                .count();
    }

    public long getLastUpdated() {
        clearSession();
        CountryExchangeDb db = getDao().queryBuilder()
                .orderDesc(CountryExchangeDbDao.Properties.Updated).limit(1)
                .unique();
        // Gives 0 for an empty table and when the newest row has no Updated value; && binds before
        // ?:, so the null check runs before unboxing.
        return db != null && db.getUpdated() != null ? db.getUpdated() : 0;
    }

}
