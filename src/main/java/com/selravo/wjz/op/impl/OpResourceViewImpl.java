/*
 * Displays operation resources on native screens: a full-screen overlay or recommend dialog, a
 * floating icon, per-tab bubble images and tab red points, and sends tracking events when they are
 * shown or closed. The presenter calls the show and hide methods. Each one sends its UI work
 * through an empty Flowable that is subscribed on a new thread and observed on the Android main
 * thread, so the doOnComplete body runs later on the main thread. Host screens first hand over
 * their containers through the attach methods, because the image-load callbacks only show content
 * while the matching attached flag is true. The current overlay, icon and red-point entities are
 * kept in fields so that expiry events and read-marking calls can match them.
 */
package com.selravo.wjz.op.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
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
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.ViewManager;
import com.selravo.wjz.databinding.DialogOpResourceBinding;
import com.selravo.wjz.databinding.ViewFloatIconBinding;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.maintab.helper.tab.TabHelper;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.contract.OpResourceContract;
import com.selravo.wjz.op.base.BillSaveRecordManager;
import com.selravo.wjz.op.base.IClickHandler;
import com.selravo.wjz.op.base.IRequestParam;
import com.selravo.wjz.op.base.ITouchHandler;
import com.selravo.wjz.op.base.OpResourceType;
import com.selravo.wjz.op.dialog.CustomImmersiveSingleDialog;
import com.selravo.wjz.op.entity.OpResourceEntity;
import com.selravo.wjz.op.event.OpFinishEvent;
import com.selravo.wjz.op.event.OpResourceExpireEvent;
import com.selravo.wjz.op.event.OverlayShowEvent;
import com.selravo.wjz.op.tool.ToastUtil;
import com.selravo.wjz.op.vm.ResourceVM;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanrovan.wjz.common.logger.LogInterface;
import com.lanrovan.wjz.common.logger.LogUtil;
import com.lanrovan.wjz.common.point.PointSdkWrapper;
import com.lanrovan.wjz.pref.base.SharedPrefsManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 在原生界面的广告位置
 */

public class OpResourceViewImpl implements OpResourceContract.OpResourceView,IClickHandler,ITouchHandler {
    static final String TAG = OpResourceViewImpl.class.getSimpleName();
    OpResourceContract.OpResourcePresenter presenter;
    /**
     * Overlay or recommend resource whose dialog was built most recently. It is set before its
     * image loads and cleared when the overlay is cancelled through hideOverlay or marked read.
     */
    OpResourceEntity overlayEntity;
    /**
     * Set only after the icon image has loaded and the icon has been added to the overlay root
     * layout, so an icon that never appeared is not matched by expiry events.
     */
    OpResourceEntity floatIconEntity;
    /**
     * Last entity given to showRedPoint. setCurrentRedPointRead marks it read and clears it.
     */
    OpResourceEntity redPointEntity;
    /**
     * Root of the most recently inflated float icon layout. Every new showFloatIcon call detaches
     * the previous one from its parent before replacing this reference.
     */
    View floatIconView;

    private RelativeLayout overlayRootLayout;
    private RelativeLayout recommendRootLayout;//推荐根布局

    LinearLayout bubbleContainer;
    /**
     * Each of these three flags is true exactly when its attach method last received a non-null
     * view.
     */
    private boolean overlayViewAttached;
    private boolean recommendViewAttached;
    private boolean bubbleViewAttached;

    private View overlayView;
    private View recommendView;
    /**
     * A single dialog is shared by overlays (type 0) and recommends (type 1). While it is showing,
     * isDialogShowing makes any further dispatchOverlayShow call a no-op.
     */
    CustomImmersiveSingleDialog overlayDialog;

    private BillSaveRecordManager billSaveRecordManager;
    /**
     * Only changed through setRecordViewShowing. While true, it stops a loaded overlay or
     * recommend image from opening the dialog.
     */
    private boolean recordViewShowing = false;

    Context context;
    LayoutInflater inflater;

    @Override
    public void attachPresenter(IBasePresenter iBasePresenter) {
        // The cast requires an OpResourcePresenter. Any other IBasePresenter causes a
        // ClassCastException here.
        setPresenter((OpResourceContract.OpResourcePresenter) iBasePresenter);
    }

    @Override
    public IBasePresenter getPresenter() {
        return currentPresenter();
    }

