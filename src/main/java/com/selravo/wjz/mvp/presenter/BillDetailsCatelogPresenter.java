/*
 * Runs a five-column grid of catalog cells on the bill details screen. The constructor reads the
 * cell size, installs a DebitCrebitCatelogsModel and wires the adapter to the rl_catelog_list
 * RecyclerView. The presenter is also the adapter's callback, so creating and binding rows both
 * come back here. Both steps read the model's catalog list by position. appendCatelogs grows that
 * list and reports only the new range, so rows already on screen are not rebound.
 */
package com.selravo.wjz.mvp.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.databinding.UserSheetCatelogItemBinding;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.DebitCrebitCatelogsModel;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;

import java.util.List;

public class BillDetailsCatelogPresenter extends BasePresenter<BillDetailsActivityView, DebitCrebitCatelogsModel>
        implements BindingRecycleCallBack {
    private OnItemClickListener<VUserSheetCatelog> itemClickListener;
    private BindingRecycleAdapter<VUserSheetCatelog>
            adapter;
    /**
     * Edge length in pixels of every grid cell; onCreateViewHolder forces each cell to this width
     * and height, and callers read it to size the panel.
     */
    private int itemSize;

    public BillDetailsCatelogPresenter(BillDetailsActivityView view, OnItemClickListener<VUserSheetCatelog>
            itemClickListener) {
        super(view);
        this.itemClickListener = itemClickListener;
        // Read before the adapter exists, so every holder created later already sees the final
        // size.
        itemSize = getContext().getResources().getDimensionPixelSize(R.dimen.eighty_one_dp);
        // Must come before initCatelogList, which hands getViewModel().getCatelogs() to the
        // adapter.
        setViewModel(new DebitCrebitCatelogsModel());
        initCatelogList();
    }

    @Override
    protected BillDetailsActivity getContext() {
        return (BillDetailsActivity) getView();
    }


    private void initCatelogList() {
        // The adapter, onBindViewHolder and each BindingHolder all index getCatelogs() by
        // position, so items must only change through the model.
        adapter = new BindingRecycleAdapter<>(getViewModel().getCatelogs(), this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        RecyclerView recyclerView = (RecyclerView) getView().getView(R.id.rl_catelog_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    public void appendCatelogs(List<VUserSheetCatelog> list){
        // Size is taken before adding: with 3 items and 5 appended, the range notified starts at 3
        // with count 5; an empty list notifies a count of 0.
        int startPos=getViewModel().getCatelogs().size();
        getViewModel().addCatelogs(list);
        adapter.notifyItemRangeInserted(startPos, list.size());
    }
    public int getItemSize() {
        return itemSize;
    }

    @Override
    public int getViewType(int position) {
        // All cells share one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        VUserSheetCatelog catelog = getViewModel().getCatelogs().get(position);
        holder.getBinding().setVariable(7, catelog);
        // Binding runs at once instead of on the next frame, so a recycled cell never shows the
        // previous item's data while scrolling.
        holder.getBinding().executePendingBindings();
        ImageView imageView = (ImageView) holder.findView(R.id.iv_top_image);
        // The icon is not part of the binding; it is mapped from the catalog's icon code on every
        // bind.
        imageView.setImageResource(BillHelper.getCategoryIconRes(catelog.getIcon_code()));
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_image_bottom_text, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Inflating with the parent but without attaching gives the root layout params, which are
        // overwritten to make the cell an itemSize square.
        layoutParams.height = layoutParams.width = itemSize;
        view.setLayoutParams(layoutParams);
        UserSheetCatelogItemBinding binding = (UserSheetCatelogItemBinding) android.databinding.DataBindingUtil.bind(view);
        // The holder gets the shared list and the click listener so a tap can be mapped back to
        // its catalog item.
        return new BindingHolder(view, binding, getViewModel().getCatelogs(), itemClickListener);
    }

}
