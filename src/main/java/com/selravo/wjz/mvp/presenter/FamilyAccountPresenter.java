/*
 * Drives a screen that lists the members sharing the current account sheet, along with the actions
 * around it: inviting by QR code or a WeChat share, removing a member as the owner, and quitting
 * the shared sheet. The model holds the member list. The presenter serves as the RecyclerView
 * callback, drawing one row per member plus a trailing footer, and redraws whenever the model
 * finishes loading, a sheet changes, or a sync or event-bus notice arrives. Removing and quitting
 * each run as a chain: a server call, with sync results coming back through synCompleted. Network
 * state comes from an observer registered in onCreate and released in onDestory.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.other.ShareQRCodeActivity;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.RecycleViewCallback;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.databinding.FamilyAccountBinding;
import com.selravo.wjz.databinding.FamilyAccountBinding2;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespInvite;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.view.VUserSheetShare;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.FamilyAccountModel;
import com.selravo.wjz.mvp.view.FamilyAccountView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.share.ShareCallback;
import com.selravo.wjz.ui.tint.TintBackgroundListener;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.LoadingOverlay;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyAccountPresenter extends ViewContextPresenter<FamilyAccountView, FamilyAccountModel> implements View.OnClickListener, RecycleViewCallback<VUserSheetShare>, OnItemClickListener, PresenterController.SheetChangeListener, PresenterController.SynStateListener, CustomObserver {
    /**
     * Created in initAdapter during onCreate, so anything that notifies it (refreshData's
     * callback, bus events) assumes onCreate has already run.
     */
    private RecycleAdapter<VUserSheetShare> adapter;
    /**
     * Created lazily by showLoadingDialog and set back to null by dismissLoadingDialog, so the
     * next share request builds a fresh overlay.
     */
    private LoadingOverlay loadingDialog;
    /**
     * Ids of member records this presenter has asked the server to remove; synCompleted reads them
     * for sync type 303 to mark local share rows deleted.
     */
    private final List<Long> removedIds = new java.util.ArrayList<>();

    @Override
    public void onItemClick(ViewGroup viewGroup, View view, Object obj, int position) {
        // Narrows the untyped adapter callback to the member type and forwards it to the typed
        // handler.
        handleItemClick(viewGroup, view, (VUserSheetShare) obj, position);
    }

    @Override
    public boolean onItemLongClick(ViewGroup viewGroup, View view, Object obj, int position) {
        // Returns the typed handler's result, which is true only when the press opened the owner's
        // member options.
        return handleItemLongClick(viewGroup, view, (VUserSheetShare) obj, position);
    }

    public FamilyAccountPresenter(FamilyAccountView familyAccountView) {
        super(familyAccountView);
        UserSheetDb sheet = PresenterController.getInstance().getCurrentSheet();
        // With no current sheet, the model is keyed to the logged-in user instead of a sheet
        // owner.
        long uid = sheet != null ? sheet.getUid() : UserInfoUtil.getInstance().getUid();
        setViewModel(new FamilyAccountModel(uid));
        // Both bindings look up views by id in the presenter's view, so that layout must already
        // be inflated when the presenter is constructed.
        FamilyAccountBinding2 familyUniteBinding = (FamilyAccountBinding2) android.databinding.DataBindingUtil.bind(getView().getView(R.id.rl_unite));
        familyUniteBinding.setPresenter(this);
        familyUniteBinding.setFamilyAccountModel(getModel());
        FamilyAccountBinding familyAccountBinding = (FamilyAccountBinding) android.databinding.DataBindingUtil.bind(getView().getView(R.id.ll_top));
        familyAccountBinding.setModel(getModel());
        familyAccountBinding.setPresenter(this);
    }

    /**
     * Appends under the presenter's lock, so additions are serialised with any other synchronized
     * access to the list.
     */
    private synchronized void addRemovedId(long id) {
        this.removedIds.add(Long.valueOf(id));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ObserverRegistry.registerObserver(this, 2);
        // Applies the current network type once, so the error bar is correct before the observer
        // reports any change.
        onNetStateChange(NetworkUtils.getNetworkType(getContext().getContext()));
        // The adapter must exist before refreshData runs, because refreshData's finish callback
        // calls notifyDataSetChanged on it.
        initAdapter();
        // This loading view stays up until refreshData's callback hides it.
        getContext().showLoadingView(true);
        refreshData();
    }

    @Override
    public void userSheetsChange(UserSheetDb userSheetDb, int type) {
        // Change types 0 and 1 always trigger a reload; type 2 does so only for the sheet on
        // screen. In every matching case userSheetDb is dereferenced, so it must be non-null.
        if (type == 1 || type == 0 || (type == 2 && userSheetDb.getId() == getCurrentSheetId())) {
            refreshData();
            getModel().resetShowQRShare(userSheetDb.getUid());
        }
    }

    private void refreshData() {
        // The model reloads the members and then calls back. The callback hides the loading view
        // and redraws the whole list, because the member count may have changed.
        getModel().initDataFinish(new TaskFinish() {
            @Override
            public void finish(Object obj) {
                FamilyAccountPresenter.this.getContext().hideLoadingView(true);
                FamilyAccountPresenter.this.getModel().getUserSheetShares();
                FamilyAccountPresenter.this.adapter.notifyDataSetChanged();
            }
        }, 0);
    }

    /**
     * Only a logged-in user opens the QR invite screen; a guest gets event 44, which makes
     * MainViewPresenter bring up the guest login popup.
     */
    public void onJoinClick() {
        if (isLogin()) {
            IntentHelper.startActivity((Activity) getContext(), ShareQRCodeActivity.class);
            // The analytics event is sent only on the logged-in path.
            SkyLineManager.getInstance().sendEvent("wjz_join_scan");
            return;
        }
        EventBus.getDefault().post(new EventPayload(44));
    }

    private void dismissLoadingDialog() {
        LoadingOverlay loadingOverlay = this.loadingDialog;
        if (loadingOverlay != null) {
            loadingOverlay.removeFromWindow();
            this.loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingOverlay.create((Context) getContext());
        }
        this.loadingDialog.showDismissable(false);
    }

    /**
     * Shows a blocking overlay, fetches invite text and a link for the current sheet, and hands
     * them to the share dispatcher. Every path through the response handler removes the overlay.
     */
    public void shareWechatInvite() {
        showLoadingDialog();
        // The request is tagged with this presenter's hashCode.
        ApiInterfaceMethods.getUserSheetShare(PresenterController.getInstance().getSheetId(), new ApiCallback() {
            @Override
            public void finish(Object obj) {
                onResponse((BaseResponse) obj);
            }

            public void onResponse(BaseResponse<RespInvite> baseResponse) {
                // There are three outcomes. A null response just closes the overlay. A response
                // without data shows the server error only when it reports failure. A response
                // with data goes on to share.
                if (baseResponse == null || baseResponse.getData() == null) {
                    if (baseResponse != null && !baseResponse.success()) {
                        ToastManager.getInstance().showCenterToast(baseResponse.getError());
                    }
                } else {
                    String title = baseResponse.getData().getTitle();
                    String description = baseResponse.getData().getDescription();
                    String shareUrl = baseResponse.getData().getShareUrl();
                    // Without a share URL there is nothing to share, so the overlay is closed and
                    // no toast is shown.
                    if (TextUtils.isEmpty(shareUrl)) {
                        FamilyAccountPresenter.this.dismissLoadingDialog();
                        return;
                    }
                    ShareContent shareContent = new ShareContent();
                    shareContent.setText(title);
                    shareContent.setTitle(description);
                    shareContent.setImagePath(shareUrl);
                    shareContent.setUrl("https://cdn.example/share_icon_192x192.png");
                    // Sharing is attempted only when the WeChat client is installed; otherwise the
                    // user gets a "not installed" toast.
                    if (WXAPIFactory.createWXAPI((Activity) FamilyAccountPresenter.this.getContext(), "YOUR_WECHAT_APP_ID", true).isWXAppInstalled()) {
                        ShareDispatcher.share((Activity) FamilyAccountPresenter.this.getContext(), shareContent, new ShareCallback(), null);
                    } else {
                        ToastManager.getInstance().showCenterToast(((Activity) FamilyAccountPresenter.this.getContext()).getResources().getString(R.string.tips_not_install_wechat));
                    }
                }
                // Reached by every branch except the empty-URL return, which closes the overlay
                // itself.
                FamilyAccountPresenter.this.dismissLoadingDialog();
            }
        }, hashCode());
        // Logged as soon as the request is sent, whatever the outcome.
        SkyLineManager.getInstance().sendEvent("wjz_join_weixin");
    }

    private void initAdapter() {
        // The adapter takes the model's list and uses this presenter for counts, view types and
        // binding, so those methods decide what the list shows.
        this.adapter = new RecycleAdapter<>(getModel().getUserSheetShares(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getContext());
        RecyclerView recyclerView = (RecyclerView) getView().getView(R.id.rlv_unite_list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void update(Object data, int event) {
        // The observer hands over an Object. String.valueOf followed by parseInt accepts an
        // Integer or a numeric string; any other value throws NumberFormatException.
        onNetStateChange(Integer.parseInt(String.valueOf(data)));
    }

    public void onNetStateChange(int networkType) {
        // Only -1 shows the error bar; any other network type hides it.
        if (networkType != -1) {
            getView().setVisibility(R.id.rl_net_error_wrong, View.GONE);
        } else {
            getView().setVisibility(R.id.rl_net_error_wrong, View.VISIBLE);
        }
    }

    @Override
    public void onEventMainThread(EventPayload eventPayload) {
        int code = eventPayload.getCode();
        // Code 210 redraws every row. Codes 10 and 11 redraw only position 0, the first member
        // row. All other codes are ignored.
        if (code != 210) {
            switch (code) {
                case 10:
                case 11:
                    this.adapter.notifyItemChanged(0);
                    return;
                default:
                    return;
            }
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Opting in makes the base presenter register with the event bus, so that
        // onEventMainThread receives events.
        return true;
    }

    @Override
    public void onThemeChanged(long themeId, @ColorInt int primaryColor, @ColorInt int primaryDarkColor) {
        getView().themeChange(primaryColor, primaryDarkColor);
        // Keeps the status bar in step with the new primary color.
        StatusBarHelper.setStatusBarColor((Activity) getContext().getContext(), primaryColor);
    }

    @Override
    public void onClick(View view) {
        // Every unbind button shares this listener, and the tapped view is not used, so the same
        // remove prompt appears whatever row was tapped.
        getView().showDialog(R.string.unbind_prompt, getContext().getContext().getString(R.string.remove_prompt), R.string.cancel, R.string.remove, 0);
    }

    @Override
    public void onBindViewHolder(MyViewHolder<VUserSheetShare> myViewHolder, int position) {
        // Type 1 is the footer, which has nothing to bind.
        if (getItemViewType(position) != 1) {
            VUserSheetShare vUserSheetShare = getModel().getUserSheetShares().get(position);
            myViewHolder.getTextView(R.id.tv_name).setText(vUserSheetShare.getUser_nick());
            // The unbind button appears only on the current user's own row in someone else's
            // sheet. For example, user 7 viewing a sheet owned by 3 sees it on the row whose uid
            // is 7, while owner 3 never sees it.
            if (UserInfoUtil.getInstance().getUid() != vUserSheetShare.getOwn_uid().longValue() && vUserSheetShare.getUid() == UserInfoUtil.getInstance().getUid()) {
                myViewHolder.getTextView(R.id.tv_unbind).setVisibility(View.VISIBLE);
            } else {
                myViewHolder.getTextView(R.id.tv_unbind).setVisibility(View.GONE);
            }
            // Asks the image host for a 200 by 200 version of the member's head image.
            String headUrl = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, vUserSheetShare.getUser_head(), 200, 200);
            ImageLoader.getInstance().displayImage(headUrl, (ImageView) myViewHolder.findView(R.id.iv_avator), ImageUtil.headOptions(getContext().getContext()));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 1 is the footer below the member list
        if (viewType == 1) {
            return new MyViewHolder(createFooterView(), null, null);
        }
        View itemView = LayoutInflater.from(getContext().getContext()).inflate(R.layout.item_family_record, viewGroup, false);
        TintTextView tintTextView = (TintTextView) itemView.findViewById(R.id.tv_unbind);
        // Builds the button background on demand: a press-state drawable that fades between the
        // theme color and white, with a 1dp border and 4dp corners, handed back in a
        // WeakReference.
        tintTextView.setTintBackgroundListener(new TintBackgroundListener() {
            @Override
            public WeakReference<Drawable> getDrawableRef() {
                int cornerRadius = FamilyAccountPresenter.this.getContext().getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
                int borderWidth = FamilyAccountPresenter.this.getContext().getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
                return new WeakReference<>(TintHelper.createPressStateDrawableWithFade(TintHelper.getThemeColor(), ContextCompat.getColor(FamilyAccountPresenter.this.getContext().getContext(), R.color.white), borderWidth, cornerRadius));
            }
        });
        // Unbind taps go to this presenter's onClick, which opens the confirm dialog.
        tintTextView.setOnClickListener(this);
        // Applies the background right away by calling the listener installed above.
        tintTextView.setTintBackground(tintTextView.getDrawableRef());
        tintTextView.setTintTextColor(TintHelper.getThemeColor());
        return new MyViewHolder(itemView, getModel().getUserSheetShares(), this);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer. With 3 members the count is 4, and an empty list still
        // shows the footer alone.
        return getModel().getUserSheetShares().size() + 1;
    }

    private View createFooterView() {
        int horizontalPadding = getContext().getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
        int verticalPadding = getContext().getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
        TextView textView = new TextView(getContext().getContext());
        // The size is in scaled sp, so the footer text follows the user's font size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setTextColor(ContextCompat.getColor(getContext().getContext(), R.color.color_bbbbbb));
        textView.setBackgroundResource(R.drawable.ripple_click_bg_tran);
        textView.setText(R.string.what_is_unite_record);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Footer taps open the explanatory page through onFooterClick.
        textView.setOnClickListener(v -> onFooterClick(v));
        // Full width and wrap-content height. Right gravity pushes the label to the right
        // edge.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getContext().getContext().getResources().getDimensionPixelSize(R.dimen.twenty_dp), 0, 0);
        LinearLayout linearLayout = new LinearLayout(getContext().getContext());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.RIGHT);
        linearLayout.addView(textView);
        return linearLayout;
    }

    private void onFooterClick(View view) {
        PlanckManager.getInstance().openUrl(getContext().getContext(), ApiUrls.aboutLsjUrl);
    }

    public void quitSheet(int result) {
        // Only -1, the value of Activity.RESULT_OK, proceeds. It starts a sync task of type 2 for
        // the current sheet, whose completion arrives at synCompleted with i == 2.
        if (result == -1) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(Long.valueOf(getCurrentSheetId()));
            getContext().showLoadingView(false, "正在退出联手记，请勿关闭软件");
            IntentHelper.startTask(getContext().getContext(), new SyncTaskEvent(2, arrayList, 2));
        }
    }

    public void removeMember(VUserSheetShare vUserSheetShare) {
        // This loading view is hidden either in synCompleted for type 303 or by the failure branch
        // of the kick-out response.
        getContext().showLoadingView(false, "正在移除成员，请勿关闭软件");
        doRemoveMember(vUserSheetShare);
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> respTBase, int i, int i2) {
        // Dispatches on sync type. Type 2 (quit) continues to deleteLocalSheet on status "0000"
        // and otherwise reports failure. Type 303 follows a member removal. Type 4 is ignored. Any
        // other type reloads the list.
        if (i == 2) {
            if ("0000".equals(respTBase.getStatus())) {
                deleteLocalSheet();
                return;
            }
            LiveLog.logWithTag(this.presenterName, "退出联手记时，同步失败");
            getContext().hideLoadingView(true);
            getContext().showToast("退出联手记失败");
        } else if (i == 303) {
            if (!"0000".equals(respTBase.getStatus()) && !this.removedIds.isEmpty()) {
                UserSheetShareService.getInstance().markDeletedByIds(this.removedIds);
            }
            // For type 303, the loading view is hidden, the success toast shown and the list
            // reloaded whatever the status.
            getContext().hideLoadingView(true);
            getContext().showToast("移除成员成功");
            refreshData();
        } else if (i == 4) {
        } else {
            refreshData();
        }
    }

    private void doRemoveMember(final VUserSheetShare vUserSheetShare) {
        // Records without a positive id are skipped and no request is sent.
        if (vUserSheetShare == null || vUserSheetShare.getId() <= 0) {
            return;
        }
        addRemovedId(vUserSheetShare.getId());
        // Asks the server to drop this member's uid from the current sheet. The request is tagged
        // with the host context's hashCode.
        ApiInterfaceMethods.kickOutBillShare(getCurrentSheetId(), vUserSheetShare.getUid(), new ApiCallback() {
            @Override
            public void finish(Object obj) {
                onResponse((RespBase) obj);
            }

            public void onResponse(RespBase respBase) {
                if ("0000".equals(respBase.getStatus())) {
                    // On status "0000", posts event 402 with a one-element list holding the
                    // current sheet id, from a background thread. The loading view is left up
                    // here.
                    new AsyncTask<RespBase, Void, RespBase>() {
                        @Override
                        protected RespBase doInBackground(RespBase... respBaseArr) {
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(Long.valueOf(FamilyAccountPresenter.this.getCurrentSheetId()));
                            EventBus.getDefault().post(new EventPayload(402, arrayList));
                            return respBaseArr[0];
                        }

                        @Override
                        protected void onPostExecute(RespBase respBase2) {
                        }
                    }.execute(respBase);
                    return;
                }
                // Any other status leaves the member in place and tells the user to retry.
                FamilyAccountPresenter.this.getContext().showToast("移除成员失败,请重试");
                FamilyAccountPresenter.this.getContext().hideLoadingView(true);
            }
        }, getContext().hashCode());
    }

    private void deleteLocalSheet() {
        // Leaves the shared sheet on the server. On success, the local sheet row is deleted off
        // the main thread, and then on the main thread event 48 is posted, the controller switches
        // sheet with mode 3, and the server message is shown.
        ApiInterfaceMethods.exitBillShare(getCurrentSheetId(), new ApiCallback() {
            @Override
            public void finish(Object obj) {
                onResponse((RespBase) obj);
            }

            public void onResponse(RespBase respBase) {
                if ("0000".equals(respBase.getStatus())) {
                    new AsyncTask<RespBase, Void, RespBase>() {
                        @Override
                        protected RespBase doInBackground(RespBase... respBaseArr) {
                            // The database delete runs in doInBackground, keeping it off the main
                            // thread.
                            UserSheetService.getInstance().deleteSheet(FamilyAccountPresenter.this.getCurrentSheetId());
                            return respBaseArr[0];
                        }

                        @Override
                        protected void onPostExecute(RespBase respBase2) {
                            EventBus.getDefault().post(new EventPayload(48));
                            PresenterController.getInstance().switchSheet(FamilyAccountPresenter.this.getCurrentSheet(), 3);
                            FamilyAccountPresenter.this.getContext().showToast(respBase2.getMessage());
                            FamilyAccountPresenter.this.getContext().hideLoadingView(true);
                        }
                    }.execute(respBase);
                    return;
                }
                // On failure the server's message is shown and nothing local is deleted.
                FamilyAccountPresenter.this.getContext().showToast(respBase.getMessage());
                FamilyAccountPresenter.this.getContext().hideLoadingView(true);
            }
        }, getContext().hashCode());
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index size. With 3 members, positions 0 to 2 are type 0 and position
        // 3 is type 1.
        return position == getModel().getUserSheetShares().size() ? 1 : 0;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Matches the registration made in onCreate with the same event id 2.
        ObserverRegistry.unregisterObserver(this, 2);
    }

    public boolean handleItemLongClick(ViewGroup viewGroup, View view, VUserSheetShare vUserSheetShare, int position) {
        // Member options open only when the current user owns the sheet and the pressed row is
        // someone other than the owner. Returning true consumes the long press.
        if (vUserSheetShare.getOwn_uid().equals(UserInfoUtil.getInstance().getUid()) && !vUserSheetShare.getOwn_uid().equals(vUserSheetShare.getUid())) {
            getView().onLongClickHandle(vUserSheetShare);
            return true;
        }
        return false;
    }

    public void handleItemClick(ViewGroup viewGroup, View view, VUserSheetShare vUserSheetShare, int position) {
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> list, int i) {
    }
}
