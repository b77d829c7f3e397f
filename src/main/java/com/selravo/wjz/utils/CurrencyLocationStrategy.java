/*
 * Keeps, per sheet id, the sheet's own currency, the currency chosen from the located region and
 * the exchange rate between them. These live in one map persisted as JSON under currency_info in
 * the app_setting preferences. The single instance is built on the first getInstance call, and its
 * constructor restores the map and re-runs the location step. updateSheetCurrency adds or updates
 * one entry, re-applies the located country to every entry and then saves. Per-currency rates
 * cached in each entry's exchange map feed that step and getExchangeRate.
 */
package com.selravo.wjz.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.ExchangeRateDb;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.logic.RecordCurrencyInfo;
import com.selravo.wjz.mvp.PresenterController;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 货币识别逻辑
 * <p/>
 * 单例模式，币种<-->汇率缓存
 */

public class CurrencyLocationStrategy {
    private final String logTag = "CurrencyTacticsUtil";
    //账本１<--->　货币信息列表
    private HashMap<Long, RecordCurrencyInfo> currencyInfoMap = new HashMap<Long, RecordCurrencyInfo>();

    private CurrencyLocationStrategy() {
        //恢复数据
        String strCurrencyInfo = getPreferences().getValue("currency_info", "");
        if (StringUtil.isNotEmpty(strCurrencyInfo)) {
            Type type = new TypeToken<HashMap<Long, RecordCurrencyInfo>>() {
            }.getType();
            // The parsed map replaces the initial empty one; locateCurrency then refreshes every
            // restored entry, and the refreshed values are not saved here.
            currencyInfoMap = new Gson().fromJson(strCurrencyInfo, type);
            locateCurrency(getLocatedRegion());
        }
    }

    /**
     * 更新账本货币
     */
    public void updateSheetCurrency(long sheetId, String sheet_currency, int allow_loc_currency) {
        // A new entry is built from the located region. An existing one only gets its sheet
        // currency replaced, keeping its country, currency and cached rates. Either way every
        // entry is re-located before the save.
        RecordCurrencyInfo recordCurrencyInfo = getCurrencyInfo(sheetId);
        if (recordCurrencyInfo == null) {
            recordCurrencyInfo = createCurrencyInfo(sheetId, sheet_currency, allow_loc_currency);
            currencyInfoMap.put(sheetId, recordCurrencyInfo);
            locateCurrency(getLocatedRegion());
        } else {
            recordCurrencyInfo.setSheet_currency(sheet_currency);
            locateCurrency(getLocatedRegion());
        }
        saveCurrencyInfo();
    }

    /**
     * 给账本应用币种策略
     */
    public void applyCurrencyStrategyForSheet() {
        long sheetId = PresenterController.getInstance().getSheetId();
        if (sheetId > 0) {
            UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
            SheetTempleteDb sheetTempleteDb = PresenterController.getInstance().getSheetTemplete();
            // A missing template gives allow value 0, so the sheet will not follow the located
            // currency; a missing sheet falls back to CNY.
            int allow_location_currentcy = sheetTempleteDb != null ? sheetTempleteDb.getAllow_location_currentcy() : 0;
            String sheet_currency = userSheetDb != null ? userSheetDb.getCurrency() : "CNY";
            updateSheetCurrency(sheetId, sheet_currency, allow_location_currentcy);
        }
    }

    /**
     * 初始化一个Currency Info
     */
    private RecordCurrencyInfo createCurrencyInfo(long sheetId, String sheet_currency, int allow_loc_currency) {
        RecordCurrencyInfo recordCurrencyInfo = new RecordCurrencyInfo();
        CountryExchangeDb countryExchangeDb = CountryExchangeService.getInstance().findByName(getLocatedRegion());
        // CN is used when the region name has no country row; currency starts equal to the sheet
        // currency with rate 1.0.
        recordCurrencyInfo.setCountry_code(countryExchangeDb == null ? "CN" : countryExchangeDb.getCountry_code());
        recordCurrencyInfo.setSheetId(sheetId);
        recordCurrencyInfo.setSheet_currency(sheet_currency);
        recordCurrencyInfo.setCurrency(sheet_currency);
        recordCurrencyInfo.setExchange(1.0);
        recordCurrencyInfo.setAllow_loc_currency(allow_loc_currency);
        return recordCurrencyInfo;
    }

