/*
 * Renders a bill analysis screen as an expandable list built from a flat list of UniteModel items.
 * Each item becomes one group row, and its view holder is chosen by the item's type: totals, tab
 * strip, pie chart or bill group. Only bill groups have child rows, one per bill. setData must run
 * before anything is shown, because it replaces the list and reads the first item as TotalData to
 * cache the cost and income totals that bill group rows divide by. Tab taps are pushed out through
 * dateSubject, dateType picks the period prefix on the totals titles, and each holder is stored in
 * its view's tag so recycled views can reuse it.
 */
package com.selravo.wjz.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selravo.wjz.R
import com.selravo.wjz.api.imp.ApiUrls
import com.selravo.wjz.data.AnalysisDataSource
import com.selravo.wjz.data.UniteAnalysisDataSource.BillGroup
import com.selravo.wjz.data.UniteAnalysisDataSource.BillGroup.BillGroupType
import com.selravo.wjz.data.UniteAnalysisDataSource.PieData
import com.selravo.wjz.data.UniteAnalysisDataSource.TabData
import com.selravo.wjz.data.UniteAnalysisDataSource.TotalData
import com.selravo.wjz.data.UniteAnalysisDataSource.UniteModel
import com.selravo.wjz.data.UniteAnalysisDataSource.UniteModel.UniteModelType
import com.selravo.wjz.http.ImageUrlBuilder
import com.selravo.wjz.logic.BillHelper
import com.selravo.wjz.model.database.UserCatelogNameIconCount
import com.selravo.wjz.ui.view.HorizontallyBarLayout
import com.selravo.wjz.ui.view.WPieChart
import com.selravo.wjz.ui.view.WTabLayout
import com.selravo.wjz.utils.ImageUtil
import com.selravo.wjz.utils.NumberUtils
import com.selravo.wjz.utils.StringUtil
import com.nostra13.universalimageloader.core.ImageLoader
import rx.subjects.BehaviorSubject

class UniteBillAdapter(val context: Context) : BaseExpandableListAdapter() {
    /**
     * Group items in display order; a group position is an index into this list.
     */
    private val data: ArrayList<UniteModel> = ArrayList()

    /**
     * Must equal the number of distinct values getGroupType returns (0 to 3), so the list keeps
     * one recycle pool per holder kind.
     */
    private val groupTypeCount = 4

    /**
     * Emits an AnalysisDataSource constant each time a tab is tapped in TabViewHolder; being a
     * BehaviorSubject, it replays the latest value to each new subscriber.
     */
    val dateSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * Read by TotalViewHolder.fillView; only "DATE", "WEEK", "MONTH" and "YEAR" change the titles.
     */
    var dateType = "MONTH"//默认月

    //分组总支出
    private var totalCash: Double = 0.0
    /**
     * Filled from TotalData.totalIncome in setData, and used as the denominator for income bill
     * groups.
     */
    private var totalBalance: Double = 0.0

    /**
     * Precondition: the list is non-empty and its first item's data is a TotalData, otherwise
     * indexing or the cast throws. The totals are cached before notifyDataSetChanged so the
     * redrawn group rows use the new values.
     */
    fun setData(data:List<UniteModel>){
        this.data.clear()
        this.data.addAll(data)

        //分组总支出
        val totalData = this.data[0].data as TotalData
        totalCash = totalData.totalCost
        totalBalance = totalData.totalIncome

        notifyDataSetChanged()
    }



    /**
     * Contract shared by the four group holders: view is inflated lazily and tags itself with the
     * holder, and fillView binds one model into it.
     */
    interface IViewHolder {
        val context: Context
        val view: View
        fun fillView(model: UniteModel,isExpanded: Boolean)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any = getBill(groupPosition,childPosition)

    /**
     * Besides looking up the bill, it writes the group's balance into the bill through
     * setTotalValue, so every call changes the returned object. Any group that is not a bill group
     * throws.
     */
    fun getBill(groupPosition: Int, childPosition: Int):UserCatelogNameIconCount{
        val groupItem = data[groupPosition]
        if (groupItem.type != UniteModelType.BILL_GROUP) {
            throw IllegalArgumentException("the group has no child, groupPosition is " + groupPosition + " ")
        }

        val billGroup = groupItem.data as BillGroup
        val userCatelogNameIconCount = billGroup.bills[childPosition] as UserCatelogNameIconCount

        userCatelogNameIconCount.setTotalValue(billGroup.balance)

        return userCatelogNameIconCount
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Example: group 2, child 1 gives 2*2+1 = 5.
        return (groupPosition * groupPosition).toLong() + childPosition
    }

