package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.CountryExchangeDbDao;

import java.util.List;

import org.greenrobot.greendao.Property;

public class CountryExchangeService extends BaseService<CountryExchangeDbDao> {

    public CountryExchangeService(CountryExchangeDbDao dao) {
        super(dao, "country_exchange");
    }

    /**
     * Looks the service up by DAO class; the cast throws ClassCastException if the factory holds
     * another type for that key.
     */
    public static CountryExchangeService getInstance() {
        return (CountryExchangeService) BaseService.ServiceFactory.INSTANCE.getService(CountryExchangeDbDao.class);
    }

    /**
     * Rows with an existing primary key are replaced, and the whole list is written in one
     * transaction. Synchronized, so two saves on this service never interleave.
     */
    public synchronized void saveAll(List<CountryExchangeDb> list) {
        getDao().insertOrReplaceInTx(list);
    }

    /**
     * The one argument is compared with both the Name and the Name_en columns.
     */
    public CountryExchangeDb findByName(String name) {
        return getDao().queryBuilder()
                .a(CountryExchangeDbDao.Properties.Name.a((Object) name),CountryExchangeDbDao.Properties.Name_en.a((Object) name))
                .a(1)
                .e();
    }

    public List<CountryExchangeDb> getFrequentCurrencies() {
        return getDao().queryBuilder()
                .a(CountryExchangeDbDao.Properties.Currency_offen.a(1), CountryExchangeDbDao.Properties.Status.a(1))
                .a(new Property[]{CountryExchangeDbDao.Properties.Sort_order})
                .d();
    }

    /**
     * 获得货币符号
     */
    public String getCurrencySymbol(String name) {
        // getCurrencyName, findByCurrency and countByCurrency use the same criteria: Currency,
        // plus Currency_offen of 1. Keep all four in step. Returns null when no row matches.
        CountryExchangeDb countryDb = getDao().queryBuilder()
                .a(CountryExchangeDbDao.Properties.Currency.a((Object) name), CountryExchangeDbDao.Properties.Currency_offen.a(1))
                .a(1)
                .e();
        if (countryDb != null) {
            return countryDb.getCurrency_symbol();
        }

        return null;
    }

    /**
     * 获取货币名称
     */
    public String getCurrencyName(String curreny) {
        // Returns an empty string, not null, when no row matches, unlike getCurrencySymbol.
        String currencyName="";
        CountryExchangeDb countryDb = getDao().queryBuilder()
                .a(CountryExchangeDbDao.Properties.Currency.a((Object) curreny), CountryExchangeDbDao.Properties.Currency_offen.a(1))
                .a(1)
                .e();
        if (countryDb != null) {
            currencyName =countryDb.getCurrency_name();
        }
        return currencyName;
    }


    public CountryExchangeDb findByCurrency(String currency) {
        return getDao().queryBuilder()
                .a(CountryExchangeDbDao.Properties.Currency.a((Object) currency), CountryExchangeDbDao.Properties.Currency_offen.a(1))
                .a(1)
                .e();
    }

    public long countByCurrency(String currency) {
        return getDao().queryBuilder()
                .a(CountryExchangeDbDao.Properties.Currency.a((Object) currency), CountryExchangeDbDao.Properties.Currency_offen.a(1))
                .f();
    }

    public long getLastUpdated() {
        clearSession();
        CountryExchangeDb db = getDao().queryBuilder()
                .b(CountryExchangeDbDao.Properties.Updated).a(1)
                .e();
        // Returns 0 when no row exists or its Updated is null.
        return db != null && db.getUpdated() != null ? db.getUpdated() : 0;
    }

}
