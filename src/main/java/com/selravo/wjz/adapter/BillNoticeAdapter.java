/*
 * Lists bill reminders under a header row that holds the daily-reminder switch and the chosen
 * time. Header changes go to PreferenceHelper (set_day, set_inttime, bill_notice_list), to
 * AlarmScheduler for a local alarm, and to the server through ApiInterfaceMethods.setDayBillTips,
 * whose success response writes the preferences again. remindTimeIndex is shared by the switch
 * listener, the time dialog and the saved per-user map, so each path uses the latest selection.
 * bindHeader must run before the other header methods because it creates the preferences helper
 * they use.
 */
package com.selravo.wjz.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.MultiItemCommonAdapter;
import com.selravo.wjz.adapter.base.MultiItemTypeSupport;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AlarmScheduler;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.List;

public class BillNoticeAdapter extends MultiItemCommonAdapter<UserAlertClass> {

    /**
     * True until the first header bind; bindSwitch reads preferences and attaches its listener
     * once, then clears it.
     */
    private boolean settingsLoaded = true;
    /**
     * Index into R.array.time_items; the same value is sent to the server and the alarm scheduler
     * and stored in the per-user map.
     */
    private int remindTimeIndex;
    /**
     * Created lazily on the first header bind.
     */
    private PreferenceHelper preferences;

    private Context context;



    public BillNoticeAdapter(Context context, List<UserAlertClass> dataSource) {

        super(context,dataSource,new MultiItemTypeSupport<UserAlertClass>() {
            @Override
            public int getItemViewType(int position, UserAlertClass item) {
                return resolveViewType(position,item);
            }

            public int resolveViewType(int position,UserAlertClass userAlertClass)
            {
               // The item supplies its own type: 1 maps to the header layout, 2 to the footer,
               // anything else to the normal row.
               return userAlertClass.getClientTypeItem();
            }

            @Override
            public int getLayoutId(int itemType) {
                if(itemType == 1)
                {
                    return R.layout.bill_notice_item_header;
                }
                else if(itemType == 2)
                {
                    return R.layout.bill_notice_item_footer;
                }


                return R.layout.bill_notice_item_nomal;
            }
        });
        settingsLoaded = true;
        this.context = context;
    }


    @Override
    public void convert(ViewHolder holder, UserAlertClass item, int position) {

        // Footer rows match no case and get nothing bound.
        switch (holder.getLayoutId())
        {
            case R.layout.bill_notice_item_nomal:
                // Concatenating with an empty string turns a null name into the text null instead
                // of failing.
                holder.setText(R.id.tv_alert_list_nameid, "" + item.getName());

                // Tips equal to the fixed label string are shown in red, all others in grey.
                if("已到期".equalsIgnoreCase(item.getTips())) {
                    holder.setTextColorRes(R.id.tv_alert_list_setid,R.color.theme_red_color);

                }else
                {
                    holder.setTextColorRes(R.id.tv_alert_list_setid,R.color.color_999999);
                }
                holder.setText(R.id.tv_alert_list_setid, "" + item.getTips());

                break;

            case R.layout.bill_notice_item_header:
                bindHeader(holder);


                break;

        }

    }