    /**
     * Groups that are not bill groups report zero children, so expanding them shows no rows.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val groupItem = data[groupPosition]
        if (groupItem.type == UniteModelType.BILL_GROUP) {
            val billGroup = groupItem.data as BillGroup
            return billGroup.bills.size
        }
        return 0
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val groupItem = data[groupPosition]
        if (groupItem.type != UniteModelType.BILL_GROUP) {
            throw IllegalArgumentException("the group has no child, groupPosition is " + groupPosition + " ")
        }

        // Reuses the holder stored in the recycled view's tag when it is a ChildBillViewHolder;
        // otherwise it creates a new one.
        val vh = convertView?.tag as? ChildBillViewHolder?:ChildBillViewHolder(context)

        val billGroup = groupItem.data as BillGroup
        // A child's percentage is measured against its own group's balance, not against the screen
        // totals.
        vh.bind(context,billGroup.bills[childPosition] as UserCatelogNameIconCount, billGroup.balance)

        return vh.view
    }

    override fun getGroup(groupPosition: Int): Any {
        return data[groupPosition]
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // A recycled view's tag holder is reused without checking its type; this depends on
        // getGroupType and getGroupTypeCount separating the pools. The when covers every
        // UniteModelType, so no else branch is needed.
        val vh = convertView?.tag as? IViewHolder?:when(data[groupPosition].type) {
            UniteModelType.TOTAL -> TotalViewHolder(context)
            UniteModelType.TAB -> TabViewHolder(context)
            UniteModelType.PIE -> PieViewHolder(context)
            UniteModelType.BILL_GROUP -> BillGroupViewHolder(context)
        }

        vh.fillView(data[groupPosition],isExpanded)

        return vh.view
    }

    /**
     * Each type maps to a fixed index that must stay within 0 until groupTypeCount.
     */
    override fun getGroupType(groupPosition: Int): Int {
        return when(data[groupPosition].type){
            UniteModelType.TOTAL -> 0
            UniteModelType.TAB -> 1
            UniteModelType.PIE -> 2
            UniteModelType.BILL_GROUP -> 3
        }
    }

    override fun getGroupTypeCount(): Int {
        return groupTypeCount
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Nested rather than inner, so it cannot read the adapter's totals; bind receives the
     * denominator as an argument.
     */
    class ChildBillViewHolder(val context: Context){
        val iv_head: ImageView by lazy { view.findViewById<ImageView>(R.id.iv_head)!! }
        val tv_name: TextView by lazy { view.findViewById<TextView>(R.id.tv_name)!! }
        val tv_type: TextView by lazy { view.findViewById<TextView>(R.id.tv_type)!! }
        val tv_value: TextView by lazy { view.findViewById<TextView>(R.id.tv_value)!! }
        val tv_percent: TextView by lazy { view.findViewById<TextView>(R.id.tv_percent)!! }
        val view_progress: View by lazy { view.findViewById<View>(R.id.view_progress)!! }
        val iv_arrow: ImageView by lazy { view.findViewById<ImageView>(R.id.iv_arrow)!! }

        /**
         * First access to any of the lazy child fields above forces this inflation. The grey
         * background sets child rows apart from the white bill group rows, which use the same
         * layout.
         */
        val view: View by lazy {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_group_item_unite_bill, null)
            view.tag = this
            view.setBackgroundColor(Color.parseColor("#f8f8f8"))
            view
        }

        fun bind(context: Context, bill: UserCatelogNameIconCount, totalValue:Double){
            // Example: cash 50 against a totalValue of 200 gives 0.25. A zero or negative total
            // gives 0.0 instead of dividing.
            var percent = if(totalValue>0) {
                bill.cash.toDouble() / totalValue
            } else {
                0.0
            }
            val icon = bill.catelogIcon
            // A non-empty icon that is not all digits is treated as a remote image key and loaded
            // from the image host at 200x200. Otherwise it is mapped to a local resource, and the
            // ImageView is left untouched when no resource matches.
            if(!TextUtils.isEmpty(icon) && !StringUtil.isDigits(icon)){
                val iconUrl = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, icon, 200, 200)
                ImageLoader.getInstance().displayImage(iconUrl,iv_head, ImageUtil.defaultOptions())
            } else {
                val resId = BillHelper.getCategoryIconRes(icon)
                if(resId > 0) {
                    iv_head.setImageResource(resId)
                }
            }
            iv_arrow.setVisibility(View.VISIBLE)

            tv_name.text = bill.catelogName
            tv_type.text = bill.count.toString() + context.getString(R.string.num_pen)
            tv_value.text = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(bill.cash))
            // Shares below 0.01 show "<1%", for example 0.004.
            tv_percent.text = if(percent>=0.01) {
                StringUtil.toPercent(percent)
            } else {
                "<1%"
            }

