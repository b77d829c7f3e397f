/*
 * Controller for the main view's operating resources: bubbles, red points, overlays, recommend
 * views and float icons. The constructor builds the resource view, a presenter bound to it and a
 * UrlNavigator, then registers itself and NavUrlHandler on the default EventBus. EventBus events
 * drive it: MainViewEnterEvent starts the presenter's loading, and RedPointBubbleEvent marks a
 * bubble or red point read. NavUrlEvent hides and marks overlays and logs clicks, while
 * NavUrlHandler separately performs the navigation. The view-attach methods pass the host's views
 * to the resource view.
 */
package com.selravo.wjz.op.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.contract.OpResourceContract;
import com.selravo.wjz.op.base.IMainViewAttach;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.dialog.OpDialog;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.op.event.NavUrlEvent;
import com.selravo.wjz.op.event.NotifyShowOnResumeEvent;
import com.selravo.wjz.op.event.RedPointBubbleEvent;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpMainController implements IMainViewAttach {

    /**
     * The view and the navigator are both built from the context read through this reference at
     * construction time.
     */
    private WeakReference<Context> contextRef;

    private OpResourceContract.OpResourcePresenter presenter;

    private OpResourceContract.OpResourceView resourceView;

    private UrlNavigator eventHandler;

    private static volatile OpMainController instance;

    private static final String TAG = "b";

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static OpMainController getInstance(Context context) {
        if (instance == null) {
            synchronized (OpMainController.class) {
                if (instance == null) {
                    instance = new OpMainController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Calling this directly, outside getInstance, registers one more EventBus subscriber and
     * replaces the navigator that NavUrlHandler uses.
     */
    public OpMainController(Context context) {

        initialize(context);
    }

    /**
     * 初始化必要的类对象
     */
    private void initialize(Context context) {
        contextRef = new WeakReference<>(context);
        resourceView = new OpResourceViewImpl(contextRef.get());
        presenter = new OpResourcePresenterImpl(resourceView);
        eventHandler = new UrlNavigator(contextRef.get());
        // The presenter and the navigator are created before registration, so subscriber methods
        // never see them unset. NavUrlHandler drops navigation until setEventHandler runs on the
        // next lines.
        registerEventBus();
        NavUrlHandler.getInstance().register();
        NavUrlHandler.getInstance().setEventHandler(eventHandler);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAttachView(View parentView) {
        resourceView.attachView(parentView);
    }

    @Override
    public void onDetachView() {
        resourceView.detachView();
    }

    /**
     * 红点点击事件回调
     */
    @Subscribe
    public void onRedPointEvent(RedPointBubbleEvent event) {

        final int tab = event.getTab();
        final int subTab = event.getSubTab();
        LoggerManager.withTag(TAG).i("点击Tab --> %d subTab--> %d", tab, subTab);
        // Tab 2 is skipped, and other tabs are shifted for the presenter: tab 0 becomes 1, tab 1
        // becomes 2 and tab 3 stays 3. Events of any other popup type change nothing.
        if (presenter != null && tab != 2) {
            if (TextUtils.equals(event.getType(), PopupType.BUBBLE.getType())) {
                presenter.setBubbleRead(tab < 2 ? tab + 1 : tab);
            } else if (TextUtils.equals(event.getType(), PopupType.RED_POINT.getType())) {
                presenter.setRedPointRead(tab < 2 ? tab + 1 : tab, subTab);
            }
        }
    }

    /**
     * 页面导航业务逻辑处理
     */
    @Subscribe
    public void onNavUrlEvent(NavUrlEvent event) {

        long id = event.getId();
        long sheetTempleteID = event.getSheetTemplateId();
        int tab = event.getTab();
        HashMap<String, String> eventAttr = new HashMap<>();
        eventAttr.put("id", String.valueOf(id));
        eventAttr.put("sheetTempleteID", String.valueOf(sheetTempleteID));

        final String sourceType = event.getSourceType();
        // Both overlay and recommend clicks close the overlay before the source-specific handling
        // below.
        if (TextUtils.equals(sourceType, PopupType.OVER_LAY.getType())
                || TextUtils.equals(sourceType, PopupType.RECOMMEND.getType())) {
            resourceView.hideOverlay();
        }

        // Each source logs a click under its own name with the id and template id, plus a SkyLine
        // event carrying the task id and tab name. Float icon clicks are logged but not marked
        // read.
        if (TextUtils.equals(sourceType, PopupType.OVER_LAY.getType())) {
            resourceView.setCurrentResouceRead();
            EventLogger.logEvent("HomePopup_Click", eventAttr);
            SkyLineManager.create(true)
                    .put("wjz_task_id", id)
                    .put("wjz_tab_name", (Object) resourceView.getTabName(tab))
                    .sendEvent("wjz_tabpage_adpopup_click");
        } else if (TextUtils.equals(sourceType, PopupType.RECOMMEND.getType())) {
            resourceView.setCurrentResouceRead();
            EventLogger.logEvent("AddBillPopup_Click", eventAttr);
            SkyLineManager.create(true)
                    .put("wjz_task_id", id)
                    .put("wjz_tab_name", (Object) resourceView.getTabName(tab))
                    .sendEvent("wjz_tabpage_addbillpopup_click");
        } else if (TextUtils.equals(sourceType, PopupType.FLOAT_ICON.getType())) {
            EventLogger.logEvent("FloatIcon_Click", eventAttr);
            SkyLineManager.create(true)
                    .put("wjz_task_id", id)
                    .put("wjz_tab_name", (Object) resourceView.getTabName(tab))
                    .sendEvent("wjz_tabpage_floaticon_click");
        }
        // A NotifyShowOnResumeEvent is posted after every navigation event, whatever its source
        // type.
        new NotifyShowOnResumeEvent.Builder()
                .buildEvent()
                .post();
    }

    /**
     * 进入主页面时开始拉取OP资源展示
     */
    @Subscribe
    public void onMainViewEnterEvent(MainViewEnterEvent event) {
        startMainEvent(event.getEnterType(), event.isUseCache(), event.getBillIdLst());
    }

    @Override
    public void onBubbleViewAttach(LinearLayout bubbleLayout) {
        resourceView.attachBubbleView(bubbleLayout);
    }

    @Override
    public void onOverlayViewAttach(View overLayView) {
        resourceView.attachOverlayView(overLayView);
    }

    @Override
    public void onRecommendViewAttach(View recommendView) {
        resourceView.attchRecommendView(recommendView);
    }

    @Override
    public OpDialog getDialog() {

        // Returns null when there is no resource view instead of throwing.
        return resourceView == null ? null : resourceView.getDialog();
    }

    @Override
    public void startMainEvent(int operator_type, boolean invoke, List<Long> idList) {

        // The event's useCache flag reaches the presenter here as invoke.
        presenter.start(operator_type, invoke, idList);
    }

    @Override
    public void onViewDestory() {
        resourceView.onViewDestory();
    }

    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setRecordViewShowStatus(boolean pResult) {
        // Skipped silently when the view is missing.
        if (resourceView != null)
            resourceView.setRecordViewShowing(pResult);
    }
}
