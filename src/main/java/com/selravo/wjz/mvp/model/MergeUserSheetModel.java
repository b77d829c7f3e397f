/*
 * Loads a side-by-side summary of two groups of sheets for merging: the visitor data stored under
 * uid 0 and the data of the signed-in user. The constructor starts an AsyncTask that queries both
 * uids. On the main thread it writes the first two results into locationInfo and cloudInfo, whose
 * observable fields a bound layout reads. deleteVisitorData works separately: it removes every
 * visible uid-0 sheet off the main thread and reports the count through a callback.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.os.AsyncTask;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.database.MergeSheetInfo;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MergeUserSheetModel extends ViewModel {
    /**
     * Filled from the first query result. Until the query finishes, or if it returns fewer than
     * two rows, its text fields stay empty and the time range stays hidden.
     */
    public UserSheetInfo locationInfo = new UserSheetInfo();
    public UserSheetInfo cloudInfo = new UserSheetInfo();
    private Context mContext;

    public MergeUserSheetModel(Context context) {
        mContext = context;
        // mContext is assigned first because the results are formatted with it once the task
        // finishes.
        iniData();
    }

    public void iniData() {
        new AsyncTask<Void, Void, List<MergeSheetInfo>>() {

            @Override
            protected List<MergeSheetInfo> doInBackground(Void... voids) {
                // Queries the visitor uid 0 and the current user's uid in a single call.
                List<Long> uids = new ArrayList<Long>();
                uids.add(0l);
                uids.add(UserInfoUtil.getInstance().getUid());
                return UserBillService.getInstance().getMergeSheetInfos(uids);
            }

            @Override
            protected void onPostExecute(List<MergeSheetInfo> sheetInfos) {
                // Both slots are filled only when at least two summaries come back; results past
                // the second are ignored.
                if (sheetInfos != null && sheetInfos.size() > 1) {
                    locationInfo.assignment(sheetInfos.get(0));
                    cloudInfo.assignment(sheetInfos.get(1));
                }
            }
        }.execute();

    }

    public void deleteVisitorData(final TaskFinish<Integer> taskFinish) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... voids) {
                int count = 0;
                // These are the visible sheets owned by uid 0, the visitor data. Each is deleted
                // one by one and counted, so the callback receives how many sheets were removed,
                // or 0 when there were none.
                List<UserSheetDb> userSheetDbs = UserSheetService.getInstance().listVisibleSheetsOrdered(0);
                for (UserSheetDb sheetDb : userSheetDbs) {
                    count++;
                    UserSheetService.getInstance().deleteSheet(sheetDb.getId());
                }
                return count;
            }

            @Override
            protected void onPostExecute(Integer aVoid) {
                taskFinish.finish(aVoid);
            }
        }.execute();

    }


    /**
     * This is an inner, non-static class so that assignment can read the outer model's mContext
     * for string resources.
     */
    public class UserSheetInfo extends android.databinding.BaseObservable implements Serializable {
        public android.databinding.ObservableField<String> title = new android.databinding.ObservableField<>();
        public android.databinding.ObservableField<String> sheetCount = new android.databinding.ObservableField<>();
        public android.databinding.ObservableField<String> billCount = new android.databinding.ObservableField<>();
        public android.databinding.ObservableField<String> timeRange = new android.databinding.ObservableField<>();
        public ObservableBoolean isTimeRangeShow = new ObservableBoolean();


        public UserSheetInfo(){
            isTimeRangeShow.set(false);
        }

        public UserSheetInfo assignment(MergeSheetInfo sheetInfo) {

            String start = DateHelper.formatTime(sheetInfo.getStartTime(), "yyyy-MM-dd");
            String end = DateHelper.formatTime(sheetInfo.getEndTime(), "yyyy-MM-dd");
            sheetCount.set(String.format(mContext.getString(R.string.format_sheet_count), sheetInfo.getSheetCount() + ""));
            billCount.set(String.format(mContext.getString(R.string.format_bill_count), sheetInfo.getBillCount() + ""));
            // The date range is shown only when the summary has at least one bill. With a bill
            // count of 0, the start and end strings are computed but not displayed.
            if (sheetInfo.getBillCount() != 0) {
                isTimeRangeShow.set(true);
                timeRange.set(String.format(mContext.getString(R.string.format_bill_time_range), start, end));
            } else {
                isTimeRangeShow.set(false);
            }
            // uid 0 marks the visitor data and gets the local-data title. Any other uid gets the
            // cloud title, filled with the current user's nickname rather than a name read from
            // sheetInfo.
            if (sheetInfo.getUid() == 0) {
                title.set(mContext.getString(R.string.loc_data));
            } else {
                UserInfo userInfo = UserInfoUtil.getInstance().getUser();
                String name = userInfo.getNick();
                title.set(String.format(mContext.getString(R.string.cloud_data), name));
            }
            return this;
        }
    }
}