            view_progress.setBackgroundColor(bill.color)
            // The weight is 1 minus the share, so a share of 0.25 gives weight 0.75 and a larger
            // share gives a smaller weight.
            view_progress.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f - percent.toFloat()
            }

        }
    }

    /**
     * Inner class so it can read the adapter's dateType.
     */
    inner class TotalViewHolder(override val context: Context) : IViewHolder{
        val income: HorizontallyBarLayout by lazy {
            view.findViewById<HorizontallyBarLayout>(R.id.gbl_unite_in)!!
        }
        val out: HorizontallyBarLayout by lazy {
            view.findViewById<HorizontallyBarLayout>(R.id.gbl_unite_out)!!
        }
        val balance: HorizontallyBarLayout by lazy {
            view.findViewById<HorizontallyBarLayout>(R.id.gbl_unite_balance)!!
        }

        override val view: View by lazy{
            val view = LayoutInflater.from(context).inflate(R.layout.layout_group_item_unite_total,null)
            view.tag = this
            view
        }

        override fun fillView(model: UniteModel,isExpanded: Boolean){
            val totalData = model.data as TotalData
            // DATE uses no prefix; WEEK, MONTH and YEAR prefix each title with a one-character
            // period name. Any other value leaves the titles as they were.
            when(dateType){
                "DATE"->{
                    setTitles("") }
                "WEEK"->{
                    setTitles("周")}
                "MONTH"->{
                    setTitles("月")}
                "YEAR"->{
                    setTitles("年")}
            }
            income.setColor(ContextCompat.getColor(context, R.color.color_40c1aa))
            income.value = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(totalData.totalIncome))
            income.setProgress(totalData.progressIncome)
            out.setColor(ContextCompat.getColor(context, R.color.color_ff5a5b))
            out.value = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(totalData.totalCost))
            out.setProgress(totalData.progressCost)
            // The balance color comes from a resource id carried in TotalData, unlike the fixed
            // income and cost colors.
            balance.setColor(ContextCompat.getColor(context, totalData.balanceColorId))
            balance.value = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(totalData.balance))
            balance.setProgress(totalData.progressBalance)
        }

        private fun setTitles(dateName: String) {
            income.setTitle(dateName + context.resources.getString(R.string.income))
            out.setTitle(dateName + context.resources.getString(R.string.cash))
            balance.setTitle(dateName + context.resources.getString(R.string.last))
        }
    }

    /**
     * Inner class so the tab listener can emit on the adapter's dateSubject.
     */
    inner class TabViewHolder(override val context: Context) : IViewHolder{
        val tab: WTabLayout by lazy {
            view.findViewById<WTabLayout>(R.id.tlTypeTitle)!!
        }

        override val view: View by lazy{
            val view = LayoutInflater.from(context).inflate(R.layout.layout_group_item_unite_tab,null)
            view.tag = this
            view
        }

        override fun fillView(model: UniteModel,isExpanded: Boolean){
            tab.setTabs((model.data as TabData).data,(model.data as TabData).selectIndex)
            // The listener is replaced on every fill so it uses the current model. Tab 0 emits the
            // member constant and any other index emits the category constant, with cost or income
            // chosen by isCost.
            tab.setOnTabSelectedListener(object :WTabLayout.OnTabSelectedListener{
                override fun onTabSelected(tabPosition: Int) {
                    val tabData = (model.data as TabData)
                    if(tabData.isCost){
                        if(tabPosition == 0){
                            dateSubject.onNext(
                                    AnalysisDataSource.UNITE_COST_MEMBER)
                        }else{
                            dateSubject.onNext(
                                    AnalysisDataSource.COST_CATEGORY)
                        }
                    }else{
                        if(tabPosition == 0){
                            dateSubject.onNext(
                                    AnalysisDataSource.UNITE_INCOME_MEMBER)
                        }else{
                            dateSubject.onNext(
                                    AnalysisDataSource.INCOME_CATEGORY)
                        }
                    }
                }
            })
        }
    }

    /**
     * Nested class: the pie needs only its model's PieData.
     */
    class PieViewHolder(override val context: Context) : IViewHolder{
        val pieChart: WPieChart by lazy {
            view.findViewById<WPieChart>(R.id.pc_unite_out)!!
        }

        override val view: View by lazy{
            val view = LayoutInflater.from(context).inflate(R.layout.layout_group_item_unite_pie,null)
            view.tag = this
            view
        }

        override fun fillView(model: UniteModel,isExpanded: Boolean){
            val pieData = (model.data as PieData)
            pieChart.setHighHeight()
            // The center label reads total cost or total income, shows pieData.maxValue, and is
            // styled red for cost and green for income.
            val centerText = StringUtil.buildLabelSpan(context,
                    if(pieData.isCost)context.resources.getString(R.string.total_cost) else
                        context.resources.getString(R.string.total_income),
                    pieData.maxValue, if(pieData.isCost) R.style.chart_center_txt_red_style
            else R.style.chart_center_txt_green_style)
            pieChart.setCenterText(centerText)
            pieChart.update(pieData.entries, pieData.colors, pieData.isCost, pieData.needHeightLight,pieData.maxValue)

        }
    }


    /**
     * Inner class because its percentage reads the adapter's cached totalCash and totalBalance.
     */
    inner class BillGroupViewHolder(override val context: Context) : IViewHolder{
        val iv_head: ImageView by lazy { view.findViewById<ImageView>(R.id.iv_head)!! }
        val tv_name: TextView by lazy { view.findViewById<TextView>(R.id.tv_name)!! }
        val tv_type: TextView by lazy { view.findViewById<TextView>(R.id.tv_type)!! }
        val tv_value: TextView by lazy { view.findViewById<TextView>(R.id.tv_value)!! }
        val tv_percent: TextView by lazy { view.findViewById<TextView>(R.id.tv_percent)!! }
        val view_progress: View by lazy { view.findViewById<View>(R.id.view_progress)!! }
        val iv_arrow: ImageView by lazy { view.findViewById<ImageView>(R.id.iv_arrow)!! }

        override val view: View by lazy {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_group_item_unite_bill, null)
            view.tag = this
            view.setBackgroundColor(Color.parseColor("#ffffff"))
            view
        }

        override fun fillView(model: UniteModel,isExpanded:Boolean){
            val billGroup = (model.data as BillGroup)
            // Cost groups divide by total cost and income groups by total income. Example: a cost
            // group balance of 30 with totalCash 120 gives 0.25.
            val totalValue = if(billGroup.isCost) totalCash else totalBalance

            val percent = if(totalValue>0) {
                (billGroup.balance.toDouble()) / totalValue
            } else {
                0.0
            }

            // CATEGORY groups map their icon to a local drawable and keep the old image when none
            // matches. Other group types load the icon from the image host at 200x200.
            if(billGroup.type == BillGroupType.CATEGORY){
                val resId = BillHelper.getCategoryIconRes(billGroup.icon)
                if(resId > 0) {
                    iv_head.setImageResource(resId)
                }
            } else {
                val iconUrl = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, billGroup.icon, 200, 200)
                ImageLoader.getInstance().displayImage(iconUrl,iv_head, ImageUtil.defaultOptions())
            }

            tv_name.text = billGroup.name
            tv_type.text = billGroup.count.toString() + context.getString(R.string.num_pen)
            tv_value.text = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(billGroup.balance))
            tv_percent.text = if(percent>=0.01) {
                StringUtil.toPercent(percent)
            } else {
                "<1%"
            }

            iv_arrow.setVisibility(View.VISIBLE)
            // The arrow points up while the list reports the group as expanded and down otherwise.
            iv_arrow.setImageResource(if (isExpanded) {
                R.drawable.ic_arrow_up
            } else {
                R.drawable.ic_arrow_down
            })

            view_progress.setBackgroundColor(billGroup.color)
            // Same rule as child rows: weight = 1 - share, so a share of 0.25 gives 0.75.
            view_progress.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f - percent.toFloat()
            }

        }
    }

}