    /**
     * The instance registers with EventBus on creation, so it receives OpResourceExpireEvent from
     * then on until onViewDestory.
     */
    public OpResourceViewImpl(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        billSaveRecordManager = MyApplication.getComponent().getBillSaveRecordManager();
        EventBus.getDefault().register(this);
    }

    /**
     * Overlay and recommend resources share overlayEntity, so an expiry of either type is checked
     * against it. hideOverlay(false) closes the dialog without marking the resource read, or sends
     * a simulated back key if the dialog is not showing. Expiry of any other type is ignored.
     */
    @Subscribe
    public void onOpResourceExpireEvent(OpResourceExpireEvent event) {
        OpResourceEntity entity = event.getEntity();
        if (entity != null) {
            String type = entity.type;
            if (TextUtils.equals(OpResourceType.RECOMMEND.getResourceName(), type) || TextUtils.equals(OpResourceType.OVER_LAY.getResourceName(), type)) {
                if (overlayEntity != null && overlayEntity.isSameResource(entity)) {
                    hideOverlay(false);
                }
            } else if (TextUtils.equals(OpResourceType.FLOAT_ICON.getResourceName(), type)) {
                if (floatIconEntity != null && floatIconEntity.isSameResource(entity)) {
                    hideFloatIcon(false);
                }
            }
        }
    }

