/*
 * Maps a slice index to one of ten pie colors, in forward or reversed palette order, and turns
 * bill groups into chart entries with matching colors. getColor picks the direction by a flag.
 * toPieData does not call the lookup; it takes each group's color field as it stands.
 */
package com.selravo.wjz.ui.view

import android.content.Context
import android.support.v4.content.ContextCompat
import com.github.mikephil.charting.data.PieEntry
import com.selravo.wjz.R
import com.selravo.wjz.data.UniteAnalysisDataSource.BillGroup

class PieColorUtil{
    companion object {

        /**
         * index % 10 cycles through the palette: index 13 leaves 3, giving color_pie_4. A negative
         * index leaves a negative remainder, which no branch matches, so it throws
         * IllegalStateException.
         */
        fun getColorForward(context:Context,index: Int): Int {
            when (index % 10) {
                0 -> return ContextCompat.getColor(context, R.color.color_pie_1)
                1 -> return ContextCompat.getColor(context, R.color.color_pie_2)
                2 -> return ContextCompat.getColor(context, R.color.color_pie_3)
                3 -> return ContextCompat.getColor(context, R.color.color_pie_4)
                4 ->return ContextCompat.getColor(context, R.color.color_pie_5)
                5 -> return ContextCompat.getColor(context, R.color.color_pie_6)
                6 -> return ContextCompat.getColor(context, R.color.color_pie_7)
                7 -> return ContextCompat.getColor(context, R.color.color_pie_8)
                8 -> return ContextCompat.getColor(context, R.color.color_pie_9)
                9 -> return ContextCompat.getColor(context, R.color.color_pie_10)
                else-> throw IllegalStateException()
            }
        }
        /**
         * The same cycle over the reversed palette: index 13 leaves 3, giving color_pie_7, and
         * index 0 gives color_pie_10. A negative index throws here too.
         */
        fun getColorReverse(context:Context,index: Int): Int {
            when (index % 10) {
                0 -> return ContextCompat.getColor(context, R.color.color_pie_10)
                1 -> return ContextCompat.getColor(context, R.color.color_pie_9)
                2 -> return ContextCompat.getColor(context, R.color.color_pie_8)
                3 -> return ContextCompat.getColor(context, R.color.color_pie_7)
                4 ->return ContextCompat.getColor(context, R.color.color_pie_6)
                5 -> return ContextCompat.getColor(context, R.color.color_pie_5)
                6 -> return ContextCompat.getColor(context, R.color.color_pie_4)
                7 -> return ContextCompat.getColor(context, R.color.color_pie_3)
                8 -> return ContextCompat.getColor(context, R.color.color_pie_2)
                9 -> return ContextCompat.getColor(context, R.color.color_pie_1)
                else-> throw IllegalStateException()
            }
        }

        fun getColor(context:Context,index: Int,isForward:Boolean):Int{
            return if (isForward) getColorForward(context, index) else getColorReverse(context, index)
        }
        /**
         * Entries and colors are filled in one pass, so position i in both lists belongs to the
         * same group. Each balance becomes the slice value, with an empty label and data. An empty
         * list gives empty entries and colors.
         */
        fun toPieData(billGroups: List<BillGroup>):WPieChart.ColoredEntries{
            val pieEntries = ArrayList<PieEntry>()
            val colors=ArrayList<Int>()
            billGroups.forEach {
                pieEntries.add(PieEntry(it.balance.toFloat(), "", ""))
                colors.add(it.color);
            }
            return WPieChart.ColoredEntries(pieEntries,colors)
        }
    }
}
