/*
 * Declares one query a presenter answers: whether the sheet has changed.
 */
package com.selravo.wjz.mvp.presenter;

/**
 * 带日期选择的统计页 presenter：账本切换后需要重新取数
 */
public interface DataPickerViewPresenter {
    boolean isSheetChanged();
}
