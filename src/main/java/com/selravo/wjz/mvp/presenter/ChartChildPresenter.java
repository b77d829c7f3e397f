/*
 * Shows one statistics row for a member or category entry and keeps it current: colour, icon,
 * name, bill count, cash and that cash as a share of a total. setCatelog stores the time range and
 * the entry, draws the row and subscribes to a subject. Each emitCatelog() pushes the current
 * entry through the subject, and loadCatelogStats re-queries the bill service on an io thread. The
 * result is then stored and redrawn on the main thread. Event 404 can rename the entry before it
 * is re-emitted. If the entry is null or has a zero count, the hosting activity is finished.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.selravo.wjz.R;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.StatisticalAnalysisView;
import com.selravo.wjz.mvp.view.TitleSettingView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.HorizontallyBarWithInfoLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChartChildPresenter extends BasePresenter<StatisticalAnalysisView, ViewModel> {

    /**
     * These bound every statistics query made by loadCatelogStats and are set only in setCatelog.
     */
    long startTime;
    long endTime;
    /**
     * This is the entry currently drawn; each reload replaces it with the freshly queried one.
     */
    UserCatelogNameIconCount catelog;
    HorizontallyBarWithInfoLayout layout;

    /**
     * Nothing is reloaded until setCatelog subscribes to this subject, so emitCatelog() must not
     * be relied on before that call.
     */
    private rx.subjects.PublishSubject<UserCatelogNameIconCount> subject = rx.subjects.PublishSubject.create();

    public ChartChildPresenter(StatisticalAnalysisView view) {
        super(view);
    }

    /**
     * The layout is looked up before refreshView() because refreshView() writes the row into it.
     */
    public void setCatelog(long startTime, long endTime, UserCatelogNameIconCount catelog) {
        this.catelog = catelog;
        this.startTime = startTime;
        this.endTime = endTime;
        layout = (HorizontallyBarWithInfoLayout) getView().getView(R.id.hbwil_item);
        refreshView();
        // The first observeOn moves the query in map onto an io thread, and the later observeOn
        // brings the result back to the main thread before the views are touched.
        subject.observeOn(rx.schedulers.Schedulers.io()).map(new Func1<UserCatelogNameIconCount, UserCatelogNameIconCount>() {
            @Override
            public UserCatelogNameIconCount call(UserCatelogNameIconCount userCatelogNameIconCount) {
                return loadCatelogStats(userCatelogNameIconCount);
            }
        })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserCatelogNameIconCount>() {
                @Override
                public void call(UserCatelogNameIconCount userCatelogNameIconCount) {
                    ChartChildPresenter.this.catelog = userCatelogNameIconCount;
                    refreshView();
                }
            });
    }

    @Override
    public void onEventMainThread(@NonNull EventPayload payload2) {
        super.onEventMainThread(payload2);
        switch (payload2.getCode()) {
            case 404:
                UserSheetCatalogDb catalogDb = (UserSheetCatalogDb) payload2.getPayload();
                // The type is read only when an entry exists; with a null entry the event still
                // reaches emitCatelog().
                UserCatelogNameIconCount.TYPE type = catelog != null ? catelog.getType() : null;
                // The rename applies only to entry types other than CATEGORY_USER and MEMBER, and
                // only when the payload carries a name. If the view is not a TitleSettingView, the
                // cast throws and is only printed, and the entry name is still updated.
                if (catelog != null && type != UserCatelogNameIconCount.TYPE.CATEGORY_USER
                    && type != UserCatelogNameIconCount.TYPE.MEMBER
                    && catalogDb != null
                    && catalogDb.getName() != null) {
                    try {
                        ((TitleSettingView) getView()).setTitle(catalogDb.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catelog.setCatelogName(catalogDb.getName());
                }
                // This runs for every 404 event, renamed or not, so each such event triggers a
                // fresh query.
                emitCatelog();
                break;
        }
    }

    public void emitCatelog() {
        subject.onNext(catelog);
    }

    public void refreshView() {
        //若为空则直接跳出
        if (catelog == null || catelog.getCount() == 0) {
            ((Activity) getContext()).finish();
            return;
        }
        layout.setColor(catelog.getColor());
        String iconIdStr = catelog.getCatelogIcon();
        // CATEGORY_USER rows pass the icon string as a user head, and other types pass the numeric
        // icon id. The share is cash divided by the total; for example, cash 30 over a total of
        // 120 gives 0.25.
        if (UserCatelogNameIconCount.TYPE.CATEGORY_USER == catelog.getType()) {
            layout.setContent_UserHead(iconIdStr, catelog.getCatelogName(), catelog.getCount()
                    + getContext().getContext().getString(R.string.num_pen), catelog.getCash(),
                    catelog.getCash() / catelog.getTotalValue()
            );
        } else {
            layout.setContent(catelog.getIconId(), catelog.getCatelogName(),
                    catelog.getCount() + getContext().getContext().getString(R.string.num_pen), catelog.getCash(),
                    catelog.getCash() / catelog.getTotalValue()
            );
        }
    }

    /**
     * This sums all cash of the given cost or income kind in the range, and it is the share
     * denominator for every type except CATEGORY_USER.
     */
    private Double queryTotal(long startTime, long endTime, boolean costOrIncom) {
        return UserBillService.getInstance().sumCash(0, startTime, endTime, costOrIncom);
    }

    /**
     * This sums only one catalog id, with -1 in the other filter slots, so a CATEGORY_USER share
     * is measured within its category.
     */
    private Double queryTotalByCatelog(long startTime, long endTime, long catelog, boolean costOrIncom) {
        return UserBillService.getInstance().sumCashByFilter(startTime, endTime, 0, -1, catelog, -1, costOrIncom);
    }

    /**
     * Picks the service query from the input entry's type and copies the input's type and colour
     * onto the result. It then recomputes the total that refreshView() divides by.
     */
    private UserCatelogNameIconCount loadCatelogStats(UserCatelogNameIconCount time) {
        UserCatelogNameIconCount catelog;
        final UserCatelogNameIconCount.TYPE type = time.getType();
        int color = time.getColor();
        if (UserCatelogNameIconCount.TYPE.MEMBER == type) {
            catelog = UserBillService.getInstance()
                    .getMemberStat(startTime, endTime, 0, time.getMemberId(), time.getIsCost(), "无成员");
        } else if (UserCatelogNameIconCount.TYPE.CATEGORY == type) {
            catelog = UserBillService.getInstance()
                    .getCatalogStat(startTime, endTime, 0, time.getCatelogId(), time.getIsCost(), "无类别");
        } else if (UserCatelogNameIconCount.TYPE.CATEGORY_USER == type) {
            catelog = UserBillService.getInstance()
                    .getCatalogStatWithUser(startTime, endTime, 0, time.getCatelogId(), time.getUId(), time.getIsCost(), "无类别");
        } else if (UserCatelogNameIconCount.TYPE.USER_CATEGORY == type) {
            catelog = UserBillService.getInstance()
                    .getShareStat(startTime, endTime, 0, time.getCatelogId(), time.getUId(), time.getIsCost(), "无用户");
        } else {
            // Types outside the four handled ones come back unchanged, keeping their old total.
            return time;
        }
        // A null query result is returned as null, which makes refreshView() finish the activity.
        if (catelog != null) {
            catelog.setType(type);
            catelog.setColor(color);
            if (catelog.getType() == UserCatelogNameIconCount.TYPE.CATEGORY_USER) {
                catelog.setTotalValue(queryTotalByCatelog(startTime, endTime, catelog.getCatelogId(),
                        catelog.getIsCost()
                ));
            } else {
                catelog.setTotalValue(queryTotal(startTime, endTime, catelog.getIsCost()));
            }

        }
        return catelog;
    }

    @Override
    protected boolean shouldRegisterEventBus() {

        return true;
    }
}
