/*
 * Manages the catalog list of one sheet, split into income or expense by the is_income bundle
 * value, which defaults to 0. initDataFinish reloads the catalogs with their counts off the main
 * thread and hands the list to the callback. After that, the list is edited in place: new catalogs
 * are inserted by count, and the one picked through setUserCatelogManager can be removed.
 */
package com.selravo.wjz.mvp.model;

import android.os.AsyncTask;
import android.os.Bundle;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.view.VUserCatelogManager;

import java.util.ArrayList;
import java.util.List;

public class UserCatelogManagerModel extends ViewModel {

    private List<VUserCatelogManager> mUserCatelogManagers;
    private VUserCatelogManager mVUserCatelogManager;
    private short mIsIncome;

    public UserCatelogManagerModel(Bundle bundle) {
        mUserCatelogManagers = new ArrayList<VUserCatelogManager>();
        mIsIncome = bundle.getShort("is_income",(short)0);
    }

    @Override
    public void initDataFinish(TaskFinish taskFinish, int position) {
        new AsyncTask<Void, Void, List<VUserCatelogManager>>() {

            @Override
            protected List<VUserCatelogManager> doInBackground(Void... voids) {
                return UserSheetCatalogService.getInstance().listCatalogsWithCount(getSheetId(), mIsIncome);
            }

            @Override
            protected void onPostExecute(List<VUserCatelogManager> vUserCatelogManagers) {
                mUserCatelogManagers.clear();
                mUserCatelogManagers.addAll(vUserCatelogManagers);
                // The callback receives the model's own list, not a copy, so later edits here are
                // visible to the receiver.
                taskFinish.finish(mUserCatelogManagers);
            }
        }.execute();
    }

    public List<VUserCatelogManager> getUserCatelogManagers(){
        return mUserCatelogManagers;
    }

    /**
     * Inserts a new catalog so that counts stay in descending order, and returns the index used. A
     * count of 0 or an empty list appends to the end. Otherwise the scan runs from the end to the
     * last entry whose count is at least the new one, and inserts after it. With counts [9, 5, 2],
     * a new count of 5 goes to index 2; a count of 12 matches nothing and goes to index 0.
     */
    public int addUserCatelogManager(UserSheetCatalogDb userSheetCatelogDb){
        VUserCatelogManager vUserCatelogManager = new VUserCatelogManager().assignment(userSheetCatelogDb);
        int position = mUserCatelogManagers.size();
        if (vUserCatelogManager.getCount() == 0 || mUserCatelogManagers.isEmpty()) {
            mUserCatelogManagers.add(vUserCatelogManager);
        } else {
            int size = mUserCatelogManagers.size() - 1;
            for (int i = size; i >= 0; i--) {
                if (mUserCatelogManagers.get(i).getCount() >= vUserCatelogManager.getCount()) {
                    position = i + 1;
                    mUserCatelogManagers.add(position, vUserCatelogManager);
                    break;
                } else if (i == 0) {
                    position = i;
                    mUserCatelogManagers.add(i, vUserCatelogManager);
                    break;
                }
            }

        }
        return position;

    }
    public VUserCatelogManager getUserCatelogManager(){
        return mVUserCatelogManager;
    }

    public void setUserCatelogManager(VUserCatelogManager vUserCatelogManager){
        mVUserCatelogManager = vUserCatelogManager;
    }

    /**
     * Marks the selected catalog as deleted in the database, then removes its entry and returns
     * that index. Returns -1 if nothing is selected or if no entry has its id; in the second case
     * the database mark has still been made.
     */
    public int deleteUserCatelogManager() {
        if (mVUserCatelogManager != null) {
            UserSheetCatalogService.getInstance().markDeletedById(mVUserCatelogManager.getId());
            int size = mUserCatelogManagers.size();
            for (int i = 0; i < size; i++) {
                if (mUserCatelogManagers.get(i).getId() == mVUserCatelogManager.getId()) {
                    mUserCatelogManagers.remove(i);
                    return i;
                }
            }
        }
        return -1;
    }

    public short getIsIncome() {
        return mIsIncome;
    }
}
