/*
 * Shows operational resources over the main screen: a full-screen image dialog for the home
 * overlay and the add-bill recommendation, a floating icon placed in the overlay root, bubble
 * images inside a tab bubble container, and red points on tabs. Each public show or hide call hops
 * to the main thread through an empty Flowable, and the view work runs there. Image-backed pieces
 * appear only after the image loader delivers the bitmap, and only if gates such as attach state,
 * other dialogs, read state and the top activity still pass. The attach methods must supply the
 * host views first. The presenter filters out resources already read and records dismissals.
 * EventBus brings expiry notices in and carries show and finish notices out.
 */
package com.selravo.wjz.op.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.databinding.AvatarBinding;
import com.selravo.wjz.databinding.ViewFloatIconBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.contract.OpResourceContract.OpResourcePresenter;
import com.selravo.wjz.mvp.contract.OpResourceContract.OpResourceView;
import com.selravo.wjz.op.dialog.OpDialog;
import com.selravo.wjz.op.base.IClickHandler;
import com.selravo.wjz.op.base.IRequestParam;
import com.selravo.wjz.op.base.ITouchHandler;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.op.base.RemindPopupManager;
import com.selravo.wjz.op.binding.OpResourceBinding;
import com.selravo.wjz.op.entity.OpResourceEntity;
import com.selravo.wjz.op.event.OpFinishEvent;
import com.selravo.wjz.op.event.OpResourceExpireEvent;
import com.selravo.wjz.op.event.OverlayShowEvent;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance serves as the view for the presenter and as the click and touch provider for every
 * OpResourceBinding it creates, so close buttons and root touches inside inflated layouts call
 * back into this object.
 */
public class OpResourceViewImpl implements OpResourceView ,IClickHandler,ITouchHandler{
    private static final String TAG = "e";
    private View overlayView;
    private View recommendView;
    private View floatIconView;
    private RelativeLayout overlayRoot;
    private RelativeLayout recommendRoot;
    private LinearLayout bubbleLayout;
    private RemindPopupManager nativeDialogManager;
    private boolean overlayViewAttached;
    private boolean recommendViewAttached;
    private boolean bubbleViewAttached;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set from outside through setRecordViewShowing; while true, an overlay whose image finishes
     * loading is not shown.
     */
    private boolean
            recordViewShowing = false;
    /**
     * The single dialog shared by the home overlay and the recommendation popup. It is replaced on
     * each doShowOverlay, so hide and isDialogShowing act on whichever was created last.
     */
    private OpDialog
            dialog;
    /**
     * Entity of the overlay or recommendation most recently passed to doShowOverlay. It is set
     * before the image loads and cleared when the overlay is dismissed or marked read.
     */
    private OpResourceEntity
            overlayEntity;
    /**
     * Set only once a float icon is attached to the overlay root, so an expiry notice matches only
     * an icon that is really on screen.
     */
    private OpResourceEntity
            floatIconEntity;
    /**
     * Last entity passed to showRedPointView, kept so setCurrentRedPointRead can report it to the
     * presenter.
     */
    private OpResourceEntity
            redPointEntity;
    private OpResourcePresenter presenter;

    @Override
    public void attachPresenter(IBasePresenter presenter) {
        setPresenter((OpResourcePresenter)presenter);
    }

    @Override
    public IBasePresenter getPresenter() {
        return getResourcePresenter();
    }

    /**
     * Registers with EventBus so expiry events arrive; onViewDestory must unregister, or the bus
     * keeps this view and its context reachable.
     */
    public OpResourceViewImpl(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.nativeDialogManager = MyApplication.getComponent().getBillSaveRecordManager();
        EventBus.getDefault().register(this);
    }


