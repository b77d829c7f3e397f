/*
 * Uploads stored user action records in one batch and removes them after the server accepts.
 * uploadPendingLogs returns early if a request is in flight or the SwitchManager gate is closed.
 * Otherwise it reads all records from the tracker, sorts them, builds a UserActionRequest and
 * hands it to the point store. The callback clears pendingRequest and, on a 200 status, deletes
 * records up to the highest id sent.
 */
package com.jalvotra.point.network;

import android.util.Log;

import com.android.volley.Request;
import com.jalvotra.point.PointSdk;
import com.jalvotra.point.analytics.SwitchManager;
import com.jalvotra.point.model.UserActionRequest;
import com.jalvotra.point.model.UserActionResponse;
import com.jalvotra.point.model.payload.UserActionLog;
import com.jalvotra.point.storage.UserActionRecord;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogUploader {
    private static LogUploader instance;
    /**
     * Non-null while an upload is in flight; it blocks new uploads until the callback clears it.
     */
    private Request pendingRequest;

    private LogUploader() {
    }

    public static synchronized LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    public synchronized void uploadPendingLogs() {
        if (pendingRequest != null) return;
        if (!SwitchManager.getInstance().isEnabled()) { return; }

        List<UserActionRecord> actionLogs = PointSdk.getTracker().queryActionLogs();
        if (actionLogs == null || actionLogs.size() <= 0) {
            return;
        }
        // UserActionRecord sorts by descending id, so index 0 holds the highest; for example, ids
        // 3, 7, 5 sort to 7, 5, 3 and lastId is 7.
        Collections.sort(actionLogs);
        final long lastId = actionLogs.get(0).recordId;
        UserActionRequest req = buildUploadRequest(actionLogs);
        pendingRequest = PointSdk.getPointStore().uploadUserActions(req, new UploadListener<UserActionResponse>() {
            @Override
            public void onResult(boolean success, UserActionResponse response, String error) {
                pendingRequest = null;
                // Success alone is not enough: the reply must carry a status with code 200. Any
                // other outcome keeps the rows for a later attempt.
                if (success && response != null && response.status != null) {
                    if (response.status.responseCode == 200) {
                        Log.d("PointSDK", "Update log succeed!!");
                        // Removes every row with an id up to lastId, covering the whole batch
                        // sent; rows added after the query get higher autoincrement ids and stay.
                        PointSdk.getTracker().deleteUpTo(lastId);
                    } else {
                        Log.d("PointSDK", StringUtils.nullToEmpty(response.status.responseInfo));
                    }
                } else {
                    Log.d("PointSDK", "error: " + StringUtils.nullToEmpty(error));
                }
            }
        });
    }

    /**
     * Returns null for null or empty input; uploadPendingLogs has already returned in that case.
     */
    private UserActionRequest buildUploadRequest(List<UserActionRecord> actions) {
        if (actions == null || actions.size() <= 0){
            return null;
        }
        UserActionRequest req = new UserActionRequest();
        List<UserActionLog> logs = new ArrayList<UserActionLog>();
        for (UserActionRecord item : actions) {
            UserActionLog log = new UserActionLog();
            log.info = item.parameter;
            log.time = item.time;
            log.type = item.key;
            log.uid = item.uid;
            logs.add(log);
        }
        req.logs = logs;
        return req;
    }
}
