/*
 * Keeps one list of categories that is never replaced; addCatelogs only appends, so each call adds
 * to what is already there.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.model.view.VUserSheetCatelog;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情里借贷类分类的网格数据
 */
public class DebitCrebitCatelogsModel extends ViewModel {
    private final List<VUserSheetCatelog> catelogs = new ArrayList<>();

    public List<VUserSheetCatelog> getCatelogs() {
        return catelogs;
    }

    public void addCatelogs(List<VUserSheetCatelog> list) {
        // A null list is ignored rather than failing.
        if (list != null) {
            catelogs.addAll(list);
        }
    }
}
