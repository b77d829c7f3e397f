/*
 * Shows a calendar for picking a date, starting from the day passed in the DATE extra. onCreate
 * parses that extra as yyyyMMdd, shows that day's month with the day selected, and caps selectable
 * days at the current moment. The toolbar gets a confirm menu and a back icon, with both listeners
 * built from this activity. ButterKnife is off, so views are fetched with findViewById.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.selravo.wjz.R;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.utils.DateUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

public class CalanderActivity extends BaseActivity {
    /**
     * Intent key for the starting date, read as a yyyyMMdd string.
     */
    public static final String DATE = "date";
    String mDate;

    /**
     * Built at field initialisation with this activity and attached to the toolbar's menu in
     * initToolbar.
     */
    Toolbar.OnMenuItemClickListener onMenuItemClickListener = new CalanderMenuClickListener(this);

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        toolbar.setTitle(R.string.select_data);
        toolbar.inflateMenu(R.menu.menu_sure);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new CalanderBackClickListener(this));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_calander_view;
    }

    @Override
    protected void onEventComing(EventMessage event) {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String date = getIntent().getStringExtra(DATE);
        // The extra must be in yyyyMMdd form, for example "20240131", for the start date to come
        // out right.
        Date currentDate = DateUtils.getInstance().parse(date, "yyyyMMdd");
        MaterialCalendarView widget = (MaterialCalendarView) findViewById(R.id.calendarView);
        // new Date() is taken when the screen opens, so days after that moment cannot be picked.
        widget.state().edit().setMaximumDate(new Date()).commit();
        // One CalendarDay both moves the view to that month and marks it as selected.
        CalendarDay day = CalendarDay.from(currentDate);
        widget.setCurrentDate(day);
        widget.setDateSelected(day, true);
        widget.setOnDateChangedListener(new CalanderDateChangedListener(this));
    }
}
