/*
 * A vertical layout holding a row of equal-width title views, a colored indicator line under them
 * and, once a subclass calls initViewPager, a ViewPager whose adapter serves the views in the
 * shared pages list. Subclasses supply each page and its title text through instantiatePage and
 * getPageTitleText, and must add titles in page order, since index i in the strip and in pages
 * stand for the same page. A title tap moves the pager. A pager selection recolors the titles,
 * moves the indicator, tells the OnPageChange listener and then calls onPageChanged. The indicator
 * is resized from the last exact width whenever titles are added or the view is measured.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SlidingPageView<T extends View> extends LinearLayout implements View.OnClickListener {
    /**
     * Title text colors and indicator color and height, read from the SlidingPageView styleable in
     * the constructor.
     */
    protected int unselectedColor;
    protected int selectedColor;
    protected int indicatorColor;
    protected int indicatorHeight;

    protected LinearLayout titleStrip;

    protected ImageView indicatorLine;

    protected ViewPager viewPager;
    /**
     * Shared with subclasses; the adapter's count is its size.
     */
    protected List<T> pages = new ArrayList<>();

    private OnTitleClickListener titleClickListener;
    private OnPageChange pageChangeListener;

    /**
     * Last width received with an exact width spec; 0 until the first such measure.
     */
    private int measuredWidth;


    public SlidingPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Read by index into the styleable array; defaults are gray unselected text, red selected
        // text and indicator, and a 10 px line.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingPageView);
        unselectedColor = ta.getColor(2, Color.GRAY);
        selectedColor = ta.getColor(3, Color.RED);
        indicatorColor = ta.getColor(0, Color.RED);
        indicatorHeight = ta.getDimensionPixelSize(1, 10);
        ta.recycle();

        LayoutParams viewLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleStrip = new LinearLayout(context);
        titleStrip.setLayoutParams(viewLayoutParam);
        titleStrip.setOrientation(LinearLayout.HORIZONTAL);
        int contentHeight = getResources().getDimensionPixelSize(R.dimen.eight_dp);
        // The margins go on the params object already set on the strip, so they still take effect.
        viewLayoutParam.setMargins(0, contentHeight, 0, contentHeight);
        addView(titleStrip);

        indicatorLine = new ImageView(getContext());
        indicatorLine.setImageDrawable(new ColorDrawable(indicatorColor));
        // Added with LinearLayout's default params, which layoutIndicator later casts and resizes.
        addView(indicatorLine);

        // Created here but added as a child only by initViewPager.
        viewPager = new ViewPager(getContext());

    }

    public SlidingPageView(Context context) {
        this(context, null);
    }

    public SlidingPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<T> getmViews() {
        return pages;
    }


    public void setNeetTitleView(boolean needTitleView) {
        titleStrip.setVisibility(needTitleView ? VISIBLE : GONE);
    }

    public void setNeedIndicateLine(boolean needIndicateLine) {
        indicatorLine.setVisibility(needIndicateLine ? VISIBLE : GONE);
    }

    /**
     * Also sets selectedColor, so selected titles use the new color from the next selection or
     * scroll on; titles already colored keep theirs. An unchanged value changes nothing,
     * selectedColor included.
     */
    public void setIndicateLineColor(@ColorInt int indicatorColor) {
        if (this.indicatorColor != indicatorColor) {
            this.indicatorColor = indicatorColor;
            selectedColor = indicatorColor;
            indicatorLine.setImageDrawable(new ColorDrawable(this.indicatorColor));
        }
    }


    /**
     * The indicator is sized per title, so each new title re-lays it out.
     */
    public void addTitle(String title) {
        addTitleView(title);
        layoutIndicator();
    }

    private final void addTitleView(String title) {
        LinearLayout.LayoutParams itemLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on every title splits the strip equally, which the measuredWidth / count math
        // in layoutIndicator assumes.
        itemLayoutParam.weight = 1;
        TextView item = new TextView(getContext());
        item.setTextColor(unselectedColor);
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setLayoutParams(itemLayoutParam);
        item.setBackgroundResource(R.drawable.ripple_click_bg_tran);
        item.setOnClickListener(this);
        titleStrip.addView(item);
    }

    @Override
    public void onClick(View v) {
        // The pager moves only if a page exists at the tapped index, but the title listener is
        // told either way.
        int childCount = titleStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (v == titleStrip.getChildAt(i)) {
                if (i < pages.size()) {
                    viewPager.setCurrentItem(i);
                }
                if (titleClickListener != null) {
                    // Every strip child is a TextView made by addTitleView.
                    TextView textview = (TextView) v;
                    titleClickListener.onClick(textview.getText().toString(), textview);
                }
                break;
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Other width modes leave measuredWidth at its last value.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) { //使用真实测量后的size，计算位移
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            layoutIndicator();
        }
    }


    /**
     * Does nothing until at least one title has been added. Example: 1080 px with 3 titles
     * gives itemWidth 360; a 45dp line at density 3 is 135 px, so the padding is 112 px on each
     * side.
     */
    public void layoutIndicator() {
        if (indicatorLine != null && indicatorLine.getVisibility() == VISIBLE && titleStrip.getChildCount() > 0) {
            LayoutParams lp = (LayoutParams) indicatorLine.getLayoutParams();
            //Indicator的宽度
            int indicatorWidth = getResources().getDimensionPixelSize(R.dimen.forty_five_dp);
            // Before the first exact measure measuredWidth is 0, so itemWidth is 0 and the line
            // has no width until onMeasure runs this again.
            int itemWidth = measuredWidth / titleStrip.getChildCount();
            int indicatorMargin = (itemWidth - indicatorWidth) / 2;
            //给Indicator设置左右padding，使其在title下居中
            indicatorLine.setPadding(indicatorMargin, 0, indicatorMargin, 0);
            // One title wide, so a translationX equal to a title's left edge puts the line under
            // that title.
            lp.width = itemWidth;
            lp.height = indicatorHeight;
            indicatorLine.setLayoutParams(lp);
        }
    }

    /**
     * Call once, after all pages are added: it sets the adapter, whose count is pages.size(), and
     * adds the pager as the last child.
     */
    protected final void initViewPager() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(lp);
        viewPager.addOnPageChangeListener(viewPagerListener);
        viewPager.setAdapter(pagerAdapter);
        addView(viewPager);
    }

    private int getItemViewWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels / titleStrip.getChildCount();
    }

    public void setOnPageChangeListener(OnPageChange listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Hook run after the external listener on each pager selection; empty here.
     */
    protected void onPageChanged(int index) {
    }

    private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: 3 titles and a 1080 px page, halfway from page 0 to 1: offset 540 gives 0 +
            // 540 / 3 = 180 px, halfway to the next title at 360. Dividing by title count matches
            // only when a page is as wide as the strip.
            TextView item = (TextView) titleStrip.getChildAt(position);
            if (positionOffsetPixels != 0) {
                indicatorLine.setTranslationX(item.getLeft() + positionOffsetPixels / titleStrip.getChildCount());
            } else {
                item.setTextColor(selectedColor);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Every title is recolored, not just the old and new one, so no earlier selection
            // color is left behind.
            for (int i = 0; i < titleStrip.getChildCount(); i++) {
                TextView item = (TextView) titleStrip.getChildAt(i);
                if (i == position) {
                    item.setTextColor(selectedColor);
                } else {
                    item.setTextColor(unselectedColor);
                }
            }
            TextView cur = (TextView) titleStrip.getChildAt(position);
            int left = cur.getLeft();
            indicatorLine.setTranslationX(left);

            // The external listener runs before the subclass hook.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Pages stay in pages after destroyItem removes them from the container, so instantiatePage
     * can add the same view again; isViewFromObject compares by identity because instantiatePage
     * returns the view itself.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiatePage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getPageTitleText(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * Must add the view for position to container when needed and return that same view.
     */
    protected abstract Object instantiatePage(ViewGroup container, int position);

    /**
     * Backs the adapter's getPageTitle.
     */
    protected abstract CharSequence getPageTitleText(int position);

    /**
     * Gets the tapped title's text and view, even when no page exists at its index.
     */
    public interface OnTitleClickListener {
        void onClick(String text, TextView view);
    }

    /**
     * Called with the newly selected pager index.
     */
    public interface OnPageChange {
        void onPageSelected(int position);
    }
}
