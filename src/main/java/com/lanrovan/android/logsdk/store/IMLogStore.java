/*
 * Declares a log-item store: count, batch insert, fetch a batch, delete, clear, and prune old
 * entries by count or by field.
 */
package com.lanrovan.android.logsdk.store;

import com.lanrovan.android.logsdk.model.LogItem;

import java.util.List;

public interface IMLogStore {

    int count();

    boolean insert(List<LogItem> list);

    List<LogItem> get(int count);

    int delete(List<LogItem> list);

    void clear();

    void clearOldLogByCount(int count);

    void clearOldLogByField(String field, String duration);

}
