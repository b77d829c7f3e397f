/*
 * Statistics view contract that is told when sheet editing or sheet sharing changes.
 */
package com.selravo.wjz.mvp.view;


public interface StatisticalAnalysisViewOnlyUser extends StatisticalAnalysisView {
    void onchangeSheetEdit();
    void userSheetShareChange();
}