    private void bindHeader(final ViewHolder holder) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }

        SwitchCompat switchRemind = (SwitchCompat) holder.findView(R.id.sc_remind);
        TintHelper.tintSwitch(context, switchRemind);
        bindSwitch(holder, switchRemind);
        View whetherShowTayLayout = holder.getView(R.id.whether_show_tay_layout);
        whetherShowTayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemindTimeDialog(holder);
            }
        });
    }

    private void bindSwitch(final ViewHolder holder, SwitchCompat switchRemind) {

        // On later binds the header is not reset from preferences, so the switch keeps its live
        // state and its single listener.
        if (!settingsLoaded) {
            return;
        }

        boolean setDay = preferences.getValue("set_day", true);

        // The saved index defaults to 20. A non-negative value indexes time_items directly, so 20
        // shows the 21st entry; a negative one falls back to 21, and the time text is shown only
        // when the reminder is on.
        int setInttime = preferences.getValue("set_inttime", 20);

        String[] timeItems = context.getResources().getStringArray(R.array.time_items);
        if (setInttime >= 0) {
            remindTimeIndex = setInttime;
            if (setDay) {
                holder.setShown(R.id.tv_setting_time_text, true);
                holder.setText(R.id.tv_setting_time_text, timeItems[setInttime]);
            }
        } else {
            remindTimeIndex = 21;//默认的
        }

        // Cleared and setChecked run before the listener is attached, so restoring the saved state
        // does not trigger a save or server call.
        settingsLoaded = false;
        switchRemind.setChecked(setDay);
        switchRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    preferences.putValue("set_day", true);
                    holder.setShown(R.id.tv_setting_time_text, true);
                    // Turning on schedules the alarm and stores this user's time; turning off only
                    // updates the preference and the label, with no alarm call here.
                    AlarmScheduler.scheduleClockAlarm(context, 1, remindTimeIndex,
                            0, 0, 0, context.getString(R.string.bill_notice), 0);
                    saveNoticeList();
                } else {
                    preferences.putValue("set_day", false);
                    holder.setShown(R.id.tv_setting_time_text, false);
                }
                // The server sync runs for both directions with the current index.
                syncRemindSetting(isChecked, remindTimeIndex);
            }
        });
    }


    /**
     * save the current user notice list
     **/
    private synchronized void saveNoticeList() {

        // Stored as JSON mapping uid string to index; an existing map is read, this uid's entry
        // overwritten and the whole map written back, so a map holding 7 to 3 becomes 7 to 5 for
        // uid 7 and index 5.
        String string = preferences.getValue("bill_notice_list", "");
        if (!TextUtils.isEmpty(string)) {
            HashMap<String, Integer> map = (HashMap<String, Integer>)JsonHelper.fromJson(string, HashMap.class);
            map.put(String.valueOf(UserInfoUtil.getInstance().getUid()), remindTimeIndex);
            String str = JsonHelper.toJson(map, HashMap.class);
            preferences.putValue("bill_notice_list", str);

        } else {
            HashMap<String, Integer> map = new HashMap<>();
            map.put(String.valueOf(UserInfoUtil.getInstance().getUid()), remindTimeIndex);
            String str = JsonHelper.toJson(map, HashMap.class);
            preferences.putValue("bill_notice_list", str);
        }
    }



    private void syncRemindSetting(final boolean enabled, final int time) {
        ApiInterfaceMethods.setDayBillTips(enabled, time, new ApiCallback() {
            @Override
            public void finish(Object response) {

                RespBase resp = (RespBase) response;
                // Status 0000 counts as success; set_inttime is written only when enabling, so
                // turning off keeps the last chosen time. Any other status shows the server
                // message as a toast.
                if ("0000".equalsIgnoreCase(resp.getStatus()))
                {
                    PreferenceHelper prefs = new PreferenceHelper(context);
                    if (enabled) {
                        prefs.putValue("set_inttime", time);
                    }
                    prefs.putValue("set_day", enabled);

                }
                else
                {
                    ToastManager.getInstance().showCenterToast(resp.getMessage());
                }

            }
        }, hashCode());
    }




    public void showRemindTimeDialog(final ViewHolder holder) {

        new MaterialDialog.Builder(context)
                .title("请选择提醒时间")
                .items(R.array.time_items)
                .widgetColor(TintHelper.getThemeColor())
                .itemsCallbackSingleChoice(remindTimeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        holder.setShown(R.id.tv_setting_time_text, true);
                        holder.setText(R.id.tv_setting_time_text, text.toString());
                        // Set before setChecked so that, when the switch was off, its listener
                        // runs with the new index; that listener performs the same sync, alarm and
                        // save as the lines below.
                        remindTimeIndex = which;
                        ((SwitchCompat) holder.findView(R.id.sc_remind)).setChecked(true);
                        syncRemindSetting(true, remindTimeIndex);
                        AlarmScheduler.scheduleClockAlarm(context, 1, remindTimeIndex,
                                0, 0, 0, context.getString(R.string.bill_notice), 0);
                        saveNoticeList();
                        return false;
                    }
                }).show();
    }
}
