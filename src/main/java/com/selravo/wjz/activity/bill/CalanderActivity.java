/*
 * Date-picker screen that opens on the date passed in the intent. The calendar is limited to days
 * from 1 January 1990 up to today. Picking a day posts the picked time to the default EventBus as
 * an EventPayload with code 9, then closes the screen. Setup runs in initAfterDecorViewPost rather
 * than onCreate, and all views are found with findViewById because ButterKnife binding is turned
 * off.
 */
package com.selravo.wjz.activity.bill;

import android.support.annotation.NonNull;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CalanderActivity extends BaseSwipeBackActivity {

    public static final String DATE = "date";

    private long mDate;

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        // A missing extra gives 0, the epoch time in 1970, which is earlier than the 1990 minimum
        // set below.
        mDate = getIntent().getLongExtra(DATE, 0);

        Date date = new Date(mDate);
        MaterialCalendarView mCalendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        mCalendarView.setSelectionColor(TintHelper.getThemeColor());
        // The maximum is the moment of this call, so no later day can be picked.
        mCalendarView.state().edit().setMaximumDate(new Date()).commit();
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set; the time of day stays as now.
        calendar.set(1990,Calendar.JANUARY, 1);
        mCalendarView.state().edit().setMinimumDate(calendar).commit();
        CalendarDay calendarDay = CalendarDay.from(date);
        mCalendarView.setCurrentDate(calendarDay);
        // The day is both scrolled into view and marked as selected, so the opening date shows
        // highlighted.
        mCalendarView.setDateSelected(calendarDay, true);
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                mDate = date.getDate().getTime();
                // Subscribers to code 9 receive the time in milliseconds. The post comes before
                // finish, so the result goes out even though the screen closes at once.
                EventBus.getDefault().post(new EventPayload(9, mDate));
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_calander_view;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int style) {
        navigationBar.setTitle(R.string.select_data);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }
}
