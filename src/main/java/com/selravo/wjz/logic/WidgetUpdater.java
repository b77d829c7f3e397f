/*
 * Builds the home-screen widget's bill info from the current sheet, that sheet's first child sheet
 * and the template's home_show value. It stores the info as JSON in preferences under one key,
 * then broadcasts an explicit update intent to the widget provider. The lazily created singleton
 * reuses one WidgetBillInfo across refreshes.
 */
package com.selravo.wjz.logic;

import android.content.ComponentName;
import android.content.Intent;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.logic.WidgetBillInfo;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.widget.WjzAppWidgetProvider;

/**
 * 1.最新的sheetid，第一个子记帐本
 * 2.存储在本地shareprefered，更新wiget
 */

public class WidgetUpdater {
    private static volatile WidgetUpdater instance;
    /**
     * Created on the first refresh and reused afterward. Each refresh overwrites all three of its
     * fields.
     */
    private WidgetBillInfo widgetBillInfo;

    public static WidgetUpdater getInstance() {
        if (instance == null) {
            synchronized (WidgetUpdater.class) {
                if (instance == null) {
                    instance = new WidgetUpdater();
                }
            }
        }
        return instance;
    }

    private WidgetUpdater() {
    }

    public void refreshWidget() {
        if (widgetBillInfo == null) {
            widgetBillInfo = new WidgetBillInfo();
        }
        long sheetCount = UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid());
        UserSheetDb lastSheetDb = PresenterController.getInstance().getCurrentSheet();
        long sheetId = 0;
        // The sheet id stays 0 when there is no current sheet or the user has no visible sheets.
        // The child lookup below then runs with id 0, and the child id is 0 when it finds nothing.
        if (lastSheetDb != null && sheetCount > 0) {
            sheetId = lastSheetDb.getId();
        }
        widgetBillInfo.setmSheetId(sheetId);
        UserSheetChildDb userSheetChild = UserSheetChildService.getInstance().getFirstBySheet(sheetId);
        long sheetChildId = 0;
        if (userSheetChild != null) {
            sheetChildId = userSheetChild.getId();
        }
        widgetBillInfo.setmSheetChildId(sheetChildId);
        SheetTempleteDb sheetTempleteDb = PresenterController.getInstance().getSheetTemplete();
        int homeShow = 0;
        // Without a template, homeShow is stored as 0.
        if (sheetTempleteDb != null) {
            homeShow = sheetTempleteDb.getHome_show();
        }
        widgetBillInfo.setHomeShow(homeShow);

        PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        // Written before the broadcast, so the stored info is already updated when the update
        // intent goes out.
        helper.putValue("wjz_widget_info", JsonHelper.toJson(widgetBillInfo, WidgetBillInfo.class));


        Intent intent = new Intent("com.selravo.wjz.WIDGET_UPDATE_ALL");
        // Setting the component makes the intent explicit, so it is delivered to
        // WjzAppWidgetProvider.
        intent.setComponent(new ComponentName(MyApplication.getInstance().getAppContext(), WjzAppWidgetProvider.class));
        MyApplication.getInstance().getAppContext().sendBroadcast(intent);
    }
}