    /**
     * Removes a resource only when the expired entity has the same content as the one currently
     * held. Recommendation and overlay both compare against overlayEntity because both are shown
     * through doShowOverlay. Any other type, or a null entity, is ignored.
     */
    @Subscribe
    public void onOpResourceExpireEvent(OpResourceExpireEvent opResourceExpireEvent) {
        OpResourceEntity opResourceEntity = opResourceExpireEvent.getEntity();
        if (opResourceEntity != null) {
            String type = opResourceEntity.type;
            if (TextUtils.equals(PopupType.RECOMMEND.getType(), type) || TextUtils.equals(PopupType.OVER_LAY.getType(), type)) {
                // A stale expiry for a resource no longer on screen returns here, so a newer
                // overlay is not torn down.
                if (this.overlayEntity == null || !this.overlayEntity.equalsContent(opResourceEntity)) {
                    return;
                }
                hideOverlay(false);
            } else if (TextUtils.equals(PopupType.FLOAT_ICON.getType(), type)) {
                if (this.floatIconEntity == null || !this.floatIconEntity.equalsContent(opResourceEntity)) {
                    return;
                }
                hideFloatIcon(false);
            }
        }
    }

    @Override
    public void onToastShow(CharSequence msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public OpResourcePresenter getResourcePresenter() {
        return presenter;
    }

    public void setPresenter(OpResourcePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Type 0 marks the home overlay path. The catch only covers scheduling, because doShowOverlay
     * runs later on the main thread.
     */
    @Override
    public void showOverlay(OpResourceEntity opResourceEntity, IRequestParam requestParam) {
        try {
            showOverlayDelayed(opResourceEntity, 0, requestParam);
        } catch (Exception e) {
            LoggerManager.withTag(TAG).i("显示浮层异常%s", e.toString());
        }
    }

    /**
     * A request that arrives while a dialog is already showing is dropped, not queued. The empty
     * Flowable completes after the zero delay and moves to the main thread through observeOn, so
     * doShowOverlay touches views on that thread whatever thread called.
     */
    private void showOverlayDelayed(final OpResourceEntity opResourceEntity, final int type, final IRequestParam requestParam) {
        if (!isDialogShowing()) {
            Flowable.empty()
                    .delay(0, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> doShowOverlay(opResourceEntity, requestParam, type))
                    .subscribe();
        }
    }

    /**
     * Builds a new dialog for the resource and starts the image load; the dialog is only shown
     * from the loader callback once the image is ready. type 0 is the home popup and type 1 the
     * add-bill popup, which decides the attach check, the events posted and the analytics names.
     */
    private void doShowOverlay(final OpResourceEntity opResourceEntity, final IRequestParam requestParam, final int type) throws Exception {
        overlayEntity = opResourceEntity;
        AvatarBinding binding = DataBindingUtil.inflate(this.inflater, R.layout.dialog_op_resource, null, false);
        OpResourceBinding resourceBinding = new OpResourceBinding(opResourceEntity, requestParam);
        resourceBinding.setClickHandler(this);
        resourceBinding.setTouchHandler(this);
        binding.setViewModel(resourceBinding);
        dialog = OpDialog.newInstance(context);
        dialog.setContentView(binding.getRoot());
        // Cancelable, so back and outside touches go through cancel and reach the cancel listener
        // below.
        dialog.setCancelable(true);
        WindowManager.LayoutParams win_attr = dialog.getWindow().getAttributes();
        win_attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        win_attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        win_attr.gravity = Gravity.TOP;
        dialog.setOnCancelListener(dialogInterface -> onOverlayCancel(type, dialogInterface));
        dialog.setOnKeyListener((dialog, i, event) -> onOverlayKey(type, opResourceEntity, dialog, i, event));
        String url = resourceBinding.resourceUrl;
        //获取控件宽高
        ViewGroup.LayoutParams layoutParams = binding.avatarView.getLayoutParams();
        // Without layout params the resource URL is used as given, uncropped.
        if (layoutParams != null) {
            int imageWidth = layoutParams.width;
            int imageHeight = layoutParams.height;
            //利用图片服务器按控件宽高裁减
            url = ImageUrlBuilder.buildPngImageUrl(url, imageWidth, imageHeight,0);
        }
        LoggerManager.withTag(TAG).i("浮层%d图片开始加载%s", overlayEntity.id, url);

        ImageLoader.getInstance().displayImage(url, binding.avatarView, ImageUtil.getDisplayOptions(), new SimpleImageLoadingListener() {
            long start=0L;
            @Override
            public void onLoadingStarted(String s, View view) {
                LoggerManager.withTag(TAG).i("==> onImageLoad start");
                start=System.currentTimeMillis();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                long finish=System.currentTimeMillis();
                LoggerManager.withTag(TAG).i("==> onImageLoad finish spend :"+String.valueOf(finish-start)+"ms");
                try {
                    // The host view for this type must still be attached when the image arrives;
                    // the view may have been detached during the load.
                    if ((type == 0 && isOverlayViewAttach()) || (type == 1 && isRecommendViewAttach())) {
                        LoggerManager.withTag(TAG).i("图片加载完毕，显示浮层: %d, isTabAvaliable: %s, isDialogShowing: %s, isNativeDialogShow: %s, isRecordViewShowing: %s, isRead: %s, isAvalibeActivity: %s"
                                , opResourceEntity.id, String.valueOf(overlayEntity.isVisibleOnTab()), String.valueOf(!isDialogShowing()), String.valueOf(!isNativeDialogShow()), String.valueOf(!isRecordViewShowing()), String.valueOf(!(presenter != null && presenter.isResourceRead(overlayEntity))), String.valueOf(isMainViewActive()));
                        // Every gate is checked again at load time: the resource must be visible
                        // on the current tab, no other op dialog or native reminder popup may be
                        // up, the record view must be hidden, the presenter must not have marked
                        // it read, and MainViewActivity must be on top of the activity stack. If
                        // any check fails, the dialog is built but never shown.
                        if (overlayEntity.isVisibleOnTab() && !isDialogShowing() && !isNativeDialogShow() && !isRecordViewShowing() && !(presenter != null && presenter.isResourceRead(overlayEntity)) && isMainViewActive()) {
                                try {
                                    if (type == 0) {
                                        // Announces the home overlay before show(); the catch
                                        // below and the cancel listener post the matching false.
                                        new OverlayShowEvent.Builder().setShow(true).buildEvent().post();
                                    }
                                    // 真正弹出前确认对话框所在的 Activity 仍然可用
                                    if (dialog != null) {
                                        Context dialogContext = dialog.getHostContext();
                                        if (dialogContext != null && dialogContext instanceof Activity
                                                && !((Activity) dialogContext).isFinishing() && !dialog.isShowing()) {
                                            dialog.show();

                                        }
                                    }
                                    // Any exception from here on, including a null requestParam,
                                    // falls into the catch below, which resets the show event for
                                    // type 0.
                                    HashMap<String, String> argMap = new HashMap<>();
                                    argMap.put("id", String.valueOf(opResourceEntity.id));
                                    argMap.put("sheetTempleteID", String.valueOf(requestParam.getSheetTemplateId()));
                                    if (type == 0) { // 首页弹框
                                        EventLogger.logEvent("HomePopup_Show", argMap);
                                        SkyLineManager.create(true)
                                                .put("wjz_task_id", Long.valueOf(opResourceEntity.id))
                                                .put("wjz_tab_name", (Object) getTabName(opResourceEntity.tab))
                                                .sendEvent("wjz_tabpage_adpopup_show");
                                    } else if (type == 1) { // 记账弹框
                                        EventLogger.logEvent("AddBillPopup_Show", argMap);
                                        SkyLineManager.create(true)
                                                .put("wjz_task_id", Long.valueOf(opResourceEntity.id))
                                                .put("wjz_tab_name", (Object) getTabName(opResourceEntity.tab))
                                                .sendEvent("wjz_tabpage_addbillpopup_show");
                                    }
                                } catch (Exception e) {
                                    LoggerManager.withTag(TAG).e(e, "Error happen when show dialog");
                                    if (type == 0) {
                                        // 弹框没能显示，重置OverlayShowEvent事件
                                        new OverlayShowEvent.Builder().setShow(false).buildEvent().post();
                                    }
                                }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LoggerManager.withTag(TAG).i("==> onImageLoad failed");
                // Only the home overlay reports finish on a failed image, so the flow waiting for
                // OpFinishEvent moves on; a failed recommendation image just leaves the dialog
                // unshown.
                if (type == 0) {
                    notifyOpFinish();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                LoggerManager.withTag(TAG).i("==> onImageLoad cancelled");
            }
        });
    }

    /**
     * Runs on every cancel of the dialog, whether by back key, outside touch, hideOverlay or the
     * close icon, so the show state posted for a home overlay is always paired with a false.
     */
    private static void onOverlayCancel(int type, DialogInterface dialogInterface) {
        if (type == 0) {
            new OverlayShowEvent.Builder().setShow(false).buildEvent().post();
        }
    }

    /**
     * Acts only on the back key's ACTION_DOWN; other keys and the up event are passed through. For
     * a home overlay it posts OpFinishEvent, marks the resource read if the presenter has not, and
     * cancels the dialog. Returning false leaves the key unconsumed.
     */
    private boolean onOverlayKey(int type, OpResourceEntity opResourceEntity, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            if (type == 0) { // 主页浮层活动结束通知
                new OpFinishEvent.Builder().buildEvent().post();
            }
            if (presenter != null && !presenter.isResourceRead(opResourceEntity)) {
                presenter.setCurrentResouceRead(opResourceEntity);
            }
            if (dialog != null) {
                dialog.cancel();
            }
        }
        return false;
    }

    private void notifyOpFinish() {
        LoggerManager.withTag(TAG).i("==> notifyOpFinishEvent");
        new OpFinishEvent.Builder().buildEvent().post();
    }

    /**
     * Same main-thread hop as the overlay; the bubble container must already be attached through
     * attachBubbleView.
     */
    @Override
    public void showBubble(final OpResourceEntity opResourceEntity, IRequestParam requestParam) {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> showBubbleView(opResourceEntity))
                .subscribe();
    }

    /**
     * Maps the resource's tab to a child index of the bubble container and shows that child once
     * its image loads.
     */
    private void showBubbleView(final OpResourceEntity opResourceEntity) throws Exception {
        if (opResourceEntity == null || bubbleLayout == null) {
            return;
        }
        int tab = opResourceEntity.tab;
        // 换算成气泡容器中子 View 的下标
        if (tab <= 2) {
            tab--;
        }

        // The container is treated as holding children 0 to 4, matching the five-step loops in
        // hideAllBubblesNow and clearAllRedPoints.
        if (tab < 0 || tab > 4) {
            return;
        }
        final ImageView bubbleView = (ImageView) bubbleLayout.getChildAt(tab);
        if (bubbleView == null) {
            return;
        }
        String resourceUrl = opResourceEntity.resource_url;
        // An empty URL leaves the bubble's visibility unchanged.
        if (!TextUtils.isEmpty(resourceUrl)) {
            ImageLoader.getInstance().displayImage(resourceUrl, bubbleView, ImageUtil.getDisplayOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    if (isBubbleViewAttach()) {
                        // An inactive entity or a null bitmap hides the bubble instead of leaving
                        // an old image visible.
                        if (opResourceEntity.isActive() && loadedImage != null) {
                            LoggerManager.withTag(TAG).i("气泡加载完毕，显示气泡");
                            bubbleView.setVisibility(View.VISIBLE);
                        } else {
                            bubbleView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void hideBubble(final int index) {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> hideBubbleView(index))
                .subscribe();
    }

    /**
     * Here index is a child index in the container, not a tab number, so no tab shift is applied.
     * Indexes outside 0 to 4 are ignored.
     */
    private void hideBubbleView(int index) throws Exception {
        if (bubbleLayout == null) {
            return;
        }
        if (index < 0 || index > 4) {
            return;
        }
        ImageView bubbleView = (ImageView) bubbleLayout.getChildAt(index);
        if (bubbleView == null) {
            return;
        }
        LoggerManager.withTag(TAG).i("隐藏气泡-->%d", index);
        bubbleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFloatIcon(final OpResourceEntity floatEntity, IRequestParam param) {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> showFloatIconView(floatEntity, param))
                .subscribe();
    }

    /**
     * A null entity clears the current icon. Otherwise the old icon view is detached before a
     * fresh one is inflated, so at most one float icon is in the overlay root.
     */
    private void showFloatIconView(final OpResourceEntity floatEntity, final IRequestParam param) throws Exception {
        if (floatEntity == null) {
            removeFloatIconView();
            floatIconEntity = null;
            return;
        }
        removeFloatIconView();
        ViewFloatIconBinding floatIconBinding = DataBindingUtil.inflate(this.inflater, R.layout.view_float_icon, null, false);
        floatIconView = floatIconBinding.getRoot();

        // Only a click handler is set; the float icon layout gets no touch handler.
        OpResourceBinding resourceBinding = new OpResourceBinding(floatEntity, param);
        resourceBinding.setClickHandler(this);
        floatIconBinding.setOperation(resourceBinding);
        String floatIconImageUrl = resourceBinding.resourceUrl;
        //获取控件宽高
        ViewGroup.LayoutParams layoutParams = floatIconBinding.iconView.getLayoutParams();
        if (layoutParams != null) {
            int imageWidth = layoutParams.width;
            int imageHeight = layoutParams.height;
            //利用图片服务器按控件宽高裁减
            floatIconImageUrl = ImageUrlBuilder.buildPngImageUrl(floatIconImageUrl, imageWidth, imageHeight, 0);
        }
        //开始加载
        ImageLoader.getInstance().displayImage(floatIconImageUrl, floatIconBinding.iconView, ImageUtil.getDisplayOptions(), new SimpleImageLoadingListener() {
            long start=0L;
            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                long finish=System.currentTimeMillis();
                LoggerManager.withTag(TAG).i("==> floatIcon onImageLoad finish spend :"+String.valueOf(finish-start)+"ms");
                // The icon is added only if the overlay host is still attached and the entity is
                // visible on the current tab; a null bitmap adds nothing.
                if (isOverlayViewAttach() && floatEntity.isVisibleOnTab()) {
                    if (loadedImage != null) {
                        // Removed again because another showFloatIconView call may have replaced
                        // floatIconView while the image was loading.
                        removeFloatIconView();
                        overlayRoot.addView(floatIconView, createLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        floatIconEntity = floatEntity;
                        HashMap<String, String> argMap = new HashMap<>();
                        argMap.put("id", String.valueOf(floatEntity.id));
                        argMap.put("sheetTempleteID", String.valueOf(param.getSheetTemplateId()));
                        EventLogger.logEvent("FloatIcon_Show", argMap);
                        SkyLineManager.create(true)
                                .put("wjz_task_id", Long.valueOf(floatEntity.id))
                                .put("wjz_tab_name", (Object) getTabName(floatEntity.tab))
                                .sendEvent("wjz_tabpage_floaticon_show");
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                LoggerManager.withTag(TAG).i("==> onImageLoad cancelled");
            }

            @Override
            public void onLoadingStarted(String s, View view) {
                LoggerManager.withTag(TAG).i("==> floatIcon onImageLoad start");
                start=System.currentTimeMillis();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LoggerManager.withTag(TAG).i("==> floatIcon onImageLoad failed");
                super.onLoadingFailed(s, view, failReason);
            }
        });
    }

    @Override
    public String getTabName(int tab) {
        String tabName = "";
        switch (tab) {
            case 1:
                tabName = "Accounting";
                break;
            case 2:
                tabName = "Plan";
                break;
            case 3:
                tabName = "MoneyPlan";
                break;
            case 4:
                tabName = "SaveMoney";
                break;
            case 0:
            default:
                tabName = getTabName();
                break;
        }
        return tabName;
    }

    @Override
    public OpDialog getDialog() {
        return dialog;
    }

    @Override
    public String getTabName() {
        String tabName = "";
        if (TabNavigationManager.getInstance().isNewCardHomeSelected()) {
            tabName = "Accounting";
        } else if (TabNavigationManager.getInstance().isWishListTabSelected()) {
            tabName = "Plan";
        } else if (TabNavigationManager.getInstance().isMoneyPlanSelected()) {
            tabName = "MoneyPlan";
        } else if (TabNavigationManager.getInstance().isBuyAdviceSelected()) {
            tabName = "SaveMoney";
        } else {
            tabName = "Accounting";
        }
        return tabName;
    }

    private void removeFloatIconView() {
        if (floatIconView != null && floatIconView.getParent() != null) {
            ((ViewGroup) floatIconView.getParent()).removeView(floatIconView);
        }
    }

    private RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Type 1 routes through the same dialog path as the home overlay, but with the recommendation
     * host and add-bill analytics.
     */
    @Override
    public void showRecommend(OpResourceEntity opResourceEntity, IRequestParam requestParam) {
        try {
            showOverlayDelayed(opResourceEntity, 1, requestParam);
        } catch (Exception e) {
        }
    }

    @Override
    public void showRedPoint(final OpResourceEntity opResourceEntity, IRequestParam param) {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> showRedPointView(opResourceEntity))
                .subscribe();
    }

    /**
     * The entity is stored before the try, so setCurrentRedPointRead can report it even if marking
     * the tab throws. Exceptions are swallowed.
     */
    private void showRedPointView(final OpResourceEntity opResourceEntity) throws Exception {
        redPointEntity = opResourceEntity;
        try {
            LoggerManager.withTag(TAG).i("设置红点显示--> %d", opResourceEntity.tab);
            // The same shift as for bubbles: tab 1 marks index 0 and tab 2 marks index 1. Tab 3
            // and above keep their number. No range check is made here.
            int tabIndex = opResourceEntity.tab;
            if(tabIndex<=2){
                tabIndex--;
            }
            TabNavigationManager.getInstance().setTabMessage(tabIndex, true);
            markRedPointTab(opResourceEntity,opResourceEntity.tab);
        }catch(Exception e){
        }
    }

    /**
     * Only tab 2 writes a shopping-list preference flag, chosen by sub_tab 2 or 1. Other tabs rely
     * only on the tab message set above.
     */
    private void markRedPointTab(OpResourceEntity opResourceEntity,int tab){
        if(context==null){
            return;
        }
        if(tab==2&&opResourceEntity.sub_tab==2){
            saveShopListFlag("shoplist_redhot_budget", false);
        }else if(tab==2&&opResourceEntity.sub_tab==1){
            saveShopListFlag("shoplist_redhot", false);
        }
    }

    /**
     * Every flag write is followed by a EventPayload post on EventBus. Showing a red point writes
     * false and clearing writes true.
     */
    private void saveShopListFlag(String key, boolean value) {
        // The flag is written before the post, so listeners that read the preference see the new
        // value.
        SharedPrefsHelper.getInstance(context, "shoplist_filename").put(key, value);
        EventBus.getDefault().post(new EventPayload(320, true));
    }

    /**
     * synchronized only guards scheduling. The dismissal itself runs later on the main thread.
     */
    @Override
    public synchronized void hideOverlay(final boolean byCloseIcon) {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> hideOverlayNow(byCloseIcon))
                .subscribe();

    }

    /**
     * When the dialog is up, it is cancelled and overlayEntity is cleared. The resource is marked
     * read only when the close icon triggered the hide. With no dialog showing, a back key press
     * is injected instead.
     */
    private void hideOverlayNow(boolean byCloseIcon) throws Exception {
        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
            if(byCloseIcon&&presenter != null){
                presenter.setCurrentResouceRead(overlayEntity);
            }
            overlayEntity = null;
        }else{
            pressBackKey();
        }
    }

    /**
     * doOnComplete sits before subscribeOn and observeOn, so the key injection runs on the new
     * thread, not the main thread. Instrumentation's synchronous key sending waits for the event
     * to be handled and cannot run on the main thread.
     */
    public void pressBackKey(){
        Flowable.empty()
                .doOnComplete(() -> {
                    sendBackKeySync();
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private static void sendBackKeySync()throws Exception {
        try {
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        }catch(Exception e){
            LoggerManager.withTag(TAG).e("模拟返回键异常-> %s",e.toString());
        }
    }

    /**
     * Unlike hideOverlay(boolean), this neither marks the resource read nor clears overlayEntity.
     * It also does not inject a back key when no dialog is showing.
     */
    @Override
    public synchronized void hideOverlay() {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> cancelOverlayDialog())
                .subscribe();
    }

    private void cancelOverlayDialog() throws Exception {
        if (dialog!=null&&dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void hideAllBubbles() {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> hideAllBubblesNow())
                .subscribe();
    }

    /**
     * Each iteration goes through hideBubble, so every child is hidden in its own main-thread
     * task, not all in this one.
     */
    private void hideAllBubblesNow()throws Exception {
        for (int i = 0; i < 5; i++) {
            hideBubble(i);
        }
    }

    @Override
    public void hideAllRedPoints() {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> clearAllRedPoints())
                .subscribe();

    }

    /**
     * Clears tab messages 0 to 4, then writes both shopping-list flags with the value opposite to
     * the one markRedPointTab writes.
     */
    private void clearAllRedPoints()throws Exception {
        for (int i = 0; i < 5; i++) {
            TabNavigationManager.getInstance().setTabMessage(i, false);
        }
        saveShopListFlag("shoplist_redhot_budget", true);
        saveShopListFlag("shoplist_redhot", true);
    }

    @Override
    public synchronized void setCurrentResouceRead() {
        if (presenter != null) {
            presenter.setCurrentResouceRead(overlayEntity);
        }
        overlayEntity = null;
    }

    @Override
    public synchronized void setCurrentRedPointRead() {
        if (presenter != null) {
            presenter.setCurrentResouceRead(redPointEntity);
        }
        redPointEntity = null;
    }

    @Override
    public void hideFloatIcon(final boolean byIcon) {
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> hideFloatIconView(byIcon))
                .subscribe();

    }

    /**
     * Nothing happens if the icon is not attached. This also means floatIconEntity survives until
     * an attached icon is removed. The entity is marked read only when its own close icon
     * triggered the hide.
     */
    private void hideFloatIconView(boolean byIcon) throws Exception {
        if (floatIconView != null && floatIconView.getParent() != null && floatIconView.getParent() != null) {
            ((ViewGroup) floatIconView.getParent()).removeView(floatIconView);
            if (presenter != null && byIcon) {
                presenter.setCurrentResouceRead(floatIconEntity);
            }
            floatIconEntity = null;
        }
    }

    @Override
    public boolean isOverlayViewAttach() {
        return this.overlayViewAttached;
    }

    @Override
    public boolean isRecommendViewAttach() {
        return this.recommendViewAttached;
    }

    @Override
    public boolean isBubbleViewAttach() {
        return this.bubbleViewAttached;
    }

    @Override
    public void attachView(View view) {
    }

    /**
     * Passing null detaches the overlay host. The attached flag follows the view, not the
     * rl_rootView lookup, so overlayRoot can be null while the flag is true.
     */
    @Override
    public void attachOverlayView(View view) {
        this.overlayView = view;
        if (this.overlayView != null) {
            this.overlayRoot = (RelativeLayout) this.overlayView.findViewById(R.id.rl_rootView);
        } else {
            this.overlayRoot = null;
        }
        this.overlayViewAttached = this.overlayView != null;
    }

    /**
     * The recommendation host also serves as the anchor that shouldNativeDialogShow passes to the
     * native reminder popup.
     */
    @Override
    public void attchRecommendView(View view) {
        this.recommendView = view;
        if (this.recommendView != null) {
            this.recommendRoot = (RelativeLayout) this.recommendView.findViewById(R.id.rl_rootView);
        } else {
            this.recommendRoot = null;
        }
        this.recommendViewAttached = this.recommendView != null;
    }

    /**
     * Bubbles appear only while this container is attached, and the flag is checked again when
     * each image finishes.
     */
    @Override
    public void attachBubbleView(LinearLayout bubbleView) {
        this.bubbleLayout = bubbleView;
        this.bubbleViewAttached = this.bubbleLayout != null;
    }

    @Override
    public boolean isNativeDialogShow() {
        return nativeDialogManager.isDialogShowing();
    }

    @Override
    public void shouldNativeDialogShow(int tabIndex) {
        // The native reminder popup is shown only when the recommendation host is attached and the
        // manager has a popup waiting.
        if (recommendView != null && nativeDialogManager.hasPendingPopup()){
            nativeDialogManager.showPopup(this.recommendView);
        }
    }

    @Override
    public void onViewDestory() {
        LoggerManager.withTag(TAG).i("==> onView destory");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void detachView() {
    }

    @Override
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public boolean isRecordViewShowing() {
        return recordViewShowing;
    }

    @Override
    public void setRecordViewShowing(boolean recordViewShowing) {
        this.recordViewShowing = recordViewShowing;
    }

    /**
     * Only MainViewActivity on top of the activity stack counts; any other activity, or an empty
     * stack, blocks overlay display.
     */
    private boolean isMainViewActive() {
        boolean flag = false;
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null && topActivity instanceof MainViewActivity) {
            flag = true;
        }
        return flag;
    }

    @Override
    public View.OnClickListener getClickHandlerByView(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                return v -> onOverlayCloseClicked(v);
            case R.id.iv_close_float_icon:
                return v -> onFloatIconCloseClicked(v);

            default:
                return null;
        }
    }

    /**
     * Hides with byCloseIcon true so the resource is marked read, then reports the close and posts
     * OpFinishEvent.
     */
    private void onOverlayCloseClicked(View view) {
        hideOverlay(true);
        reportCloseEvent(view);
        new OpFinishEvent.Builder().buildEvent().post();
    }

    private void onFloatIconCloseClicked(View view) {
        hideFloatIcon(true);
        reportCloseEvent(view);
    }

    /**
     * The binding is read from the clicked view's tag_resource tag; without it, no close analytics
     * are sent. The event names are picked by the binding's type, and an unmatched type sends
     * nothing.
     */
    private void reportCloseEvent(View view) {
        OpResourceBinding binding = (OpResourceBinding) view.getTag(R.id.tag_resource);
        if (binding != null) {
            HashMap<String, String> argMap = new HashMap<>();
            argMap.put("id", String.valueOf(binding.id));
            argMap.put("sheetTempleteID", String.valueOf(binding.sheetTemplateId));
            if (TextUtils.equals(binding.type, PopupType.OVER_LAY.getType())) {
                EventLogger.logEvent("HomePopup_Close", argMap);
                SkyLineManager.create(true)
                        .put("wjz_task_id", Long.valueOf(binding.id))
                        .put("wjz_tab_name", (Object) getTabName(binding.tab))
                        .sendEvent("wjz_tabpage_adpopup_close");
            } else if (TextUtils.equals(binding.type, PopupType.FLOAT_ICON.getType())) {
                EventLogger.logEvent("FloatIcon_Close", argMap);
                SkyLineManager.create(true)
                        .put("wjz_task_id", Long.valueOf(binding.id))
                        .put("wjz_tab_name", (Object) getTabName(binding.tab))
                        .sendEvent("wjz_tabpage_floaticon_close");
            } else if (TextUtils.equals(binding.type, PopupType.RECOMMEND.getType())) {
                EventLogger.logEvent("AddBillPopup_Close", argMap);
                SkyLineManager.create(true)
                        .put("wjz_task_id", Long.valueOf(binding.id))
                        .put("wjz_tab_name", (Object) getTabName(binding.tab))
                        .sendEvent("wjz_tabpage_addbillpopup_close");
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View.OnTouchListener getTouchHandlerByView(View view) {
        // Only the ly_root view receives a touch listener.
        switch (view.getId()) {
            case R.id.ly_root:
                return (v, event) -> onRootTouch(v, event);

            default:
                return null;
        }
    }

    /**
     * Returning false leaves every touch unconsumed, so it passes on to the normal view handling.
     */
    private static boolean onRootTouch(View view, MotionEvent event) {
        return false;
    }
}
