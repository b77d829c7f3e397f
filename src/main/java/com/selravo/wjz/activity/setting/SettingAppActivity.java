/*
 * Drives the settings screen: onCreate injects the bank card manager, wires row clicks and switch
 * listeners, then loads stored preferences, the avatar and the lock state into the views, and
 * every resume redraws the monthly budget. Switch changes and the list display choice go straight
 * into PreferenceHelper, while row clicks open other screens or, for rows that need an account
 * when nobody is logged in, hand off to a lazily built GuestPopupPresenter. Lock screens report
 * back through onActivityResult, which refreshes the lock label and sends the gesture switch state
 * to the server. Network changes arrive through ObserverRegistry and EventBus payloads through
 * onEventMainThread, each redrawing part of the screen.
 */
package com.selravo.wjz.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.LabelActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.BankCardListManager;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@Router("app-wjz/appSetting")
public class SettingAppActivity extends BaseSwipeBackActivity implements View.OnClickListener,IView,CustomObserver {

    /**
     * Bound by Butter Knife, unlike the other views, which initView looks up with getView;
     * initData and the list type dialog both write it.
     */
    @Bind(R.id.tv_list_show_type)
    TextView tv_list_show_type;

    SwitchCompat checkbox_location_id;
    SwitchCompat checkbox_yaoyiyao_id;
    SwitchCompat checkbox_keyboard_sound_id;
    /**
     * Mirrors whether a lock gesture exists; refreshed in initData and after the lock settings
     * screen returns, and sent to the server as on or off.
     */
    private boolean lock_enable;
    /**
     * Created in initData, yet the switch listeners, the list type dialog and getMonthBudget all
     * go through it, so none of them may run before initData.
     */
    private PreferenceHelper spUtils;
    private boolean showKeySoundCheck;
    /**
     * Labels for the list display types; the stored list_show_type preference is an index into
     * this array.
     */
    private String[] listarrayShowList;
    private TextView tv_bank_card;

