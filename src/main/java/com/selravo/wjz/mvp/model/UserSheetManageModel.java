/*
 * Maintains the sheet list for a sheet-switching screen. The list holds the current user's visible
 * sheets, each with its pending share count, followed by a trailing add entry (type 1) while there
 * are fewer than MAX_SHEETS_COUNT sheets. initDataFinish rebuilds the list off the main thread;
 * the other methods edit it in place and return the affected index or an insert flag, so the
 * caller can refresh single rows. The selection follows PresenterController's current sheet id,
 * and isLoadData blocks the addFull methods while a load is running.
 */
package com.selravo.wjz.mvp.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserSheetManageModel extends ViewModel {
    /**
     * Results of addUserSheet: the add entry was replaced, the sheet was inserted before the add
     * entry, or the sheet was appended at the end.
     */
    public static final int INSERT_ITEM_BY_REPLACE_ADD = 0;
    public static final int INSERT_ITEM_NORMAL = 1;
    public static final int INSERT_ITEM_AT_LAST_POSITION = 2;

    private List<VUserSheet> mUserSheets;
    /**
     * At this many sheets or more, no add entry is kept.
     */
    private static final int MAX_SHEETS_COUNT = 15;
    private final String TAG = "UserSheetManageModel";
    /**
     * True from the start of initDataFinish until its results are applied. While it is set,
     * addFullUserSheets and addFullUserSheetsWithSorted do nothing and return 0.
     */
    private boolean isLoadData = false;

    public UserSheetManageModel() {
        mUserSheets = new ArrayList<>();
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public void initDataFinish(final TaskFinish taskFinish, int position) {
        isLoadData = true;
        new AsyncTask<Void, Void, List<VUserSheet>>() {

            @Override
            protected List<VUserSheet> doInBackground(Void... voids) {
                List<VUserSheet> vUserSheets = new ArrayList<VUserSheet>();
                //若底层在数据同步，则不加载数据
                if (PresenterController.getInstance().isPendingSync()) {
                    // When a sync is pending, the list ends up holding only the add entry.
                    return vUserSheets;
                }
                for (UserSheetDb userSheetDb : UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid())) {
                    VUserSheet vUserSheet = new VUserSheet().assignment(userSheetDb);
                    vUserSheet.setCount(UserSheetShareService.getInstance().countPendingBySheet(vUserSheet.getId()));
                    vUserSheets.add(vUserSheet);
                }
                return vUserSheets;
            }

            @Override
            protected void onPostExecute(List<VUserSheet> vUserSheets) {
                isLoadData = false;

                mUserSheets.clear();
                mUserSheets.addAll(vUserSheets);
                int size = vUserSheets.size();
                //增加“添加”item在末尾
                if (size < MAX_SHEETS_COUNT) {
                    VUserSheet vUserSheet = new VUserSheet(1);
                    mUserSheets.add(vUserSheet);
                }
                // Selection runs after the add entry is in place, so the size check in
                // setItemSelect counts it.
                setItemSelect();
                taskFinish.finish(mUserSheets);
            }
        }.execute();
    }

    //设置选中的Item
    public int setItemSelect() {
        // Returns the index of the row to show as selected, or -1. When no sheet is current (id
        // 0), the first row is selected and switched to if it is a real sheet and another row
        // follows it; 0 is returned even when nothing was switched. Otherwise the first row with
        // the current non-zero id is marked.
        int size = mUserSheets.size();
        if (size > 0) {
            if (PresenterController.getInstance().getSheetId() == 0) {
                if (mUserSheets.size() > 1 && mUserSheets.get(0).getId() != 0) {
                    mUserSheets.get(0).isSelected.set(true);
                    PresenterController.getInstance().switchSheet(new UserSheetDb().assignment(mUserSheets.get(0)), 0);
                }
                return 0;
            } else {
                for (int i = 0; i < size; i++) {
                    VUserSheet vUserSheet = mUserSheets.get(i);
                    if (vUserSheet.getId() != 0 && vUserSheet.getId() == PresenterController.getInstance().getSheetId()) {
                        vUserSheet.isSelected.set(true);
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public int getUserSheetTotalSize() {
        return mUserSheets != null ? mUserSheets.size() : 0;
    }

    public int deleteUserSheetBySheetId(long sheetId) {
        int deletePosition = -1;
        int size = mUserSheets.size();
        for (int i = 0; i < size; i++) {
            VUserSheet userSheet = mUserSheets.get(i);
            if (userSheet.getId() == sheetId) {
                mUserSheets.remove(i);
                deletePosition = i;
                break;
            }
        }
        return deletePosition;
    }

    public int editUserSheet(UserSheetDb userSheetDb) {
        int position = -1;
        int size = mUserSheets.size();
        for (int i = 0; i < size; i++) {
            VUserSheet vUserSheet = mUserSheets.get(i);
            if (vUserSheet.getId() == userSheetDb.getId()) {
                vUserSheet.assignment(userSheetDb);
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 添加排序后的账本
     */
    private void addUserSheetWithSort(UserSheetDb userSheetDb) {
        // Builds the row the same way as addUserSheet and selects it if it is the current sheet.
        // If the last row is the add entry, the sheet takes its place at the limit or is inserted
        // before it; without an add entry the sheet is appended. The order is fixed afterwards by
        // the sort in addFullUserSheetsWithSorted.
        VUserSheet vUserSheet = new VUserSheet().assignment(userSheetDb);
        vUserSheet.setCount(UserSheetShareService.getInstance().countPendingBySheet(vUserSheet.getId()));
        if (vUserSheet.getId() == PresenterController.getInstance().getSheetId()) {
            vUserSheet.isSelected.set(true);
        }

        int userSheetSize = mUserSheets.size();
        if (userSheetSize > 0 && mUserSheets.get(userSheetSize - 1).type.get() == 1) {
            if (userSheetSize >= MAX_SHEETS_COUNT) {
                mUserSheets.set(userSheetSize - 1, vUserSheet);
            } else {
                mUserSheets.add(userSheetSize - 1, vUserSheet);
            }
        } else {
            mUserSheets.add(vUserSheet);
        }
    }

    public int addUserSheet(UserSheetDb userSheetDb) {
        int flag = INSERT_ITEM_NORMAL;
        VUserSheet vUserSheet = new VUserSheet().assignment(userSheetDb);
        vUserSheet.setCount(UserSheetShareService.getInstance().countPendingBySheet(vUserSheet.getId()));
        if (vUserSheet.getId() == PresenterController.getInstance().getSheetId()) {
            vUserSheet.isSelected.set(true);
        }

        int userSheetSize = mUserSheets.size();
        // At the limit, the add entry is replaced by the new sheet; if there is no add entry, the
        // sheet is appended. Below the limit, the sheet goes before the last row, which is
        // expected to be the add entry, or at 0 in an empty list. With 3 rows it lands at index 2.
        if (userSheetSize >= MAX_SHEETS_COUNT) {
            if (mUserSheets.get(userSheetSize - 1).type.get() == 1) {
                mUserSheets.set(userSheetSize - 1, vUserSheet);
                flag = INSERT_ITEM_BY_REPLACE_ADD;
            } else {
                mUserSheets.add(vUserSheet);
                flag = INSERT_ITEM_AT_LAST_POSITION;
            }
        } else {
            int lastItemIndex = userSheetSize - 1;
            lastItemIndex = lastItemIndex < 0 ? 0 : lastItemIndex;
            mUserSheets.add(lastItemIndex, vUserSheet);
        }
        return flag;
    }

    public void resetUnitedCount(long sheetId, long unitedCount) {
        for (VUserSheet vUserSheet : mUserSheets) {
            if (vUserSheet.getId() == sheetId) {
                // Counts of 1 or less are stored as 0; for example, 1 is stored as 0 while 3 is
                // stored as 3.
                if (unitedCount > 1) {
                    vUserSheet.setCount(unitedCount);
                } else {
                    vUserSheet.setCount(0);
                }
            }
        }
    }

    public void addUniteCount(long sheetId, long addCount) {
        for (VUserSheet vUserSheet : mUserSheets) {
            if (vUserSheet.getId() == sheetId) {
                // When a row's count is 0, one extra is added before summing. With count 0 and
                // addCount 1 the stored count becomes 2, while addCount 0 gives 1, which is stored
                // as 0. With count 3 and addCount 2 it becomes 5.
                if (vUserSheet.getCount() == 0) {
                    addCount++;
                }
                long unionCount = vUserSheet.getCount() + addCount;
                if (unionCount > 1) {
                    vUserSheet.setCount(unionCount);
                } else {
                    vUserSheet.setCount(0);
                }
            }
        }
    }


    /**
     * 添加底层数据库最新的账本
     */
    public int addFullUserSheets() {
        int count = 0;
        // Skipped while initDataFinish is loading, because its onPostExecute clears and replaces
        // the list.
        if (!isLoadData) {
            long uid = UserInfoUtil.getInstance().getUid();
            long[] unSheetIds;
            // Collects the ids of every current row, the add entry included, so only this user's
            // sheets that are not yet shown are fetched.
            unSheetIds = new long[mUserSheets.size()];
            for (int i = 0; i < mUserSheets.size(); i++) {
                unSheetIds[i] = mUserSheets.get(i).getId();
            }
            List<UserSheetDb> userSheetsToBeAdd = UserSheetService.getInstance().listSheetsExcluding(uid, unSheetIds);
            LiveLog.logWithTag(TAG, "addFullUserSheets 添加" + userSheetsToBeAdd.size() + "个账本");
            for (UserSheetDb userSheetDb : userSheetsToBeAdd) {
                // addUserSheet is applied one sheet at a time. Once the limit is reached, the
                // first extra sheet replaces the add entry and later ones are appended.
                addUserSheet(userSheetDb);
            }
            return userSheetsToBeAdd.size();
        }
        return count;
    }

    public int addFullUserSheetsWithSorted() {
        int count = 0;
        if (!isLoadData) {
            long uid = UserInfoUtil.getInstance().getUid();
            long[] unSheetIds;
            unSheetIds = new long[mUserSheets.size()];
            for (int i = 0; i < mUserSheets.size(); i++) {
                unSheetIds[i] = mUserSheets.get(i).getId();
            }
            List<UserSheetDb> userSheetsToBeAdd = UserSheetService.getInstance().listSheetsExcluding(uid, unSheetIds);
            LiveLog.logWithTag(TAG, "addFullUserSheets 添加" + userSheetsToBeAdd.size() + "个账本");
            if (userSheetsToBeAdd.size() > 0) {
                for (UserSheetDb userSheetDb : userSheetsToBeAdd) {
                    addUserSheetWithSort(userSheetDb);
                }
                //排序
                Collections.sort(mUserSheets, (lhs, rhs) -> {
                    long left = lhs.created.get();
                    long right = rhs.created.get();
                    if (lhs.type.get() == 1) {
                        left = Long.MAX_VALUE;
                    }
                    if (rhs.type.get() == 1) {
                        right = Long.MAX_VALUE;
                    }
                    return Long.compare(left, right);
                });
            }
            return userSheetsToBeAdd.size();
        }
        return count;
    }


    public VUserSheet findUserSheetWithId(long sheetId) {
        for (int i = 0; i < mUserSheets.size(); i++) {
            if (mUserSheets.get(i).getId() == sheetId) {
                return mUserSheets.get(i);
            }
        }
        return null;
    }

    public int deleteUserSheets(List<UserSheetDb> userSheetDBs) {
        int count = 0;
        // Removes every row matching each given id. Stepping i and sheetSize back after a removal
        // keeps the next row from being skipped. Returns the total number removed.
        for (UserSheetDb userSheetDB : userSheetDBs) {
            int sheetSize = mUserSheets.size();
            for (int i = 0; i < sheetSize; i++) {
                if (mUserSheets.get(i).getId() == userSheetDB.getId()) {
                    mUserSheets.remove(i);
                    count++;
                    i--;
                    sheetSize--;
                }
            }
        }
        return count;
    }

    public int deleteUserSheet(UserSheetDb userSheetDB) {
        int position = -1;
        int userSheetSize = mUserSheets.size();
        for (int i = 0; i < userSheetSize; i++) {
            VUserSheet vUserSheet = mUserSheets.get(i);
            if (vUserSheet.getId() == userSheetDB.getId()) {
                mUserSheets.remove(i);
                position = i;
                break;
            }
        }
        return position;
    }

    public int setLastItemStyle() {
        int isAddLastItem = -1;
        int userSheetSize = mUserSheets.size();
        // Appends an add entry (type 1) only when the list is below the limit and is empty or does
        // not already end with one. Returns its index, or -1 if nothing was added.
        if (userSheetSize < MAX_SHEETS_COUNT && (userSheetSize == 0 || mUserSheets.get(mUserSheets.size() - 1).type.get() != 1)) {
            VUserSheet vUserSheet = new VUserSheet();
            vUserSheet.type.set(1);
            mUserSheets.add(vUserSheet);
            isAddLastItem = mUserSheets.size() - 1;
        }
        return isAddLastItem;
    }

    public int clearSheetSelected() {
        int userSheetSize = mUserSheets.size();
        for (int i = 0; i < userSheetSize; i++) {
            VUserSheet vUserSheet = mUserSheets.get(i);
            // Clears the first selected row that is not the current sheet and returns its index,
            // so a single row can be refreshed; returns -1 if there is none.
            if (vUserSheet.getId() != PresenterController.getInstance().getSheetId() && vUserSheet.isSelected.get()) {
                vUserSheet.isSelected.set(false);
                return i;
            }
        }
        return -1;

    }

    public List<VUserSheet> getUserSheets() {
        return mUserSheets;
    }
}
