/*
 * Pager of date-period grids: each page is a RecyclerView grid of YearMonthWeekModel items for a
 * year, week or month view of a time range. setDateRange must come first, as it fixes the type,
 * page count and columns and installs the adapter, which builds each page's models on first need
 * and keeps them in pageCache by page index. The choice lives in three places kept in step: the
 * chosen model's flag, the selectedPage/selectedPosition pair and currentRecyclerView. Item taps
 * and setSelTime move it and may call OnDateClickListener.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.BaseRecycleCallBack;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.YearMonthWeekBuilder;

import java.util.Calendar;
import java.util.List;

public class DatePageView extends android.support.v4.view.ViewPager{
    /**
     * Range bounds handed to the YearMonthWeekBuilder calls; set only by setDateRange.
     */
    private long startTime;

    private long endTime;

    private int firstDay;

    private String dataType;

    private int pageCount;

    /**
     * Starts from DateHelper.getCurrentTimeMillis(true); any value above 0 makes a freshly built
     * page choose the item whose range holds it.
     */
    private long selectedTime = DateHelper.getCurrentTimeMillis(true);

    /**
     * Models keyed by page index; entries outlive destroyItem, so a page's items and their chosen
     * flags survive being scrolled away and back. Only setDateRange clears it.
     */
    private SparseArray<List<YearMonthWeekModel>> pageCache = new SparseArray<>();

    /**
     * Year of the page last looked at, or 0 for none; year mode resets it to 0, which makes
     * getPageTitle return null.
     */
    private int pageYear;

    /**
     * Grid columns: 3 in week mode, 4 otherwise.
     */
    private int spanCount;

    /**
     * Page and item index of the choice, -1 for none; -1 is never a cache key, so clearing an
     * empty choice does nothing.
     */
    private int selectedPage;
    private int selectedPosition;

    private OnPageChangeListener pageChangeListener;

    @ColorInt
    private int selectColor;

    private int pageStateFlag = 0;

    /**
     * Grid showing the chosen item; null until a page auto-chooses, an item is tapped or
     * setSelTime finds an attached grid.
     */
    private RecyclerView currentRecyclerView;

    private OnDateClickListener dateClickListener;

    /**
     * Pixel size, used as the text size in px and in the item size formula.
     */
    private float textSize = getResources().getDimension(R.dimen.sixteen_dp);

    public DatePageView(Context context) {
        this(context, null);
    }

    public DatePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置时间范围
     * @param dataType 日期数据模型
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param firstDay 起始日
     */
    public void setDateRange(String dataType, long startTime, long endTime, int firstDay) {
        this.dataType = dataType;
        this.firstDay = firstDay;
        this.startTime = startTime;
        this.endTime = endTime;

        // Switching on a String throws NullPointerException for a null dataType. Any type other
        // than byyear and byweek, bymonth included, counts pages by year difference.
        switch (dataType) {
            case "byyear":
                pageCount = YearMonthWeekBuilder.countYearGroups(startTime, endTime, firstDay);
                spanCount = 4;
                break;
            case "byweek":
                pageCount = YearMonthWeekBuilder.countWeekGroups(startTime, endTime, firstDay);
                spanCount = 3;
                break;
            default:
                pageCount = YearMonthWeekBuilder.getYearDiff(startTime, endTime);
                spanCount = 4;
                break;
        }
        // Pages built for an earlier range or type are dropped, so each page is built anew.
        clearChoose();
        pageCache.clear();
        // Zeroed so the first page built sets the year again.
        pageYear = 0;
        setAdapter(new DatePagerAdapter());
        // Needs the adapter above to know the count; opens on the last page.
        setCurrentItem(pageCount - 1);
        addOnPageChangeListener(internalPageListener);
    }

    /**
     * 重置选择
     */
    public void resetSelection() {
        // Unlike clearChoose, this also redraws the grid that showed the choice and forgets it.
        List<YearMonthWeekModel> selectedModels = pageCache.get(selectedPage);
        if(selectedModels!=null){
            YearMonthWeekModel selectedModel = selectedModels.get(selectedPosition);
            if(selectedModel!=null) {
                selectedModel.setChoose(false);
            }
        }

        if(currentRecyclerView!=null){
            currentRecyclerView.getAdapter().notifyDataSetChanged();
        }
        selectedPage = -1;
        selectedPosition = -1;
        currentRecyclerView = null;
    }

    /**
     * 清除选择
     */
    public void clearChoose() {
        // Unsets only the flag and indices, without redrawing; onPageSelected redraws other pages
        // when they come into view.
        List<YearMonthWeekModel> selectedModels = pageCache.get(selectedPage);
        if(selectedModels!=null){
            YearMonthWeekModel selectedModel = selectedModels.get(selectedPosition);
            if(selectedModel!=null) {
               selectedModel.setChoose(false);
            }
        }
        selectedPage = -1;
        selectedPosition = -1;
    }

    private RecyclerView createRecyclerView(List<YearMonthWeekModel> models, int spanCount) {
        // Each call makes a new grid even for cached models; the local name shadows the field,
        // which is left untouched here.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        RecyclerView currentRecyclerView = new RecyclerView(getContext());
        currentRecyclerView.setLayoutManager(layoutManager);
        currentRecyclerView.setAdapter(new RecycleAdapter<>(models, new DateItemCallBack(models)));
        return currentRecyclerView;
    }

    /**
     * 刷新指定页面
     * @param pagePosition 页码
     */
    public void refreshPage(int pagePosition) {
        // Finds the attached child whose tag, set in instantiateItem, equals the page index; pages
        // not currently attached are skipped. Every child is taken as a RecyclerView, which holds
        // for views this adapter adds.
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            RecyclerView recyclerView = (RecyclerView) getChildAt(i);
            if((Integer) recyclerView.getTag() == pagePosition) {
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 刷新所有页面
     */
    public void refreshAll(){
        // Only attached pages are redrawn; detached pages draw from their cached models when
        // rebuilt.
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            RecyclerView recyclerView = (RecyclerView) getChildAt(i);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class DatePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cache hit reuses the stored models and skips auto-choosing, so the page keeps
            // whatever flag it had.
            List<YearMonthWeekModel> models = pageCache.get(position);
            boolean performAutoChoose = false;
            if (models == null) {
                switch (dataType) {
                    case "byyear":
                        // The year and week builders take endTime before startTime; the week one
                        // also needs pageCount.
                        models = YearMonthWeekBuilder.buildYearModels(position, firstDay, endTime, startTime);
                        break;
                    case "byweek":
                        models = YearMonthWeekBuilder.buildWeekModels(position, firstDay, endTime, startTime, pageCount);
                        break;
                    default:
                        models = YearMonthWeekBuilder.buildMonthModels(position, startTime);
                        break;
                }
                pageCache.put(position, models);

                // Outside year mode only the first page built sets pageYear, from its first model.
                if("byyear".equals(dataType)){
                    pageYear = 0;
                }else if(pageYear == 0){
                    updateYear(models);
                }

                // The first model whose range holds selectedTime, ends included, becomes the
                // choice.
                if(selectedTime>0){
                    for(int i = 0; i < models.size(); i++) {
                        YearMonthWeekModel model = models.get(i);
                        if (selectedTime >= model.getStartTime() && selectedTime <= model.getEndTime()) {
                            performAutoChoose = true;
                            // An earlier choice on another page is unset first, so one item stays
                            // chosen.
                            clearChoose();
                            selectedPage = position;
                            selectedPosition = i;
                            model.setChoose(true);
                            break;
                        }
                    }
                }
            }

            RecyclerView rv = createRecyclerView(models, spanCount);
            // Only a grid that took the auto choice becomes currentRecyclerView.
            if (performAutoChoose) {
                DatePageView.this.currentRecyclerView = rv;
            }
            container.addView(rv);
            // This tag is the page index that refreshPage and setSelTime match against.
            rv.setTag(position);

            return rv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Besides returning the title, this overwrites pageYear with the requested page's
            // year, so asking for a neighbouring page's title changes getPageYear.
            if(pageYear!=0){
                updateYear(pageCache.get(position));
                return pageYear+"";
            }
            return null;
        }
    }

    private ViewPager.OnPageChangeListener internalPageListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            List<YearMonthWeekModel> models = pageCache.get(position);
            if ("byyear".equals(dataType)) {
                pageYear = 0;
            } else {
                updateYear(models);
            }
            // Pages other than the chosen one are redrawn, so a highlight that clearChoose unset
            // without redrawing disappears.
            if(selectedPage!=position) {
                refreshPage(position);
            }
            if(pageChangeListener!=null){
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Year of the first model's start in the default time zone; an empty list throws
     * IndexOutOfBoundsException.
     */
    private void updateYear(List<YearMonthWeekModel> models){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(models.get(0).getStartTime());
        pageYear = calendar.get(Calendar.YEAR);
    }

    /**
     * 设置选择时间
     * @param time 选中的时间
     * @param notifyClick 是否回调日期点击监听
     */
    public void setSelTime(long time, boolean notifyClick) {
        if(selectedTime!=time){
            selectedTime = time;
        }
        // Walks back from the last page over as many pages as are cached: with pageCount 5 and
        // three cached pages it checks 4, 3 and 2. The break below leaves only the inner loop, so
        // scanning goes on and a later match replaces an earlier one.
        for(int i=0;i<pageCache.size();i++){
            int pageIndex = pageCount - (i+1) ;
            List<YearMonthWeekModel> models = pageCache.get(pageIndex);
            for(int j=0;j<models.size();j++){
                YearMonthWeekModel model = models.get(j);
                if (selectedTime >= model.getStartTime() && selectedTime <= model.getEndTime()) {
                    clearChoose();
                    // The listener runs before the indices change, so it still sees the previous
                    // selectedPage.
                    if (dateClickListener != null && notifyClick) {
                        dateClickListener.onClick(this, dataType, model);
                    }
                    this.selectedPage = pageIndex;
                    this.selectedPosition = j;
                    model.setChoose(true);
                    setCurrentItem(pageIndex);
                    //刷新指定页面
                    int count = getChildCount();
                    // Only an attached grid can be redrawn and remembered; if the page has none,
                    // currentRecyclerView keeps its old value.
                    for(int n = 0; n < count; n++) {
                        RecyclerView recyclerView = (RecyclerView) getChildAt(n);
                        if((Integer) recyclerView.getTag() == pageIndex) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                            currentRecyclerView = recyclerView;
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /** 默认文字颜色 */
    private int defaultTextColor = ContextCompat.getColor(getContext(),R.color.color_333333);

    public void setDefaultTextColor(@ColorInt int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    /**
     * 设置选择日期的选中颜色
     * @param selectColor 选中颜色
     */
    public void setSelectColor(@ColorInt int selectColor) {
        // Read when cells are created and bound, so grids already shown change only after a
        // redraw.
        this.selectColor = selectColor;
    }

    /**
     * One per grid, holding that page's model list and handling its cells and taps.
     */
    private class DateItemCallBack implements BaseRecycleCallBack<YearMonthWeekModel> {
        private OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                handleItemClick(parent, view, (YearMonthWeekModel) item,position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return handleItemLongClick(parent, view,(YearMonthWeekModel) item,position);
            }

            public void handleItemClick(ViewGroup parent, View view, YearMonthWeekModel model, int modelPosition) {
                // When the old choice is on this page, its cell is marked changed before the whole
                // grid is redrawn below.
                if(selectedPage == getCurrentItem()){
                    ((RecyclerView) parent).getAdapter().notifyItemChanged(selectedPosition);
                }
                // Clearing before setting the new flag keeps a single chosen item, even across
                // pages.
                clearChoose();

                model.setChoose(true);
                RecyclerView rv = (RecyclerView) parent;
                rv.getAdapter().notifyDataSetChanged();

                // As in setSelTime, the listener runs before selectedPage and selectedPosition
                // move to the tapped item.
                if (dateClickListener != null) {
                    dateClickListener.onClick(DatePageView.this, dataType, model);
                }

                selectedPosition = modelPosition;
                selectedPage = getCurrentItem();
                currentRecyclerView = rv;
            }

            public boolean handleItemLongClick(ViewGroup parent, View view, YearMonthWeekModel populate, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };

        private List<YearMonthWeekModel> models;

        public DateItemCallBack(List<YearMonthWeekModel> models) {
            this.models = models;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A third of the pager's height, so three rows fill a page.
            int dateItemHeight = DatePageView.this.getHeight()/3;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dateItemHeight);
            RelativeLayout childLayout = new RelativeLayout(getContext());
            childLayout.setLayoutParams(layoutParams);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.textview, null);
            childLayout.addView(view);

            int spinPadding = getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
            // Two paddings plus twice the text size: with eight_dp at 8 px and textSize at 16 px,
            // 2*8 + 2*16 = 48 px.
            int itemSize = (int)(spinPadding*2 + textSize*2);

            RelativeLayout.LayoutParams lp;
            Drawable drawable;
            // Only exactly bymonth gets a square cell; other types get a full-width bar inset by
            // twelve_dp on each side, with half of itemSize passed to the drawable.
            if("bymonth".equals(dataType)){
                lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
                drawable = TintHelper.createColorStateDrawable(selectColor, 0);
                setItemBackground(view, drawable);
            }else{
                int btnPadding = getContext().getResources().getDimensionPixelSize(R.dimen.twelve_dp);
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,itemSize);
                lp.setMargins(btnPadding,0,btnPadding,0);
                drawable = TintHelper.createBackgroundStateDrawable(selectColor, 0,itemSize/2);
                setItemBackground(view, drawable);
            }

            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(lp);
            TextView textView = (TextView) view;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            return new MyViewHolder<>(childLayout, models, itemClickListener);
        }

        @Override
        public void onBindViewHolder(MyViewHolder<YearMonthWeekModel> holder, int position) {
            YearMonthWeekModel model = models.get(position);
            TextView textView = (TextView) holder.findView(R.id.tv_text);
            textView.setText(model.getContent());
            // A chosen item shows white text in the selected state; others use defaultTextColor.
            textView.setSelected(model.isChoose());
            if (model.isChoose()) {
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTextColor(defaultTextColor);
            }

            Drawable drawable;
            int spinPadding = getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
            // Must match the formula in onCreateViewHolder so the background rebuilt on each bind
            // fits the cell.
            int itemSize = (int)(spinPadding*2 + textSize*2);
            if("bymonth".equals(dataType)){
                drawable = TintHelper.createColorStateDrawable(selectColor, 0);
            } else {
                drawable = TintHelper.createBackgroundStateDrawable(selectColor, 0, itemSize/2);
            }
            setItemBackground(textView, drawable);
        }
    }

    /**
     * 设置按钮背景
     * @param view 目标控件
     * @param d 背景
     */
    private void setItemBackground(View view, Drawable d) {
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(d);
        } else {
            view.setBackgroundDrawable(d);
        }
    }

    public interface OnDateClickListener {
        void onClick(DatePageView datePageView, String timeMode, YearMonthWeekModel model);
    }

    /**
     * 0 in year mode or before any page has set it.
     */
    public int getPageYear() {
        return this.pageYear;
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnDateClickListener(OnDateClickListener l) {
        this.dateClickListener = l;
    }
}
