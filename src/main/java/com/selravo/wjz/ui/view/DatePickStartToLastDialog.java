/*
 * Shows a dialog with two date pickers for choosing a start day and an end day, and hands the
 * chosen range to a callback as epoch milliseconds. The constructor stores the initial bounds and
 * the callback, then initView builds the dialog, seeds both pickers and sets the selected times.
 * Each picker's change listener rewrites only its own selected time: the start is moved to the
 * first millisecond of its day and the end to the last. The submit button checks that the range is
 * in order, then passes a "DATE"-typed model to the callback and hides the dialog. The cancel
 * button only hides it.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.DateHelper;

import java.util.Calendar;

public class DatePickStartToLastDialog implements View.OnClickListener,ViewEvent{

    private Context context;
    private CustomPositionDialog dialog;
    private View dialogView;
    private DatePicker startDatePicker;
    private DatePicker endDatePicker;
    private TextView submitButton;
    private TextView cancelButton;
    /**
     * Initial range from the caller; if either value is zero, the dialog opens on today for both
     * ends.
     */
    private long initialStartTime;
    private long initialEndTime;
    /**
     * Current choice, in milliseconds; these are the values that submit compares and sends.
     */
    private long selectedStartTime;
    private long selectedEndTime;
    private CommitDateInter commitListener;

    /**
     * The whole dialog is built here, so show can be called right after construction.
     */
    public DatePickStartToLastDialog(Context context, long initialStartTime, long initialEndTime, CommitDateInter commitListener) {
        this.context=context;
        this.initialStartTime=initialStartTime;
        this.initialEndTime=initialEndTime;
        this.commitListener=commitListener;
        initView();
    }

    public void initView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_view, null);
        dialog=new CustomPositionDialog(context,dialogView,2);
        dialog.setCanceledOnTouchOutside(true);

        startDatePicker = (DatePicker) dialogView.findViewById(R.id.date_picker_start_id);
        endDatePicker = (DatePicker) dialogView.findViewById(R.id.date_picker_last_id);
        cancelButton  = (TextView) dialogView.findViewById(R.id.tv_date_dialog_cancle);
        submitButton = (TextView) dialogView.findViewById(R.id.tv_date_dialog_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setTextColor(TintHelper.getThemeColor());

        Calendar calendar = Calendar.getInstance();
        int startYear,startMonth,startDay;
        int endYear,endMonth,endDay;

        // Both initial times must be nonzero to be reused; if only one is zero, both ends fall
        // back to today. In this branch the given times are kept exactly as passed and are not
        // snapped to the day's bounds.
        if (initialStartTime != 0 && initialEndTime!=0) {
            selectedStartTime = initialStartTime;
            selectedEndTime = initialEndTime;
            startYear=Integer.parseInt(DateHelper.formatTime(selectedStartTime, "yyyy"));
            // The "M" pattern gives 1 to 12, but DatePicker months run from 0 to 11. For example,
            // March formats as "3" and becomes 2.
            startMonth=Integer.parseInt(DateHelper.formatTime(selectedStartTime, "M"))-1;
            startDay=Integer.parseInt(DateHelper.formatTime(selectedStartTime, "d"));
            endYear=Integer.parseInt(DateHelper.formatTime(selectedEndTime, "yyyy"));
            endMonth=Integer.parseInt(DateHelper.formatTime(selectedEndTime, "M"))-1;
            endDay=Integer.parseInt(DateHelper.formatTime(selectedEndTime, "d"));
        }else{
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);

            // The calendar still holds the current time, so the fields are reset to their
            // minimums, giving 00:00:00.000 today as the start.
            calendar.set(Calendar.HOUR_OF_DAY,calendar.getMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE,calendar.getMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND,calendar.getMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND,calendar.getMinimum(Calendar.MILLISECOND));
            selectedStartTime=calendar.getTimeInMillis();

            // The maximums of these fields are 23, 59, 59 and 999, so the same calendar now yields
            // 23:59:59.999 today as the end.
            calendar.set(Calendar.HOUR_OF_DAY,calendar.getMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE,calendar.getMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND,calendar.getMaximum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND,calendar.getMaximum(Calendar.MILLISECOND));

            selectedEndTime=calendar.getTimeInMillis();
        }

        //设置可选的最早日期为1990年
        long minTime = DateHelper.parseMillisStrict("1990", "yyyy");
        // A zero result leaves both pickers without a lower bound.
        if(minTime!=0){
            startDatePicker.setMinDate(minTime);
            endDatePicker.setMinDate(minTime);
        }
        //设置最大日期为当前
        startDatePicker.setMaxDate(System.currentTimeMillis());
        endDatePicker.setMaxDate(System.currentTimeMillis());

        // init sets the shown date and the listener. The listener runs only on a later change, so
        // the selected times from above stay in place until the user moves a picker.
        startDatePicker.init(startYear,startMonth,startDay,new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // set(year, month, day) keeps the current time of day, which is why the next lines
                // reset it.
                calendar.set(year,monthOfYear,dayOfMonth);

                calendar.set(Calendar.HOUR_OF_DAY,calendar.getMinimum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE,calendar.getMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND,calendar.getMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND,calendar.getMinimum(Calendar.MILLISECOND));

                selectedStartTime=calendar.getTimeInMillis();
            }
        });

        endDatePicker.init(endYear,endMonth, endDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Same as the start listener, except the time is pushed to the day's maximum so
                // that the whole end day is inside the range.
                calendar.set(year,monthOfYear,dayOfMonth);

                calendar.set(Calendar.HOUR_OF_DAY,calendar.getMaximum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE,calendar.getMaximum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND,calendar.getMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND,calendar.getMaximum(Calendar.MILLISECOND));

                selectedEndTime=calendar.getTimeInMillis();
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void hide() {
        dialog.hide();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        dialog.setOnDismissListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through and does nothing.
        switch (v.getId()){
            case R.id.tv_date_dialog_cancle:
                hide();
                break;
            case R.id.tv_date_dialog_submit:
                this.submit();
                break;
        }

    }
    private void submit(){
        // Equal times pass this check. If start and end are the same day, they are 00:00:00.000
        // and 23:59:59.999, so the range is accepted. If start is after end, a toast is shown and
        // the dialog stays open.
        if(selectedStartTime>selectedEndTime){
            ToastManager.getInstance().showCenterToast("结束日期不能早于开始日期");
        }else{
            YearMonthWeekModel yearMonthWeekModel = new YearMonthWeekModel();
            yearMonthWeekModel.setType("DATE");
            yearMonthWeekModel.setStartTime(selectedStartTime);
            yearMonthWeekModel.setEndTime(selectedEndTime);
            LiveLog.logWithTag("DatePickStartToLastDialog","setstartTime:"+selectedStartTime+" setlastTime:"+selectedEndTime);
            // With no listener, the model is built and dropped, but the dialog is still hidden.
            if(commitListener!=null){
                commitListener.setDate(yearMonthWeekModel);
            }
            hide();
        }

    }

    /**
     * Callback that receives the confirmed range from submit.
     */
    public interface CommitDateInter{
        public void setDate(YearMonthWeekModel yearMonthWeekModel);
    }
}
