/*
 * A date-picking pager built on SlidingPageView. Each addDatePage call creates a DatePageView,
 * stores it in the shared pages list and adds a matching title. setParamsComlpate then attaches
 * the ViewPager and shows the page stored by setDefaultItem. A text line below the title strip and
 * indicator line shows a year string taken from the page the pager currently shows. selectedPage
 * is the one index used by measuring, refreshing and title setup; the selection calls, each page's
 * own page-change callback and date clicks all write it.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.api.YearMonthWeekModel;

public class SlidingDatePagerView extends SlidingPageView<DatePageView> {

    /**
     * Given to every existing page when it changes and to each page added later; red until
     * setSelectColor or setThemeColor changes it.
     */
    private int selectColor = Color.RED;

    /**
     * Used unchecked by refreshSelectedPage, so it must be a valid index into pages whenever that
     * runs.
     */
    private int selectedPage;

    private DatePageView.OnDateClickListener dateClickListener;

    private TextView contentTitleView;

    /**
     * Cleared after the first exact-width measure, so later moves of the indicator come only from
     * pager events.
     */
    private boolean initialOffsetPending = true; //是否需要重新调整初始指示条位移

    /**
     * The super constructor has already added the title strip and indicator line, so this text
     * view is the third child; the ViewPager follows once setParamsComlpate runs.
     */
    public SlidingDatePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentTitleView = createContentTitleView();
        addView(contentTitleView);

    }


    public SlidingDatePagerView(Context context) {
        this(context, null);
    }

    public SlidingDatePagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * setIndicateLineColor also sets the base selectedColor, so the selected title text,
     * indicator, pages and year line share one color.
     */
    public void setThemeColor(@ColorInt int selectColor) {
        setSelectColor(selectColor);
        setIndicateLineColor(selectColor);
        contentTitleView.setTextColor(selectColor);
    }

    /**
     * Only stores the index; it takes effect in setParamsComlpate and at the first exact measure,
     * so call it before both.
     */
    public void setDefaultItem(int position) {
        this.selectedPage = position;
    }

    public void setSelectColor(@ColorInt int selectColor) {
        if (this.selectColor != selectColor) {
            this.selectColor = selectColor;
            for (int i = 0; i < pages.size(); i++) {
                DatePageView p = pages.get(i);
                p.setSelectColor(this.selectColor);
                p.refreshAll();
            }
        }
    }

    public int getmSelectColor() {
        return selectColor;
    }

    /**
     * Call once, after every addDatePage: initViewPager sets the adapter, whose count is
     * pages.size(), and adds the pager as a child, which ViewGroup rejects a second time.
     */
    public void setParamsComlpate() {
        initViewPager();
        viewPager.setCurrentItem(0);
        viewPager.setCurrentItem(selectedPage);
        // getPageTitleText reads the pager's current item rather than its argument, so the title
        // follows the page just selected.
        CharSequence title = getPageTitleText(selectedPage);
        if (title != null) {
            contentTitleView.setText(title);
        } else {
            contentTitleView.setText("");
        }
    }

    /**
     * Only page paperindex gets the time st; every other page drops its selection, and an index
     * outside pages leaves all of them reset.
     */
    public void setCurrentTimeSelected(int paperindex, long st, boolean fromDailyPage) {
        selectedPage = paperindex;
        viewPager.setCurrentItem(paperindex);
        for (int i = 0; i < pages.size(); i++) {
            DatePageView p = pages.get(i);
            if (i == paperindex) {
                p.setSelTime(st, fromDailyPage);
            } else {
                p.resetSelection();
            }
        }
        CharSequence title = getPageTitleText(paperindex);
        if (title != null) {
            contentTitleView.setText(title);
        } else {
            contentTitleView.setText("");
        }
    }

    public void setNeedContentTitleView(boolean needContentTitleView) {
        contentTitleView.setVisibility(needContentTitleView ? VISIBLE : GONE);
    }

    /**
     * The new page's index in pages equals its title's index in the strip, which onClick and the
     * indicator math rely on.
     */
    public void addDatePage(String datatype, String title, int mindays, long dateststamp, long dateedstamp, long selDate) {
        DatePageView page = new DatePageView(getContext());
        pages.add(page);
        page.setPageChangeListener(pageChangeListener2);
        page.setSelTime(selDate, true);
        page.setDateRange(datatype, dateststamp, dateedstamp, mindays);
        page.setSelectColor(selectColor);
        page.setOnDateClickListener(innerDateClickListener);
        addTitle(title);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) { //使用真实测量后的size，计算位移
            // Runs once, and only while the line is shown and titles exist, so the division below
            // never sees zero titles.
            if (initialOffsetPending && indicatorLine != null && indicatorLine.getVisibility() == VISIBLE && titleStrip.getChildCount() > 0) {
                initialOffsetPending = false;
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: 1080 px across 3 titles gives itemWidth 360, so selectedPage 2 puts the
                // indicator at 720 px.
                int itemWidth = width / titleStrip.getChildCount();
                indicatorLine.setTranslationX(itemWidth * selectedPage);
            }
        }
    }

    public void setDateClickListener(DatePageView.OnDateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    /**
     * Clears the chosen date on the selected page and redraws that page's current item; does
     * nothing when no pages were added.
     */
    public void refreshSelectedPage() {
        if (pages.size() == 0) return;
        DatePageView datePageView = pages.get(selectedPage);
        datePageView.clearChoose();
        datePageView.refreshPage(datePageView.getCurrentItem());
    }

    /**
     * Only the first page with data type "bymonth" is selected, and nothing changes when none
     * matches; the year line updates through onPageChanged if the pager actually moves.
     */
    public void setMonthSelectedTime(long monthSelectedTime) {
        for (int i = 0; i < pages.size(); i++) {
            DatePageView datePageView = pages.get(i);
            if ("bymonth".equals(datePageView.getDataType())) {
                selectedPage = i;
                viewPager.setCurrentItem(i);
                datePageView.setSelTime(monthSelectedTime, true);
                break;
            }
        }
    }


    private TextView createContentTitleView() {
        int topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.fourteen_dp);
        int bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.thirty_two_dp);
        int leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.six_dp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The value read into bottomMargin becomes the left margin and leftMargin the right one.
        lp.setMargins(bottomMargin, topMargin, leftMargin, 0);
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(lp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }


    @Override
    protected void onPageChanged(int index) {
        setContentTitle(index);
    }

    private void setContentTitle(int index) {
        if (this.contentTitleView != null) {
            CharSequence title = getPageTitleText(index);
            if (title != null) {
                contentTitleView.setText(title);
            } else {
                contentTitleView.setText("");
            }
        }
    }

    /**
     * Pages stay in pages for the view's whole life and destroyItem only detaches them, so a page
     * is re-added here only when it has no parent.
     */
    @Override
    protected Object instantiatePage(ViewGroup container, int position) {
        DatePageView view = pages.size() > 0 ? pages.get(position) : null;
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    protected CharSequence getPageTitleText(int position) {
        // Ignores position; no pages or a zero year gives null, which callers turn into empty
        // text.
        int pageYear = pages.size() > 0 ? pages.get(viewPager.getCurrentItem()).getPageYear() : 0;
        return pageYear != 0 ?
                String.format(getContext().getString(R.string.format_year), pageYear + "") : null;
    }

    /**
     * Set on every DatePageView by addDatePage. It ignores the reported position, records the
     * outer pager's current item and recomputes the year line from that page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener2 = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectedPage = viewPager.getCurrentItem();
            setContentTitle(viewPager.getCurrentItem());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The outer listener runs before selectedPage is updated to the pager's current item.
     */
    private DatePageView.OnDateClickListener innerDateClickListener = new DatePageView.OnDateClickListener() {
        @Override
        public void onClick(DatePageView pageView, String dateText, YearMonthWeekModel ymw) {
            if (dateClickListener != null) {
                dateClickListener.onClick(pageView, dateText, ymw);
            }
            selectedPage = viewPager.getCurrentItem();
        }
    };

}