    /**
     * 根据货币获取汇率
     *
     * @param sheetId  账本id
     * @param toSymbol 金额 货币标识
     * @return 汇率，没有或为0时返回-1
     */
    public double getExchangeRate(long sheetId, String toSymbol) {
        RecordCurrencyInfo recordCurrencyInfo = getCurrencyInfo(sheetId);
        Double rate = recordCurrencyInfo != null ? recordCurrencyInfo.getExchangeMap().get(toSymbol) : null;
        // A stored 0 is treated like a missing rate, so callers get -1 for that, for an absent
        // symbol, and for a sheet with no entry.
        if (rate != null && 0 != rate)
            return rate;
        return -1;
    }

    public void putExchangeRate(String toSymbol, double rate) {
        RecordCurrencyInfo recordCurrencyInfo = getCurrencyInfo(PresenterController.getInstance().getSheetId());
        // When the current sheet has no entry, this creates one and then stores the rate in it.
        if (recordCurrencyInfo == null) {
            getInstance().applyCurrencyStrategyForSheet();
            recordCurrencyInfo = getCurrencyInfo(PresenterController.getInstance().getSheetId());
        }
        // When the current sheet id is 0 or below, no entry is created and the rate is dropped; a
        // stored rate is not saved to preferences here.
        if (recordCurrencyInfo != null) {
            recordCurrencyInfo.getExchangeMap().put(toSymbol, rate);
        }
    }

    public void removeExchangeRate(long sheetId, String toSymbol) {
        RecordCurrencyInfo recordCurrencyInfo = getCurrencyInfo(sheetId);
        if (recordCurrencyInfo != null) {
            recordCurrencyInfo.getExchangeMap().remove(toSymbol);
        }
    }

    /**
     * Only the in-memory map changes; the saved copy keeps the sheet until the next
     * saveCurrencyInfo, whereas clearCurrencyInfo removes both.
     */
    public void removeCurrencyInfo(long sheetId) {
        currencyInfoMap.remove(sheetId);
    }

    /**
     * 保存数据
     */
    public void saveCurrencyInfo() {
        getPreferences().putValue("currency_info", new Gson().toJson(currencyInfoMap));
    }

    /**
     * 删除定位策略缓存数据
     */
    public void clearCurrencyInfo() {
        currencyInfoMap.clear();
        getPreferences().removeValue("currency_info");
    }

    /**
     * 定位货币：包括定位的货币，汇率转换
     */
    private void locateCurrency(String location_country) {
        LiveLog.logWithTag(logTag, "开始执行定位货币策略！！！！！");
        //根据地区定位查询货币和汇率
        CountryExchangeDb countryExchangeDb = CountryExchangeService.getInstance().findByName(location_country);
        // A region with no country row leaves every entry unchanged, and so does an uncommon
        // currency whose countByCurrency result is zero.
        if (countryExchangeDb != null) {
            String currency = countryExchangeDb.getCurrency();
            String country_code = countryExchangeDb.getCountry_code();

            //定位货币是否为平台常用货币（0非常用，1常用）
            if (countryExchangeDb.getCurrency_offen() == 0) {
                //稀有货币
                if (CountryExchangeService.getInstance().countByCurrency(currency) > 0) {
                    //平台中有使用该货币的记录，应用
                    applyLocatedCountry(countryExchangeDb);
                }
            } else {
                //常用货币直接应用
                applyLocatedCountry(countryExchangeDb);
            }

            LiveLog.logWithTag(logTag, "获取到的货币为：" + currency + "；国家代码为：" + country_code);
        }
    }

