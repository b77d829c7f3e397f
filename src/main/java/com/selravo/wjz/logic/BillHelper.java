/*
 * Static helpers for bills and their catalogs: they set a bill's currency, exchange rate and cash
 * before editing, look up catalogs in the per-sheet memory cache, map icon codes to drawable
 * resources with a fallback, build a bill's display tags, and pick a random record prompt from
 * JSON stored in preferences. Prompt tips for all sheets are parsed into one static map on first
 * use and reused after that.
 */
package com.selravo.wjz.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.R;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.api.BillLabel;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.logic.RecordCurrencyInfo;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BillHelper {

  /**
   * Maps a sheet ID to its tip lines, parsed from the "templete_bill_tips" preference; it stays
   * null while that preference is empty.
   */
  private static HashMap<Long, List<String>> templateTipsCache;

  /**
   * Only way values 0, 1 and 2 are converted; a bill with any other way is left unchanged.
   */
  public static void convertBillCurrency(VUserBill bill) {
    switch (bill.way.get()) {
      case 0:
      case 1:
      case 2:
        RecordCurrencyInfo info =
            CurrencyLocationStrategy.getInstance().getCurrencyInfo(bill.user_sheet_id.get());
        // With no currency set, the bill takes the sheet's currency and exchange rate, or rate 1
        // and the app currency when the sheet has none; the amount is then reset to 0.
        if (StringUtil.isEmpty(bill.getCurrency())) {
          //本位币
          if (info != null && StringUtil.isNotEmpty(info.getCurrency())) {
            bill.exchange.set(info.getExchange());
            bill.setCurrency(info.getCurrency());
          } else {
            bill.exchange.set(1D);
            bill.setCurrency(PresenterController.getInstance().getCurrency());
          }
          bill.ammount.set(0D);
          bill.setCash(bill.getCash());
        } else {
          //判断汇率 如果没有汇率。。取此时存储汇率
          double exchangeRate = CurrencyLocationStrategy.getInstance()
              .getExchangeRate(bill.user_sheet_id.get(), bill.getCurrency());
          // The stored exchange is the inverse of the looked-up rate, so a rate of 4.0 gives 0.25.
          if (exchangeRate > 0) {
            bill.exchange.set(1 / exchangeRate);
          } else {
            // With no positive rate, the stored exchange is inverted instead, so 0.5 becomes 2.0;
            // null or 0 becomes 1, which avoids dividing by zero.
            Double aDouble = bill.exchange.get();
            bill.exchange.set((aDouble == null || aDouble == 0D) ? 1D : 1 / aDouble);
          }
          bill.setCash(bill.ammount.get());
        }

        break;
    }

  }

  /**
   * A null or empty currency counts as local.
   */
  public static boolean isLocalCurrency(String currency) {
    return StringUtil.isEmpty(currency) || currency
        .equals(PresenterController.getInstance().getCurrency());
  }

  public static UserSheetCatalogDb getCatalogById(long sheetId, long id) {
    return MemoryDataCache.getCatalogs(sheetId).get(id);
  }

  /**
   * Returns the first match in the cache's insertion order; it returns null when the sheet has no
   * cached map or no catalog carries the code, and it skips catalogs with an empty code.
   */
  public static UserSheetCatalogDb findCatalogByIconCode(long sheetId, String iconCode) {
    LinkedHashMap<Long, UserSheetCatalogDb> catalogs = MemoryDataCache.getCatalogs(sheetId);

    if (catalogs != null) {
      Iterator<Map.Entry<Long, UserSheetCatalogDb>> iterator = catalogs.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<Long, UserSheetCatalogDb> longUserSheetCatalogDbEntry = iterator.next();
        UserSheetCatalogDb catalogDb = longUserSheetCatalogDbEntry.getValue();
        if (StringUtil.isNotEmpty(catalogDb.getIcon_code()) && catalogDb.getIcon_code().equals(iconCode)) {
          return catalogDb;
        }
      }
    }

    return null;
  }

  public static int getCategoryIconRes(String iconCode) {

    // Both of these codes use the settings icon.
    if ("-1000".equals(iconCode) || "-1001".equals(iconCode)) {
      iconCode = "setting";
    }

    int drawableResId = ViewBackgroundHelper.getDrawableResId("ic_catelog_" + iconCode);
    // A result of 0 means no drawable has that name, so the unkown catalog icon is used instead.
    if (drawableResId == 0) {
      drawableResId = ViewBackgroundHelper.getDrawableResId("ic_catelog_" + "unkown");
    }
    return drawableResId;
  }

  public static int getIconResByName(String icon_name) {
    int drawableResId = ViewBackgroundHelper.getDrawableResId(icon_name);
    if (drawableResId == 0) {
      drawableResId = ViewBackgroundHelper.getDrawableResId("ic_catelog_" + "unkown");
    }

    return drawableResId;
  }


  /**
   * Only an isincome value of exactly 1 counts as income.
   */
  public static final boolean isIncome(UserSheetCatalogDb catalog) {
    return catalog.getIsincome() == 1;
  }


  /**
   * A catalog missing from the cache counts as not income.
   */
  public static final boolean isIncomeCatalog(long sheetId, long id) {
    UserSheetCatalogDb catalog = getCatalogById(sheetId, id);
    if (catalog != null) {
      return isIncome(catalog);
    } else {
      return false;
    }
  }

  public static List<String> getBillTags(UserBill bill) {

    List<String> lbs = new ArrayList<>();

    // Status tags come only when getBaoxiao_allow() is 1 and getBaoxiao_had() is set: 0 adds the
    // pending tag, 1 adds the done tag, and other values add nothing. These tags come before the
    // labels.
    if (bill.getBaoxiao_allow() == 1 && bill.getBaoxiao_had() != null) {

      if (bill.getBaoxiao_had() == 0) {
        lbs.add("待报销");
      } else if (bill.getBaoxiao_had() == 1) {

        lbs.add("已报销");
      }
    }
    List<BillLabel> billLabels = bill.getBill_label_list();
    if (billLabels != null && billLabels.size() > 0) {
      for (int i = 0; i < billLabels.size(); i++) {
        // Empty labels are skipped.
        if (StringUtil.isNotEmpty(billLabels.get(i).getLabel()))
          lbs.add(billLabels.get(i).getLabel());
      }
    }

    return lbs;
  }

  public static String getRecordPromptText(Context context, long sheetId) {

    try {
      StringBuffer tips = new StringBuffer();

      // The preference is parsed only while the cache is null, so it is read again on each call
      // until it holds a value.
      if (templateTipsCache == null) {
        String tipstext = new PreferenceHelper(context).getValue("templete_bill_tips", "");
        if (StringUtil.isNotEmpty(tipstext)) {
          Type type = new TypeToken<HashMap<Long, List<String>>>() {
          }.getType();
          templateTipsCache = new Gson().fromJson(tipstext, type);
        }
      }

      if (templateTipsCache != null) {
        List<String> temp = templateTipsCache.get(sheetId);
        if (temp != null) {
          // This appends one random line, which ends with a newline.
          tips.append(randomLines(temp, 1));
        }
      }

      if (tips.length() == 0) {
        List<String> list = null;
        String cons = new PreferenceHelper(context).getValue("cons_list", "");
        if (StringUtil.isNotEmpty(cons)) {
          Type type = new TypeToken<ArrayList<String>>() {
          }.getType();
          list = new Gson().fromJson(cons, type);
        }

        // The fallback list is used only when it has at least 4 entries; otherwise the string
        // resource is returned.
        if (list != null && list.size() >= 4) {
          tips.append(randomLines(list, 1));
        } else {
          return context.getResources().getString(R.string.record_prompt_text);
        }
      }

      return tips.toString();

    } catch (Exception e) {
      return context.getResources().getString(R.string.record_prompt_text);
    }


  }

  private static String randomLines(List<String> list, int lines) {

    Random random = new Random();
    HashSet<Integer> randomList = new HashSet<>();  //保存生成的随机数的

    // The HashSet keeps indices distinct, so drawing continues until it holds the requested number
    // of different indices.
    while (randomList.size() < lines) {
      int num = random.nextInt(list.size());
      randomList.add(num);
    }

    // The lines come out in the set's iteration order, not the order they were drawn.
    Object[] indexs = randomList.toArray();

    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < lines; i++) {
      buffer.append(list.get((Integer) indexs[i]) + "\n");
    }

    return buffer.toString();
  }

}