    @Override
    public void onToastShow(CharSequence charSequence) {
        ToastUtil.showToast(context,charSequence);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    public OpResourceContract.OpResourcePresenter currentPresenter() {
        return presenter;
    }

    public void setPresenter(OpResourceContract.OpResourcePresenter iBasePresenter) {
        presenter = iBasePresenter;
    }

    /**
     * Type 0 marks this as a home overlay, which posts OverlayShowEvent and OpFinishEvent
     * notifications that the recommend path skips. Only exceptions thrown while scheduling are
     * caught here; the later asynchronous work has its own handling.
     */
    @Override
    public void showOverlay(OpResourceEntity entity, IRequestParam param) {
        try {
            dispatchOverlayShow(entity,0,param);
        } catch (Exception e) {
            LogUtil.getLogger(TAG).i("显示浮层异常%s",e.toString());
        }
    }

    /**
     * If a dialog is already showing, the call returns without scheduling anything. Otherwise the
     * dialog is built on the main thread, its image starts loading, and the dialog is shown only
     * from the load-complete callback.
     */
    private void dispatchOverlayShow(final OpResourceEntity entity, final int type,IRequestParam param) {
        if(!isDialogShowing()){
            // The zero-delay empty Flowable completes right away. observeOn makes doOnComplete run
            // on the main thread, where inflating views and creating dialogs is allowed.
            Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        // Stored before the image loads, so an expiry event or
                        // setCurrentResouceRead can match the resource even if the dialog never
                        // appears.
                        overlayEntity = entity;
                        DialogOpResourceBinding binding = DataBindingUtil.inflate(inflater,R.layout.dialog_op_resource,null,false);
                        ResourceVM resourceVM = new ResourceVM(entity,param);
                        resourceVM.setClickHandler((IClickHandler) OpResourceViewImpl.this);
                        resourceVM.setTouchHandler((ITouchHandler)OpResourceViewImpl.this);
                        binding.setVm(resourceVM);
                        // Replaces any earlier dialog reference. That earlier dialog is not
                        // showing, because the isDialogShowing check above passed.
                        overlayDialog = CustomImmersiveSingleDialog.create(context);
                        overlayDialog.setContentView(binding.getRoot());
                        overlayDialog.setCancelable(true);
                        // The window attributes make the dialog fill the whole screen, anchored to
                        // the top edge.
                        WindowManager.LayoutParams wmlp = overlayDialog.getWindow().getAttributes();
                        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        wmlp.gravity = Gravity.TOP;
                        //用户手动cancel  对手动取消弹框的关闭处理，发送事件通知MainActivity 触发后续其它弹窗业务逻辑
                        overlayDialog.setOnCancelListener(dialog -> {
                            if(type==0){
                                new OverlayShowEvent.Builder().setShow(false).buildEvent().post();
                            }
                        });
                        //点击back键后的关闭处理
                        overlayDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                                if(type==0){
                                    new OpFinishEvent.Builder().buildEvent().post();
                                }
                                if(presenter!=null&&!presenter.isResourceRead(entity)){
                                    presenter.setCurrentResouceRead(entity);
                                }
                                if(dialogInterface!=null){
                                    dialogInterface.cancel();
                                }
                            }
                            return false;
                        });
                        // When the image view has layout params, the URL is rebuilt as a PNG sized
                        // to that declared width and height. Otherwise the view model's raw URL is
                        // used.
                        String shapedImageUrl = resourceVM.imageUrl;
                        ViewGroup.LayoutParams layoutParams = binding.shapedImageView.getLayoutParams();
                        if(layoutParams!=null){
                            shapedImageUrl = ImageUrlBuilder.buildPngImageUrl(shapedImageUrl, layoutParams.width, layoutParams.height,0);
                        }
                        LogUtil.getLogger(OpResourceViewImpl.TAG).i("浮层%d图片开始加载%s",overlayEntity.id, shapedImageUrl);
                        ImageLoader.getInstance().displayImage(shapedImageUrl, binding.shapedImageView,ImageUtil.getDefaultOptions(),new SimpleImageLoadingListener(){
                            // Per-listener start time, used only to log how long the load took.
                            long startTime = 0;
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> onImageLoad start");
                                startTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> onImageLoad finish spend :"+String.valueOf(System.currentTimeMillis()-startTime)+"ms");
                                // A type 0 dialog needs the overlay view attached and a type 1
                                // dialog needs the recommend view attached. If its host has been
                                // detached, the loaded image is dropped and no dialog is shown.
                                try {
                                    //当前位置页面还未销毁再加载图片
                                    if((type==0&& isOverlayViewAttach())||(type==1&&isRecommendViewAttach())){
                                        //当前没有弹框在显示
                                        LogInterface logger = LogUtil.getLogger(TAG);
                                        // The logged flags are written so that each one reads true
                                        // when its condition permits showing.
                                        logger.i("图片加载完毕，显示浮层: %d, isTabAvaliable: %s, isDialogShowing: %s, isNativeDialogShow: %s, isRecordViewShowing: %s, isRead: %s, isAvalibeActivity: %s",
                                                entity.id,
                                                String.valueOf(overlayEntity.isTabAvailable()),
                                                String.valueOf(!isDialogShowing()),
                                                String.valueOf(!isNativeDialogShow()),
                                                String.valueOf(!isRecordViewShowing()),
                                                String.valueOf(presenter == null || !presenter.isResourceRead(overlayEntity)),
                                                String.valueOf(isMainActivityShowing()));
                                        // All six conditions must hold: the entity's tab is
                                        // available, no op dialog is showing, no native bill
                                        // dialog is open, the record view is hidden, the resource
                                        // is unread (or there is no presenter), and the top
                                        // activity is MainViewActivity. If any one fails, nothing
                                        // is shown and no event is posted.
                                        if(overlayEntity.isTabAvailable() && !isDialogShowing() && !isNativeDialogShow() && !isRecordViewShowing() && (presenter == null || !presenter.isResourceRead(overlayEntity)) && isMainActivityShowing()){
                                            try {
                                                if(type==0){
                                                    // The show event is posted before the dialog opens.
                                                    // If anything below throws, the catch posts the
                                                    // matching false event for overlays.
                                                    new OverlayShowEvent.Builder().setShow(true).buildEvent().post();
                                                }
                                                if (overlayDialog != null) {
                                                    // The dialog is shown only when its host context is
                                                    // an Activity that is not finishing and the dialog
                                                    // is not already showing. The tracking calls after
                                                    // this block run whether or not show() was reached.
                                                    Context context = overlayDialog.getHostContext();
                                                    if(context instanceof Activity){
                                                        Activity activity = (Activity) context;
                                                        if(!activity.isFinishing()){
                                                            if (!overlayDialog.isShowing()){
                                                                overlayDialog.show();
                                                            }
                                                        }
                                                    }
                                                }
                                                // Both the PointSdk event and the SkyLine event
                                                // carry the resource id. The event names depend on
                                                // type: HomePopup for overlays and AddBillPopup for
                                                // recommends.
                                                HashMap<String,String> extraParams = new HashMap<>();
                                                extraParams.put("id",String.valueOf(entity.id));
                                                extraParams.put("sheetTempleteID",String.valueOf(param.getSheetTemplateId()));
                                                if(type==0){
                                                    PointSdkWrapper.trackEvent("HomePopup_Show",extraParams);
                                                    SkyLineManager.create(true).put("wjz_task_id", entity.id)
                                                            .put("wjz_tab_name", (Object) getTabName(entity.tab))
                                                            .track("wjz_tabpage_adpopup_show");
                                                }else if(type==1){
                                                    PointSdkWrapper.trackEvent("AddBillPopup_Show",extraParams);
                                                    SkyLineManager.create(true).put("wjz_task_id", entity.id)
                                                            .put("wjz_tab_name", (Object) getTabName(entity.tab))
                                                            .track("wjz_tabpage_addbillpopup_show");
                                                }
                                            } catch (Exception e) {
                                                LogUtil.getLogger(TAG).e(e,"Error happen when show dialog");
                                                if(type==0){
                                                    new OverlayShowEvent.Builder().setShow(false).buildEvent().post();
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    // Any other failure inside the completion callback is only
                                    // printed, so the image loader's callback chain is not
                                    // interrupted.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> onImageLoad failed");
                                // If an overlay image cannot load, OpFinishEvent is posted so that
                                // whatever waits for the overlay flow can continue. A recommend
                                // that fails posts nothing.
                                if(type==0){
                                    notifyOpFinish();
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> onImageLoad cancelled");
                                if(type==0){
                                }
                            }
                        });
                    }).subscribe();
        }
    }

    /**
     * Posts the same OpFinishEvent used by the back key and the close button.
     */
    private void notifyOpFinish() {
        LogUtil.getLogger(TAG).i("==> notifyOpFinishEvent");
        new OpFinishEvent.Builder().buildEvent().post();
    }



    /**
     * The entity's tab number is mapped to a bubble child index: tabs 1 and 2 become 0 and 1, tabs
     * 3 and 4 stay 3 and 4. Tab 0 maps to -1 and tab 5 stays 5, and both are rejected by the range
     * check. With no bubble container or an empty resource_url, nothing changes.
     */
    @Override
    public void showBubble(final OpResourceEntity entity,IRequestParam param) {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if(entity !=null && bubbleContainer!=null){
                        int tab = entity.tab;
                        if(tab<=2){
                            tab=tab-1;
                        }
                        if(tab >=0 && tab<=4){
                            // getChildAt returns null when the index has no child, and that case
                            // is skipped below. Any existing child is expected to be an ImageView.
                            final ImageView bubbleView = (ImageView) bubbleContainer.getChildAt(tab);
                            if(bubbleView!=null){
                                String resource_url = entity.resource_url;
                                if(!TextUtils.isEmpty(resource_url)){
                                    ImageLoader.getInstance().displayImage(resource_url, bubbleView,ImageUtil.getDefaultOptions(),new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            // Visibility is changed only while a bubble container
                                            // is still attached. An unavailable entity or a null
                                            // bitmap makes the bubble invisible rather than gone,
                                            // so it keeps its space in the layout.
                                            if(isBubbleViewAttach()){
                                                if(entity.isAvailable() && loadedImage != null){
                                                    LogUtil.getLogger(TAG).i("气泡加载完毕，显示气泡");
                                                    bubbleView.setVisibility(View.VISIBLE);
                                                } else {
                                                    bubbleView.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }).subscribe();
    }
    /**
     * Unlike showBubble, tab here is already a child index from 0 to 4 and is not remapped. For
     * example, hideBubble(2) hides child 2 directly.
     */
    @SuppressLint("CheckResult")
    @Override
    public void hideBubble(final int tab) {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (bubbleContainer != null && tab >= 0 && tab <= 4) {
                        ImageView view = (ImageView) bubbleContainer.getChildAt(tab);
                        if (view != null) {
                            LogUtil.getLogger(TAG).i("隐藏气泡-->%d", tab);
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                }).subscribe();
    }

    /**
     * A null entity only removes the current icon and forgets its entity. Otherwise the old icon
     * is detached and a new view is inflated at once, but it is added to the screen only after its
     * image loads.
     */
    @Override
    public void showFloatIcon(final OpResourceEntity entity,IRequestParam param) {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (entity == null) {
                        removeFloatIconView();
                        floatIconEntity = null;
                    } else {
                        removeFloatIconView();
                        ViewFloatIconBinding binding = DataBindingUtil.inflate(inflater,R.layout.view_float_icon,null,false);
                        floatIconView = binding.getRoot();
                        ResourceVM resourceVM = new ResourceVM(entity,param);
                        resourceVM.setClickHandler((IClickHandler) OpResourceViewImpl.this);
                        binding.setVm(resourceVM);

                        // The icon image URL is sized to the image view's layout the same way as
                        // in the overlay dialog.
                        String shapedImageUrl = resourceVM.imageUrl;
                        ViewGroup.LayoutParams layoutParams = binding.floatIconImageView.getLayoutParams();
                        if(layoutParams != null){
                            shapedImageUrl = ImageUrlBuilder.buildPngImageUrl(shapedImageUrl, layoutParams.width, layoutParams.height,0);
                        }
                        ImageLoader.getInstance().displayImage(shapedImageUrl,binding.floatIconImageView,ImageUtil.getDefaultOptions(),new SimpleImageLoadingListener(){

                            long startTime = 0;
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> floatIcon onImageLoad start");
                                startTime = System.currentTimeMillis();
                            }


                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> floatIcon onImageLoad finish spend :"+String.valueOf(System.currentTimeMillis()-startTime)+"ms");
                                // The icon is added to overlayRootLayout, so it needs an attached
                                // overlay view, an available tab and a non-null bitmap. If any of
                                // these is missing, the new view stays detached and
                                // floatIconEntity keeps its previous value.
                                if(isOverlayViewAttach() &&entity.isTabAvailable() && loadedImage!=null){
                                    // Detaching first avoids the IllegalStateException Android
                                    // throws when addView gets a view that already has a parent.
                                    removeFloatIconView();
                                    // The icon root fills the overlay root layout, and the
                                    // position of the icon itself comes from view_float_icon's own
                                    // layout.
                                    overlayRootLayout.addView(floatIconView, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    floatIconEntity = entity;
                                    HashMap<String,String> extraParams = new HashMap<>();
                                    extraParams.put("id",String.valueOf(entity.id));
                                    extraParams.put("sheetTempleteID",String.valueOf(param.getSheetTemplateId()));
                                    PointSdkWrapper.trackEvent("FloatIcon_Show",extraParams);
                                    SkyLineManager.create(true).put("wjz_task_id", entity.id)
                                            .put("wjz_tab_name", (Object) getTabName(entity.tab))
                                            .track("wjz_tabpage_floaticon_show");
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> onImageLoad cancelled");
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                LogUtil.getLogger(OpResourceViewImpl.TAG).i("==> floatIcon onImageLoad failed");
                                super.onLoadingFailed(imageUri, view, failReason);
                            }
                        });
                    }
                }).subscribe();

    }

    @Override
    public String getTabName(int tab) {
        String tabName = "";
        switch (tab){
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
            default:
                tabName = getTabName();
                break;
        }
        return tabName;
    }

    @Override
    public CustomImmersiveSingleDialog getDialog() {
        return overlayDialog;
    }

    @Override
    public String getTabName() {
        if (TabHelper.getInstance().isNewCardHomeTab()) {//新版主页
            return "Accounting";
        } else if (TabHelper.getInstance().isWishListTab()) {//清单
            return  "Plan";
        }  else if(TabHelper.getInstance().isMoneyPlanningTab()){//投资
            return "MoneyPlan";
        } else if (TabHelper.getInstance().isBuyAdviceTab()) {//买啥
            return "SaveMoney";
        }

        return "Accounting";
    }

    /**
     * Does nothing when no icon has been inflated yet or the icon is already detached.
     */
    final void removeFloatIconView()  {
        if(floatIconView!=null&&floatIconView.getParent()!=null){
            ((ViewGroup)floatIconView.getParent()).removeView(floatIconView);
        }
    }

    private RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width,height);
    }

    /**
     * Recommends go through the same dialog and the same overlayEntity as overlays, so the two
     * cannot be on screen together. Type 1 turns off the overlay-only events.
     */
    @Override
    public void showRecommend(OpResourceEntity entity,IRequestParam param) {
        try {
            dispatchOverlayShow(entity,1,param);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same tab mapping as bubbles (tab ≤ 2 gives tab - 1), then may clear a shopping-list
     * flag. The entity is recorded before the try block, so setCurrentRedPointRead can mark it
     * even if the tab update fails.
     */
    @Override
    public void showRedPoint(final OpResourceEntity entity,IRequestParam param) {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    redPointEntity = entity;
                    try {
                        LogUtil.getLogger(TAG).i("设置红点显示--> %d",entity.tab);
                        int tab = entity.tab;
                        TabHelper.getInstance().setTabMessage(tab<=2 ? tab-1 : tab,true);
                        //设置商品列表入口红点
                        updateShopListRedHot(entity, tab);
                    } catch (Exception e) {
                    }
                }).subscribe();
    }

    /**
     * Acts only for tab 2: sub_tab 2 writes the budget key and sub_tab 1 writes the plain
     * shop-list key, both as false. Any other tab or sub_tab, or a null context, writes nothing.
     */
    private void updateShopListRedHot(OpResourceEntity entity, int tab) {
        if(context !=null){
            if(tab==2&&entity.sub_tab==2){
                //购物预算
                saveShopListFlag("shoplist_redhot_budget", false);
            }else if(tab==2&&entity.sub_tab==1){
                saveShopListFlag("shoplist_redhot", false);
            }
        }
    }

    /**
     * Writes the boolean into the "shoplist_filename" preferences, then posts EventPayload(320,
     * true) so that EventBus subscribers can read the new value.
     */
    private void saveShopListFlag(String mark,boolean first){
        SharedPrefsManager.getInstance(context, "shoplist_filename").put(mark, first);
        EventBus.getDefault().post(new EventPayload(320, true));
    }

    @Override
    public synchronized void hideOverlay(final boolean b) {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (overlayDialog != null && overlayDialog.isShowing()) {
                        overlayDialog.cancel();
                        if (b && presenter != null) {
                            presenter.setCurrentResouceRead(overlayEntity);
                        }
                        overlayEntity = null;
                    } else {
                        simulateBackKey();
                    }
                }).subscribe();
    }
    /**
     * doOnComplete sits upstream of observeOn, so the key injection runs on the new subscribeOn
     * thread. Instrumentation.sendKeyDownUpSync cannot be called from the main thread. Failures,
     * such as being unable to inject, are only logged.
     */
    public void simulateBackKey() {
        Flowable.empty().doOnComplete(() -> {
            try {
                Instrumentation instrumentation = new Instrumentation();
                instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
            } catch (Exception e) {
                LogUtil.getLogger(TAG).e("模拟返回键异常-> %s",e.toString());
            }
        }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }
    @Override
    public synchronized void hideOverlay() {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (overlayDialog != null && overlayDialog.isShowing()) {
                        overlayDialog.cancel();
                    }
                }).subscribe();
    }

    @Override
    public void hideAllBubbles() {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    for (int i=0;i<5;i++){
                        hideBubble(i);
                    }
                }).subscribe();
    }

    @Override
    public void hideAllRedPoints() {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    for (int i=0;i<5;i++){
                        TabHelper.getInstance().setTabMessage(i,false);
                    }
                    saveShopListFlag("shoplist_redhot_budget", true);
                    saveShopListFlag("shoplist_redhot", true);
                }).subscribe();
    }

    @Override
    public synchronized void setCurrentResouceRead() {
        if(presenter!=null){
            presenter.setCurrentResouceRead(overlayEntity);
        }
        overlayEntity = null;
    }

    @Override
    public synchronized void setCurrentRedPointRead() {
        if(presenter!=null){
            presenter.setCurrentResouceRead(redPointEntity);
        }
        redPointEntity = null;
    }

    @Override
    public void hideFloatIcon(final boolean b) {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (floatIconView != null && floatIconView.getParent() != null) {
                        if (floatIconView.getParent() != null) {
                            ((ViewGroup) floatIconView.getParent()).removeView(floatIconView);
                            if (presenter != null && b) {
                                presenter.setCurrentResouceRead(floatIconEntity);
                            }
                            floatIconEntity = null;
                        }
                    }
                }).subscribe();
    }

    @Override
    public boolean isOverlayViewAttach() {
        return overlayViewAttached;
    }

    @Override
    public boolean isRecommendViewAttach() {
        return recommendViewAttached;
    }

    @Override
    public boolean isBubbleViewAttach() {
        return bubbleViewAttached;
    }


    @Override
    public void attachOverlayView(View view) {
        overlayView = view;
        if(overlayView!=null){
            overlayRootLayout = (RelativeLayout) overlayView.findViewById(R.id.rl_rootView);
        }else{
            overlayRootLayout = null;
        }
        overlayViewAttached = overlayView!=null?true:false;
    }

    @Override
    public void attchRecommendView(View view) {
        recommendView = view;
        if(recommendView!=null){
            recommendRootLayout = (RelativeLayout) recommendView.findViewById(R.id.rl_rootView);
        }else{
            recommendRootLayout = null;
        }
        recommendViewAttached = recommendView!=null?true:false;
    }

    @Override
    public void attachBubbleView(LinearLayout view) {
        bubbleContainer = view;
        bubbleViewAttached = bubbleContainer !=null?true:false;
    }

    @Override
    public boolean isNativeDialogShow() {
        return billSaveRecordManager.isDialogShowing();
    }

    @Override
    public void shouldNativeDialogShow(int type) {
        if(recommendView!=null && billSaveRecordManager.hasPendingRemind()){
            //自动是否提醒记账弹框
            billSaveRecordManager.showRemind(recommendView);
        }
    }

    @Override
    public void onViewDestory() {
        LogUtil.getLogger(TAG).i("==> onView destory");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDialogShowing() {
        return overlayDialog!=null && overlayDialog.isShowing();
    }

    @Override
    public boolean isRecordViewShowing() {
        return recordViewShowing;
    }

    @Override
    public void setRecordViewShowing(boolean showing) {
        recordViewShowing = showing;
    }

    private boolean isMainActivityShowing (){
        // The instanceof check is already false for a null activity, so only a MainViewActivity on
        // top counts as showing.
        boolean available = false;
        Activity activity = ViewManager.getInstance().getTopActivity();
        if(activity!=null && activity instanceof MainViewActivity){
            available = true;
        }
        return available;
    }
    @Override
    public View.OnClickListener getClickHandlerByView(View view) {
        View.OnClickListener onClickListener = null;
        switch (view.getId()){
            case R.id.iv_close:
                onClickListener = v -> {
                    hideOverlay(true);
                    reportCloseEvent(v);
                    new OpFinishEvent.Builder().buildEvent().post();
                };
                break;
            case R.id.iv_close_float_icon:
                onClickListener = v -> {
                    hideFloatIcon(true);
                    reportCloseEvent(v);
                };
                break;
        }
        return onClickListener;
    }

    private void reportCloseEvent(View view) {
        // The ResourceVM is read from the view's tag_resource tag. With no tag, nothing is
        // reported. The resource type picks the event names, and types other than overlay, float
        // icon and recommend send nothing.
        ResourceVM resourceVM = (ResourceVM) view.getTag(R.id.tag_resource);
        if(resourceVM!=null){
            HashMap<String,String> extraParams = new HashMap<>();
            extraParams.put("id",String.valueOf(resourceVM.id));
            extraParams.put("sheetTempleteID",String.valueOf(resourceVM.sheetTemplateId));
            if(TextUtils.equals(resourceVM.type,OpResourceType.OVER_LAY.getResourceName())){
                PointSdkWrapper.trackEvent("HomePopup_Close",extraParams);
                SkyLineManager.create(true).put("wjz_task_id", resourceVM.id)
                        .put("wjz_tab_name", (Object) getTabName(resourceVM.tab))
                        .track("wjz_tabpage_adpopup_close");
            }else if(TextUtils.equals(resourceVM.type,OpResourceType.FLOAT_ICON.getResourceName())){
                PointSdkWrapper.trackEvent("FloatIcon_Close",extraParams);
                SkyLineManager.create(true).put("wjz_task_id", resourceVM.id)
                        .put("wjz_tab_name", (Object) getTabName(resourceVM.tab))
                        .track("wjz_tabpage_floaticon_close");
            }else if(TextUtils.equals(resourceVM.type,OpResourceType.RECOMMEND.getResourceName())){
                PointSdkWrapper.trackEvent("AddBillPopup_Close",extraParams);
                SkyLineManager.create(true).put("wjz_task_id", resourceVM.id)
                        .put("wjz_tab_name", (Object) getTabName(resourceVM.tab))
                        .track("wjz_tabpage_addbillpopup_close");
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View.OnTouchListener getTouchHandlerByView(View view) {
        View.OnTouchListener onTouchListener = null;
        switch (view.getId()){
            case R.id.ly_root:
                onTouchListener = (v, motionEvent) -> {
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            break;

                        case MotionEvent.ACTION_MOVE:
                            break;

                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return false;
                };
                break;
        }
        return onTouchListener;
    }
}
