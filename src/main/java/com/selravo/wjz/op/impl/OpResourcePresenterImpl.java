/*
 * Fetches operation resources for a tab through the model and routes them to the view as overlays,
 * float icons, recommend tips, red points and bubbles. start builds the list of resource types and
 * a listener, and each success or change callback hands the list to dispatchResources. On a new
 * thread, dispatchResources splits the list by type and, depending on the tab, calls the show
 * helpers, which gate entities on type, validity and the model's read record before touching the
 * view. An OpFinishEvent is posted on failure, when nothing new arrives, and from the dispatch
 * path. The red point and bubble lists are kept in fields so setRedPointRead and setBubbleRead can
 * search them later, and lastTab and resourceIds let the timer's onFinish repeat the last request.
 */
package com.selravo.wjz.op.impl;

import com.selravo.wjz.logic.SuggestTimerHelper;
import com.selravo.wjz.maintab.helper.tab.TabHelper;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.mvp.contract.OpResourceContract;
import com.selravo.wjz.op.base.IRequestParam;
import com.selravo.wjz.op.base.OpResourceGetListener;
import com.selravo.wjz.op.base.OpResourceType;
import com.selravo.wjz.op.entity.OpResourceEntity;
import com.selravo.wjz.op.event.OpFinishEvent;
import com.selravo.wjz.op.model.MemoryHolder;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.WjzUtil;
import com.lanrovan.wjz.common.logger.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class OpResourcePresenterImpl implements SuggestTimerHelper.OnTimerChangeListener, OpResourceContract.OpResourcePresenter {

    static final String                                                  TAG = OpResourcePresenterImpl.class.getSimpleName();
    OpResourceContract.OpResourceView                                   view;
    OpResourceContract.OpResourceModel                                  model;
    /**
     * Replaced on every dispatch with the red points of the latest list, or set to null when that
     * list was null or empty. findRedPoint reads it later on the main thread, and bubbleList is
     * handled the same way for findBubble.
     */
    CopyOnWriteArrayList<OpResourceEntity>                              redPointList;
    CopyOnWriteArrayList<OpResourceEntity>                              bubbleList;
    /**
     * Remembered by start so onFinish can repeat the same request. lastTab stays -1 until start
     * runs.
     */
    private List<Long> resourceIds;
    private int lastTab = -1;

    /**
     * The base-typed getters delegate to the contract-typed getters below.
     */
    @Override
    public IBaseModel getModel() {
        return getResourceModel();
    }

    @Override
    public IBaseView getView() {
        return getResourceView();
    }

    /**
     * The presenter attaches itself to the view before the model exists. The model is built from
     * the view's context, and initData runs before any start call can reach it.
     */
    public OpResourcePresenterImpl(OpResourceContract.OpResourceView view) {
        this.view = view;
        this.view.attachPresenter(this);
        this.model = new OpResourceModelImpl(this.view.getContext());
        this.model.initData();
    }

    public OpResourceContract.OpResourceView getResourceView() {
        return view;
    }

    public OpResourceContract.OpResourceModel getResourceModel() {
        return this.model;
    }

    /**
     * Nothing happens when the sheet template id is 0: no request is made and no finish event is
     * posted. Tab 13 only asks the view about the native dialog. Tab 1 requests the recommend type
     * alone, and any other tab requests the overlay, float icon, red point and bubble types.
     */
    @Override
    public void start(int tab, boolean needUpdate, List<Long> resourceIds) {
        LogUtil.withTag(TAG).i("==> start to get op_resource");
        this.lastTab = tab;
        this.resourceIds = resourceIds;
        long uid = UserInfoUtil.getInstance().getUid();
        long templetId = PresenterController.getInstance().getSheetTempleteId();
        if (templetId != 0) {
            final MemoryHolder.RequestParamEntity requestParamEntity = new MemoryHolder.RequestParamEntity(uid, templetId);
            List<String> resourceTypes = new ArrayList<>(4);
            //NativeDailog 插入判断
            if (tab == 13) {
                view.shouldNativeDialogShow(tab);
            } else {
                if (tab == 1) {
                    resourceTypes.add(OpResourceType.RECOMMEND.getResourceName()); //note tips
                } else {
                    resourceTypes.add(OpResourceType.OVER_LAY.getResourceName());
                    resourceTypes.add(OpResourceType.FLOAT_ICON.getResourceName());
                    resourceTypes.add(OpResourceType.RED_POINT.getResourceName()); //红点
                    resourceTypes.add(OpResourceType.BUBBLE.getResourceName()); //气泡
                }

                this.model.startGetOpResourceListAsync(uid, templetId, resourceTypes, resourceIds, new OpResourceGetListener() {

                    // True until the first success arrives, so isFirstCallback tells the model
                    // whether a success has been delivered. Changes and failures leave it
                    // unchanged.
                    private boolean firstCallback = true;

                    @Override
                    public void onOpResouceGetStart() {

                    }

                    @Override
                    public void onOpResourceGetSuccess(List<OpResourceEntity> entities) {
                        firstCallback = false;
                        LogUtil.withTag(TAG).i("资源位接口下发-->" + JsonHelper.toJson(entities, List.class));
                        dispatchResources(tab, entities, requestParamEntity);
                    }

                    @Override
                    public void onOpResourceGetFailure(String code, String message) {
                        notifyOpFinish();
                    }

                    // A changed list goes through the same dispatch as a success, using the tab
                    // and request param captured when start ran.
                    @Override
                    public void onOpResourceChanged(List<OpResourceEntity> entities) {
                        dispatchResources(tab, entities, requestParamEntity);
                    }

                    @Override
                    public void onOpResourceGetFinish(boolean hasNewResource) {
                        // The finish event is posted here only when nothing new arrived. Otherwise
                        // scheduleOverlay posts it per overlay, or the dispatch posts it once when
                        // no overlay is scheduled.
                        if (!hasNewResource) {
                            notifyOpFinish();
                        }
                    }

                    @Override
                    public boolean isFirstCallback() {
                        return firstCallback;
                    }
                }, needUpdate);
            }
        }
    }

    /**
     * Builds and posts a fresh event on every call, so one dispatch can post several.
     */
    private void notifyOpFinish(){
        LogUtil.withTag(TAG).i("==> notifyOpFinishEvent");
        new OpFinishEvent.Builder().buildEvent().post();
    }

    private void dispatchResources(int tab, List<OpResourceEntity> entities, IRequestParam requestParamEntity) {

        // The empty Flowable completes on a new thread, so the body runs off the caller's thread.
        // The lock on the presenter stops it from overlapping other dispatches and the
        // synchronized methods. Exceptions inside are logged and dropped, so a failing dispatch
        // may post no finish event.
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).doOnComplete(() -> {
            synchronized (this) {
            try {
                // Tabs 3 and 12 clear every shown bubble and red point before the new ones are
                // shown.
                if (tab == 3 || tab == 12) {
                    if (view != null) {
                        view.hideAllBubbles();
                        view.hideAllRedPoints();
                    }
                }
                //-----------------------------------分离资源-----------------------------------
                List<OpResourceEntity> overlays = filterOverlays(entities);
                LogUtil.withTag(TAG).i("过滤浮层队列--> " + JsonHelper.toJson(overlays, List.class));
                List<OpResourceEntity> recommends = filterRecommends(entities);
                LogUtil.withTag(TAG).i("过滤记一笔浮层队列--> " + JsonHelper.toJson(recommends, List.class));
                List<OpResourceEntity> floatIcons = filterFloatIcons(entities);
                LogUtil.withTag(TAG).i("过滤浮标队列--> " + JsonHelper.toJson(floatIcons, List.class));
                // These fields are overwritten here, so later setRedPointRead or setBubbleRead
                // calls search only the latest list.
                redPointList = filterRedPoints(entities);
                LogUtil.withTag(TAG).i("过滤红点队列--> " + JsonHelper.toJson(redPointList, List.class));
                bubbleList = filterBubbles(entities);
                LogUtil.withTag(TAG).i("过滤气泡队列--> " + JsonHelper.toJson(bubbleList, List.class));
                //-----------------------------------分离资源-----------------------------------
                switch (tab) {
                    case 0:
                    case 3:
                    case 5:
                    case 6:
                    case 10:
                    case 11:
                    case 12: {
                        showAllResources(requestParamEntity, overlays, floatIcons);
                        break;
                    }
                    case 1:
                        showRecommends(requestParamEntity, recommends);
                        notifyOpFinish();
                        break;
                    case 4: {
                        showAllResources(requestParamEntity, overlays, floatIcons);
                        showRecommends(requestParamEntity, recommends);
                        break;
                    }
                    default:
                        notifyOpFinish();
                        break;
                }
            } catch (Exception ex) {
                LogUtil.withTag(TAG).i("处理资源显示发生异常%s", ex.toString());
            }
            }
        }).subscribe();
    }

    /**
     * Red points and bubbles are taken from the fields set by the current dispatch, not from
     * parameters.
     */
    private void showAllResources(IRequestParam requestParamEntity, List<OpResourceEntity> overlays, List<OpResourceEntity> floatIcons) {
        showOverlays(requestParamEntity, overlays);
        showFloatIcons(requestParamEntity, floatIcons);
        showRedPoints(requestParamEntity, redPointList);
        showBubbles(requestParamEntity, bubbleList);

    }

    /**
     * A null or empty overlay list posts one finish event here. Otherwise scheduleOverlay posts
     * one per entity, so three overlays yield three events.
     */
    private void showOverlays(IRequestParam requestParamEntity, List<OpResourceEntity> overlays) {
        if (overlays != null && !overlays.isEmpty()) {
            for (OpResourceEntity entity : overlays) {
                scheduleOverlay(entity, requestParamEntity);
            }
        } else {
            notifyOpFinish();
        }
    }

    /**
     * With no float icons, the icon is hidden, provided a view is set.
     */
    private void showFloatIcons(IRequestParam requestParamEntity, List<OpResourceEntity> floatIcons) {
        if (floatIcons != null && !floatIcons.isEmpty()) {
            for (OpResourceEntity entity : floatIcons) {
                showFloatIcon(entity, requestParamEntity);
            }
        } else {
            if (view != null) {
                view.hideFloatIcon(false);
            }
        }
    }

    synchronized private void showRecommends(IRequestParam requestParamEntity, List<OpResourceEntity> recommends) {
        if (recommends != null && !recommends.isEmpty()) {
            for (OpResourceEntity entity : recommends) {
                showRecommend(entity, requestParamEntity);
            }
        }
    }

    /**
     * Red points and bubbles are shown only while WjzUtil.shouldShowTips() holds. Unlike overlays,
     * they are not checked for isShowable or an attached view.
     */
    private void showRedPoints(IRequestParam requestParamEntity, List<OpResourceEntity> redpoints) {
        if (WjzUtil.shouldShowTips()) {
            if (redpoints != null && !redpoints.isEmpty()) {
                for (OpResourceEntity entity : redpoints) {
                    showRedPoint(entity, requestParamEntity);
                }
            }
        }
    }

    private void showBubbles(IRequestParam requestParamEntity, List<OpResourceEntity> bubbles) {
        if (WjzUtil.shouldShowTips()) {
            if (bubbles != null && !bubbles.isEmpty()) {
                for (OpResourceEntity entity : bubbles) {
                    showBubble(entity, requestParamEntity);
                }
            }
        }
    }

    /**
     * Each filter below returns null for a null or empty input. Otherwise it returns a new list,
     * possibly empty, that keeps the input order and skips null entries.
     */
    private List<OpResourceEntity> filterOverlays(List<OpResourceEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return null;
        }
        List<OpResourceEntity> filterEntities = new ArrayList<>();
        for (OpResourceEntity entity : entities) {
            if (entity != null && entity.isType(OpResourceType.OVER_LAY)) {
                filterEntities.add(entity);
            }
        }
        return filterEntities;
    }

    final List<OpResourceEntity> filterRecommends(List<OpResourceEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return null;
        }
        List<OpResourceEntity> filterEntities = new ArrayList<>();
        for (OpResourceEntity entity : entities) {
            if (entity != null && entity.isType(OpResourceType.RECOMMEND)) {
                filterEntities.add(entity);
            }
        }
        return filterEntities;
    }

    final List<OpResourceEntity> filterFloatIcons(List<OpResourceEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return null;
        }
        List<OpResourceEntity> filterEntities = new ArrayList<>();
        for (OpResourceEntity entity : entities) {
            // Float icons are also filtered on isShowable here, on top of the same check in
            // showFloatIcon.
            if (entity != null && entity.isType(OpResourceType.FLOAT_ICON) && entity.isShowable()) {
                filterEntities.add(entity);
            }
        }
        return filterEntities;
    }

    /**
     * Red points and bubbles use CopyOnWriteArrayList, so the loops in findRedPoint and findBubble
     * iterate over a snapshot of the list.
     */
    final CopyOnWriteArrayList<OpResourceEntity> filterRedPoints(List<OpResourceEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return null;
        }

        CopyOnWriteArrayList<OpResourceEntity> filterEntities = new CopyOnWriteArrayList<>();
        for (OpResourceEntity entity : entities) {
            if (entity != null && entity.isType(OpResourceType.RED_POINT)) {
                filterEntities.add(entity);
            }
        }
        return filterEntities;
    }

    final CopyOnWriteArrayList<OpResourceEntity> filterBubbles(List<OpResourceEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return null;
        }

        CopyOnWriteArrayList<OpResourceEntity> filterEntities = new CopyOnWriteArrayList<>();
        for (OpResourceEntity entity : entities) {
            if (entity != null && entity.isType(OpResourceType.BUBBLE)) {
                filterEntities.add(entity);
            }
        }
        return filterEntities;
    }

    /**
     * Returns the first red point whose tab equals the given tab. subTab takes no part in the
     * match.
     */
    private OpResourceEntity findRedPoint(int tab, int subTab) {
        if (redPointList == null || redPointList.isEmpty()) {
            return null;
        }

        for (OpResourceEntity entity : redPointList) {
            if (entity != null && entity.tab == tab) {
                return entity;
            }
        }
        return null;
    }

    private OpResourceEntity findBubble(int tab) {
        if (bubbleList == null || bubbleList.isEmpty()) {
            return null;
        }

        for (OpResourceEntity entity : bubbleList) {
            if (entity != null && entity.tab == tab) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The finish event is posted right after scheduling, before the 500 ms delayed show runs. It
     * is posted even when the checks reject the entity.
     */
    synchronized private void scheduleOverlay(OpResourceEntity entity, IRequestParam param) {//重要！！！！本地判断展示次数
        if(entity==null){
            notifyOpFinish();
        }else{
            if (entity.isType(OpResourceType.OVER_LAY) && entity.isValid() && !isEntityRead(entity) && entity.isShowable() && view.isOverlayViewAttach()) {
                Flowable.empty().delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                    // The due time is the timer's start time plus delay_seconds. Example: with
                    // start time T and delay_seconds 30, at T+10 s with the timer idle, the timer
                    // is started for 20000 ms with this presenter as listener, and onFinish then
                    // repeats start. At T+30 s or later, the timer is reset and the overlay is
                    // shown.
                    if (entity.delay_seconds > 0) {
                        // Holding the timer instance's lock makes the isRunning check and the
                        // start one step against other code that locks the same instance.
                        synchronized (SuggestTimerHelper.getInstance()) {
                            if (!SuggestTimerHelper.getInstance().isRunning() && System.currentTimeMillis() < entity.delay_seconds * 1000L + SuggestTimerHelper.getInstance().getStartTime()) { //未到展示时间，计时到点后再展示
                                SuggestTimerHelper.getInstance().start(entity.delay_seconds * 1000L + SuggestTimerHelper.getInstance().getStartTime() - System.currentTimeMillis(), this);
                            } else if (System.currentTimeMillis() >= entity.delay_seconds * 1000L + SuggestTimerHelper.getInstance().getStartTime()) { //已过展示时间
                                SuggestTimerHelper.getInstance().reset();
                                view.showOverlay(entity, param);
                            } else {
                                // Timer still running and not yet due: the request repeated on finish shows it.
                                LogUtil.withTag(TAG).i("浮层未到展示时间，等待计时结束");
                            }
                        }
                    } else {
                        view.showOverlay(entity, param);
                    }
                }).subscribe();
            }
            notifyOpFinish();
        }

    }

    /**
     * A null entity is passed on to the view only when the overlay view is attached. A non-null
     * entity that fails any check hides the icon instead.
     */
    private void showFloatIcon(OpResourceEntity entity, IRequestParam param) {//重要！！！！本地判断展示次数
        if (entity == null) {
            if (view.isOverlayViewAttach()) {
                view.showFloatIcon(entity, param);
            }
        } else if (entity.isType(OpResourceType.FLOAT_ICON) && entity.isValid() && !isEntityRead(entity) && entity.isShowable() && view.isOverlayViewAttach()) {
            view.showFloatIcon(entity, param);
        } else {
            view.hideFloatIcon(false);
        }
    }

    /**
     * The recommend view must be attached; otherwise the entity is skipped without any view call.
     */
    synchronized private void showRecommend(OpResourceEntity entity, IRequestParam param) {
        if (entity != null && entity.isType(OpResourceType.RECOMMEND) && entity.isValid() && !isEntityRead(entity) && entity.isShowable() && view.isRecommendViewAttach()) {
            view.showRecommend(entity, param);
        }
    }

    private void showRedPoint(OpResourceEntity entity, IRequestParam param) {
        if (entity != null && entity.isType(OpResourceType.RED_POINT) && entity.isValid() && !isEntityRead(entity)) {
            view.showRedPoint(entity, param);
        }
    }

    private void showBubble(OpResourceEntity entity, IRequestParam param) {
        if (entity != null && entity.isType(OpResourceType.BUBBLE) && entity.isValid() && !isEntityRead(entity)) {
            view.showBubble(entity, param);
        }
    }
    /**
     * Looks up the read record with the uid and template id current at call time, not those
     * captured by start, together with the entity's id, type and read_count.
     */
    synchronized private boolean isEntityRead(OpResourceEntity entity) {
        return model.isResourceRead(UserInfoUtil.getInstance().getUid(), PresenterController.getInstance().getSheetTempleteId(), entity.id, entity.type, entity.read_count);
    }

    @Override
    public void stop() {
    }

    /**
     * Null entities are ignored. The read mark is stored under the current uid and template id.
     */
    @Override
    synchronized public void setCurrentResouceRead(OpResourceEntity entity) {
        if (entity != null) {
            this.model.setResouceRead(UserInfoUtil.getInstance().getUid(), PresenterController.getInstance().getSheetTempleteId(), entity);
        }
    }

    @Override
    public boolean isResourceRead(OpResourceEntity entity) {
        return entity != null && isEntityRead(entity);
    }

    /**
     * The method lock covers only the scheduling; the lookup and marking run later on the main
     * thread. Tabs up to 2 are shifted down by one for TabHelper, so tab 2 becomes index 1 while
     * tab 3 stays 3. Nothing happens if no red point from the last dispatch matches.
     */
    @Override
    synchronized public void setRedPointRead(int tab, int subTab) {
        Flowable.empty().delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            OpResourceEntity entity = findRedPoint(tab, subTab);
            if (entity != null) {
                LogUtil.withTag(TAG).i("设置红点tab-->%d subTab-->%d id-->%d 已读", entity.tab, entity.sub_tab, entity.id);
                TabHelper.getInstance().setRedPointVisible(tab <= 2?tab - 1:tab, false);
                this.model.setResouceRead(UserInfoUtil.getInstance().getUid(), PresenterController.getInstance().getSheetTempleteId(), entity);
            }
        }).subscribe();
    }

    /**
     * Runs synchronously, unlike setRedPointRead. The bubble is found by the original tab, and
     * only the index passed to hideBubble is shifted the same way.
     */
    @Override
    synchronized public void setBubbleRead(int tab) {
        OpResourceEntity entity = findBubble(tab);
        if (entity != null) {
            LogUtil.withTag(TAG).i("设置气泡tab-->%d, id-->%d 已读", entity.tab, entity.id);
            tab = tab <= 2?tab - 1:tab;
            view.hideBubble(tab);
            this.model.setResouceRead(UserInfoUtil.getInstance().getUid(), PresenterController.getInstance().getSheetTempleteId(), entity);
        }
    }

    //------------------时间间隔------------------

    @Override public void onTick(long millisUntilFinished) {

    }

    /**
     * Called when the overlay delay timer ends. It repeats the last request with needUpdate true
     * so the due overlay is dispatched again, then unregisters this presenter from the timer.
     */
    @Override public void onFinish() {
        start(lastTab, true, resourceIds);
        SuggestTimerHelper.getInstance().removeListener(this);
    }
}
