/*
 * Lists the sheets that can be merged with a given target sheet and lets the user pick one. The
 * constructor builds a FuseUserSheetModel from the target sheet in the intent. onCreate attaches a
 * RecyclerView whose rows are a header, the target sheet, a second header, and then either the
 * candidate sheets or an empty notice. Tapping a candidate stores its index in the model.
 * startFuse then syncs both sheets with flag 4, and on status "0000" synCompleted opens
 * ConfirmFuseActivity with both ids and resets the selection.
 */
package com.selravo.wjz.mvp.presenter.fuse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.ConfirmFuseActivity;
import com.selravo.wjz.activity.sheet.FuseUserSheetActivity;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.RecycleViewCallback;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.database.FuseUserSheetInfo;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.FuseUserSheetModel;
import com.selravo.wjz.other.DividerItemDecoration;
import com.selravo.wjz.ui.tint.TintBackgroundListener;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintRelativeLayout;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FuseUserSheetPresenter extends BasePresenter<IView, FuseUserSheetModel> implements RecycleViewCallback<FuseUserSheetInfo>, PresenterController.SynStateListener {
    /**
     * Adapter over the model's sheet list, with this presenter supplying view types, counts and
     * binding. It is created in initRecyclerView and notified after data loads, after sync results
     * and on clicks.
     */
    private RecycleAdapter<FuseUserSheetInfo> sheetAdapter;

    /**
     * The four_dp dimension in pixels, used as the corner radius of every cover background.
     */
    private int cornerRadius;

    public FuseUserSheetPresenter(IView t) {
        super(t);
        // Without extras the screen closes and no view model is set.
        Bundle bundle = getIntentExtras();
        if (bundle == null) {
            getContext().finish();
            setVisible(false);
            return;
        }
        // The "user_sheet" extra must be a VUserSheet; it is turned into a UserSheetDb by
        // assignment before the model is built.
        VUserSheet userSheetInfo = (VUserSheet) bundle.get("user_sheet");
        UserSheetDb userSheetDb = new UserSheetDb().assignment(userSheetInfo);
        setViewModel(new FuseUserSheetModel(userSheetDb));
        cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The RecyclerView is set up before the data listener, so sheetAdapter already exists when
        // the load callback notifies it.
        initRecyclerView();
        initDataListener();
    }

    @Override
    public void onBindViewHolder(MyViewHolder<FuseUserSheetInfo> holder, int position) {
        // Candidate rows start at adapter position 3, so position 3 binds index 0 of
        // getSheetInfos. Headers and the empty row are filled in when they are created and get no
        // binding.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            int newPosition = position - 3;
            bindItem(holder, getViewModel().getSheetInfos().get(newPosition));
        } else if (viewType == 2) {
            bindItem(holder, getViewModel().getUserSheetInfo());
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // Types 1 and 3 are section headers, 2 is the target sheet item and 4 is the empty notice.
        // The default branch handles type 0 candidate rows and is the only one that creates a
        // SheetViewHolder, so only candidates react to taps. Radio buttons are made non-clickable
        // so that selection goes through row clicks. Each branch ends in break, so the position of
        // default does not change dispatch.
        switch (viewType) {
            case 2: {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_fuse_user_sheet_item, parent, false);
                RadioButton rb = (RadioButton) view.findViewById(R.id.rb_sheet_select);
                rb.setClickable(false);
                MDTintHelper.setTint(rb, TintHelper.getThemeColor());
                holder = new MyViewHolder(view, null, null);
            }
            break;
            case 4: {
                TextView textView = createEmptyView();
                holder = new MyViewHolder(textView, null, null);
            }
            break;
            default:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_fuse_user_sheet_item, parent, false);
                RadioButton rb = (RadioButton) view.findViewById(R.id.rb_sheet_select);
                rb.setClickable(false);
                MDTintHelper.setTint(rb, TintHelper.getThemeColor());
                holder = new SheetViewHolder(view, getViewModel().getSheetInfos());
                break;
            case 1:
                holder = new MyViewHolder(createSectionHeader(getContext().getString(R.string.merge_target_sheet)), null, null);
                break;
            case 3:
                holder = new MyViewHolder(createSectionHeader(getContext().getString(R.string.choose_be_merged_sheet)), null, null);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 are fixed as types 1, 2 and 3. Every later position is a type 0
        // candidate, or type 4 when the list is empty.
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                if (getViewModel().getSheetInfos().size() == 0) {
                    return 4;
                }
                break;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // An empty list still gives 4 rows: the three fixed rows plus the empty notice at position
        // 3. Five sheets, for example, give 8 rows.
        if (getViewModel().getSheetInfos().size() == 0) {
            //是否需要显示空
            return 4;
        } else {
            return getViewModel().getSheetInfos().size() + 3;
        }
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> object, int type, int flag) {
        // Only type 4 is handled, the value startFuse passes as the last SyncTaskEvent argument;
        // other sync results are ignored here.
        if (type != 4) {
            return;
        }

        if (object != null) {
            if ("0000".equals(object.getStatus())) {
                // The selection is read before it is reset. These extra keys match the ones
                // ConfirmFusePresenter reads.
                FuseUserSheetInfo userSheetInfo = getViewModel().getSheetInfos().get(getViewModel().getPosition());
                Intent it = new Intent(getContext(), ConfirmFuseActivity.class);
                it.putExtra("be_merge_sheet_id", userSheetInfo.getSheetId());
                it.putExtra("traget_sheet_id", getViewModel().getUserSheetInfo().getSheetId());
                getContext().startActivity(it);

                //将选中的状态重置
                getViewModel().resetSelectionPostion();
                // Redraws the target row at position 1 and the row at the model's post-reset
                // position plus 3, so their radio buttons reflect the state after the reset.
                sheetAdapter.notifyItemChanged(1);
                sheetAdapter.notifyItemChanged(getViewModel().getPosition() + 3);
            } else {
                getContext().showToast(object.getMessage());
            }
        } else {
            getContext().showToast(getContext().getString(R.string.synchronization_fail));
        }
    }

    public void startFuse() {
        // Does nothing while no candidate is selected (position -1), and only shows a toast when
        // the network type is -1. Otherwise it syncs the selected sheet and then the target with
        // event type 2 and flag 4; synCompleted handles the result.
        if (getViewModel().getPosition() > -1) {
            if (NetworkUtils.getNetworkType(getContext()) == -1) {
                getContext().showToast(getContext().getString(R.string.have_no_network));
            } else {
                FuseUserSheetInfo fuseUserSheetInfo = getViewModel().getSheetInfos().get(getViewModel().getPosition());
                List<Long> sheetIds = new ArrayList<>();
                sheetIds.add(fuseUserSheetInfo.getSheetId());
                sheetIds.add(getViewModel().getUserSheetInfo().getSheetId());
                IntentHelper.startTask(getContext(), new SyncTaskEvent(2, sheetIds, 4));
                getContext().showToast(getContext().getString(R.string.please_do_not_shut_application_when_getting_data));
            }
        }
    }

    private Bundle getIntentExtras() {
        return getContext().getIntent().getExtras();
    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        sheetAdapter = new RecycleAdapter<>(getViewModel().getSheetInfos(), this);
        // The tv_error_prompt view is reused here to show the merge prompt.
        TextView textView = (TextView) getView().getView(R.id.tv_error_prompt);
        textView.setText(getContext().getString(R.string.fuse_prompt));
        RecyclerView dataRecyclerView = (RecyclerView) getView().getView(R.id.rlv_datalist);
        dataRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        dataRecyclerView.setLayoutManager(layoutManager);
        dataRecyclerView.setAdapter(sheetAdapter);
    }

    private void initDataListener() {
        getViewModel().initDataFinish(new TaskFinish() {
            @Override
            public void finish(Object object) {
                // The merge button is shown once at least one candidate has loaded and is never
                // hidden here; the full refresh covers the changed count.
                if (getViewModel().getSheetInfos().size() > 0) {
                    getView().getView(R.id.tv_merge).setVisibility(View.VISIBLE);
                }
                if (sheetAdapter != null) {
                    sheetAdapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }

    private void bindItem(MyViewHolder<FuseUserSheetInfo> holder, FuseUserSheetInfo info) {
        //绑定封套(背景色)
        bindCoverTint(holder, info);
        //绑定封面
        bindCover(holder, info);
        // 绑定文字
        bindInfoText(holder, info);
    }

    private void bindCover(MyViewHolder<FuseUserSheetInfo> holder, FuseUserSheetInfo info) {
        ImageView cover = holder.getImageView(R.id.iv_cover);
        // The image is cleared first so a recycled row does not keep showing the previous sheet's
        // cover while the new one loads.
        cover.setImageBitmap(null);
        String imageUrl = StoragePaths.getInstance().getApiPath(1, info.getCover());
        ImageLoader.getInstance().displayImage(imageUrl, cover, ImageUtil.defaultOptions());
    }

    private void bindInfoText(MyViewHolder<FuseUserSheetInfo> holder, FuseUserSheetInfo info) {
        String createTime = String.format(getContext().getString(R.string.format_create_time), DateHelper.formatTime(info.getCreate(), "yyyy.M.d"));
        String billsStr = String.format(getContext().getString(R.string.format_bill_count), info.getBillCount() + "");
        TextView tvTimeRagne = (TextView) holder.findView(R.id.tv_time_range);
        // The date range is shown only when the bill count is not zero; otherwise it is set to
        // GONE so a recycled row does not keep an old range.
        if (info.getBillCount() != 0) {
            String startTime = DateHelper.formatTime(info.getStartTime(), "yyyy.M.d");
            String endTime = DateHelper.formatTime(info.getEndTime(), "yyyy.M.d");
            tvTimeRagne.setText(String.format(getContext().getString(R.string.format_fuse_bill_time_range), startTime, endTime));
            tvTimeRagne.setVisibility(View.VISIBLE);
        } else {
            tvTimeRagne.setVisibility(View.GONE);
        }
        RadioButton rb = (RadioButton) holder.findView(R.id.rb_sheet_select);
        rb.setChecked(info.isSelected());
        TextView counpanTV = holder.getTextView(R.id.tv_member_count);
        // The member count is shown only for sheets shared by more than one person; for example, a
        // share count of 3 fills format_some_people with "3".
        if (info.getSheetShareCount() > 1) {
            String counpan = String.format(getContext().getString(R.string.format_some_people), info.getSheetShareCount() + "");
            counpanTV.setText(counpan);
            counpanTV.setVisibility(View.VISIBLE);
        } else {
            counpanTV.setVisibility(View.GONE);
        }
        holder.getTextView(R.id.tv_sheet).setText(info.getSheetName());
        holder.getTextView(R.id.tv_bill_count).setText(billsStr);
        holder.getTextView(R.id.tv_create_time).setText(createTime);
    }

    private void bindCoverTint(MyViewHolder<FuseUserSheetInfo> holder, final FuseUserSheetInfo info) {
        TintRelativeLayout rLayout = (TintRelativeLayout) holder.findView(R.id.rl_cover);
        // The listener builds a new drawable from the captured info each time it is asked. With a
        // color, it builds a state drawable from a darker shade and the parsed color. Without one,
        // it builds a grey press-state drawable with a 1dp stroke. Both use cornerRadius.
        rLayout.setTintBackgroundListener(new TintBackgroundListener() {
            @Override
            public WeakReference<Drawable> getDrawableRef() {
                if (StringUtil.isNotEmpty(info.getColor())) {
                    Drawable drawable = TintHelper.createBackgroundStateDrawable(
                            TintHelper.getDarkerParsedColor(info.getColor()),
                            Color.parseColor(info.getColor()),
                            cornerRadius);
                    return new WeakReference<>(drawable);
                } else {
                    int storkeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
                    Drawable drawable = TintHelper.createPressStateDrawableWithFade(
                            ContextCompat.getColor(getContext(), R.color.color_dddddd),
                            0, storkeWidth, cornerRadius);
                    return new WeakReference<>(drawable);
                }
            }
        });
        // Applies the background immediately by asking the layout for the listener's drawable.
        rLayout.setTintBackground(rLayout.getDrawableRef());
    }


    private TextView createSectionHeader(String headText) {
        // The header is built in code: full width, 10dp vertical and 20dp left padding, with grey
        // 12dp text on a light background.
        int paddingTopDp = getContext().getResources().getDimensionPixelSize(R.dimen.ten_dp);
        int paddingLeftDp = getContext().getResources().getDimensionPixelSize(R.dimen.twenty_dp);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView headTextView = new TextView(getContext());
        headTextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f8f8f8));
        headTextView.setLayoutParams(layoutParams);
        headTextView.setPadding(paddingLeftDp, paddingTopDp, 0, paddingTopDp);
        headTextView.setGravity(Gravity.CENTER_VERTICAL);
        headTextView.setText(headText);
        headTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        headTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return headTextView;
    }

    private TextView createEmptyView() {
        // The empty row shows a 40 by 44dp icon above centered text, with 16dp vertical padding.
        int emptyIconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.forty_dp);
        int emptyIconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.forty_four_dp);
        int topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_write_no_data);
        drawable.setBounds(0, 0, emptyIconWidth, emptyIconHeight);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView emptyTextView = new TextView(getContext());
        emptyTextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        emptyTextView.setLayoutParams(layoutParams);
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.seven_dp));
        emptyTextView.setCompoundDrawables(null, drawable, null, null);
        emptyTextView.setText(R.string.have_no_be_merged_sheet);
        emptyTextView.setPadding(0, topPadding, 0, topPadding);
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        emptyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_aaaaaa));
        return emptyTextView;
    }

    @Override
    protected FuseUserSheetActivity getContext() {
        return (FuseUserSheetActivity) getView();
    }

    private class SheetViewHolder extends MyViewHolder<FuseUserSheetInfo> {

        public SheetViewHolder(View itemView, List<FuseUserSheetInfo> data) {
            super(itemView, data, null);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Subtracting 3 turns the adapter position into a sheet-list index; a negative index
            // means a non-candidate row, which is ignored. Tapping the row that is already
            // selected also does nothing, so a tap never clears the selection. Otherwise the
            // previous choice is unflagged and its row refreshed, the new item is flagged, its
            // radio is checked directly without a rebind, and the index is stored for startFuse.
            int position = getAdapterPosition() - 3;
            if (position < 0) return;
            if (position != getViewModel().getPosition()) {
                if (getViewModel().getPosition() > -1) {
                    FuseUserSheetInfo data = getViewModel().getSheetInfos().get(getViewModel().getPosition());
                    if (data != null) {
                        data.setSelected(false);
                        sheetAdapter.notifyItemChanged(getViewModel().getPosition() + 3);
                    }
                }
                FuseUserSheetInfo info = getViewModel().getSheetInfos().get(position);
                info.setSelected(true);
                RadioButton rb = (RadioButton) itemView.findViewById(R.id.rb_sheet_select);
                rb.setChecked(true);
                getViewModel().setPosition(position);
            }

        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }
}
