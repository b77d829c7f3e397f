/*
 * Lets the user create or edit one alert, with its name, begin date and time, repeat cycle and end
 * date, and then save it to the server or delete it. The alert comes from the intent extras, or is
 * a new empty one. Each row opens a dialog that changes userAlert and then redraws that row. A
 * begin time takes two steps: onDateSet stores the day in sb, then onTimeSet appends the hour and
 * minute. A shared SaveAlertStatusManager flag blocks a second save while one is running, and
 * success posts an EventBus payload before the screen closes.
 */
package com.selravo.wjz.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.api.model.UserAlertClassReq;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class NoticeAddActivity extends BaseSwipeBackActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener
{

    /**
     * Codes that run parallel to the display array user_alert_zhouqi_items, so the index
     * choosewhich picks the same entry from both arrays.
     */
    private String[] timeZhouqiarrayEnglish;
    /**
     * Index of the current cycle in both arrays; -1 means no match yet, and the single-choice
     * dialog gets it as its preselected item.
     */
    private int choosewhich = -1;
    /**
     * Holds the begin date as yyyyMMdd from onDateSet; onTimeSet appends HHmm to form the 12-digit
     * yyyyMMddHHmm string. It is null until a begin date is picked or restored from saved state.
     */
    private StringBuilder sb;

    /**
     * Non-null only while the delete dialog is open; showDeleteDialog checks it so a second dialog
     * is not stacked on the first.
     */
    private CustomPositionDialog mDialog;
    /**
     * Records which row opened the pickers; chooseDate, chooseTime and onDateSet all branch on it.
     */
    private boolean isClickEndTime;
    /**
     * The alert being edited; its begin and end times are in seconds and are multiplied by 1000
     * wherever they are formatted.
     */
    private UserAlertClass userAlert;
    private SaveAlertStatusManager mSaveAlertStatusManager;

    /**
     * When true, the delete menu is hidden and a successful save also posts event 54 with the
     * alert.
     */
    private boolean isSendNotice;      //是否需要发送提醒

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Extras are read before super.onCreate, so userAlert is already non-null for
        // updateNavigationBarStyle, which uses it without a null check.
        mSaveAlertStatusManager = SaveAlertStatusManager.getInstance();
        Intent intent = getIntent();
        if (intent != null)
        {
            Bundle extras = intent.getExtras();
            if (extras != null)
            {
                userAlert = (UserAlertClass) extras.getSerializable("userAlert");
                isSendNotice = extras.getBoolean("is_send_notice");
            }
        }
        if (userAlert == null)
        {
            // No alert was passed in, so this is add mode: the name is empty and both times are 0,
            // which leaves those rows unfilled.
            userAlert = new UserAlertClass();
        }

        super.onCreate(savedInstanceState);

        // Restores a begin date still waiting for its time, so a time picker shown again after
        // recreation can still append to it.
        if (savedInstanceState != null && savedInstanceState.getString("date_buffer") != null)
        {
            sb = new StringBuilder(savedInstanceState.getString("date_buffer"));
        }

        // Needs the inflated layout, so it runs after super.onCreate.
        initData();
    }


    private void initData()
    {

        // Gives the save button a background made from the darker and the normal theme color, with
        // a four_dp corner radius.
        int btnRadiu = getResources().getDimensionPixelSize(R.dimen.four_dp);
        Drawable bg = TintHelper
                .createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor(), btnRadiu);
        ViewBackgroundHelper.setViewBackground(getView(R.id.tv_save), bg);
        // Must be loaded before initItemDataZhouqi, which indexes this array.
        timeZhouqiarrayEnglish = getResources().getStringArray(R.array.user_alert_zhouqi_english_items);
        initItemDataName();
        initItemDataTime();
        initItemDataZhouqi();
        initItemDataEndTime();
    }

    /**
     * Unchecked cast: T is inferred from the caller's variable, so a wrong view type fails with
     * ClassCastException at that assignment.
     */
    private <T extends View> T getView(int id)
    {
        return (T) findViewById(id);
    }

    /**
     * Silently skips ids that are not present in the layout.
     */
    private void setText(int id, String text)
    {
        TextView view = getView(id);
        if (view != null)
        {
            view.setText(text);
        }
    }

    private void setVisibility(int id, int visibility)
    {
        View view = getView(id);

        if (view != null)
        {
            view.setVisibility(visibility);
        }
    }

    private void initItemDataName()
    {
        //名称
        if (StringUtil.isNotEmpty(userAlert.getName()))
        {
            setText(R.id.tv_alert_add_name, userAlert.getName());
        }
    }

    /**
     * Seconds are turned into milliseconds before formatting; a value of 0 or less leaves the
     * row's default text.
     */
    private void initItemDataTime()
    {
        //提醒时间
        if (userAlert.getBegin_time() > 0)
        {
            setText(R.id.tv_alert_add_time,
                    DateHelper.formatTime(userAlert.getBegin_time() * 1000, "yyyy年M月d日 HH:mm"));
        }
    }

    /**
     * Shows only the date, because onDateSet always stores the end time at 23:59 of the chosen
     * day.
     */
    private void initItemDataEndTime()
    {
        //到期时间
        if (userAlert.getEnd_time() > 0)
        {
            setText(R.id.tv_alert_add_endtime,
                    DateHelper.formatTime(userAlert.getEnd_time() * 1000, "yyyy年M月d日"));
        }
    }

    /**
     * Matches the stored cycle against the codes, ignoring case, and stops at the first match. An
     * empty cycle defaults to entry 3. After a match the row shows the display label, and the
     * cycle is rewritten in the array's spelling.
     */
    private void initItemDataZhouqi()
    {
        //提醒周期
        if (StringUtil.isNotEmpty(userAlert.getCircle()))
        {
            for (int i = 0; i < timeZhouqiarrayEnglish.length; i++)
            {
                if (userAlert.getCircle().equalsIgnoreCase(timeZhouqiarrayEnglish[i]))
                {
                    choosewhich = i;
                    break;
                }
            }
        }
        else
        {
            choosewhich = 3;
        }

        if (choosewhich > -1)
        {
            setText(R.id.tv_alert_add_zhouqi,
                    getResources().getStringArray(R.array.user_alert_zhouqi_items)[choosewhich]);
            userAlert.setCircle(timeZhouqiarrayEnglish[choosewhich]);
        }
        //选中第一项周期时,到期时间隐藏
        if (choosewhich == 0)
        {
            // Hiding this row also keeps saveData from sending an end time, because that check
            // uses isShown().
            setVisibility(R.id.relay_notice_end_time, View.GONE);
        }
        else
        {
            setVisibility(R.id.relay_notice_end_time, View.VISIBLE);
        }
    }

    /**
     * Builds the confirm dialog only when none is open; the dismiss listener clears mDialog so the
     * menu can open it again later.
     */
    private void showDeleteDialog()
    {

        if (mDialog == null)
        {

            mDialog = new CustomPositionDialog(this, R.string.delete_prompt, R.string.delete_user_alert_real, R.string.cancel, R.string.delete,
                    new CustomPositionDialog.OnCustomDialogClickListener()
                    {
                        @Override
                        public void onClick(int whichButton)
                        {

                            // Only the positive button deletes; cancelling or touching outside
                            // only dismisses the dialog.
                            if (whichButton == DialogInterface.BUTTON_POSITIVE)
                            {
                                deleteRequestService();
                            }

                        }
                    });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    mDialog = null;
                }
            });

            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }
    }

    private void deleteRequestService()
    {
        showLoadingView(true);

        // A final copy, so the callback posts the id that was actually deleted.
        final long alertId = userAlert.getId();
        ApiInterfaceMethods.deleteAlert(alertId, new ApiCallback()
        {
            @Override
            public void finish(Object o)
            {
                handleDeleteResponse((RespBase) o);
            }

            private void handleDeleteResponse(RespBase respBase)
            {

                // The loading view is hidden and any server message is toasted, whatever the
                // status.
                hideLoadingView(true);

                if (StringUtil.isNotEmpty(respBase.getMessage()))
                {
                    showToast(respBase.getMessage());
                }

                // Only status "0000" posts event 52 with the id and closes the screen; any other
                // status keeps the user on this screen.
                if ("0000".equalsIgnoreCase(respBase.getStatus()))
                {
                    //发送更新通知
                    EventBus.getDefault().post(new EventPayload(52, Long.valueOf(alertId)));

                    NoticeAddActivity.this.finish();
                }
            }
        }, hashCode());
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar bar, int orientation)
    {
        bar.setLeftIcon(R.drawable.ic_back_black);
        // A new alert with no name gets the add title. A named one shows its name, and gets the
        // delete menu only when remind_ok_enter is not 1 and isSendNotice is false.
        if (StringUtil.isEmpty(userAlert.getName()))
        {
            bar.setTitle(R.string.add_record_notice);
        }
        else
        {
            if (getIntent().getExtras().getInt("remind_ok_enter") != 1)
            {
                if (!isSendNotice)
                {
                    bar.inflateMenu(new int[]{R.menu.menu_delete});
                }
            }
            bar.setTitle("" + userAlert.getName());
        }
    }

    @Override
    public boolean onItemSelectListener(int resId)
    {
        switch (resId)
        {
            // The delete menu item opens the confirm dialog; every other id goes to the base
            // class.
            case R.id.action_delete:
                showDeleteDialog();
                return true;
        }
        return super.onItemSelectListener(resId);
    }

    /**
     * ButterKnife binds these row and button ids to this single handler.
     */
    @OnClick({R.id.relay_notice_name, R.id.relay_notice_time, R.id.relay_notice_zhouqi, R.id.relay_notice_end_time, R.id.tv_save})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.relay_notice_name:
            {
                int color = TintHelper.getThemeColor();
                String text = userAlert.getName();

                if (StringUtil.isEmpty(text))
                {
                    text = "";
                }

                // Accepts 1 to 10 characters and prefills the current name, or an empty string for
                // a new alert.
                new MaterialDialog.Builder(this).theme(Theme.LIGHT).title("请输入提醒名称")
                        .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .inputRange(1, 10, color)
                        .positiveColor(TintHelper.getThemeColor())
                        .widgetColor(TintHelper.getThemeColor())
                        .positiveText("确定")
                        .input(text, null, new MaterialDialog.InputCallback()
                        {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input)
                            {
                                // The trimmed text is checked, so input made only of spaces is
                                // rejected, and an unchanged name skips the redraw.
                                String value = dialog.getInputEditText().getText().toString().trim();

                                if (StringUtil.isEmpty(value))
                                {
                                    showToast("提醒名称不能为空哦");
                                    return;
                                }

                                if (value.equals(userAlert.getName()))
                                    return;

                                userAlert.setName(input.toString());
                                initItemDataName();
                            }
                        }).build().show();

                break;
            }
            case R.id.relay_notice_time:
                // The begin time takes two steps: chooseDate first, then onDateSet opens
                // chooseTime.
                isClickEndTime = false;
                chooseDate();
                break;
            case R.id.relay_notice_zhouqi:
            {
                // Preselects choosewhich. A tap stores the chosen code and calls
                // initItemDataZhouqi again, which updates the label, the index and whether the end
                // row is shown.
                new MaterialDialog.Builder(this).title("请选择提醒周期")
                        .items(R.array.user_alert_zhouqi_items)
                        .widgetColor(TintHelper.getThemeColor())
                        .itemsCallbackSingleChoice(choosewhich, new MaterialDialog.ListCallbackSingleChoice()
                        {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
                            {
                                String englishCircle = timeZhouqiarrayEnglish[which];
                                userAlert.setCircle(englishCircle);
                                initItemDataZhouqi();
                                return false;
                            }
                        }).show();

                break;
            }
            case R.id.relay_notice_end_time:
                // The end row picks only a date; onDateSet does not open the time picker for it.
                isClickEndTime = true;
                chooseDate();
                break;
            case R.id.tv_save:
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * Starts at the current hour and minute, or at the stored begin time when the begin row is
     * being edited. The false argument opens the picker in 12-hour mode.
     */
    private void chooseTime()
    {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        if (userAlert.getBegin_time() > 0 && !isClickEndTime)
        {
            long time = userAlert.getBegin_time()*1000;
            hour = DateHelper.formatToInt(time,"H");
            minute = DateHelper.formatToInt(time,"m");
        }

        TimePickerDialog tpd = TimePickerDialog.newInstance(this, hour, minute, false);
        tpd.setAccentColor(TintHelper.getThemeColor());
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                Log.d("TimePicker", "Dialog was cancelled");

            }
        });
        // onResume finds this fragment by this tag to attach the listener again.
        tpd.show(getFragmentManager(), "Timepickerdialog");

    }

    /**
     * Starts at the stored end date or begin date, depending on isClickEndTime, or at today when
     * that one is unset. The month is lowered by 1 because Calendar months count from zero: "M"
     * gives 3 for the third month, and the picker gets 2.
     */
    private void chooseDate()
    {
        Calendar now;
        int year;
        int month;
        int day;

        if (userAlert.getEnd_time() > 0 && isClickEndTime)
        {
            long time = userAlert.getEnd_time()*1000;
            year = DateHelper.formatToInt(time,"yyyy");
            month = DateHelper.formatToInt(time,"M")-1;
            day = DateHelper.formatToInt(time,"d");
        }
        else if (userAlert.getBegin_time() > 0 && !isClickEndTime)
        {
            long time = userAlert.getBegin_time()*1000;
            year = DateHelper.formatToInt(time,"yyyy");
            month = DateHelper.formatToInt(time,"M")-1;
            day = DateHelper.formatToInt(time,"d");
        }
        else
        {
            now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            day = now.get(Calendar.DAY_OF_MONTH);
        }

        // The minimum date is the current time, so days before today cannot be picked for either
        // row.
        now = Calendar.getInstance();
        now.setTimeInMillis(DateHelper.getCurrentTimeMillis(true));

        DatePickerDialog dpd = DatePickerDialog.newInstance(this, year, month, day);
        dpd.setAccentColor(TintHelper.getThemeColor());
        dpd.setMinDate(now);
        dpd.show(getFragmentManager(), "Datepickerdialog");

    }


    /**
     * One process-wide instance holds a "save in progress" flag, so a running save also blocks
     * saves from other instances of this activity.
     */
    public static class SaveAlertStatusManager
    {
        public static volatile SaveAlertStatusManager instance;

        private boolean saving = false;

        private SaveAlertStatusManager()
        {

        }

        public static SaveAlertStatusManager getInstance()
        {
            if (instance == null)
            {
                synchronized (SaveAlertStatusManager.class)
                {
                    instance = new SaveAlertStatusManager();
                }
            }

            return instance;
        }

        public void setSaving(boolean saving)
        {
            this.saving = saving;
        }

        public boolean isSaving()
        {
            return saving;
        }
    }

    /**
     * 保存数据
     */
    private void saveData()
    {
        // Ignores taps on save while the flag is set; the response handler clears it.
        if (mSaveAlertStatusManager.isSaving())
        {
            LoggerManager.withTag(TAG).i("==> skip this alert-saving");
            return;
        }

        UserAlertClass nativeAlert = userAlert;
        if (nativeAlert == null) return;

        //名字不能为空
        if (StringUtil.isEmpty(nativeAlert.getName()))
        {
            showToast("提醒名称不能为空");
            return;
        }
        //提醒时间不能为空
        if (userAlert.getBegin_time() <= 0)
        {

            showToast("提醒时间不能为空");
            return;
        }

        //到期时间必须大于提醒时间
        if (userAlert.getEnd_time() != 0 && userAlert.getEnd_time() < userAlert.getBegin_time())
        {
            showToast("到期时间必须大于提醒时间");
            return;
        }

        UserAlertClassReq req = new UserAlertClassReq();
        req.setName(nativeAlert.getName());
        req.setId(userAlert.getId());
        req.setCircle(nativeAlert.getCircle());
        // The server gets the begin time as the 12-digit yyyyMMddHHmm string.
        req.setBegin_time(DateHelper.formatTime(userAlert.getBegin_time() * 1000, "yyyyMMddHHmm"));
        //到期时间一栏隐藏时不提交到期时间
        if (userAlert.getEnd_time() > 0)
        {
            if (getView(R.id.relay_notice_end_time).isShown())
            {
                req.setEnd_time(DateHelper.formatTime(userAlert.getEnd_time() * 1000, "yyyyMMddHHmm"));
            }
        }

        // Set only after every check has passed, so a rejected form never leaves the flag stuck.
        mSaveAlertStatusManager.setSaving(true);

        showLoadingView(false);

        ApiInterfaceMethods.saveAlert(req, new ApiCallback()
        {
            @Override
            public void finish(Object o)
            {
                handleSaveResponse((RespTBase<UserAlertClass>) o);
            }

            private void handleSaveResponse(RespTBase<UserAlertClass> respTBase)
            {
                // Cleared first, so a non-"0000" status still lets the user save again.
                mSaveAlertStatusManager.setSaving(false);

                hideLoadingView(true);

                if (StringUtil.isNotEmpty(respTBase.getMessage()))
                {
                    showToast(respTBase.getMessage());
                }

                if ("0000".equalsIgnoreCase(respTBase.getStatus()))
                {

                    UserAlertClass dbData = respTBase.getData();
                    // With no data returned, the screen stays open and no event is posted.
                    if (dbData == null) return;

                    // A non-zero id from the intent means an edit: it posts event 53 and updates
                    // the cached alert. Otherwise it posts event 51 and adds the alert to the
                    // cache.
                    if (userAlert.getId() != null && userAlert.getId() != 0)
                    {
                        //刷新通知
                        EventBus.getDefault().post(new EventPayload(53, dbData));

                        //更新缓存
                        MemoryDataCache.updateAlert(dbData);
                    }
                    else
                    {
                        //刷新新增通知
                        EventBus.getDefault().post(new EventPayload(51, dbData));

                        //添加缓存
                        MemoryDataCache.addAlert(dbData);
                    }

                    //提醒记录
                    if(isSendNotice)
                    {
                        // Copies the server's id onto the local alert before posting it as event
                        // 54, since a new alert had none.
                        userAlert.setId(dbData.getId());
                        EventBus.getDefault().post(new EventPayload(54, userAlert));
                    }
                    NoticeAddActivity.this.finish();
                }
            }
        }, hashCode());
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second)
    {

        // Pads each part to two digits: 9:05 gives "0905". This is appended to the yyyyMMdd in sb,
        // which onDateSet set just before opening this picker.
        String hourS = (hourOfDay < 10) ? "0" + hourOfDay : "" + hourOfDay;
        String minuteS = (minute < 10) ? "0" + minute : "" + minute;
        String hourAndMinute = hourS + minuteS;
        sb.append(hourAndMinute);

        long millis = DateHelper.parseToMillis(sb.toString(), "yyyyMMddHHmm");
        long now = DateHelper.getCurrentTimeMillis(true);

        // A time that is not later than now is rejected: sb is cleared and the begin time is kept
        // as it was. A later time is stored in seconds.
        if (millis <= now)
        {
            showToast(getString(R.string.notice_time_that_need_greater_than_now_time));
            sb.delete(0, sb.length());
        }
        else
        {
            userAlert.setBegin_time(millis / 1000);
            initItemDataTime();
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        // monthOfYear counts from zero, so 0 gives "01"; days are padded in the same way, giving
        // an 8-digit yyyyMMdd.
        String monthOfYearS = (monthOfYear + 1 < 10) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
        String dayOfMonthS = (dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth;
        String yearMonthDay = year + monthOfYearS + dayOfMonthS;

        if (isClickEndTime)
        {
            // Fixes the end time at 23:59, so the alert stays valid through the whole chosen day.
            String date = yearMonthDay + "2359";
            long millis = DateHelper.parseToMillis(date, "yyyyMMddHHmm");
            userAlert.setEnd_time(millis / 1000);
            initItemDataEndTime();
        }
        else
        {
            // A fresh buffer holds only this date, so an older half-built value cannot leak into
            // the new time.
            sb = new StringBuilder();
            sb.append(yearMonthDay);

            chooseTime();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (sb != null)
        {
            // Keeps a pending begin date across recreation; onCreate reads it back under the same
            // key.
            outState.putString("date_buffer", sb.toString());
        }
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_notice_addview;
    }

    @Override
    public void onResume()
    {

        // Picker fragments that the FragmentManager restores are found by their show() tags and
        // pointed back at this activity, so a pick made after recreation still reaches onDateSet
        // or onTimeSet.
        TimePickerDialog tp = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");
        DatePickerDialog dp = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");

        if (tp != null)
        {
            tp.setOnTimeSetListener(this);
        }

        if (dp != null)
        {
            dp.setOnDateSetListener(this);
        }

        super.onResume();
    }

}
