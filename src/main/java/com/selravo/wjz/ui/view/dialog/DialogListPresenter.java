/*
 * Loads a list of items off the main thread as soon as it is built, then shows them as a
 * RecyclerView inside a positioned custom dialog with a title and an optional bottom action.
 * Subclasses supply the data through getDataList, which runs on a background thread, and supply
 * the click listeners. Item clicks pass through an internal wrapper that hides the dialog before
 * forwarding the click. While the dialog exists the presenter is registered with EventBus: event
 * codes 45 and 46 append an item and code 47 removes one. It unregisters on dismiss or in
 * onDestory, and the destroyed flag stops a late load from opening the dialog.
 */
package com.selravo.wjz.ui.view.dialog;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.databinding.DialogListBinding;
import com.selravo.wjz.databinding.NameModelBinding;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.model.DialogListModel;
import com.selravo.wjz.mvp.model.VNameModel;
import com.selravo.wjz.other.DividerItemDecoration;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面列表选择展示dialog
 */
public abstract class DialogListPresenter<T extends VNameModel> extends BasePresenter<IView, DialogListModel<T>> implements BindingRecycleCallBack {

    /**
     * Created only in showDialog, which is also where EventBus registration happens, so the event
     * handler never sees it null.
     */
    private BindingRecycleAdapter<T> adapter;

    private CustomPositionDialog dialog;

    private Base activity;//上下文

    /**
     * Passed unchanged to CustomPositionDialog.
     */
    private int position;//显示的位置，具体取值参考Gravity参数

    private boolean cancelable;//是否可以取消

    private boolean showAction;//是否需要显示底部行为，true:显示，false:不显示

    /**
     * Set by onDestory and checked when the background load finishes.
     */
    private boolean destroyed;

