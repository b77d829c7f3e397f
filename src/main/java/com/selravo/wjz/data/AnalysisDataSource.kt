/*
 * Declares a contract for sources that build a result of type T for a start/end time range. It
 * also defines a Summary holder for income and expense totals and category and member lists, plus
 * integer tab codes 0 through 7.
 */
package com.selravo.wjz.data

interface AnalysisDataSource<T> {

    fun getData(startTime: Long, endTime: Long, costType: Int, incomeType: Int): T

    class Summary<T> {
        var income = 0.0
        var expense = 0.0

        /**
         * Computed on every read and never stored, e.g. income 100.0 and expense 30.0 give 70.0.
         */
        val balance: Double
            get() = (income - expense)
        /**
         * The four lists stay null until a data source assigns them.
         */
        var costCategories: List<T>? = null
        var incomeCategories: List<T>? = null
        var costMembers: List<T>? = null
        var incomeMembers: List<T>? = null
    }

    companion object {

        val ALL = 0
        var COST_CATEGORY = 1
            private set
        var INCOME_CATEGORY = 2
            private set
        var COST_MEMBER = 3
            private set
        var INCOME_MEMBER = 4
            private set
        var OTHER = 5
            private set
        /** Member tabs of the joint analysis; they list the sheet's charge users. */
        val UNITE_COST_MEMBER = 6
        val UNITE_INCOME_MEMBER = 7
    }

}
