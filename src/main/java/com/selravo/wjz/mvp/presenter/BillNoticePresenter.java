/*
 * Drives the reminder list fragment. initView builds a BillNoticeModel whose list starts with two
 * placeholder items of client types 1 and 2, registers for network-state updates, wires an adapter
 * over that same list and merges the cached alerts between the placeholders. Event 67 merges the
 * cache again. The added, updated and deleted handlers edit the shared list by alert id and then
 * have the adapter redraw it. The network banner follows observer code 2 while registered;
 * onVisible registers again, and hideNetError and onDestory unregister.
 */
package com.selravo.wjz.mvp.presenter;

import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.other.NoticeAddActivity;
import com.selravo.wjz.adapter.BillNoticeAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.fragment.BillNoticeFragment;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.mvp.AbstractPresenter;
import com.selravo.wjz.mvp.model.BillNoticeModel;
import com.selravo.wjz.mvp.view.BillNotceView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.other.DividerItemDecoration;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillNoticePresenter extends AbstractPresenter<BillNotceView,BillNoticeModel> implements CustomObserver {

    /**
     * Built over the model's own list, so edits through getLists are what refreshData redraws;
     * null until initRecyclerView runs.
     */
    private BillNoticeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Theme colour at the last check; onVisible compares against it so items are redrawn only
     * after the theme changes.
     */
    private int themeColor;

    public BillNoticePresenter(BillNotceView view) {
        super(view);
    }

    public void initView(){

        setViewModel(new BillNoticeModel());
        // Must run before initRecyclerView and loadUserAlerts: the adapter shares this list, and
        // loaded alerts are inserted at index 1, between the two placeholders.
        addDefaultAlerts();
        themeColor = TintHelper.getThemeColor();
        // observer code 2 delivers the network state
        ObserverRegistry.registerObserver(this, 2);
        showNetError(NetworkUtils.getNetworkType(getView().getThisActivity()));
        initRecyclerView();
        loadUserAlerts();

    }

    /**
     *添加默认提醒元素
     */
    private void addDefaultAlerts(){

        UserAlertClass clz = new UserAlertClass();
        clz.setClientTypeItem(1);
        getViewModel().getLists().add(clz);

        UserAlertClass clz1 = new UserAlertClass();
        clz1.setClientTypeItem(2);
        getViewModel().getLists().add(clz1);

    }

    private void initRecyclerView(){
        recyclerView = (RecyclerView) getView().getView(R.id.recyclerview_bill_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getView().getThisActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
        recyclerView.addItemDecoration(decoration);
        adapter = new BillNoticeAdapter(getContext(),getViewModel().getLists());
        adapter.setOnItemClickListener(new OnItemClickListener<UserAlertClass>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, UserAlertClass item, int position) {
                // The type 1 placeholder ignores clicks. Every other item, including the type 2
                // placeholder, opens NoticeAddActivity with the item as the userAlert extra.
                if (item.getClientTypeItem() != 1){
                    IntentHelper.startActivityFromContextWithExtra(getContext(), NoticeAddActivity.class,"userAlert",item);
                }
            }
            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, UserAlertClass item, int position) {
                // Long presses are consumed without any action.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //刷新主题色
    private void refreshAdapter() {
        BillNoticeAdapter f = adapter;
        if (f != null) {
            f.notifyDataSetChanged();
        }
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        if (payload.getCode()== 67){
            loadUserAlerts();
        }
    }

    /**
     *加载数据
     */
    private void loadUserAlerts(){

        List<UserAlertClass> list = MemoryDataCache.getAlerts();
        // An empty or missing cache leaves the list and the adapter untouched.
        if (list != null && list.size() > 0) {
            List<UserAlertClass> lists = getViewModel().getLists();
            // For example, [p1, p2] with cache [a5, b6] becomes [p1, a5, b6, p2]. A second load
            // gives [p1, a5, b6, a5, b6, p2] before the duplicates go.
            lists.addAll(1, list);
            removeDuplicateAlerts(lists);
            adapter.refreshData(lists);
        }

    }

    /**
     * Keeps the first item for each id and removes the later ones; items without an id are always
     * kept. For [p1, a5, b6, a5, b6, p2] the second a5 and b6 are removed.
     */
    private void removeDuplicateAlerts(List<UserAlertClass> lists) {
        if (lists != null && lists.size() > 0) {
            List dupList = new ArrayList();
            UserAlertClass userAlertClass;
            for (Iterator iterator = lists.iterator(); iterator.hasNext(); ) {
                userAlertClass = (UserAlertClass) iterator.next();
                if (userAlertClass.getId() != null && dupList.contains(userAlertClass.getId())) {
                    iterator.remove();
                } else {
                    dupList.add(userAlertClass.getId());
                }
            }
        }
    }


    public void onAlertAdded(EventPayload payload) {
        try {
            UserAlertClass alert = (UserAlertClass) payload.getPayload();
            if (alert != null ){
                // Inserted at size - 1, just before the trailing type 2 placeholder, so [p1, a5,
                // p2] becomes [p1, a5, new, p2]. A payload of another type throws
                // ClassCastException, which is only logged.
                getViewModel().getLists().add(getViewModel().getLists().size() -1 ,alert);
            }

            if (adapter != null) {
                adapter.refreshData(getViewModel().getLists());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAlertUpdated(EventPayload payload) {
        UserAlertClass alert = (UserAlertClass) payload.getPayload();
        for (int i = 0; i < getViewModel().getLists().size(); i++) {
            UserAlertClass c = getViewModel().getLists().get(i);
            // Ids are compared by their long values. A row or alert without an id never matches,
            // and an alert with no match leaves the list as it is.
            if ((c.getId() != null) && (alert.getId() != null) && (alert.getId().longValue() == c.getId().longValue())) {
                getViewModel().getLists().set(i, alert);
                break;
            }
        }
        if (adapter != null) {
            adapter.refreshData(getViewModel().getLists());
        }
    }

    public void onAlertDeleted(EventPayload payload) {
        // The payload must be the alert's id as a Long. Only the first matching row is removed,
        // while the id is dropped from the cache even when no row matched.
        long alertId = ((Long) payload.getPayload()).longValue();
        for (Iterator iterator = getViewModel().getLists().iterator(); iterator.hasNext(); ) {
            UserAlertClass c = (UserAlertClass) iterator.next();
            if ((c.getId() != null) && (alertId == c.getId().longValue())) {
                iterator.remove();
                break;
            }
        }
        if (adapter != null) {
            adapter.refreshData(getViewModel().getLists());
        }
        MemoryDataCache.removeAlert(alertId);
    }

    @Override
    public void onThemeChanged(long themeId, @ColorInt int oldColor, @ColorInt int newColor) {
        // Redraws the items in the new colour; the adapter must already exist from initView.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update(Object data, int flag) {
        // Under observer code 2, the data is the network state as an Integer.
        showNetError(((Integer) data).intValue());
    }

    private void showNetError(int networkState) {
        // -1 shows the network error banner; any other state hides it.
        if (networkState != -1) {
            setViewVisibility(R.id.rl_net_error_wrong, View.GONE);
        } else {
            setViewVisibility(R.id.rl_net_error_wrong, View.VISIBLE);
        }
    }

    private void setViewVisibility(int id, int visiblity) {
        View vG = getView().getView(id);
        if(vG==null) {
            return;
        }
        // Visibility changes only when it differs, and a missing banner view is skipped.
        if (vG.getVisibility() != visiblity){
            vG.setVisibility(visiblity);
        }
    }

    @Override
    public void onDestory() {
        ObserverRegistry.unregisterObserver(this,2);
        super.onDestory();
    }

    public void hideNetError() {
        // Stops network updates, so the banner stays hidden until onVisible registers again.
        ObserverRegistry.unregisterObserver(this,2);
        setViewVisibility(R.id.rl_net_error_wrong,View.GONE);
    }

    public void onVisible() {

        // Items are redrawn only if the theme colour changed while the fragment was hidden. Then
        // the observer is registered again and the banner is matched to the current network state.
        int typeColor = TintHelper.getThemeColor();
        if(themeColor != typeColor) {
            themeColor = typeColor;
            refreshAdapter();
        }

        ObserverRegistry.registerObserver(this,2);
        showNetError(NetworkUtils.getNetworkType(getView().getThisActivity()));

    }

    @Override
    protected Base getContext() {
        // The view must be a BillNoticeFragment whose activity is a Base. The adapter, divider and
        // NoticeAddActivity launch all use this context.
        return (Base) ((BillNoticeFragment)getView()).getActivity();
    }

}