    /**
     * Holders receive this wrapper rather than the subclass listener, so every item click first
     * hides the dialog and then forwards to getItemClickListener().
     */
    private OnItemClickListener<T> itemClickListener = new OnItemClickListener<T>() {
        @Override
        public void onItemClick(ViewGroup viewGroup, View view, T t, int position) {
            dispatchItemClick(viewGroup, view, t, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup viewGroup, View view, T t, int position) {
            return dispatchItemLongClick(viewGroup, view, t, position);
        }

        public void dispatchItemClick(ViewGroup viewGroup, View view, T t, int position) {
            dialog.hide();
            if (getItemClickListener() != null) {
                getItemClickListener().onItemClick(viewGroup, view, t, position);
            }
        }

        public boolean dispatchItemLongClick(ViewGroup viewGroup, View view, T t, int position) {
            if (getItemClickListener() != null) {
                return getItemClickListener().onItemLongClick(viewGroup, view, t, position);
            }
            // With no subclass listener the long press is still reported as consumed.
            return true;
        }
    };

    public DialogListPresenter(Base activity, IView view, int position, boolean cancelable, boolean showAction, String title, String action) {
        super(view);
        this.activity = activity;
        this.position = position;
        this.cancelable = cancelable;
        this.showAction = showAction;
        // The loading view stays up until onDataLoaded hides it.
        activity.showLoadingView(false);
        setViewModel(new DialogListModel<T>());
        getViewModel().title.set(title);
        getViewModel().action.set(action);
        // getDataList runs in doInBackground, so subclass implementations must not touch views.
        // The list is applied to the model and the dialog is built in onPostExecute on the main
        // thread.
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                return loadData(params);
            }

            @Override
            protected void onPostExecute(List<T> ts) {
                onDataLoaded(ts);
            }

            protected List<T> loadData(Void... params) {
                return getDataList();
            }

            protected void onDataLoaded(List<T> ts) {
                // onDestory ran while loading, so the result is dropped and no dialog is created.
                if (destroyed) {
                    return;
                }
                DialogListPresenter.this.activity.hideLoadingView(true);
                getViewModel().dataList.addAll(ts);
                showDialog();
            }
        }.execute();
    }

    private void showDialog() {
        //新建一个adapter
        adapter = new BindingRecycleAdapter<>(getViewModel().dataList,this);
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.layout_title_with_list,null);
        //绑定页面数据
        DialogListBinding binding = DataBindingUtil.bind(dialogLayout);
        binding.setDialogListModel(getViewModel());
        // Binding the presenter lets the layout reach onActionClick.
        binding.setDialog(this);
        //用于构建recycleview
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        TextView action = (TextView) dialogLayout.findViewById(R.id.tv_action);
        // The action view takes the theme color when shown. Otherwise it is removed from the
        // layout entirely.
        if(showAction){
            action.setTextColor(TintHelper.getThemeColor());
        }else{
            action.setVisibility(View.GONE);
        }
        RecyclerView rl_list = (RecyclerView) dialogLayout.findViewById(R.id.rlv_datalist);
        rl_list.setLayoutManager(layoutManager);
        rl_list.setAdapter(adapter);
        //添加分割线
        rl_list.addItemDecoration(new DividerItemDecoration(activity, 1));
        EventBus.getDefault().register(this);
        //新建自定义dialog
        dialog = new CustomPositionDialog(activity, dialogLayout, position, cancelable);
        // The isRegistered check matters because onDestory may already have unregistered.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (EventBus.getDefault().isRegistered(DialogListPresenter.this))
                    EventBus.getDefault().unregister(DialogListPresenter.this);
                onDismissed();
            }
        });
        dialog.show();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item layout's root must be a TextView, or this cast fails.
        TextView root = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_dialog_list_item,viewGroup,false);
        NameModelBinding binder = DataBindingUtil.bind(root);
        // Holders read the shared list and route clicks through the wrapping listener above.
        return new BindingHolder<>(root,binder,getViewModel().dataList,itemClickListener);
    }

    @Override
    public int getViewType(int position) {
        // All rows use one view type.
        return 0;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        destroyed = true;
        // Registration happens only in showDialog, which may never have run, so it is checked
        // first.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(EventPayload eventMsg) {
        switch (eventMsg.getCode()) {
            case 45:
            case 46:
                //在列表末尾加入并刷新
                VNameModel model = (VNameModel) eventMsg.getPayload();
                // The size before the add is the new item's index. With 3 items, the new one lands
                // at 3 and notifyItemInserted(3) is sent.
                int size = getViewModel().dataList.size();
                getViewModel().dataList.add((T) model);
                adapter.notifyItemInserted(size);
                break;
            case 47:
                VNameModel user = (VNameModel) eventMsg.getPayload();
                int usize = getViewModel().dataList.size();
                // Matching is by reference, not equals. The loop stops after the first match and
                // notifies removal at that index i.
                for (int i = 0; i < usize; i++ ) {
                    VNameModel u = getViewModel().dataList.get(i);
                    if (u == user) {
                        //删除
                        getViewModel().dataList.remove(user);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        VNameModel vUser = getViewModel().dataList.get(position);
        // executePendingBindings applies the new item at once, so a recycled row does not briefly
        // show its previous data.
        holder.getBinding().setVariable(7, vUser);
        holder.getBinding().executePendingBindings();
    }

    public long getDataSize(){
        return getViewModel().dataList.size();
    }

    /**
     *
     * @return 列表的数据信息
     */
    public abstract List<T> getDataList();

    /**
     * 点击列表的回调
     * @return OnItemClickListener<T>
     */
    public abstract OnItemClickListener<T> getItemClickListener();

    /**
     * 获得底部行为的监听
     */
    public View.OnClickListener getActionClickListener() {
        // The default is no listener, so onActionClick does nothing unless overridden.
        return null;
    }

    /**
     * 隐藏的回调
     */
    public void onDismissed(){

    }

    /**
     * 点击底部行为
     */
    public void onActionClick(View view) {
        if (getActionClickListener() != null) {
            getActionClickListener().onClick(view);
        }
    }
}
