/*
 * Prepares a sheet-merge choice. The constructor synchronously builds the info for the current
 * sheet, marked selected, with its pending share count and merge figures. initDataFinish calls
 * listFusedSheets off the main thread with the logged-in uid and this sheet's id and template id,
 * and fills each result with merge info. It then swaps the results into the held list and passes
 * that list to the callback. setPosition records the picked candidate, which resetSelectionPostion
 * refreshes along with the current sheet.
 */
package com.selravo.wjz.mvp.model;

import android.os.AsyncTask;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.database.FuseUserSheetInfo;
import com.selravo.wjz.model.database.MergeSheetInfo;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class FuseUserSheetModel extends ViewModel{
    private List<FuseUserSheetInfo> mSheetInfos=new ArrayList<>();
    private FuseUserSheetInfo mUserSheetInfo;
    /**
     * -1 means no candidate has been chosen; resetSelectionPostion needs a valid index into
     * mSheetInfos.
     */
    private int mPosition = -1;
    private long mSheetTempleteId;

    public FuseUserSheetModel(UserSheetDb userSheetDb) {
        mSheetTempleteId = userSheetDb.getSheet_templete_id();
        long cout= UserSheetShareService.getInstance().countPendingBySheet(userSheetDb.getId());
        mUserSheetInfo = new FuseUserSheetInfo().assignment(userSheetDb,cout);
        MergeSheetInfo mergeSheetInfo =UserBillService.getInstance().getMergeSheetInfo(userSheetDb.getUid(),userSheetDb.getId());;
        // Runs after the count-based assignment, so the merge figures go onto the same object.
        mUserSheetInfo.assignment(mergeSheetInfo);
        mUserSheetInfo.setSelected(true);

    }

    @Override
    public void initDataFinish(final TaskFinish taskFinish, int firstRes) {
        new AsyncTask<Void,Void,List<FuseUserSheetInfo>>(){
            @Override
            protected List<FuseUserSheetInfo> doInBackground(Void... voids) {
                // Merge info is fetched per sheet here, in the background, so each listed sheet
                // costs one more query.
                List<FuseUserSheetInfo> sheetInfos= UserSheetService.getInstance().listFusedSheets(UserInfoUtil.getInstance().getUid(),mUserSheetInfo.getSheetId(),mSheetTempleteId);
                if(sheetInfos!= null){
                    for (FuseUserSheetInfo item : sheetInfos) {
                        MergeSheetInfo mergeSheetInfo =UserBillService.getInstance().getMergeSheetInfo(item.getUid(),item.getSheetId());
                        item.assignment(mergeSheetInfo);
                    }
                }
                return sheetInfos;
            }

            @Override
            protected void onPostExecute(List<FuseUserSheetInfo> list) {
                mSheetInfos.clear();
                // A null or empty result leaves the list empty, and the callback still fires with
                // it.
                if(list!= null && list.size() >0) {
                    mSheetInfos.addAll(list);
                }
                taskFinish.finish(mSheetInfos);
            }
        }.execute();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public List<FuseUserSheetInfo> getSheetInfos() {
        return mSheetInfos;
    }

    public FuseUserSheetInfo getUserSheetInfo() {
        return mUserSheetInfo;
    }

    /**
     * 重新获取当前账本和选中账本的合并信息
     */
    public void resetSelectionPostion(){
        // Each lookup uses the sheet's own uid.
        MergeSheetInfo mergeSheetInfo =UserBillService.getInstance().getMergeSheetInfo(mUserSheetInfo.getUid(),mUserSheetInfo.getSheetId());
        mUserSheetInfo.assignment(mergeSheetInfo);
        FuseUserSheetInfo fuseUserSheetInfo =mSheetInfos.get(mPosition);
        MergeSheetInfo mergeSheetInfo2 =UserBillService.getInstance().getMergeSheetInfo(fuseUserSheetInfo.getUid(),fuseUserSheetInfo.getSheetId());
        fuseUserSheetInfo.assignment(mergeSheetInfo2);
    }
}
