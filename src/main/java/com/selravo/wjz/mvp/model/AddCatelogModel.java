/*
 * Supplies data for a screen that creates or edits a category. initDataFinish builds, in the
 * background, a flat icon catalogue of eight fixed groups, keeping only codes that CatalogService
 * reports. The constructor reads the income flag and, when a category to edit is passed, its name,
 * bill count, id and icon; fromModificationStatus reports that case. getCatelogs is empty until
 * initDataFinish completes. getCatelog turns a name and the chosen icon into a new
 * UserSheetCatalogDb record.
 */
package com.selravo.wjz.mvp.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.CatalogService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.view.VCatelogIcon;
import com.selravo.wjz.model.view.VUserCatelogManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddCatelogModel extends ViewModel {
    /**
     * Each array is the ordered code list of one icon group; its position in initDataFinish gives
     * its group number, 1 through 8, and addIcon keeps this order.
     */
    private static String[] LIFE = {"001001", "001009", "001005", "001004", "003012", "002007", "001011", "001012", "001018", "001019", "001023", "001026", "007023", "001022", "001024", "001025", "001002", "001003", "001006", "001007", "001008", "001010", "001017", "001013", "001014", "001015", "001020"};
    private static String[] TRAVEL = {"002003", "002005", "002006", "002008", "002009", "002011", "002012"};
    private static String[] CHILD = {"003001", "003002", "003003", "003004", "003005", "003006", "003007", "003008", "003011", "003013", "003014"};
    private static String[] DECORATION = {"004001", "004002", "004003", "004004", "004005", "004006", "004007", "004008", "004009", "004010", "004011", "004012", "004013"};
    private static String[] SCHOOL = {"007002", "006010", "007014", "007015", "007019", "007021", "007022", "007024", "007025", "007027"};
    private static String[] BUINESS = {"006001", "006002", "006003", "006004", "006005", "006016", "006006", "006007", "006008", "006009", "006021", "006018", "006012", "006013", "006014", "006015", "006017", "006019", "006020", "006023", "006024"};
    private static String[] PERSON = {"008001", "008002", "008003", "008004", "008005", "008007", "008008", "008009", "008011", "008012", "008013", "008014", "008010", "005001", "005004", "005005", "005003", "005006"};
    private static String[] INVESTMENT = {"009001", "009002", "009003", "009006", "009007", "009008", "009009", "009010", "009011", "009012", "009013", "009014"};


    private List<VCatelogIcon> mCatelogs = new ArrayList<>();
    private VCatelogIcon mCatelogIcon;
    /**
     * Read from the bundle's "is_income", 0 when absent; it is copied onto new catalogs and used
     * to count existing ones.
     */
    private short mIsIncome;
    /*修改分类相关*/
    private String mFromCategoryName;
    private long mFromBillCount;
    private long mFromCategoryId;
    private VCatelogIcon mFromCategoryIcon;

    public AddCatelogModel(Bundle bundle) {
        if (bundle != null) {
            mIsIncome = bundle.getShort("is_income", (short) 0);
            VUserCatelogManager categoty = (VUserCatelogManager) bundle.getSerializable("category_param");

            if (categoty != null) {
                mFromBillCount = categoty.getCount();
                mFromCategoryName = categoty.name.get();
                mFromCategoryId = categoty.getCatelogid();
                // Two separate icon objects carry the same code and drawable: mFromCategoryIcon
                // keeps the original, while icon becomes the current selection, which
                // setCatelogIcon may later replace.
                mFromCategoryIcon = new VCatelogIcon();
                VCatelogIcon icon = new VCatelogIcon();
                String code = categoty.getIcon_code();
                icon.setCode(code);
                mFromCategoryIcon.setCode(code);
                int drawableId = BillHelper.getCategoryIconRes(icon.getCode());
                icon.setDrawableId(drawableId);
                mFromCategoryIcon.setDrawableId(drawableId);
                setCatelogIcon(icon);
            }


        }
    }

    public String getFromCategoryName() {
        return mFromCategoryName;
    }

    public String getFromCategoryIconCode() {
        return mFromCategoryIcon != null ? mFromCategoryIcon.getCode() : null;
    }

    public long getFromCategoryId() {
        return mFromCategoryId;
    }

    public long getFromBillCount() {
        return mFromBillCount;
    }

    /**
     * True only when the bundle carried a category to edit, since that is the only place
     * mFromCategoryIcon is set.
     */
    public boolean fromModificationStatus() {
        return mFromCategoryIcon != null;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void initDataFinish(final TaskFinish taskFinish, int code) {
        // The catalogue is built off the main thread; onPostExecute copies it into mCatelogs on
        // the main thread and then calls taskFinish with null, so callers read the result through
        // getCatelogs.
        new AsyncTask<Void, Void, List<VCatelogIcon>>() {
            @Override
            @SuppressLint("WrongConstant")
            protected List<VCatelogIcon> doInBackground(Void... params) {
                List<String> life = Arrays.asList(LIFE);
                List<String> travel = Arrays.asList(TRAVEL);
                List<String> child = Arrays.asList(CHILD);
                List<String> decoration = Arrays.asList(DECORATION);
                List<String> school = Arrays.asList(SCHOOL);
                List<String> buiess = Arrays.asList(BUINESS);
                List<String> person = Arrays.asList(PERSON);
                List<String> investment = Arrays.asList(INVESTMENT);

                List<VCatelogIcon> data = new ArrayList<>();

                List<String> codes = CatalogService.getInstance().getCodes();

                // All eight groups are created up front so addIcon can append without a null
                // check; SparseArray iterates keys in ascending order, so groups come out as 1 to
                // 8.
                SparseArray<List<VCatelogIcon>> sparseArray = new SparseArray<>();
                sparseArray.put(1, new ArrayList<VCatelogIcon>());
                sparseArray.put(2, new ArrayList<VCatelogIcon>());
                sparseArray.put(3, new ArrayList<VCatelogIcon>());
                sparseArray.put(4, new ArrayList<VCatelogIcon>());
                sparseArray.put(5, new ArrayList<VCatelogIcon>());
                sparseArray.put(6, new ArrayList<VCatelogIcon>());
                sparseArray.put(7, new ArrayList<VCatelogIcon>());
                sparseArray.put(8, new ArrayList<VCatelogIcon>());

                addIcon(life, codes, sparseArray, 1);
                addIcon(travel, codes, sparseArray, 2);
                addIcon(child, codes, sparseArray, 3);
                addIcon(decoration, codes, sparseArray, 4);
                addIcon(school, codes, sparseArray, 5);
                addIcon(buiess, codes, sparseArray, 6);
                addIcon(person, codes, sparseArray, 7);
                addIcon(investment, codes, sparseArray, 8);

                // Each group is preceded by a header icon with only its type set, even when the
                // group is empty. For example, with two available codes in group 1, data begins
                // with a type-1 header and two icons, then the type-2 header.
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    VCatelogIcon icon = new VCatelogIcon();
                    icon.setType(key);
                    data.add(icon);

                    data.addAll(sparseArray.get(key));
                }

                return data;
            }

            @Override
            protected void onPostExecute(List<VCatelogIcon> vuserCatalogs) {
                mCatelogs.clear();
                mCatelogs.addAll(vuserCatalogs);

                taskFinish.finish(null);
            }
        }.execute();
    }

    /**
     * Keeps the source order and skips any code not present in dest.
     */
    private void addIcon(List<String> source, List<String> dest, SparseArray<List<VCatelogIcon>> sparseArray
            , int type) {
        for (String code : source) {
            if (dest.contains(code)) {
                sparseArray.get(type).add(
                        createCatelogIcon(code));
            }
        }
    }

    private VCatelogIcon createCatelogIcon(String code) {
        VCatelogIcon icon = new VCatelogIcon();
        icon.setCode(code);
        icon.setDrawableId(BillHelper.getCategoryIconRes(code));

        return icon;
    }

    public short getIsIncome() {
        return mIsIncome;
    }

    public VCatelogIcon getCatelogIcon() {
        return mCatelogIcon;
    }

    public void setCatelogIcon(VCatelogIcon icon) {
        mCatelogIcon = icon;
    }

    public UserSheetCatalogDb getCatelog(String name) {
        // The new catalog's sort order equals the count of catalogs already in this sheet with the
        // same income flag.
        long sort_order = UserSheetCatalogService.getInstance().countByIncome(getSheetId(), mIsIncome);

        UserSheetCatalogDb catelog = new UserSheetCatalogDb();
        // The catalog id is also used as catalog_id, and updated equals created; mCatelogIcon must
        // be set before this call.
        catelog.setId(AppUtil.generateUniqueId());
        catelog.setName(name);
        catelog.setIcon_code(mCatelogIcon.getCode());
        catelog.setUid(UserInfoUtil.getInstance().getUid());
        catelog.setCreated(DateHelper.getCurrentTimeMillis(true));
        catelog.setUpdated(catelog.getCreated());
        catelog.setCatalog_id(catelog.getId());
        catelog.setUser_sheet_id(getSheetId());
        catelog.setIsincome(mIsIncome);
        catelog.setSort_order((int) sort_order);

        return catelog;
    }

    public List<VCatelogIcon> getCatelogs() {
        return mCatelogs;
    }
}
