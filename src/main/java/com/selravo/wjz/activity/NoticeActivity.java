/*
 * Runs the notification settings screen: a server-loaded list of user alerts, a daily-reminder
 * checkbox with a chosen time, and an entry to official notices marked by a red point. initData
 * creates the ApiClient and adapter, starts the alert load and restores saved choices from
 * preferences. onClick saves changes locally and sends them through apiSetting, which reverts the
 * checkbox when the server answer fails its check. Alert changes made elsewhere arrive as EventBus
 * messages and are applied to alertList before the adapter is refreshed.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.adapter.AlertAdapter;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.ScrollListView;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.GsonUtils;
import com.selravo.wjz.utils.NetUtil;
import com.selravo.wjz.utils.PreferenceHelper;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @name 通知设置
 */
public class NoticeActivity extends BaseActivity {

    @Bind(R.id.view_notice_redpoint)
    View view_notice_redpoint;
    @Bind(R.id.tv_gf_notice_view)
    TextView tv_gf_notice_view;
    @Bind(R.id.scrollview_id)
    ScrollListView scrollview_id;
    /**
     * Server alerts followed by one placeholder entry appended after loading; stays null until a
     * load succeeds.
     */
    List<UserAlertClass> alertList;
    AlertAdapter adapter;
    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_setting_time_text)
    TextView tvSettingTimeText;
    @Bind(R.id.checkbox_day_id)
    CheckBox checkboxDayId;
    @Bind(R.id.whether_show_tay_layout)
    LinearLayout whetherShowTayLayout;


    /**
     * Labels from R.array.time_items, indexed by choosewhich.
     */
    private String[] timearray;
    /**
     * Index of the chosen reminder time. It is restored from set_inttime, defaults to 12, and is
     * also the dialog's preselected item.
     */
    int choosewhich;
    private boolean showDaycheck;
    /**
     * Saved time index, or -1 when none has been stored.
     */
    private int timesp;
    PreferenceHelper spUtils;
    /**
     * Reads the separate ad_filename preference file, which holds the red-point flags.
     */
    private PreferenceHelper spUtilsAd;


    @OnClick({R.id.tv_gf_notice_view,
            R.id.whether_show_tay_layout,
            R.id.checkbox_day_id})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_gf_notice_view:
                //官方通知跳转  界面
                ActivityNavigator.start(this, NoticeGfActivity.class);
                setMenuRedPointGone();
                break;
            case R.id.whether_show_tay_layout:
                //选取时间弹出框
                MaterialDialog.Builder builder = new MaterialDialog.Builder(NoticeActivity.this);
                // Picking an item saves the index, updates the label and sends the setting right
                // away, together with the current checkbox state.
                builder.title("请选择提醒时间").items(R.array.time_items).itemsCallbackSingleChoice(choosewhich, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        choosewhich = which;
                        spUtils.put("set_inttime", choosewhich);
                        tvSettingTimeText.setText(timearray[choosewhich]);
                        apiSetting(checkboxDayId.isChecked(), choosewhich);
                        return false;
                    }
                });
                builder.show();
                break;
            case R.id.checkbox_day_id:
                // isChecked already shows the new state, because a CheckBox toggles before its
                // click listener runs.
                if (checkboxDayId.isChecked()) {
                    spUtils.put("set_day", true);
                    tvSettingTimeText.setVisibility(View.VISIBLE);
                    tvSettingTimeText.setText(timearray[choosewhich]);
                } else {

                    spUtils.put("set_day", false);
                    tvSettingTimeText.setVisibility(View.INVISIBLE);
                }
                // The time index is sent even when the box is unchecked, so each update carries
                // both values.
                apiSetting(checkboxDayId.isChecked(), choosewhich);
                break;
        }

    }

    /**
     * Sends the checkbox state p and time index date. On a failed check, the checkbox and set_day
     * flip back to !p. The time index is written back as the same date that was sent, so the
     * chosen time stays.
     */
    final void apiSetting(final boolean p, final int date) {
        api.updateSetting(p, date, new ApiClient.Api09Callback() {
            @Override
            public void callback(Boolean data, Throwable error) {
                // A network error returns without touching preferences or views, so the locally
                // saved values stay as the user set them.
                if (null != error)
                    return;

                if (NetUtil.check(data)) {
                    showToast("设置成功");
                } else {

                    spUtils.put("set_day", !p);
                    checkboxDayId.setChecked(!p);

                    spUtils.put("set_inttime", date);
                    tvSettingTimeText.setText(timearray[date]);


                    // By now the box holds !p, so this rewrites set_day with the same value and
                    // shows the time label only if the box ended up checked.
                    if (checkboxDayId.isChecked()) {
                        spUtils.put("set_day", true);
                        tvSettingTimeText.setVisibility(View.VISIBLE);

                    } else {
                        spUtils.put("set_day", false);
                        tvSettingTimeText.setVisibility(View.INVISIBLE);
                    }


                }
            }
        });

    }


    /**
     * Registers the item click handler before starting the load. Both branches open
     * AddAlertActivity with request code 0: the last row in add mode, any other row with its alert
     * as JSON.
     */
    private void apialertList() {
        scrollview_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                int size = alertList.size();
                // The last position is the placeholder entry appended after loading.
                if (pos == size - 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAdd", true);
                    ActivityNavigator.startForResult(NoticeActivity.this, AddAlertActivity.class, bundle, 0);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("alertStr", GsonUtils.createGson().toJson(alertList.get(pos)));
                    ActivityNavigator.startForResult(NoticeActivity.this, AddAlertActivity.class, bundle, 0);
                }
            }
        });

        api.loadAlertList(new ApiClient.AlertListCallback() {
            @Override
            public void callback(List<UserAlertClass> data, Throwable error) {
                if (null != error)
                    return;

                if (NetUtil.check(data)) {
                    // The server's list is used directly and grows by one placeholder that has
                    // only content text and an icon set.
                    alertList = data;
                    UserAlertClass userAlertClass = new UserAlertClass();
                    userAlertClass.setAlertContent("添加提醒");
                    userAlertClass.setResId(R.mipmap.pic_tixing_tianjia);
                    alertList.add(userAlertClass);

                    adapter.setData(alertList);
                }

            }
        });
    }


    @Override
    protected void onEventComing(EventMessage eventMessage) {
        // Code 51 inserts an alert, 52 removes by id and 53 replaces by id; any other code is
        // ignored.
        switch (eventMessage.getWhat()) {
            case 52:
                eventDel(eventMessage);
                break;
            case 51:
                eventAdd(eventMessage);
                break;
            case 53:
                eventAlter(eventMessage);
                break;
        }
    }

    private void eventAdd(EventMessage eventMessage) {
        try {
            UserAlertClass bean = (UserAlertClass) eventMessage.getData();
            if (bean != null) {
                // Inserts before the last element so the placeholder stays at the end. For
                // example, with 3 alerts plus the placeholder, size is 4 and the new alert goes to
                // index 3.
                int p = alertList.size() - 1;
                alertList.add(p, bean);
            }
            adapter.setData(alertList);
        } catch (
                Exception e
                )

        {
            // Any exception, such as a payload of another type, is only printed, and the adapter
            // refresh is skipped.
            e.printStackTrace();
        }
    }

    private void eventAlter(EventMessage eventMessage) {
        UserAlertClass bean = (UserAlertClass) eventMessage.getData();
        for (int i = 0; i < alertList.size(); i++) {
            UserAlertClass temp = alertList.get(i);
            // Matches on the id's long value and replaces only the first match. With no match the
            // list is unchanged but still handed to the adapter.
            if (bean.getId().longValue() == temp.getId().longValue()) {
                alertList.set(i, bean);
                break;
            }
        }
        adapter.setData(alertList);
    }

    private void eventDel(EventMessage eventMessage) {
        // The payload is a Long id; only the first alert with that id is removed.
        long noticeActivityId = (Long) eventMessage.getData();
        for (Iterator iterator = alertList.iterator(); iterator
                .hasNext(); ) {
            UserAlertClass temp = (UserAlertClass) iterator.next();
            if (noticeActivityId == temp.getId()) {
                iterator.remove();
                break;
            }
        }
        adapter.setData(alertList);
    }


    private void initData() {
        // api and the adapter are created before apialertList, which uses both.
        api = new ApiClient();
        adapter = new AlertAdapter(this);
        scrollview_id.setAdapter(adapter);

        apialertList();
        spUtils = new PreferenceHelper(this);
        spUtilsAd = new PreferenceHelper(this, "ad_filename");
        long localMaxADId = spUtilsAd.get("ad_id", 0L);
        // The red-point flag key is ad_redp plus the stored ad_id. For example, ad_id 7 reads
        // ad_redp7, and with no ad_id saved it reads ad_redp0.
        if (spUtilsAd.get("ad_redp" + localMaxADId, false)) {
            view_notice_redpoint.setVisibility(View.VISIBLE);
        } else {
            view_notice_redpoint.setVisibility(View.GONE);
        }
        showDaycheck = spUtils.get("set_day", false);
        timesp = spUtils.get("set_inttime", -1);
        timearray = getResources().getStringArray(R.array.time_items);

        checkboxDayId.setChecked(showDaycheck);
        // The saved index is reused for the dialog, but the label text is filled only when daily
        // reminders are on.
        if (timesp >= 0) {
            choosewhich = timesp;

            if (showDaycheck) {
                tvSettingTimeText.setText(timearray[timesp]);
            }

        } else {
            // With nothing saved, index 12 is preselected in the time dialog.
            choosewhich = 12;
        }
    }

    @Override
    protected void initToolbar() {
        initToolBar(mToolBar);
        mToolBar.setTitle("通知");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notice_view;
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();


    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    /**
     * Clears the flag only for the current ad_id and hides the red point. It then posts event 41
     * so other EventBus subscribers can update.
     */
    private void setMenuRedPointGone() {
        long localMaxADId = spUtilsAd.get("ad_id", 0L);
        spUtilsAd.put("ad_redp" + localMaxADId, false);
        view_notice_redpoint.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage<>(41));
    }
}
