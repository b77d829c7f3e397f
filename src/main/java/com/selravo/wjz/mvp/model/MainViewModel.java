/*
 * Holds state for the main screen: fragment and dialog tag constants, the current unite-sheet id,
 * a guide value, a form id and a custom reminder trigger. The constructor fills the fragment tag
 * list once. getUserAlert turns the stored CustomTrigger into a UserAlertClass whose begin time is
 * moved one month ahead, so setCustomTrigger must be called before it.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.model.api.CustomTrigger;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class MainViewModel extends ViewModel {

    //<editor-fold desc="#############业务相关">

    public static final int TAG_CUSTOM_REMIND = 210;
    public static final int TAG_UNION_ACCOUNT = 209;
    public static final String TAG_ACCOUNT_FRAGMENT = "bill_add";
    public static final String TAG_ACCOUNT_FRAGMENT_CARD = "bill_add_card";
    public static final String TAG_REPORT_FRAGMENT = "bill_stat";
    public static final String TAG_FAMILY_FRAGMENT = "bill_union";
    public static final String TAG_LABEL_FRAGMENT = "bill_query";
    public static final String TAG_NOTICE_FRAGMENT = "bill_alert";
    public static final String TAG_BANK_CARD_FRAGMENT = "bank_card";
    public static final String TAG_FEEDBACK_FRAGMENT = "feedback";
    public static final String TAG_SHARE_APP = "share_to_friend";
    public static final String TAG_LANROVAN_FINANCE ="wacaibao";
    public static final String TAG_MAIN_TAB_FRAGMENT_TAG = "main_tab_fragment_tag";

    /**
     * 强制提示退出的dialogfragment 标签
     */
    public static final int DIALOG_TAG_FORCE_EXIT = 4;

    /**
     * These dialog tags chain from DIALOG_TAG_FORCE_EXIT to give 5, 6 and 7, and
     * DIALOG_TAG_IMMERSE_GUIDE below is 8; DIALOG_TAG_UNITE_CONFIRM is fixed at 2, outside that
     * run.
     */
    public static final int DIALOG_TAG_UNITE_SHEET = DIALOG_TAG_FORCE_EXIT + 1;
    public static final int DIALOG_TAG_SELF_SHEET = DIALOG_TAG_UNITE_SHEET+1;
    public static final int DIALOG_TAG_SEE_UNITE = DIALOG_TAG_SELF_SHEET+1;
    public static final int DIALOG_TAG_UNITE_CONFIRM = 2;
    public static final int DIALOG_TAG_IMMERSE_GUIDE = DIALOG_TAG_SEE_UNITE + 1;

    /**
     * 账本id
     */
    private long mUniteSheetId;

    /**
     * Filled once by the constructor, and getFragmentTagList returns this same list object.
     */
    private ArrayList<String> fragmentTagList = new ArrayList<>();

    public static final int GUIDE_NETWORK_INTERCEPT = 1;
    /**
     * GUIDE_NETWORK_INTERCEPT plus 3, which is 4.
     */
    public static final int GUIDE_RECORD_OPEN       = GUIDE_NETWORK_INTERCEPT+3;

    private int mHandworkGuideValue;

    /**
     * Boxed, so it stays null until setForm is called.
     */
    private Long mForm;

    public MainViewModel() {
        initFragmentTagList();
    }
    private void initFragmentTagList() {

        // Seven tags are listed; the account, label and main-tab tags are not among them.
        fragmentTagList.add(TAG_REPORT_FRAGMENT);
        fragmentTagList.add(TAG_FAMILY_FRAGMENT);
        fragmentTagList.add(TAG_NOTICE_FRAGMENT);

        fragmentTagList.add(TAG_BANK_CARD_FRAGMENT);
        fragmentTagList.add(TAG_FEEDBACK_FRAGMENT);
        fragmentTagList.add(TAG_SHARE_APP);
        fragmentTagList.add(TAG_LANROVAN_FINANCE);

    }

    public void setHandworkGuideValue(int handworkGuideValue){
        mHandworkGuideValue = handworkGuideValue;
    }

    public int getHandworkGuideValue(){
        return mHandworkGuideValue;
    }

    public long getUniteSheetId() {
        return mUniteSheetId;
    }

    public void setUniteSheetId(long mUniteSheetId) {
        this.mUniteSheetId = mUniteSheetId;
    }

    /**
     * Read from UserInfoUtil on every call instead of being stored here.
     */
    public UserInfo getUser() {
        return UserInfoUtil.getInstance().getUser();
    }

    public Long getForm(){
        return  mForm;
    }

    public void setForm(Long mForm) {
        this.mForm = mForm;
    }

    //</editor-fold>

    //<editor-fold desc="#############自定义提醒相关">

    private CustomTrigger mCustomTrigger;
    private int mRemindId;

    public int getRemindId() {
        return mRemindId;
    }

    public void setRemindId(int mRemindId) {
        this.mRemindId = mRemindId;
    }

    public CustomTrigger getCustomTrigger() {
        return mCustomTrigger;
    }

    public void setCustomTrigger(CustomTrigger mCustomTrigger) {
        this.mCustomTrigger = mCustomTrigger;
    }

    public ArrayList<String> getFragmentTagList() {
        return fragmentTagList;
    }

    /**
     * Throws NullPointerException if no trigger has been set. The begin time is shifted by
     * getNextMonthDate and divided by 1000, turning milliseconds into seconds.
     */
    public UserAlertClass getUserAlert() {
        UserAlertClass userAlertClass = new UserAlertClass();
        userAlertClass.setName(mCustomTrigger.getName());
        userAlertClass.setCircle(mCustomTrigger.getCircle());
        long beginTime = getNextMonthDate(mCustomTrigger.getBegin_time());
        userAlertClass.setBegin_time(beginTime/1000);
        return userAlertClass;
    }

    /**
     * Moves a millisecond time to the same day and clock time in the next month, clamping the day
     * to that month's length. A December date wraps to January of the following year, and day 31
     * moving into a 30-day month becomes day 30.
     */
    private long getNextMonthDate(long oldDate) {

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(oldDate);
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        int temp = month + 1;
        if (temp > 12) {
            month = 1;
            year += 1;
        } else {
            month = temp;
        }

        String tStr = DateHelper.formatWithPattern(DateHelper.getMonthEndDate(year, month, false), "yyyyMMddHHmm");
        // Characters 6 and 7 of the yyyyMMddHHmm text are the day, which is the last day of the
        // target month.
        int maxDay = Integer.parseInt(tStr.substring(6, 8));

        int newDay = day > maxDay ? maxDay : day;

        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年").append(month).append("月").append(newDay).append("日").append(" ").append(hour).append(":").append(minute);

        // The rebuilt text goes no finer than minutes, so the input's seconds and milliseconds are
        // dropped.
        return DateHelper.parseToMillis(sb.toString(), "yyyy年M月d日 HH:mm");
    }


    //</editor-fold>


}
