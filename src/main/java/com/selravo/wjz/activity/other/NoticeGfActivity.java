/*
 * Shows a list of notices fetched from an API, each drawn as an image card whose size is computed
 * from the measured width of the RecyclerView. The list is kept across recreation through the
 * saved-state bundle, so the request runs only when nothing was restored. Setup waits until
 * initAfterDecorViewPost, when the list has a real width. Rotation recomputes the sizes after a
 * 200 ms debounce and rebinds. Tapping a card opens its link with a share button that sends a
 * local broadcast, and a registered observer shows or hides the network error view.
 */
package com.selravo.wjz.activity.other;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.adapter.BaseRecycleCallBack;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.bridge.midlleware.NavBarMiddleWare;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@Router("app-wjz/authorityNotice")
public class NoticeGfActivity extends BaseSwipeBackActivity implements BaseRecycleCallBack<GfNoticeClass>,CustomObserver {

    private RecycleAdapter<GfNoticeClass> mAdapter;

    /**
     * Shared by the adapter and every view holder, so it is changed in place: it is filled from
     * saved state or cleared and refilled from a successful response, and never replaced.
     */
    private ArrayList<GfNoticeClass> mNoticeList = new ArrayList<>();
    private final String DATA_LIST = "data_list";

    private int mImageWidth;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Guards onConfigurationChanged, because mAdapter and the computed sizes exist only after
     * initAfterDecorViewPost has run.
     */
    private boolean isAfterDecorViewPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Raw cast of whatever was stored under DATA_LIST; a null or empty restored list
            // leaves mNoticeList empty, and the API request then runs later.
            ArrayList list = (ArrayList) savedInstanceState.get(DATA_LIST);
            if (list != null && list.size() > 0) {
                mNoticeList.addAll(list);
            }
        }

    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        isAfterDecorViewPost = true;
        mAdapter = new RecycleAdapter<>(mNoticeList, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_notice);
        recyclerView.setAdapter(mAdapter);
        // Reads the RecyclerView width, which is only non-zero once the view is laid out, so it
        // must run here rather than in onCreate.
        getImageViewConfig();

        // Registered with key 2 and removed with the same key in onDestroy; update() then receives
        // network type changes.
        ObserverRegistry.registerObserver(this, 2);

        // A network type of -1 shows the error view, the same rule update() applies to later
        // changes.
        if (NetworkUtils.getNetworkType(this) == -1) {
            findViewById(R.id.rl_net_error_wrong).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_net_error_wrong).setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Skips the request when items were restored from saved state.
        if (mNoticeList.size() == 0) {
            apiList();
        }
        PromptPointUtil.clearPointAndNotify(1L);
    }

    /**
     * 设置显示尺寸
     */
    private void getImageViewConfig() {
        RecyclerView v = (RecyclerView) findViewById(R.id.recyclerview_notice);
        int card_padding = getResources().getDimensionPixelSize(R.dimen.ten_dp);
        int margins = getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        // Example: width 1080, margins 48 and padding 30 give mViewWidth 984, mViewHeight
        // (924*0.5625 = 519) + 60 = 579, and mImageWidth 924*0.7 = 646.
        mViewWidth = v.getWidth() - 2*margins;
        mViewHeight = (int)((mViewWidth-2*card_padding)*0.5625)+2*card_padding;
        mImageWidth =(int) ((mViewWidth-2*card_padding)*0.7);
    }

    private Handler mHandler = new Handler();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(isAfterDecorViewPost){
            //每次旋转延时200ms再执行
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(() -> {
                getImageViewConfig();
                mAdapter.notifyDataSetChanged();
            }, 200);
        }
    }

    private void apiList() {
        ApiInterfaceMethods.getActiveNotices(new ApiCallback() {
            @Override
            public void finish(Object object) {
                // Casts the untyped result straight to a response of notices; any other type
                // throws ClassCastException.
                handleResponse((RespTBase<List<GfNoticeClass>>) object);
            }

            public void handleResponse(RespTBase<List<GfNoticeClass>> base) {

                // Only status "0000" (case ignored) with non-null data replaces the list; any
                // other result keeps the current items unchanged.
                if ("0000".equalsIgnoreCase(base.getStatus())) {
                    if (base.getData() != null) {
                        mNoticeList.clear();
                        mNoticeList.addAll(base.getData());
                        if (mNoticeList.size() > 0 && mNoticeList.get(0) != null) {
                            // Marks the id of the first notice, skipped when the list is empty or
                            // its first entry is null.
                            PromptPointUtil.markShown(mNoticeList.get(0).getId());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        },hashCode());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(DATA_LIST, mNoticeList);
        // Cancels a pending rotation recalculation before the state is saved.
        mHandler.removeCallbacksAndMessages(null);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int resultCode) {
        navigationBar.setTitle(R.string.official_notice);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notice_gf_view;
    }

    private OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
            openLink(parent, view, (GfNoticeClass)obj, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, Object obj, int position) {
            return handleLongClick(parent, view, (GfNoticeClass)obj, position);
        }

        public void openLink(ViewGroup parent, View view, GfNoticeClass obj, int position) {
            // Reads the notice by position from mNoticeList instead of using obj; a null entry is
            // ignored.
            GfNoticeClass bean = mNoticeList.get(position);
            if (bean == null) {
                return;
            }
            final GfNoticeClass gfBean = bean;
            // Opens the notice link with one menu button whose click shares that same notice.
            PlanckManager.getInstance().openUrlWithMenu(getContext(), gfBean.getLink(),
                    NavBarMiddleWare.getInstance().createMenuBtn(R.drawable.ic_planck_share,
                            v-> {
                                 shareNotice(gfBean, v);
                            }));
        }

        private void shareNotice(GfNoticeClass gfBean, View view) {
            Intent intent = new Intent();
            // Sent through LocalBroadcastManager, so only receivers inside this process get the
            // link and content extras.
            intent.setAction("com.selravo.wjz.broadcast.share.web");
            intent.putExtra("intent_share_url", gfBean.getLink());
            intent.putExtra("intent_share_content", gfBean.getContent());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        public boolean handleLongClick(ViewGroup parent, View view, GfNoticeClass obj, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    };

    @Override
    public void update(Object object, int action) {
        // The value is turned into text and parsed, so anything non-numeric throws
        // NumberFormatException; -1 shows the error view.
        if (Integer.parseInt(String.valueOf(object)) == -1) {
            findViewById(R.id.rl_net_error_wrong).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_net_error_wrong).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ObserverRegistry.unregisterObserver(this, 2);
    }


    @Override
    public void onBindViewHolder(MyViewHolder<GfNoticeClass> holder, int position) {
        GfNoticeClass bean = mNoticeList.get(position);
        ImageView ivInfo = (ImageView) holder.findView(R.id.iv_info_photo);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ivInfo.getLayoutParams();
        // Recycled holders get the new size only when the width differs, for example after
        // rotation.
        if(params.width!=mViewWidth){
            params.width = mViewWidth;
            params.height = mViewHeight;
        }
        ivInfo.setLayoutParams(params);
        // Clears the previous bitmap so a recycled card does not show an old image while the new
        // one loads.
        ivInfo.setImageBitmap(null);
        // Requests the image sized to mImageWidth through divideByFactor with factor 1.
        String wholePicURL = ImageUrlBuilder.buildImageUrl("", bean.getImage_list(),
                ImageUrlBuilder.divideByFactor(mImageWidth, 1));
        ImageLoader.getInstance().displayImage(wholePicURL, ivInfo, ImageUtil.defaultOptions());
    }

    @Override
    public MyViewHolder<GfNoticeClass> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the item gets layout params, which are then forced to the
        // computed card size; if there are none, new params are created with that size.
        View view = LayoutInflater.from(this).inflate(R.layout.notice_gf_recycle_item, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(mViewWidth, mViewHeight);
        } else {
            params.width = mViewWidth;
            params.height = mViewHeight;
        }
        view.setLayoutParams(params);
        return new MyViewHolder<>(view, mNoticeList, listener);
    }
}