    /**
     * Entries whose allow value is not 1 get their currency reset to the sheet currency, with
     * exchange left as stored.
     */
    private void applyLocatedCountry(CountryExchangeDb countryExchangeDb) {
        //应用
        for (Long sheetId : currencyInfoMap.keySet()) {
            RecordCurrencyInfo recordCurrencyInfo = currencyInfoMap.get(sheetId);
            //若账本模版要求，则应用策略
            if (recordCurrencyInfo.getAllow_loc_currency() == 1) {
                LiveLog.logWithTag(logTag, recordCurrencyInfo.getSheetId() + " 为允许使用定位货币策略，重新复制国家、货币、汇率等信息");
                String sheet_currency = recordCurrencyInfo.getSheet_currency();//账本币种
                // oldCurrency ends up as the sheet's target currency: the located one, or the
                // entry's earlier currency when the country code is unchanged.
                String oldCurrency = countryExchangeDb.getCurrency();//定位货币
                if (countryExchangeDb.getCountry_code().equals(recordCurrencyInfo.getCountry_code())) {
                    //和之前有的没变的国家地区，直接继续用之前的货币和汇率
                    oldCurrency = recordCurrencyInfo.getCurrency();
                    LiveLog.logWithTag(logTag, "定位国家和之前一致，继续使用：" + recordCurrencyInfo.getCurrency());
                } else {
                    //定位地区换了，就更新货币
                    LiveLog.logWithTag(logTag, "定位国家和之前不一致，货币改为：" + oldCurrency);
                    recordCurrencyInfo.setCurrency(oldCurrency);
                    recordCurrencyInfo.setCountry_code(countryExchangeDb.getCountry_code());
                }
                //别同币制计算汇率
                if (!sheet_currency.equals(oldCurrency)) {
                    //临时存放的汇率
                    Double tmpExchanage = recordCurrencyInfo.getExchangeMap().get(oldCurrency);
                    // Cached rates are inverted: a cached 0.5 gives exchange 2.0 and a cached 0
                    // gives 1.0. Without one, the database rate from sheet currency to target is
                    // used as is, with 0 or no row giving 1.0.
                    if (tmpExchanage != null) {
                        recordCurrencyInfo.setExchange(tmpExchanage != 0 ? 1.0 / tmpExchanage : 1.0);
                    } else {
                        ExchangeRateDb exchangeRateDb = ExchangeRateService.getInstance().findRate(sheet_currency, oldCurrency);
                        if (exchangeRateDb != null) {
                            recordCurrencyInfo.setExchange(exchangeRateDb.getExchange() != 0 ? exchangeRateDb.getExchange() : 1.0);
                        } else {
                            recordCurrencyInfo.setExchange(1.0);
                        }
                    }
                } else {
                    recordCurrencyInfo.setExchange(1.0);
                }
            } else {
                recordCurrencyInfo.setCurrency(recordCurrencyInfo.getSheet_currency());
            }
        }
    }


    /**
     * location_country starts empty, so the fallback applies and 中国 is returned, which is the name
     * createCurrencyInfo and locateCurrency look up.
     */
    private String getLocatedRegion() {
        String location_country = "";
        //国内、海外等地区定位，未定位到时按中国处理
        if (!StringUtil.isNotEmpty(location_country)) {
            location_country = "中国";
        }
        LiveLog.logWithTag(logTag, "定位到的区域为：" + location_country);
        return location_country;
    }

    public RecordCurrencyInfo getCurrencyInfo(long sheetId) {
        return currencyInfoMap.get(sheetId);
    }

    private PreferenceHelper getPreferences() {
        return new PreferenceHelper(MyApplication.getInstance().getAppContext(), "app_setting");
    }

    /**
     * The holder class is loaded on the first call, so the constructor, with its preference read
     * and location pass, runs once at that point.
     */
    public static CurrencyLocationStrategy getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static CurrencyLocationStrategy instance = new CurrencyLocationStrategy();
    }
}
