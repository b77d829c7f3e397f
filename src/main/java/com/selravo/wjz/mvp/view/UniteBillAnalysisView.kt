/*
 * Declares what a presenter can ask the combined bill analysis screen to do: show grouped rows,
 * collapse every group, and restyle its date labels.
 */
package com.selravo.wjz.mvp.view

import com.selravo.wjz.data.UniteAnalysisDataSource

interface UniteBillAnalysisView : StatisticalAnalysisView {
    fun updateUI(mutableList: List<UniteAnalysisDataSource.UniteModel>)

    fun collapseAllGroup()

    fun updateYearMonthStyle(text: String)
    fun changeDateType(text: String)
}
