/*
 * Draws a row of equal-width text tabs, with an indicator line under the selected one and a thin
 * divider along the bottom. setTabs rebuilds every TextView child from the titles, records each
 * title's text width in tabWidths, and then restyles all tabs. A click restyles the old and new
 * tabs, reports the change and invalidates, so onDraw moves the indicator. Sizes, colors and
 * offsets come from styled attributes read once in init. selectedIndex is shared by click
 * handling, styling and drawing, so it must point at an existing child whenever tabCount is
 * nonzero.
 */
package com.selravo.wjz.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selravo.wjz.R

class WTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    private var tabCount: Int = 0
    private var selectedIndex = 0
    private var listener: OnTabSelectedListener? = null

    /**
     * These fallbacks are raw pixels, because getDimensionPixelSize returns them unconverted when
     * an attribute is absent.
     */
    private var indicatorHeight = 2
    private var indicatorOffset = 6
    /**
     * The text sizes are applied in pixels through COMPLEX_UNIT_PX, so these fallbacks are 14 px
     * and 16 px, not sp.
     */
    private var normalTextSize = 14.toFloat()
    private var selectedTextSize = 16.toFloat()
    private var dividerHeight = 1

    private var normalTextColor: Int = 0xFF666666.toInt()
    private var selectedTextColor: Int = 0xFF666666.toInt()
    private var indicatorColor: Int = 0xFF666666.toInt()
    private var dividerColor = 0xFFF8F8F8.toInt()

    /**
     * Maps each tab position to its title's text width in pixels. onDraw uses it to size the
     * indicator. Entries are overwritten per position on each rebuild.
     */
    private val tabWidths = HashMap<Int, Int>()

    private val indicatorPaint: Paint = Paint()
    private val dividerPaint: Paint = Paint()


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Attribute indices within R.styleable.WTabLayout
        val array = context.obtainStyledAttributes(attrs, R.styleable.WTabLayout)

        indicatorColor = array.getColor(2, indicatorColor)
        indicatorHeight = array.getDimensionPixelSize(3, indicatorHeight)
        indicatorOffset = array.getDimensionPixelSize(4, indicatorOffset)

        normalTextSize = array.getDimension(8, normalTextSize)
        selectedTextSize = array.getDimension(6, selectedTextSize)

        normalTextColor = array.getColor(7, normalTextColor)
        selectedTextColor = array.getColor(5, selectedTextColor)

        dividerColor = array.getColor(0, dividerColor)
        dividerHeight = array.getDimensionPixelSize(1, dividerHeight)
        array.recycle()

        dividerPaint.color = dividerColor
        indicatorPaint.color = indicatorColor
        // A ViewGroup skips onDraw by default; the indicator and divider are drawn there.
        setWillNotDraw(false)
    }

    fun setTabs(titles: Array<String>) {
        // A selection past the new titles falls back to the first tab.
        if (selectedIndex >= titles.size) selectedIndex = 0
        this.update(titles)
    }

    /**
     * Precondition: seleletIndex must be a valid index into titles. Both onDraw and the click
     * handler cast or read the child at that index. The listener is not told about this change.
     */
    fun setTabs(titles: Array<String>, seleletIndex: Int) {
        this.selectedIndex = seleletIndex
        this.update(titles)
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    private fun update(titles: Array<String>) {
        // Old tabs are removed first so the rebuild does not append to them.
        this.removeAllViews()
        tabCount = titles.size
        // With empty titles no tab is added, and a tabCount of 0 makes onDraw draw nothing.
        if (tabCount - 1 >= 0) {
            for (i in 0..tabCount - 1) {
                addTab(i, titles[i])
            }
        }
        updateTabStyles()
    }


    private fun addTab(position: Int, title: String) {
        val tabView = TextView(context)
        tabView.text = title
        tabView.gravity = Gravity.CENTER
        tabView.setSingleLine()

        // A new TextView has not been laid out, so its width is 0 and the unconstrained measured
        // width is used instead. That width is taken at the default text size, before
        // updateTabStyles applies the pixel sizes.
        var width = tabView.width
        if (width == 0) {
            tabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            width = tabView.measuredWidth
        }
        tabWidths.put(position, width)
        tabView.isFocusable = true
        tabView.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // The listener fires only on a change. Tapping the current tab just restyles it.
                if (position != selectedIndex) {
                    listener?.onTabSelected(position)
                }

                // The previous tab is reset before the tapped one is styled, so tapping the
                // selected tab still leaves it styled as selected.
                val v = getChildAt(selectedIndex) as TextView
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
                v.setTextColor(normalTextColor)

                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                tabView.setTextColor(selectedTextColor)

                selectedIndex = position
                invalidate()
            }
        })

        // A width of 0 with weight 1 gives every tab an equal share of the row.
        val lp = LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
        addView(tabView, position, lp)
    }


    private fun updateTabStyles() {
        if (tabCount - 1 >= 0) {
            for (i in 0..tabCount - 1) {
                val v = getChildAt(i)
                if (v is TextView) {
                    if (selectedIndex == i) {
                        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                        v.setTextColor(selectedTextColor)
                    } else {
                        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
                        v.setTextColor(normalTextColor)
                    }
                }
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no tabs, neither the indicator nor the divider is drawn.
        if (tabCount != 0) {
            val currentTab = getChildAt(selectedIndex)

            // Indicator spans the measured text width plus 10px on each side
            val changeWidth = currentTab.width - tabWidths[selectedIndex]!!
            // For a tab 200 px wide with a text width of 80, changeWidth is 120 and padding is 50.
            // The line runs from left plus 50 to right minus 50, which is 100 px. Integer division
            // drops a leftover pixel when the difference is odd.
            val padding = changeWidth / 2-10

            val lineLeft = currentTab.left + padding
            val lineRight = currentTab.right - padding

            // The indicator's top sits indicatorOffset pixels above the bottom. With the defaults
            // of 6 and 2, it covers height minus 6 to height minus 4.
            canvas.drawRect(lineLeft.toFloat(), (height - indicatorOffset).toFloat(),
                    lineRight.toFloat(), (height - indicatorOffset + indicatorHeight).toFloat(), indicatorPaint)

            // The divider spans the full width in the bottom dividerHeight pixels. It is drawn
            // after the indicator, so it paints over any part where the two overlap.
            canvas.drawRect(0f, (height - dividerHeight).toFloat(), width.toFloat(), height.toFloat(),
                    dividerPaint)
        }
    }

    /**
     * Receives the newly tapped position, and only when it differs from the current selection.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
    }
}
