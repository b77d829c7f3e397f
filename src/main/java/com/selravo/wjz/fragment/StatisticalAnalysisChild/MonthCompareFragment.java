/*
 * Displays a month comparison page driven by MonthComparePresenter, which is created in initData.
 * The presenter refreshes when the page becomes visible and hides its date panel when the page is
 * hidden. An event with code 315 resets it to the current month, refreshing at once only while the
 * page is visible. Sharing passes the scrolling list together with its date header to
 * ShareImageHelper.
 */
package com.selravo.wjz.fragment.StatisticalAnalysisChild;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.mvp.presenter.MonthComparePresenter;
import com.selravo.wjz.mvp.view.StatisticalAnalysisView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.other.ShareImageHelper;
import com.selravo.wjz.ui.recycleview.NestedScrollViewInRecycle;

public class MonthCompareFragment extends BaseFragment implements StatisticalAnalysisView {

    private MonthComparePresenter presenter;

    /**
     * Tracks visibility between onVisible and onInvisible so the event handler knows whether to
     * reload now.
     */
    private boolean resumed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month_compare;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        presenter = new MonthComparePresenter(this);
        setPresenter(presenter);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        resumed = true;
        if (presenter != null) {
            presenter.refreshView();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        resumed = false;
        if (presenter != null) {
            presenter.hideDatePanel();
        }
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return false;
    }

    @Override
    public void shareAsImage() {
        // Both views are found in the host activity rather than through getView, so host must be
        // an Activity. The date header is handed to the helper alongside the scroll view.
        LinearLayout mllMonthCompareDate = (LinearLayout) ((Activity) host).findViewById(R.id.ll_month_compare_date);
        NestedScrollViewInRecycle mSclListMonth = (NestedScrollViewInRecycle) ((Activity) host).findViewById(R.id.scl_list_month);
        ShareImageHelper.shareNestedScrollView(host.getContext(), mSclListMonth, mllMonthCompareDate);
    }

    @Override
    public void onEventMainThread(EventPayload paload) {
        // After a reset while hidden, the new month is loaded by the next onVisible.
        if (paload.getCode() == 315) {
            if (presenter != null) {
                presenter.resetToCurrentMonth();
                if(resumed){
                    presenter.refreshView();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unlike shareAsImage, this searches only this fragment's root view.
     */
    @Override
    public <T extends View> T getView(int resId) {
        return (T) getRootView().findViewById(resId);
    }

}
