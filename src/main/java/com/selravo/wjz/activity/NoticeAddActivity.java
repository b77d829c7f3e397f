/*
 * Lets the user create or edit one reminder, held as a UserAlertClass. onCreate runs initData,
 * which reads an optional serialized alert from the intent, creates an empty one when none is
 * passed, and fills the name, time, cycle and end-time rows from it. Picking the time is a
 * two-step chain: onDateSet stores date digits in sb, then chooseTime opens a time picker, and
 * onTimeSet appends hour and minute and parses the result into begin_time. For the end time,
 * onDateSet appends a fixed end-of-day time and sets end_time directly. saveData checks the name
 * and begin time, copies the alert into a UserAlertClassReq and sends it with api.saveAlert.
 */
package com.selravo.wjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.api.model.UserAlertClassReq;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.lanrovan.wjz.tool.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * 新增通知
 *
 */
public class NoticeAddActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    @Bind(R.id.tv_alert_add_name)
    TextView tv_alert_add_name;
    @Bind(R.id.tv_alert_add_time)
    TextView tv_alert_add_time;
    @Bind(R.id.tv_alert_add_zhouqi)
    TextView tv_alert_add_zhouqi;
    @Bind(R.id.tv_alert_add_endtime)
    TextView tv_alert_add_endtime;
    @Bind(R.id.relay_notice_end_time)
    LinearLayout relay_notice_end_time;
    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;

    /**
     * 是否是点击的结束时间
     */
    private boolean isClickEndTime;

    private boolean showDaycheck;

    /**
     * initRefreshToolbar replaces a null value with a new UserAlertClass, so every method called
     * after initData dereferences it without a null check.
     */
    UserAlertClass userAlert;
    private PreferenceHelper spUtils;
    private String[] timeZhouqiarray;
    String[] timeZhouqiarrayEnglish;
    /**
     * Holds the picked date digits between onDateSet and onTimeSet; saved under "picked_date" so a
     * recreated activity can still finish the chain.
     */
    private StringBuilder sb;
    /**
     * Index into both cycle arrays; -1 means no cycle was matched, and it is also the preselection
     * passed to the cycle dialog.
     */
    private int choosewhich = -1;
    private int timesp;
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new NoticeAddMenuListener(this);
    /**
     * showDeleteDialog builds and shows the dialog only while this field is null.
     */
    ConfirmDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sb is restored before initData so a time picker restored by the fragment manager can
        // still append to the date picked earlier.
        if (savedInstanceState != null && savedInstanceState.getString("picked_date") != null) {
            sb = new StringBuilder(savedInstanceState.getString("picked_date"));
        }
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sb != null) {
            outState.putString("picked_date", sb.toString());
        }
    }

    private void initData() {
        // The api field is assigned here; deleteRequestService and saveData depend on it being
        // set.
        api = new ApiClient();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userAlert = (UserAlertClass) bundle.getSerializable("userAlert");
            }
        }
        initRefreshToolbar();
        // The two arrays are read by the same index: initItemDataZhouqi matches a stored code in
        // the English array and shows the label at that position in the other.
        timeZhouqiarray = getResources().getStringArray(R.array.user_alert_zhouqi_items);
        timeZhouqiarrayEnglish = getResources().getStringArray(R.array.user_alert_zhouqi_english_items);
        // These must follow initRefreshToolbar, which guarantees userAlert exists, and the array
        // loading, which initItemDataZhouqi reads.
        initItemDataName();
        initItemDataTime();
        initItemDataZhouqi();
        initItemDataEndTime();
    }

    private void initItemDataEndTime() {
        // A value of 0 or less means no end time; the row then keeps its layout text. Stored times
        // are seconds, since onDateSet divides parsed milliseconds by 1000.
        if (userAlert.getEnd_time() > 0) {
            tv_alert_add_endtime.setText(DateUtils.init().formatDate(userAlert.getEnd_time()));
        }
    }

    final void initItemDataName() {
        if (StringUtils.isNotEmpty(userAlert.getName()))
            tv_alert_add_name.setText(userAlert.getName());
    }

    private void initItemDataTime() {
        if (userAlert.getBegin_time() > 0) {
            tv_alert_add_time.setText(DateUtils.init().formatTime(userAlert.getBegin_time()));
        }
    }

    final void initItemDataZhouqi() {
        //设置周期
        if (StringUtils.isNotEmpty(userAlert.getCircle())) {
            // Case-insensitive match; if no code matches, choosewhich keeps its previous value, -1
            // on first run, and the row is left unchanged.
            for (int i = 0; i < timeZhouqiarrayEnglish.length; i++) {
                if (userAlert.getCircle().equalsIgnoreCase(timeZhouqiarrayEnglish[i])) {
                    choosewhich = i;
                    break;
                }
            }
        } else{
                // An empty cycle defaults to index 3, which setCircle then writes back as the
                // alert's cycle.
                choosewhich = 3;
        }
        if (choosewhich > -1) {
            tv_alert_add_zhouqi.setText(timeZhouqiarray[choosewhich]);
            // Rewrites the alert's cycle with the array's own spelling of the matched code.
            userAlert.setCircle(timeZhouqiarrayEnglish[choosewhich]);
        }
        //设置结束时间是否可见
        if (choosewhich == 0) {
            relay_notice_end_time.setVisibility(View.GONE);
        } else {
            relay_notice_end_time.setVisibility(View.VISIBLE);
        }


    }

    private void initRefreshToolbar() {
        // A null alert means a new reminder: a blank title and no delete menu. Only an existing
        // alert with a name gets its name as title plus the delete menu.
        if (userAlert == null) {
            userAlert = new UserAlertClass();
            mToolBar.setTitle("");
        } else {
            if (StringUtils.isEmpty(userAlert.getName()))
                mToolBar.setTitle("");
            else {
                mToolBar.setTitle("" + userAlert.getName());
                mToolBar.inflateMenu(R.menu.menu_delete);
                mToolBar.setOnMenuItemClickListener(onMenuItemClickListener);
            }

        }
    }

    final void deleteRequestService() {
        showLoadingView(true);
        long id = userAlert.getId();
        // The callback is given the id so it can refer to the deleted alert.
        api.deleteAlert(id, new NoticeAddDeleteCallback(this, id));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notice_addview;
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected void initToolbar() {
        mToolBar.setNavigationIcon(R.drawable.ic_back_white);
        mToolBar.setNavigationOnClickListener(new NoticeAddBackClickListener(this));
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @OnClick({R.id.relay_notice_name, R.id.relay_notice_time, R.id.relay_notice_zhouqi, R.id.relay_notice_end_time, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                saveData();
                break;
            case R.id.relay_notice_name:
                // The name dialog is prefilled with the current name and accepts 1 to 10
                // characters; the entered text goes to NoticeAddNameInputCallback.
                String initialName = userAlert.getName();
                if (StringUtils.isEmpty(initialName)) {
                    initialName = "";
                }
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT).title("")
                        .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .inputRange(1, 10).content("").input(initialName, null, new NoticeAddNameInputCallback(this))
                        .show();
                break;
            case R.id.relay_notice_time:
                // The flag must be set before chooseDate, because onDateSet reads it to decide
                // whether the date belongs to the begin time or the end time.
                isClickEndTime = false;
                chooseDate();
                break;
            case R.id.relay_notice_zhouqi:
                new MaterialDialog.Builder(this)
                        .title("").items(R.array.user_alert_zhouqi_items)
                        .itemsCallbackSingleChoice(choosewhich, new NoticeAddCycleChoiceCallback(this))
                        .show();
                break;
            case R.id.relay_notice_end_time:
                isClickEndTime = true;
                chooseDate();
                break;
        }
    }

    /**
     * 选日期
     */
    private void chooseDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today unless the value being edited is already set; the month is
        // reduced by 1 because the picker takes 0-based months.
        if (userAlert.getEnd_time() > 0 && isClickEndTime) {
            year = DateUtils.init().getDatePart(userAlert.getEnd_time(), "");
            month = DateUtils.init().getDatePart(userAlert.getEnd_time(), "") - 1;
            day = DateUtils.init().getDatePart(userAlert.getEnd_time(), "");
        } else if (userAlert.getBegin_time() > 0 && !isClickEndTime) {
            year = DateUtils.init().getDatePart(userAlert.getBegin_time(), "");
            month = DateUtils.init().getDatePart(userAlert.getBegin_time(), "") - 1;
            day = DateUtils.init().getDatePart(userAlert.getBegin_time(), "");
        }

        DatePickerDialog dpd = DatePickerDialog.newInstance(NoticeAddActivity.this, year, month, day);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendarLimit = Calendar.getInstance();
        calendarLimit.setTimeInMillis(currentTimeMillis);
        // Using the current moment as the minimum date keeps days before today from being picked.
        dpd.setMinDate(calendarLimit);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * 选时间
     */
    private void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The time picker opens on the current time, or on the stored begin time when one is set;
        // the false argument selects 12-hour mode.
        if (userAlert.getBegin_time() > 0 && !isClickEndTime) {
            hour = DateUtils.init().getDatePart(userAlert.getBegin_time(), "");
            minute = DateUtils.init().getDatePart(userAlert.getBegin_time(), "");
        }
        TimePickerDialog tpd = TimePickerDialog.newInstance(NoticeAddActivity.this, hour, minute, false);
        // After recreation this listener is lost; onResume reattaches the activity itself, whose
        // onTimeSet finishes the same chain.
        tpd.setOnTimeSetListener(new NoticeAddTimeSetListener(this));
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // 如果对话框仍然显示，这里重新设置回调监听
        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if (tpd != null) {
            tpd.setOnTimeSetListener(this);
        }
        if (dpd != null) {
            dpd.setOnDateSetListener(this);
        }
    }

    private void saveData() {
        if (null != userAlert) {
            // A missing name or a begin time of 0 or less stops the save with a toast and sends
            // nothing.
            if (StringUtils.isEmpty(userAlert.getName())) {
                showToast("提醒名称不能为空");
                return;
            }
            if (userAlert.getBegin_time() <= 0) {
                showToast("提醒时间不能为空");
                return;
            }
            UserAlertClassReq req = new UserAlertClassReq();
            req.setName(userAlert.getName());
            req.setId(userAlert.getId());
            req.setCircle(userAlert.getCircle());
            req.setBegin_time(DateUtils.init().toRequestTime(userAlert.getBegin_time()));
            // The end time is sent only when set and when its row is visible, so cycle index 0
            // never sends one even if a value was stored.
            if (userAlert.getEnd_time() > 0 && relay_notice_end_time.isShown()) {
                req.setEnd_time(DateUtils.init().toRequestTime(userAlert.getEnd_time()));
            }
            api.saveAlert(req, new NoticeAddSaveCallback(this));
        }
    }

    /**
     * 删除确认框
     */
    final void showDeleteDialog() {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(this,
                    R.string.delete_prompt, R.string.delete_user_alert_real,
                    R.string.cancle, R.string.delete,
                    new NoticeAddDeleteConfirmListener(this));
            mDialog.setOnCancelListener(new NoticeAddDialogCancelListener(this));
            mDialog.setCancelable(true);
            mDialog.show();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        String strMonth = "";
        String strMonthVal = "";
        String strDay = "";
        // monthOfYear is 0-based, so 1 is added and single digits get a leading zero: monthOfYear
        // 2 gives "03", monthOfYear 11 gives "12".
        if (monthOfYear + 1 < 10) {
            strMonth = "0";
            strMonthVal = String.valueOf(monthOfYear + 1);
        } else {
            strMonthVal = String.valueOf(monthOfYear + 1);
        }

        if (dayOfMonth < 10) {
            strDay = "0";
            strDay = strDay + String.valueOf(dayOfMonth);
        } else {
            strDay = String.valueOf(dayOfMonth);
        }

        StringBuilder _sb = new StringBuilder();
        _sb.append(year).append(strMonth).append(strMonthVal).append(strDay);
        // An end date is fixed at 23:59 of the chosen day, stored in seconds, and needs no time
        // picker.
        if (isClickEndTime) {
            _sb.append("2359");
            userAlert.setEnd_time(DateUtils.init().parseToMillis(_sb.toString(), "") / 1000);
            initItemDataEndTime();
        } else {
            // For the begin time the date digits are kept in sb and the chain continues in
            // chooseTime; onTimeSet completes the value.
            sb = _sb;
            chooseTime();
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
        String strHour = "";
        String strHourVal = "";
        String strMinute = "";
        String strMinuteVal = "";
        // Hour and minute are zero-padded to two digits each, so 9:05 appends "0905" after the
        // date digits.
        if (hourOfDay < 10) {
            strHour = "0";
            strHourVal = strHour + hourOfDay;
        } else {
            strHour = "";
            strHourVal = strHour + hourOfDay;
        }

        if (minute < 10) {
            strMinute = "0";
            strMinuteVal = strMinute + minute;
        } else {
            strMinute = "";
            strMinuteVal = strMinute + minute;
        }
        // This mutates the sb left by onDateSet, so onDateSet must have run first; repeated calls
        // without a new date would keep appending.
        sb.append(strHourVal).append(strMinuteVal);
        userAlert.setBegin_time(DateUtils.init().parseToMillis(sb.toString(), "")/1000);
        initItemDataTime();
    }

}