    /**
     * Public so the members injector can assign it; filled by the component call in onCreate.
     */
    @Inject
    public BankCardListManager mBankListUtil;

    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initView, because checkBankList reads mBankListUtil.
        MyApplication.getComponent().inject(this);
        mContext = this;
        // initView attaches the switch listeners first, and initData then sets their checked state
        // from preferences.
        initView();
        initData();
    }

    private void initView() {
        this.getView(R.id.feedback_app_layout).setOnClickListener(this);
        this.getView(R.id.layout_month_budge_set).setOnClickListener(this);
        this.getView(R.id.relay_account_setting_layout).setOnClickListener(this);
        this.getView(R.id.layout_lock_set_redict).setOnClickListener(this);
        this.getView(R.id.label_manager_layout).setOnClickListener(this);
        this.getView(R.id.about_us).setOnClickListener(this);
        this.getView(R.id.tv_export_bills).setOnClickListener(this);
        this.getView(R.id.layout_list_show_type).setOnClickListener(this);
        // Kept as a field because checkBankList changes its visibility.
        tv_bank_card = getView(R.id.tv_bank_card);
        tv_bank_card.setOnClickListener(this);

        checkbox_location_id = (SwitchCompat) getView(R.id.sw_location);
        checkbox_yaoyiyao_id = (SwitchCompat) getView(R.id.sw_shake);
        checkbox_keyboard_sound_id = (SwitchCompat) getView(R.id.sw_sound_effect);

        TintHelper.tintSwitch(this, checkbox_location_id);
        TintHelper.tintSwitch(this, checkbox_yaoyiyao_id);
        TintHelper.tintSwitch(this, checkbox_keyboard_sound_id);

        oncheckChange();
        checkBankList();
    }

    /**
     * Shows the bank card row only for a user with a uid other than 0 who has bound cards; uid 0
     * hides it without asking the manager.
     */
    private void checkBankList() {
        if(UserInfoUtil.getInstance().getUid() == 0){
            tv_bank_card.setVisibility(View.GONE);
        }else if(mBankListUtil.hasBoundBankCards()){
            tv_bank_card.setVisibility(View.VISIBLE);
        }else {
            tv_bank_card.setVisibility(View.GONE);
        }
    }

    private void oncheckChange() {
        // Each listener stores the switch state at once: key sound as a boolean, location and
        // shake as 1 or 0 ints, the same forms initData reads back.
        checkbox_keyboard_sound_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spUtils.putValue("set_keysound", true);
                } else {
                    spUtils.putValue("set_keysound", false);
                }
            }
        });
        checkbox_location_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spUtils.putValue("set_key_show_address", 1);
                } else {
                    spUtils.putValue("set_key_show_address", 0);
                }

            }
        });
        checkbox_yaoyiyao_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spUtils.putValue("shake_feedback", 1);
                } else {
                    spUtils.putValue("shake_feedback", 0);
                }
            }
        });
    }

    @SuppressWarnings(value = "unchecked")
    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Ids missing from the current layout are skipped silently.
     */
    private void setText(int id, String str) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(str);
        }
    }

    @Override
    public void update(Object observable, int message) {
        showNetWorkPromptByType(Integer.parseInt(String.valueOf(observable)));
    }

    /**
     * Only -1 shows the network error banner; every other type hides it.
     */
    private void showNetWorkPromptByType(int networkType) {
        if (networkType == -1) {
            findViewById(R.id.rl_net_error_wrong).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_net_error_wrong).setVisibility(View.GONE);
        }
    }

    /**
     * Also rerun for event 29, which repeats the observer registration and builds a new spUtils.
     */
    private void initData(){
        // The same key 2 is used to unregister in onDestroy.
        ObserverRegistry.registerObserver(this, 2);
        showNetWorkPromptByType(NetworkUtils.getNetworkType(this));
        loadHeadImg();
        // spUtils must exist before the setChecked calls below, because a setChecked that changes
        // a switch fires its listener, which writes through spUtils; the value written is the one
        // just read.
        spUtils = new PreferenceHelper(this);
        showKeySoundCheck = spUtils.getValue("set_keysound", true);
        checkbox_keyboard_sound_id.setChecked(showKeySoundCheck);
        lock_enable = UserInfoUtil.getInstance().hasLockGesture();
        if (lock_enable) {
            setText(R.id.tv_lock_state, getString(R.string.open));
        } else {
            setText(R.id.tv_lock_state, getString(R.string.close));
        }
        // When unset, location defaults to 1 (on) and shake to 0 (off); any stored value other
        // than 1 leaves the switch off.
        int checkLocation  = (int)spUtils.getValue("set_key_show_address",1);
        if (checkLocation == 1) {
            checkbox_location_id.setChecked(true);
        } else {
            checkbox_location_id.setChecked(false);
        }
        int yaoyiyao = (int)spUtils.getValue("shake_feedback",0);
        if (yaoyiyao == 1) {
            checkbox_yaoyiyao_id.setChecked(true);
        } else {
            checkbox_yaoyiyao_id.setChecked(false);
        }

        PromptPointUtil.clearPointAndNotify(4L);
        listarrayShowList = getResources().getStringArray(R.array.list_show_type_array);
        int listShowIndex = (int) spUtils.getValue("list_show_type",0);
        // A stored index outside the array falls back to label 0: with three labels, a stored 5 or
        // -1 shows the first label instead of throwing.
        if(listShowIndex >= 0 && listShowIndex < listarrayShowList.length ){
            tv_list_show_type.setText(listarrayShowList[listShowIndex]);
        }else {
            tv_list_show_type.setText(listarrayShowList[0]);
        }
    }

    private void loadHeadImg() {
        // No user or an empty head path leaves the avatar as laid out.
        if (UserInfoUtil.getInstance().getUser() == null) {
            return;
        }
        String head = UserInfoUtil.getInstance().getUser().getHead();
        if(StringUtil.isEmpty(head)){
            return;
        }
        // Asks the image host for a 200 by 200 variant; the view is cast to CircleImageView, so
        // the layout must use that type.
        String url = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, head,
                200, 200);
        ImageView imageview = (ImageView) getView(R.id.profile_image_account_setting);
        ImageLoader.getInstance().displayImage(url,  (CircleImageView)imageview, ImageUtil.defaultOptions());
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        // Code 11 reloads only the avatar and 29 redoes all of initData; other codes go to the
        // base class so its handling still runs.
        switch (payload.getCode()) {
            case 11:
                loadHeadImg();
                break;
            case 29:
                initData();
                break;
            default:
                super.onEventMainThread(payload);
                break;
        }
    }

    @Override
    protected boolean isApplyEventBus(){
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_system_setting_view;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar iNavigationBar, int i) {
        iNavigationBar.setTitle(R.string.setting);
        iNavigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so a changed latest_month_budget preference shows on return to
        // this screen.
        getMonthBudget();
    }

    /**
     * The presenter is built once and kept, so onActivityResult can forward later results to the
     * same instance.
     */
    private void showLoginDialog(){
        if(mPresenter ==null) {
            mPresenter = new GuestPopupPresenter(this);
        }
        mPresenter.initWeixinApi();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_app_layout:
                IntentHelper.startActivity(SettingAppActivity.this, FeedbackActivity.class);
                break;
            case R.id.layout_lock_set_redict:
                // Lock settings need a login and a passport with a phone or an email; a missing
                // passport or both fields empty shows the bind dialog instead.
                if (PresenterController.getInstance().isLogin()){
                    UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
                    if (passport == null) {
                        showBindDialog();
                        return;
                    }
                    String email = passport.getEmail();
                    String phone = passport.getPhone();
                    if (StringUtil.isEmpty(phone)
                            && StringUtil.isEmpty(email)) {
                        showBindDialog();
                        return;
                    }
                    // An existing gesture opens the settings screen under 2101, otherwise setup
                    // runs under 2102, and onActivityResult chains a successful setup into the
                    // settings screen.
                    if (UserInfoUtil.getInstance().hasLockGesture()) {
                        IntentHelper.startActivityForResult(SettingAppActivity.this, LockSettingActivity.class, 2101);
                    } else {
                        IntentHelper.startActivityForResult(SettingAppActivity.this, LockSetupActivity.class, 2102);
                    }
                }else {
                    showLoginDialog();
                }
                break;
            case R.id.label_manager_layout:
                Intent intent = new Intent(SettingAppActivity.this, (LabelActivity.class));
                intent.putExtra("label_type", 1);
                startActivity(intent);
                break;
            case R.id.about_us:
                IntentHelper.startActivity(SettingAppActivity.this, AboutActivity.class);
                break;
            case R.id.layout_month_budge_set:
                IntentHelper.startActivity(SettingAppActivity.this, BudgetSettingActivity.class);
                break;
            case R.id.relay_account_setting_layout:
                if (PresenterController.getInstance().isLogin()){
                    IntentHelper.startActivity(SettingAppActivity.this, AccountSettingActivity.class);
                }else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_export_bills:
                if (PresenterController.getInstance().isLogin()){
                    Intent intentCommon = new Intent(mContext, EditCommonActivity.class);
                    intentCommon.putExtra("presenter_type", 1);
                    startActivity(intentCommon);
                }else {
                    showLoginDialog();
                }
                break;
            case R.id.layout_list_show_type:
                showDialogSingleListShowType();
                break;
            case R.id.tv_bank_card:
                if (PresenterController.getInstance().isLogin()){
                    getContext().startActivity(new Intent(getContext(), CommonActivity.class).putExtra("fragment_type",5).putExtra("is_show_back_menu",true));
                }else {
                    showLoginDialog();
                }
                break;
        }
    }

    private void showDialogSingleListShowType() {
        // Read before the dialog opens, so the callback can tell whether the choice changed.
        int currentType = (int)spUtils.getValue("list_show_type",0);
        new MaterialDialog.Builder(this)
                .title(R.string.list_show_type_title)
                .items(R.array.list_show_type_array)
                .widgetColor(TintHelper.getTintColor())
                .itemsCallbackSingleChoice(currentType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The choice is saved and shown even when unchanged, but event 310 is
                        // posted only on a real change, e.g. from 0 to 1, not from 1 to 1.
                        spUtils.putValue("list_show_type",which);
                        tv_list_show_type.setText(text);
                        //这里需要通知刷新流水列表
                        if(currentType != which) {
                            EventBus.getDefault().post(new EventPayload(310));
                        }
                        dialog.hide();
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .show();
    }

    /**
     * Cleared by the dismiss listener, so it holds a dialog only while one is showing.
     */
    private CustomPositionDialog mDialog;
    private GuestPopupPresenter mPresenter;

    private void showBindDialog() {
        mDialog = new CustomPositionDialog(this,R.string.bind_dialog_title, R.string.bind_phone_or_email, R.string.cancel,R.string.gobind, new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int which) {
                // Only the positive button opens account settings. Any other value just closes the
                // dialog.
                if(which == DialogInterface.BUTTON_POSITIVE){
                    IntentHelper.startActivity(SettingAppActivity.this,AccountSettingActivity.class);
                }
            }
        });
        mDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
        mDialog.setCancelOnTouchOutside(true);
        mDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from lock settings, the gesture state is read again from UserInfoUtil rather
        // than from the result, the label is updated and the new state is sent to the server.
        if (2101 == requestCode) {
            if (UserInfoUtil.getInstance().hasLockGesture()) {
                lock_enable = true;
            } else {
                lock_enable = false;
            }
            if (lock_enable) {
                setText(R.id.tv_lock_state, getString(R.string.open));
            } else {
                setText(R.id.tv_lock_state, getString(R.string.close));
            }
            apiPwdCheck();
        } else if (2102 == requestCode && RESULT_OK == resultCode
                && data != null && data.getExtras() != null) {
            // A successful setup (2102, RESULT_OK, extras present) goes straight on to lock
            // settings under 2101, so its return also runs the sync above.
            IntentHelper.startActivityForResult(this,
                    LockSettingActivity.class,
                    2101);
        } else {
            // Any other request code goes to the presenter, which exists only after
            // showLoginDialog has run.
            if(mPresenter!=null) {
                mPresenter.handleActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * 手势开启、关闭状态同步服务器接口
     *
     */
    private void apiPwdCheck() {
        // Sends "on" or "off" from lock_enable, so it must be updated before this call; the
        // callback ignores the response.
        ApiInterfaceMethods.updateSwitch("gesture", this.lock_enable?"on":"off",
                new ApiCallback<RespBase>() {
                    @Override
                    public void finish(RespBase result) {

                    }
                },hashCode());
    }

    private void getMonthBudget(){
        // An unset budget defaults to the zero string, so it shows as not set, just like the other
        // two R.string.zero forms.
        String latest_month_budget = spUtils.getValue("latest_month_budget",getString(R.string.zero));
        if(!latest_month_budget.equals(getString(R.string.zero))&&!latest_month_budget.equals(getString(R.string.zero_point_zore))&&!latest_month_budget.equals(getString(R.string.zero_point_zore_zero))) {
            String symbol = Currency.getInstance(PresenterController.getInstance().getCurrency()).getSymbol();
            try {
                // Rounds down to two places: 12.345 becomes 12.34 and 5 becomes 5.00, then the
                // symbol and number are wrapped by StringUtil.wrapWithLtrMark.
                setText(R.id.tv_month_budge_number, StringUtil.wrapWithLtrMark(symbol + new BigDecimal(latest_month_budget).setScale(2, BigDecimal.ROUND_DOWN)));
            }catch (Exception e){
                e.printStackTrace();
                // A value BigDecimal can't parse is shown raw after the symbol, with no rounding
                // and no wrap.
                setText(R.id.tv_month_budge_number, symbol + latest_month_budget);
            }
        } else {
            setText(R.id.tv_month_budge_number, getString(R.string.not_set));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the loading indicator shows; any other case gets normal
        // handling.
        if (keyCode  == KeyEvent.KEYCODE_BACK && isLoadingShow()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        ObserverRegistry.unregisterObserver(this, 2);
    }

}
