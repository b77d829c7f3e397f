/*
 * Wraps an MPAndroidChart donut chart and an empty-state layout inflated from w_pie_chart, and
 * turns per-category cash totals into slices. The center of the donut shows the selected slice's
 * share of the total. setData is the full path: it picks a center text color for cost or income,
 * folds long lists into four items plus "other", registers tap handling, and calls
 * setDatainvalidateView. That method builds the entries, fills in missing colors, passes the drawn
 * list to the listener and highlights the first slice. update draws entries and colors the caller
 * has already built. Both paths store totalValue, and every center percentage is later divided by
 * it.
 */
package com.selravo.wjz.ui.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.selravo.wjz.R
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.mvp.PresenterController
import com.selravo.wjz.utils.StringUtil
import kotlinx.android.synthetic.main.w_pie_chart.view.*
import java.util.Currency

class WPieChart @JvmOverloads constructor(
        val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr), OnChartValueSelectedListener {
    private var listenerView: OnChartValueSelectedListenerView? = null
    /**
     * Denominator for every center percentage. It is the sum of the drawn cash values, or the
     * maxValue passed to update. A zero total makes the ratio infinite or NaN before it reaches
     * StringUtil.toPercent.
     */
    private var totalValue: Double = 0.toDouble()

    /**
     * Symbol for the presenter's currency code, resolved once in initView.
     */
    private var currencySymbol = ""

    fun setOnChartValueSelectedListenerView(listenerView: OnChartValueSelectedListenerView) {
        this.listenerView = listenerView
    }


    /**
     * Pairs pie entries with their colors in the same order, the shape update takes as separate
     * lists.
     */
    class ColoredEntries(val entrys: List<PieEntry>, val colors: List<Int>)

    /**
     * setListItem receives the list exactly as it is drawn, after grouping and after colors are
     * filled in, so list rows can match the slices.
     */
    interface OnChartValueSelectedListenerView {
        fun onselectView(entry: Entry, highlight: Highlight)
        fun onNothingSelected()
        fun setListItem(itemList: List<UserCatelogNameIconCount>)
    }


    init {
        initView(mContext)
    }


    private fun initView(context: Context) {
        inflate(context, R.layout.w_pie_chart, this)
       // The empty state stays hidden until showEmptyView is called. showEmptyView also hides the
       // chart, and showChartView reverses both.
       emptyLayout.visibility = View.GONE
        // An empty no-data text keeps the chart blank until data arrives.
        pieChart.setNoDataText("")
        pieChart.isFocusable = true
        pieChart.setTouchEnabled(true)
        pieChart.description.isEnabled = false
        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(Color.WHITE)
        // The hole radius is a percentage of the chart radius, so the ring takes up the outer 42
        // percent.
        pieChart.setHoleRadius(58f)
        pieChart.setRotationEnabled(true)
        pieChart.setHighlightPerTapEnabled(true)
        // This 1400 ms animation is started once, at construction.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
        pieChart.setDrawCenterText(true)
        pieChart.setCenterTextColor(ContextCompat.getColor(context, R.color.color_333333))
        pieChart.setCenterTextSize(14f)
        pieChart.legend.isEnabled = false
        // Currency.getInstance throws for an unknown or null currency code, which would fail the
        // view's construction.
        val currency = Currency.getInstance(PresenterController.getInstance().getCurrency())
        currencySymbol = currency.symbol.toString()

    }


    /**
     * Fixes the container to full width and a height taken from a dimension resource, replacing
     * its earlier layout params.
     */
    fun setHighHeight() {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = mContext.resources
                .getDimension(R.dimen.two_hundred_and_eighteen_dp).toInt()
        container.layoutParams = layoutParams

    }

    fun setCenterText(centerText: SpannableString) {
        pieChart.centerText = centerText

    }


    /**
     * The color is applied to the translucent ring around the hole, not to the text.
     */
    fun setCenterText(centerText: String, color: Int) {
        pieChart.centerText = centerText
        pieChart.setTransparentCircleColor(color)

    }


    fun showEmptyView(isCost: Boolean) {
        emptyLayout.visibility = View.VISIBLE
        if (isCost) {
            tvNoData.text = resources.getString(R.string.no_out_data)
        } else {
            tvNoData.text = resources.getString(R.string.no_in_data)
        }
        pieChart.visibility = View.GONE
    }

    fun showChartView() {
        emptyLayout.visibility = View.GONE
        pieChart.visibility = View.VISIBLE
    }


    /**
     * Null or empty input shows the empty state. Up to five items are drawn as given. Seven items
     * become five slices: the first four and one "other". Only this path registers the selection
     * listener, so charts filled through update alone ignore taps.
     */
    fun setData(itemList: List<UserCatelogNameIconCount>?, isCost: Boolean) {

        if (itemList == null || itemList.size == 0) {
            showEmptyView(isCost)

        } else {

            if (isCost )
                pieChart.setCenterTextColor(ContextCompat.getColor(mContext, R.color.color_ff5a5b))
             else
                pieChart.setCenterTextColor(ContextCompat.getColor(mContext, R.color.color_40c1aa))


            val showList = if (itemList.size > 5) groupOthers(itemList) else itemList
            pieChart.setOnChartValueSelectedListener(this)
            setDatainvalidateView(showList, isCost, true)
        }

    }


    @JvmOverloads
    fun setDatainvalidateView(itemList: List<UserCatelogNameIconCount>?, isCost: Boolean, needHightlight: Boolean = false) {
        if (itemList == null || itemList.size == 0) {
            showEmptyView(isCost)
        } else {
            showChartView()
            totalValue = 0.0
            val entries = mutableListOf<PieEntry>()
            val entriesColors = mutableListOf<Int>()
            var firstEntry: PieEntry? = null
            itemList.forEachIndexed { index, data ->
                if (index == 0) {
                    // The first entry is kept so it can be highlighted once the data is set. Each
                    // entry's data payload is the item's color as it stood before the fallback
                    // below.
                    firstEntry = PieEntry(data.cash.toFloat(), "", data.color)
                    entries.add(firstEntry!!)
                } else {
                    entries.add(PieEntry(data.cash.toFloat(), "", data.color))
                }

                // A color of zero or below counts as unset and is replaced from PieColorUtil by
                // index and cost flag. The item itself is changed, so the listener sees the
                // assigned color.
                if (data.color <= 0) {
                    data.color = PieColorUtil.getColor(mContext, index, isCost)
                }
                entriesColors.add(data.color)
                totalValue += data.cash
            }
            listenerView?.setListItem(itemList)

            val dataSet = PieDataSet(entries, "")
            dataSet.sliceSpace = 0f
            // A highlighted slice is pushed 5 dp outward.
            dataSet.selectionShift = 5f
            entriesColors.add(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue())
            dataSet.setColors(entriesColors)

            val data = PieData(dataSet)

            data.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())
            // A value text size of 0 keeps the slice values from being drawn.
            data.valueTextSize = 0f

            pieChart.data = data


            // The highlight is applied before invalidate, so the first redraw already shows it.
            if (needHightlight)
                setHightValue(firstEntry)
            pieChart.invalidate()
        }

    }


    /**
     * Unlike setDatainvalidateView, this does not sum the values. totalValue is the given
     * maxValue: with entries 30 and 70 and maxValue 100, highlighting the first shows
     * toPercent(0.3). The listener's setListItem is not called here.
     */
    fun update(entries: List<PieEntry>, colors: List<Int>, isCost: Boolean, needHightlight: Boolean, maxValue: Double) {
        if (entries.size == 0) {
            showEmptyView(isCost)
            return
        }
        showChartView()
        totalValue = maxValue
        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 0f
        dataSet.selectionShift = 5f
        dataSet.setColors(colors)
        val data = PieData(dataSet)

        data.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())
        data.valueTextSize = 0f

        pieChart.data = data
        if (needHightlight)
            setHightValue(entries[0])
        pieChart.invalidate()
    }


    /**
     * Returns at once for a null entry. Otherwise it highlights at the entry's x in dataset 0 and
     * writes its share in the center: y 25 with a total of 100 gives toPercent(0.25).
     */
    private fun setHightValue(pieEntry: PieEntry?) {
        pieEntry ?: return
        val startIndex = pieEntry.x
        pieChart.highlightValue(Highlight(startIndex.toFloat(), pieEntry.y, 0))
        pieChart.setCenterText((StringUtil.toPercent(pieEntry.y.toDouble() / totalValue)))
    }


    // Keeps the first four items and sums the rest into one "other" item.
    private fun groupOthers(list: List<UserCatelogNameIconCount>): MutableList<UserCatelogNameIconCount> {
        val resultList = mutableListOf<UserCatelogNameIconCount>()
        val other = UserCatelogNameIconCount()
        other.catelogName = resources.getString(R.string.other)
        // An id of -1 marks the synthetic "other" item. With seven items worth 10 each, four are
        // kept and "other" gets a cash value of 30.
        other.catelogId = -1
        list.size.apply {
            (0 until this).forEach {
                if (it < 4) {
                    resultList.add(list[it])
                } else {
                    other.cash += list[it].cash
                }
            }

        }
        resultList.add(other)
        return resultList
    }


    override fun onValueSelected(entry: Entry?, h: Highlight) {
        listenerView?.onselectView(entry!!, h)
        if (entry == null) return
        // The center shows the selected slice's share of totalValue: 40 out of 160 gives
        // toPercent(0.25).
        pieChart.setCenterText( StringUtil.toPercent(entry.y.toDouble() / totalValue))
    }

    override fun onNothingSelected() {
        // With no listener set, clearing the selection leaves the previous center text as it was.
        // With a listener, the center resets to 100% before the listener is told.
        listenerView?.let {
            pieChart.setCenterText("100%")
            listenerView!!.onNothingSelected()
        }
    }


}
