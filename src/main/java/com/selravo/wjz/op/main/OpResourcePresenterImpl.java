/*
 * Fetches operational resource entries for the current user and sheet template, splits them by
 * popup kind, and asks the view to show overlays, float icons, red points, bubbles or
 * recommendation popups depending on the type code passed to start. start builds the list of
 * accepted popup kinds and hands a listener to the model. Its success and change callbacks send
 * the list to a fresh thread, where dispatchResources filters it and keeps the red point and
 * bubble lists in fields; the read-marking calls later search those fields by tab. Overlays are
 * posted to the main thread after a delay and can be held back by the shared SuggestTimerHelper
 * countdown, whose onFinish calls start again with the last type and ids.
 */
package com.selravo.wjz.op.main;

import com.selravo.wjz.logic.SuggestTimerHelper;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.mvp.contract.OpResourceContract;
import com.selravo.wjz.op.base.IRequestParam;
import com.selravo.wjz.op.base.OpResourceGetListener;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.op.entity.OpResourceEntity;
import com.selravo.wjz.op.event.OpFinishEvent;
import com.selravo.wjz.op.model.MemoryHolder;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * desc: 运营资源位Presenter实现类
 */
public class OpResourcePresenterImpl implements SuggestTimerHelper.OnTimerChangeListener,
 OpResourceContract.OpResourcePresenter{
  /**
   * Tag used for every log line written by this presenter.
   */
  private static final String TAG = "d";
  private OpResourceContract.OpResourceModel model;
  private OpResourceContract.OpResourceView view;
  /**
   * Replaced on each dispatchResources run and searched by findRedPoint; null when the last
   * dispatched list was null or empty.
   */
  private CopyOnWriteArrayList<OpResourceEntity> redPointList;
  /**
   * Same lifecycle as redPointList, searched by findBubble.
   */
  private CopyOnWriteArrayList<OpResourceEntity> bubbleList;

  /**
   * Last type passed to start, reused by onFinish to fetch again; -1 until start has run once.
   */
  private int currentType = -1;
  private List<Long> extraIds;
  @Override public IBaseModel getModel() {
    return model();
  }

  @Override public IBaseView getView() {
    return currentView();
  }

  /**
   * Attaches itself to the view before building the model from the view's context, so the view
   * must already supply a context when this runs.
   */
  public OpResourcePresenterImpl(OpResourceContract.OpResourceView opResourceView) {
    view = opResourceView;
    view.attachPresenter(this);
    model = new OpResourceModelImpl(view.getContext());
    model().initData();
  }

  public OpResourceContract.OpResourceView currentView() {
    return view;
  }

  public OpResourceContract.OpResourceModel model() {
    return model;
  }

  /**
   * Type and ids are stored before the template check, so a later onFinish refetch uses them even
   * when this call returns early.
   */
  @Override
  public void start(final int type, boolean isRealRequest, List<Long> ids) {
    LoggerManager.withTag(TAG).i("==> start to get op_resource");
    currentType = type;
    extraIds = ids;
    final long uid = UserInfoUtil.getInstance().getUid();
    //获取账本模板ID
    final long subBookTempleteId = PresenterController.getInstance().getSheetTempleteId();
    // A zero template id stops here without fetching and without posting a finish event.
    if(subBookTempleteId == 0){
      return;
    }
    final MemoryHolder.RequestParamEntity requestParamEntity =
        new MemoryHolder.RequestParamEntity(uid, subBookTempleteId);
    final List<String> acceptPopupTypes = new ArrayList<>();
    // Type 13 needs a non-zero template id like every other type, but it skips the fetch and only
    // asks the view for its native dialog.
    if (type == 13) {
      view.shouldNativeDialogShow(type);
      return;
    }
    // Type 1 accepts only recommend popups; any other type accepts overlay, float icon, red point
    // and bubble.
    if (type == 1) {
      acceptPopupTypes.add(PopupType.RECOMMEND.getType());
    } else {
      acceptPopupTypes.add(PopupType.OVER_LAY.getType());
      acceptPopupTypes.add(PopupType.FLOAT_ICON.getType());
      acceptPopupTypes.add(PopupType.RED_POINT.getType());
      acceptPopupTypes.add(PopupType.BUBBLE.getType());
    }
    model().startGetOpResourceListAsync(uid, subBookTempleteId, acceptPopupTypes, ids,
        new OpResourceGetListener() {

          // True until the first successful delivery; the model reads it through isFirstCallback.
          private boolean hasCallBack = true;

          @Override public boolean isFirstCallback() {
            return hasCallBack;
          }

          @Override public void onOpResouceGetStart() {
          }

          @Override public void onOpResourceGetSuccess(List<OpResourceEntity> list) {
            hasCallBack = false;
            LoggerManager.withTag(TAG).i("资源位接口下发-->" + JsonHelper.toJson(list,List.class));
            // Success and change both dispatch with the type captured by this start call, not with
            // currentType.
            scheduleResourceDispatch(type, list, requestParamEntity);
          }

          @Override
          public void onOpResourceGetFailure(String errorcode, String errorMsg) {
            // Failure posts a finish event; onOpResourceGetFinish with false posts one as well, so
            // each of the two callbacks posts its own event.
            notifyOpFinishEvent();
          }

          @Override
          public void onOpResourceChanged(List<OpResourceEntity> list) {
            scheduleResourceDispatch(type, list, requestParamEntity);
          }

          @Override public void onOpResourceGetFinish(boolean isSuccess) {
            if(!isSuccess){
              notifyOpFinishEvent();
            }
          }

        }, isRealRequest);
  }

  private void notifyOpFinishEvent() {
    LoggerManager.withTag(TAG).i("==> notifyOpFinishEvent");
    new OpFinishEvent.Builder()
        .buildEvent().post();
  }

  /**
   * The empty Flowable with zero delay only serves to run dispatchResources once on a new thread
   * when it completes; the caller's thread is not blocked.
   */
  private void scheduleResourceDispatch(final int type, final List<OpResourceEntity> list,
      final IRequestParam param) {
    Flowable.empty()
        .delay(0, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.newThread())
        .doOnComplete(() -> dispatchResources(type, list, param))
        .subscribe();
  }

  /**
   * Synchronized so dispatches from success and change callbacks run one at a time and do not
   * overwrite redPointList and bubbleList halfway through.
   */
  private synchronized void dispatchResources(int type, List list, IRequestParam param) throws Exception {
    try {
      // Types 3 and 12 clear every bubble and red point before new ones are shown, so markers from
      // an earlier list do not stay on the tabs.
      if (type == 3 || type == 12) {
        if (view != null) {
          view.hideAllBubbles();
          view.hideAllRedPoints();
        }
      }

      // Every filter returns null for a null or empty input and skips null entries; otherwise it
      // returns a new list, which may be empty.
      List<OpResourceEntity> overlayList = filterOverlays(list);
      LoggerManager.withTag(TAG).i("过滤浮层队列--> " + JsonHelper.toJson(overlayList, List.class));

      List<OpResourceEntity> recommendList = filterRecommends(list);
      LoggerManager.withTag(TAG).i("过滤记一笔浮层队列--> " + JsonHelper.toJson(recommendList, List.class));

      List<OpResourceEntity> floatList = filterFloatIcons(list);
      LoggerManager.withTag(TAG).i("过滤浮标队列--> " + JsonHelper.toJson(floatList, List.class));

      redPointList = filterRedPoints(list);
      LoggerManager.withTag(TAG).i("过滤红点队列--> " + JsonHelper.toJson(redPointList, List.class));

      bubbleList = filterBubbles(list);
      LoggerManager.withTag(TAG).i("过滤气泡队列--> " + JsonHelper.toJson(bubbleList, List.class));

      // Recommend popups are shown only for types 1 and 4, and type 4 also shows the other kinds;
      // any type not listed only filters and stores the red point and bubble lists.
      switch (type) {
        case 0:
        case 3:
        case 5:
        case 6:
        case 10:
        case 11:
        case 12:
          showResources(param, overlayList, floatList);
          break;
        case 1:
          scheduleOverlayDelayed(param, recommendList);
          break;
        case 4:
          showResources(param, overlayList, floatList);
          scheduleOverlayDelayed(param, recommendList);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      LoggerManager.withTag(TAG).i("处理资源显示发生异常%s", e.toString());
    }
  }

  /**
   * Waits 200 ms on a new thread, then shows the recommend list on the main thread.
   */
  private void scheduleOverlayDelayed(final IRequestParam param, final List list) {
    Flowable.empty()
        .delay(200, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(() -> runOverlayDisplay(param, list))
        .subscribe();
  }

  private void runOverlayDisplay(IRequestParam param, List list) throws Exception {
    showRecommends(param, list);
  }

  /**
   * Red points and bubbles come from the fields that dispatchResources filled just before calling
   * this.
   */
  private void showResources(final IRequestParam param, final List<OpResourceEntity> overlayList,
      final List<OpResourceEntity> floatList) {
    scheduleOverlays(param, overlayList);
    showFloatIcons(param, floatList);
    showRedPoints(param, redPointList);
    showBubbles(param, bubbleList);
  }

  /**
   * Each overlay is checked and scheduled on its own; a null or empty list schedules nothing and
   * posts no finish event.
   */
  private void scheduleOverlays(final IRequestParam param, List<OpResourceEntity> list) {
    if (list != null && !list.isEmpty()) {
      for (OpResourceEntity opResourceEntity : list) {
        scheduleOverlay(opResourceEntity, param);
      }
    }
  }

  /**
   * A null or empty float list hides the float icon instead of leaving an earlier one visible.
   */
  private void showFloatIcons(IRequestParam param, List<OpResourceEntity> list) {
    if (list != null && !list.isEmpty()) {
      for (OpResourceEntity opResourceEntity : list) {
        showFloatIcon(opResourceEntity, param);
      }
    }else{
      if(view != null){
        view.hideFloatIcon(false);
      }
    }
  }

  private synchronized void showRecommends(IRequestParam param, List<OpResourceEntity> list) {
    if (list != null && !list.isEmpty()) {
      for (OpResourceEntity opResourceEntity : list) {
        showRecommend(opResourceEntity, param);
      }
    }
  }

  private void showRedPoints(IRequestParam param, List<OpResourceEntity> redPointList) {
    // Red points and bubbles sit on the bottom tabs, so they show only in the tab style (template
    // group B); the lists are still stored for later read marking.
    if (!AppUtil.isTemplateGroupB()) {
      return;
    }
    if (redPointList != null && !redPointList.isEmpty()) {
      for (OpResourceEntity entity : redPointList) {
        showRedPoint(entity, param);
      }
    }
  }

  private void showBubbles(IRequestParam param, List<OpResourceEntity> bubbleList) {
    if (!AppUtil.isTemplateGroupB()) {
      return;
    }
    if (bubbleList != null && !bubbleList.isEmpty()) {
      for (OpResourceEntity entity : bubbleList) {
        showBubble(entity, param);
      }
    }
  }

  private List<OpResourceEntity> filterOverlays(List<OpResourceEntity> list) {
    if (list == null || list.isEmpty()) {
      return null;
    } else {
      List<OpResourceEntity> overlay = new ArrayList<>();
      for (OpResourceEntity opResourceEntity : list) {
        if (opResourceEntity != null && opResourceEntity.matchesType(PopupType.OVER_LAY)) {
          overlay.add(opResourceEntity);
        }
      }
      return overlay;
    }
  }

  private List<OpResourceEntity> filterRecommends(List<OpResourceEntity> list) {
    if (list == null || list.isEmpty()) {
      return null;
    } else {
      List<OpResourceEntity> recomend = new ArrayList<>();
      for (OpResourceEntity opResourceEntity : list) {
        if (opResourceEntity != null && opResourceEntity.matchesType(PopupType.RECOMMEND)) {
          recomend.add(opResourceEntity);
        }
      }
      return recomend;
    }
  }

  /**
   * Float icons must also be visible on the tab to pass this filter; showFloatIcon checks
   * visibility again.
   */
  private List<OpResourceEntity> filterFloatIcons(List<OpResourceEntity> list) {
    if (list == null || list.isEmpty()) {
      return null;
    } else {
      List<OpResourceEntity> floats = new ArrayList<>();
      for (OpResourceEntity opResourceEntity : list) {
        if (opResourceEntity != null && opResourceEntity.matchesType(PopupType.FLOAT_ICON)&&opResourceEntity.isVisibleOnTab()) {
          floats.add(opResourceEntity);
        }
      }
      return floats;
    }
  }

  private CopyOnWriteArrayList<OpResourceEntity> filterRedPoints(List<OpResourceEntity> list) {
    if (list == null || list.isEmpty()) {
      return null;
    } else {
      CopyOnWriteArrayList<OpResourceEntity> redPoints = new CopyOnWriteArrayList<>();
      for (OpResourceEntity opResourceEntity : list) {
        if (opResourceEntity != null && opResourceEntity.matchesType(PopupType.RED_POINT)) {
          redPoints.add(opResourceEntity);
        }
      }
      return redPoints;
    }
  }

  private CopyOnWriteArrayList<OpResourceEntity> filterBubbles(List<OpResourceEntity> list) {
    if (list == null || list.isEmpty()) {
      return null;
    } else {
      CopyOnWriteArrayList<OpResourceEntity> bubble = new CopyOnWriteArrayList<>();
      for (OpResourceEntity opResourceEntity : list) {
        if (opResourceEntity != null && opResourceEntity.matchesType(PopupType.BUBBLE)) {
          bubble.add(opResourceEntity);
        } 
      }
      return bubble;
    }
  }

  /**
   * Matches on tab only; subTab is not compared, so when two entries share a tab the first one in
   * dispatch order is returned.
   */
  private OpResourceEntity findRedPoint(int tab, int subTab) {
    if (redPointList == null || redPointList.isEmpty()) {
      return null;
    } else {
      for (OpResourceEntity entity : redPointList) {
        if (entity != null && entity.tab == tab) {
          return entity;
        }
      }
      return null;
    }
  }

  private OpResourceEntity findBubble(int tab) {
    if (bubbleList == null || bubbleList.isEmpty()) {
      return null;
    } else {
      for (OpResourceEntity entity : bubbleList) {
        if (entity != null && entity.tab == tab) {
          return entity;
        }
      }
      return null;
    }
  }

  /**
   * 符合条件的浮层延迟500毫秒后在主线程展示，最后总会发出结束事件
   * */
   private synchronized void scheduleOverlay(final OpResourceEntity opResource, final IRequestParam param) {
    // A null entry still posts a finish event before returning.
    if(opResource == null){
      notifyOpFinishEvent();
      return;
    }
    // The overlay view must be attached when the entry is checked; an overlay that passes is shown
    // 500 ms later on the main thread.
    if (opResource.matchesType(PopupType.OVER_LAY)
        && opResource.isActive()
        && !isEntityRead(opResource)
        && opResource.isVisibleOnTab() &&
        view.isOverlayViewAttach()) {
      Flowable.empty()
          .delay(500, TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnComplete(() -> showOverlayWithDelay(opResource, param))
          .subscribe();
    }
    // Posted whether or not the overlay was scheduled, and before the delayed show runs.
    notifyOpFinishEvent();
  }

  /**
   * 展示浮层；delay_seconds > 0 时，若计时未结束且未超过等待时间，则按剩余时间计时后再重新获取
   */
  private void showOverlayWithDelay(OpResourceEntity opResource, IRequestParam param)
      throws Exception {
    //delay_seconds > 0 说明需要等待计时
    if (opResource.delay_seconds > 0) {
      // Locking the timer singleton keeps the time check and the countdown restart together
      // against other code that locks the same instance.
      synchronized (SuggestTimerHelper.getInstance()) {
        //如果当前还在等待时间范围内 则按剩余时间重新计时
        if (!SuggestTimerHelper.getInstance().isTimeUp() && System.currentTimeMillis() < opResource.delay_seconds
            * 1000L + SuggestTimerHelper.getInstance().getStartTime()) {
          SuggestTimerHelper.getInstance()
              .startCountdown(opResource.delay_seconds * 1000L + SuggestTimerHelper.getInstance().getStartTime()
                  - System.currentTimeMillis(), this);
          return;
        }
        //如果超出时间范围即直接刷新Timer即可
        if (System.currentTimeMillis() >= opResource.delay_seconds * 1000L
            + SuggestTimerHelper.getInstance().getStartTime()) {
          SuggestTimerHelper.getInstance().resetStartTime();
          view.showOverlay(opResource, param);
          return;
        }
        // Reached when the timer is already up but the window has not yet passed; shows without
        // resetting the start time.
        view.showOverlay(opResource, param);
      }
    } else {
      view.showOverlay(opResource, param);
    }
  }

  /**
   * A null entry is passed on to the view only when the overlay view is attached; otherwise
   * nothing happens.
   */
  private void showFloatIcon(OpResourceEntity opResource, IRequestParam param) {
    if (opResource == null) {
      if(view.isOverlayViewAttach()) {
        view.showFloatIcon(opResource, param);
      }
      return;
    }
    if (opResource.matchesType(PopupType.FLOAT_ICON)
        && opResource.isActive()
        && !isEntityRead(opResource)&&
        opResource.isVisibleOnTab() &&
        view.isOverlayViewAttach()) {
      view.showFloatIcon(opResource, param);
    }else{
      view.hideFloatIcon(false);
    }
  }

  /**
   * Recommend popups require the recommend view, not the overlay view, to be attached.
   */
  private synchronized void showRecommend(OpResourceEntity opResource, IRequestParam param) {
    if (opResource == null) {
      return;
    }
    if (opResource.matchesType(PopupType.RECOMMEND)
        && opResource.isActive()
        && !isEntityRead(opResource)&&
        opResource.isVisibleOnTab() &&
        view.isRecommendViewAttach()) {
      view.showRecommend(opResource, param);
    }
  }

  /**
   * Unlike overlays and float icons, red points and bubbles do not check tab visibility or view
   * attachment.
   */
  private void showRedPoint(OpResourceEntity opResource, IRequestParam param) {
    if (opResource == null) {
      return;
    }
    if (opResource.matchesType(PopupType.RED_POINT)
        && opResource.isActive()
        && !isEntityRead(opResource)) {
      view.showRedPoint(opResource, param);
    }
  }

  private void showBubble(OpResourceEntity opResource, IRequestParam param) {
    if (opResource == null) {
      return;
    }
    if (opResource.matchesType(PopupType.BUBBLE)
        && opResource.isActive()
        && !isEntityRead(opResource)){
      view.showBubble(opResource, param);
    }
  }

  /**
   * Uses the uid and template id current at call time, together with the entry's id, type and
   * read_count; the model decides whether the entry counts as read.
   */
  private synchronized boolean isEntityRead(OpResourceEntity opResource) {
    return model.isResourceRead(UserInfoUtil.getInstance().getUid(),
        PresenterController.getInstance().getSheetTempleteId(),
        opResource.id,
        opResource.type,
        opResource.read_count);
  }
  //设置资源位已读
  @Override
  public synchronized void setCurrentResouceRead(OpResourceEntity opResourceEntity) {
    if (opResourceEntity == null) {
      return;
    }
    model.setResouceRead(UserInfoUtil.getInstance().getUid(),
        PresenterController.getInstance().getSheetTempleteId(),
        opResourceEntity);
  }

  /**
   * A null entry counts as not read.
   */
  @Override public boolean isResourceRead(OpResourceEntity opResourceEntity) {
    return opResourceEntity != null && isEntityRead(opResourceEntity);
  }

  /**
   * Only schedules the marking on the main thread and returns before it happens; the lock covers
   * the scheduling alone.
   */
  @Override
  public synchronized void setRedPointRead(final int tab, final int subTab) {
    Flowable.empty()
        .delay(0, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(() -> markRedPointRead(tab, subTab))
        .subscribe();
  }

  private void markRedPointRead(int tab, int subTab)
      throws Exception {
    // Looks up the entry with the tab as given, before the shift below.
    OpResourceEntity entity = findRedPoint(tab, subTab);
    if (entity == null) {
      return;
    }
    LoggerManager.withTag(TAG).i("设置红点tab-->%d subTab-->%d id-->%d 已读", entity.tab,
        entity.sub_tab, entity.id);
    // Tabs up to 2 are shifted down by one for TabNavigationManager: tab 2 becomes 1 and tab 1
    // becomes 0, while tab 3 stays 3.
    if(tab <= 2){
      tab = tab-1;
    }
    TabNavigationManager.getInstance().setTabMessage(tab,false);
    model.setResouceRead(UserInfoUtil.getInstance().getUid(),
        PresenterController.getInstance().getSheetTempleteId(),
        entity);
  }

  /**
   * Runs on the caller's thread, unlike setRedPointRead, and uses the same tab shift for
   * hideBubble.
   */
  @Override public synchronized void setBubbleRead(int tab) {
    OpResourceEntity entity = findBubble(tab);
    if (entity == null) {
      return;
    }
    LoggerManager.withTag(TAG).i("设置气泡tab-->%d, id-->%d 已读", entity.tab, entity.id);
    if(tab <= 2){
      tab = tab-1;
    }
    view.hideBubble(tab);
    model.setResouceRead(UserInfoUtil.getInstance().getUid(),
        PresenterController.getInstance().getSheetTempleteId(),
        entity);
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  /**
   * Fetches again with isRealRequest true and the last type and ids, then restarts the timer with
   * this presenter as its listener.
   */
  @Override
  public void onFinish() {
    //浮层卡死时间结束 重新获取一次资源位
    start(currentType,true,extraIds);
    //再次开启卡时间
    SuggestTimerHelper.getInstance().restartTimer(this);
  }

  /**
   * Does nothing; no subscription or timer is cancelled here.
   */
  @Override public void stop() {
  }
}
