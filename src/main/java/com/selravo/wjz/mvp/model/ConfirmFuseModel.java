/*
 * Gathers what is needed to confirm merging one sheet into another: both sheets, the target's
 * members keyed by name, the merged sheet's members, and both sheets' catalog lists from
 * listRecycledCatalogs. One background task reads these in three steps and publishes each step
 * with a tag. On the main thread each tag stores its data in the fields and then calls the
 * callback with that tag, so finish is called three times, in the order 0, 1, 2. The fields for a
 * step hold valid data only after its tag has arrived.
 */
package com.selravo.wjz.mvp.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ConfirmFuseModel extends ViewModel {

    /**
     * Progress tags go in values[0] and are echoed to the callback; their values follow the order
     * in which the steps are published.
     */
    public static final int TAG_GET_SHEET_FINISH =0;
    public static final int TAG_GET_USER_MEMBERS_FINISH =1;
    public static final int TAG_GET_USER_SHEET_CATELOGS_FINISH =2;

    private UserSheetDb mTargetSheet;

    private UserSheetDb mBeMergeSheet;

    /**
     * Target members keyed by name. getUserMember removes entries, so the map shrinks as members
     * are matched.
     */
    private LinkedHashMap<String,UserMemberDb> mTargetMemberMap =new LinkedHashMap<>();
    private List<UserSheetCatalogDb> mBeMergeCatelogs=new ArrayList<>();
    private List<UserSheetCatalogDb> mTargetCatelogs=new ArrayList<>();

    private List<UserMemberDb> mBeMergeMembers=new ArrayList<>();


    private long mTargetSheetId;
    private long mBeMergeSheetId;

    public ConfirmFuseModel(long targetSheetId,long beMergeSheetId) {
        mTargetSheetId = targetSheetId;
        mBeMergeSheetId = beMergeSheetId;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void initDataFinish(final TaskFinish taskFinish, int firstRes) {
        // The ids arrive as varargs in the order given to execute: the target sheet first, then
        // the sheet being merged.
        new AsyncTask<Long, Object, Void>() {
            @Override
            protected Void doInBackground(Long... sheetIds) {
                long targetSheetId = sheetIds[0];
                long beMergeSheetId = sheetIds[1];
                UserSheetDb userSheetDb = UserSheetService.getInstance().getSheet(targetSheetId);
                UserSheetDb userSheetDb2 = UserSheetService.getInstance().getSheet(beMergeSheetId);
                publishProgress(TAG_GET_SHEET_FINISH,userSheetDb,userSheetDb2);

                List<UserMemberDb> targetMembers=UserMemberService.getInstance().findMembersBySheet(targetSheetId);
                List<UserMemberDb> beMergeMembers=UserMemberService.getInstance().findMembersBySheet(beMergeSheetId);

                // Names are the keys, so when two target members share a name, the later one in
                // the query result replaces the earlier.
                HashMap<String,UserMemberDb> map=new HashMap<>();
                for (UserMemberDb item : targetMembers) {
                    map.put(item.getName(),item);
                }
                // A HashMap is sent, so the LinkedHashMap it is copied into keeps HashMap
                // iteration order, not query order.
                publishProgress(TAG_GET_USER_MEMBERS_FINISH,map,beMergeMembers);

                List<UserSheetCatalogDb> targetCatelog= UserSheetCatalogService.getInstance().listRecycledCatalogs(targetSheetId);
                List<UserSheetCatalogDb> beMergeCatelog= UserSheetCatalogService.getInstance().listRecycledCatalogs(beMergeSheetId);
                publishProgress(TAG_GET_USER_SHEET_CATELOGS_FINISH,targetCatelog,beMergeCatelog);
                return null;
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                // values[0] is the autoboxed tag, and each case casts the remaining slots back to
                // the types it published.
                int tag = (int) values[0];
                switch (tag){
                    case TAG_GET_SHEET_FINISH:
                        mTargetSheet = (UserSheetDb) values[1];
                        mBeMergeSheet = (UserSheetDb) values[2];
                        taskFinish.finish(TAG_GET_SHEET_FINISH);
                        break;
                    case TAG_GET_USER_MEMBERS_FINISH:
                        mTargetMemberMap.clear();
                        mTargetMemberMap.putAll((HashMap<String, UserMemberDb>) values[1]);
                        mBeMergeMembers.clear();
                        mBeMergeMembers.addAll((List<UserMemberDb>) values[2]);
                        taskFinish.finish(TAG_GET_USER_MEMBERS_FINISH);
                        break;
                    case TAG_GET_USER_SHEET_CATELOGS_FINISH:
                        mTargetCatelogs.clear();
                        mTargetCatelogs.addAll((List<UserSheetCatalogDb>) values[1]);
                        mBeMergeCatelogs.clear();
                        mBeMergeCatelogs.addAll((List<UserSheetCatalogDb>) values[2]);
                        taskFinish.finish(TAG_GET_USER_SHEET_CATELOGS_FINISH);
                        break;
                }
            }
        }.execute(mTargetSheetId, mBeMergeSheetId);
    }

    /**
     * A linear search for a target catalog with the same name and income flag. It returns null
     * when nothing matches or before the catalog step has arrived. For example, ("Food", 0) skips
     * a "Food" entry whose isincome is 1.
     */
    public UserSheetCatalogDb getUserShetCatelogInTarget(String catalogName,short isincome){
        for (int i = 0; i < mTargetCatelogs.size(); i++) {
            UserSheetCatalogDb userSheetCatalogDb = mTargetCatelogs.get(i);
            if(userSheetCatalogDb.getName().equals(catalogName)&&userSheetCatalogDb.getIsincome()==isincome){
                return userSheetCatalogDb;
            }
        }
        return null;
    }


    /**
     * Removes and returns the member, so each target member can be taken once. A second call with
     * the same name, or a call with an unknown name, returns null.
     */
    public UserMemberDb getUserMember(String userMemberName){
        return mTargetMemberMap.remove(userMemberName);
    }



    public UserSheetDb getTargetSheet() {
        return mTargetSheet;
    }

    public UserSheetDb getBeMergeSheet() {
        return mBeMergeSheet;
    }

    public List<UserMemberDb> getBeMergeMembers() {
        return mBeMergeMembers;
    }


    /**
     * Returns the live map, which reflects any removals made by getUserMember.
     */
    public HashMap<String, UserMemberDb> getTargetMemberMap() {
        return mTargetMemberMap;
    }

    public List<UserSheetCatalogDb> getBeMergeCatelogs() {
        return mBeMergeCatelogs;
    }

    public List<UserSheetCatalogDb> getTargetCatelogs() {
        return mTargetCatelogs;
    }
}
