/*
 * Fetches the current sheet's active budget advice from the database off the main thread, hands it
 * to the shared LightCardTimeController, and reacts to that controller's callbacks to show advice,
 * drop it and mark it as read. Subclasses render the card through the onAdviceBind and
 * onAdviceListEmpty hooks and may change link handling in openAdviceLink. The adviceList and
 * hasAdvice fields are shared by the load task, the timer listener and the click handlers.
 * initAdviceCards must run with a logged-in user before links can open, because it is the only
 * place navigator is created.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.AutoViewPager;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.db.service.BudgetAdviceService;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @desc 处理小提示
 */

public class AdviceCardPresenter<T extends IView, U extends ViewModel> extends ViewContextPresenter<T, U> implements ILightClickListener{

    /**
     * Copy-on-write, so each iteration or toArray call sees a snapshot while clear and addAll
     * replace the contents after a reload.
     */
    private CopyOnWriteArrayList<BudgetAdviceDb> adviceList = new CopyOnWriteArrayList<>();
    protected AutoViewPager viewPager;
    protected UrlNavigator navigator;
    protected boolean hasAdvice = false;

    public AdviceCardPresenter(T v) {
        super(v);
    }

    public void initAdviceCards() {
        // When logged out, the timer is paused and navigator stays null, so openAdviceLink later
        // does nothing.
        if (!com.selravo.wjz.utils.AppUtil.isLoggedIn()) {
            // 用户未登录时不初始化
            LightCardTimeController.getInstance().pauseTimer();
            return;
        }
        loadAdviceFromDb();

        navigator = new UrlNavigator(getContext().getContext());
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        switch (payload.getCode()) {
            // Code 326 reruns the whole init: advice is reloaded from the database and the
            // navigator is created again.
            case 326:
                initAdviceCards();
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    protected void loadAdviceFromDb() {
        new AsyncTask<Void, Void, List<BudgetAdviceDb>>() {

            @Override
            protected List<BudgetAdviceDb> doInBackground(Void... params) {
                // Runs on a background thread; the sheet id is passed to the query in its string
                // form.
                return BudgetAdviceService.getInstance().getActiveAdvicesForSheet(String.valueOf(getSheetId()));
            }

            @Override
            protected void onPostExecute(List<BudgetAdviceDb> list) {
                onLoaded(list);
            }

            protected void onLoaded(List<BudgetAdviceDb> list) {
                // A non-null list, even an empty one, replaces the cached advice and restarts the
                // timer; only null pauses the timer and hides the card.
                if (null != list) {
                    adviceList.clear();
                    adviceList.addAll(list);
                    startAdviceTimer();
                } else {
                    LightCardTimeController.getInstance().pauseTimer();
                    onAdviceListEmpty();
                    hasAdvice = false;
                }
            }
        }.execute();
    }


    private void startAdviceTimer() {

        // The controller receives the same list instance, so later clears and refills in
        // loadAdviceFromDb also reach it.
        LightCardTimeController.getInstance().setAdvices(adviceList);
        LightCardTimeController.getInstance().setTimerListener(new LightCardTimeController.OnTimerListener() {
            @Override
            public void onShowNext(BudgetAdviceDb nextAdvice) {
                if (null == nextAdvice) {
                    return;
                }
                // Recomputed on each shown advice, so hasAdvice is true only while the cached list
                // is non-empty.
                hasAdvice = adviceList.size() > 0;
                onAdviceBind(nextAdvice, AdviceCardPresenter.this);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(nextAdvice.getAdvice_id()));
                EventLogger.logEvent("Advice_Show", map);
                SkyLineManager.getInstance().put("wjz_task_id", nextAdvice.getAdvice_id())
                        .sendEvent("wjz_home_advice_show");
            }

            @Override
            public void onRemove(BudgetAdviceDb toRemove) {
                if (null == toRemove) {
                    return;
                }
                removeAdvices(toRemove);
                // The second argument is 1 for a timer-driven removal, against 0 in onCloseClick
                // for a user close.
                PointTracker.reportAdviceClose(toRemove.getAdvice_id(), 1);
            }

            @Override
            public void onTimerFinish() {
                // When the timer finishes, every advice still cached is marked read in one batch.
                removeAdvices(adviceList.toArray(new BudgetAdviceDb[adviceList.size()]));
            }
        });
        // While the screen is locked, only the interval is set to 1000 ms; the timer is not
        // started, so no advice is shown.
        if (!UserInfoUtil.getInstance().isLockScreen()) {
            LightCardTimeController.getInstance().setShowingNext(false);
            LightCardTimeController.getInstance().startTimer(1000);
        } else {
            LightCardTimeController.getInstance().setIntervalMillis(1000);
        }
    }

    @Override
    public void onRichTxtClick(BudgetAdviceDb advice) {
        if (null == advice) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // A null advice id is logged as "0" here, while the SkyLineManager event below receives
        // the raw id.
        map.put("id", advice.getAdvice_id() == null ? "0" : String.valueOf(advice.getAdvice_id()));
        EventLogger.logEvent("Advice_Click", map);
        SkyLineManager.getInstance().put("wjz_task_id", advice.getAdvice_id())
                .sendEvent("wjz_home_advice_click");
        // Click analytics are sent even when there is no link; navigation happens only for a
        // non-empty nav URL.
        if (TextUtils.isEmpty(advice.getNav_url())) {
            return;
        }
        openAdviceLink(advice);

    }

    /**
     * 关闭点击事件
     */
    @Override
    public void onCloseClick(BudgetAdviceDb advice) {
        if (null == advice) {
            return;
        }
        // Removes the advice from the controller first so it is not shown again, then marks it
        // read in the database.
        LightCardTimeController.getInstance().removeAdvice(advice);
        removeAdvices(advice);
        PointTracker.reportAdviceClose(advice.getAdvice_id(), 0);
    }


    @SuppressLint("StaticFieldLeak")
    private void removeAdvices(final BudgetAdviceDb... advices) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                BudgetAdviceService.getInstance().markAsRead(advices);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onCompleted(aVoid);
            }

            protected void onCompleted(Void aVoid) {
                // Runs after any removal, even of a single advice, so the card is hidden and
                // hasAdvice cleared however many advice remain cached.
                onAdviceListEmpty();
                hasAdvice = false;
            }
        }.execute();
    }

    /**
     * Empty hook; subclasses bind the advice to their view and use listener for the card's click
     * callbacks.
     */
    protected void onAdviceBind(BudgetAdviceDb advice, ILightClickListener listener) {
    }

    protected void onAdviceListEmpty() {
    }

    protected void openAdviceLink(BudgetAdviceDb advice) {
        if (null != navigator) {
            // Links containing "budgetSetting" are ignored and nothing is opened.
            if (advice.getNav_url().contains("budgetSetting")) {
                return;
            }
            navigator.navigate(true, advice.getNav_url(), null);
        }
    }
}
