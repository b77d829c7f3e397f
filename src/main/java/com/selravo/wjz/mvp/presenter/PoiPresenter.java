/*
 * Runs a place-picker screen. It builds a list of nearby places headed by an entry for hiding the
 * address, shows it in a RecyclerView, and on a tap posts the chosen entry through EventBus and
 * closes the screen. The starting coordinate comes from the open bill's place when that place is
 * visible. Otherwise it comes from the last cached Baidu location, and failing that from a
 * one-shot location update after a permission check. Nearby places then come from a
 * reverse-geocode lookup, and typed text runs a Baidu keyword search around the same coordinate.
 * The model keeps a nearby list and a displayed list (getPoiInfos), and the adapter created in
 * onCreate renders the displayed list.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.PoiActivity;
import com.selravo.wjz.adapter.BaseRecycleCallBack;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.Log;
import com.selravo.wjz.model.api.MPoiInfo;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.PoiModel;
import com.selravo.wjz.mvp.view.PoiActivityView;
import com.selravo.wjz.observable.BaiduLocHelper;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObservableHelper;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.PermissionUtils;
import com.lanrovan.wjz.tool.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own adapter callback, creating and binding rows, and as the location observer
 * registered under type 1.
 */
public class PoiPresenter extends BasePresenter<PoiActivityView, PoiModel> implements BaseRecycleCallBack<MPoiInfo>, CustomObserver {

    /**
     * Created in the constructor with searchResultListener attached, used only by search, and
     * released in onDestory.
     */
    private PoiSearch poiSearch;
    /**
     * Stays null until onCreate runs, and every refresh path calls notifyDataSetChanged on it.
     */
    private RecycleAdapter<MPoiInfo> adapter;
    private Context context;

    public PoiPresenter(PoiActivityView v) {
        super(v);
        setViewModel(new PoiModel());
        // Has to be assigned before initPoiList, which reads strings through it. The cast also
        // means the view passed in must be a PoiActivity.
        this.context = (PoiActivity) v;
        initPoiList();
        //初始化检索对象
        poiSearch = PoiSearch.newInstance();
        // searchResultListener is set by a field initializer, so it already holds its value when
        // this line runs after super returns.
        poiSearch.setOnGetPoiSearchResultListener(searchResultListener);
    }


    /**
     * 初始化地址信息列表
     */
    private void initPoiList() {
        //不显示地址选项
        MPoiInfo mPoiInfo = new MPoiInfo();
        // The first entry, at index 0, is a placeholder named with the address_is_not_visible
        // string and marked not visible, so it is shown in the accent color with no address.
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.name = context.getString(R.string.address_is_not_visible);
        mPoiInfo.setPoiInfo(poiInfo);
        mPoiInfo.setPoiVisible(false);
        getModel().getNearPoiInfos().add(mPoiInfo);
        //如果有地址信息则显示
        MPoiInfo billPoi = findBillPoi();
        // The bill's place is used only when it is visible. It then becomes the selected second
        // entry, and its coordinate seeds both the nearby lookup and later keyword searches.
        if (billPoi != null && billPoi.isPoiVisible()) {
            billPoi.setSelected(true);
            getModel().setLatlng(billPoi.getPoiInfo().location);
            getModel().getNearPoiInfos().add(billPoi);
            searchNearbyPois(billPoi.getPoiInfo().location);
        } else {
            // Otherwise the placeholder is selected, so the picker opens with the address hidden.
            mPoiInfo.setSelected(true);
            //如果有当前地址信息则显示
            BDLocation location = BaiduLocHelper.getInstance().getLastLocation();
            if (location != null) {
                // A cached fix with an empty city counts as no fix and triggers a fresh locate,
                // which may first need a permission request.
                if (StringUtils.isNotEmpty(location.getCity())) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    getModel().setLatlng(latLng);
                    searchNearbyPois(latLng);
                } else {
                    ensureLocationEnabled();
                }
            } else {
                ensureLocationEnabled();
            }
        }
        // Copies what the nearby list holds at this point into the displayed list, for example
        // [placeholder, bill place] with the bill place ticked. Asynchronous results replace it
        // later.
        getModel().getPoiInfos().addAll(getModel().getNearPoiInfos());
    }

    /**
     * 寻找流水的地址信息
     *
     * @return MPoiInfo
     */
    private MPoiInfo findBillPoi() {
        // Finds the bill screen by its fully qualified class name. Returns null if that screen is
        // not on the stack or has no presenter.
        Activity activity = ActivityStackManager.getInstance().getActivity("com.selravo.wjz.activity.bill.BillDetailsActivity");
        if (activity != null) {
            // Every bill-form presenter extends BillDetailsBasePresenter.
            BillDetailsBasePresenter presenter = (BillDetailsBasePresenter) ((BillDetailsActivity) activity).getPresenter();
            if (presenter != null) {
                return presenter.getBillPoiInfo();
            }
        }
        return null;
    }

    /**
     * 将BDLocation转换成MPoiInfo
     *
     * @return MPoiInfo
     */
    private MPoiInfo createPoiFromLocation(BDLocation bdLocation) {
        // Uses the city as both name and city and the full address string as the address. The
        // entry is marked not visible, so it is drawn in the accent color without its address.
        MPoiInfo poiInfo = new MPoiInfo();
        PoiInfo info = new PoiInfo();
        info.city = bdLocation.getCity();
        info.name = bdLocation.getCity();
        info.address = bdLocation.getAddrStr();
        info.location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        poiInfo.setPoiVisible(false);
        poiInfo.setPoiInfo(info);
        return poiInfo;
    }

    /**
     * 配置地址信息列表
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter renders the list returned by getPoiInfos, including the entries initPoiList
        // already put there.
        adapter = new RecycleAdapter<>(getModel().getPoiInfos(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView) getView().getView(R.id.rlv_datalist);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 确保地址权限申请
     */
    private void ensureLocationEnabled() {
        if (PermissionUtils.hasLocationPermission(context)) {
            startLocating();
        } else {
            // Request code 1 is the code handlePermissionResult checks before it starts locating.
            PermissionUtils.requestLocationPermission(context, 1);
        }
    }

    /**
     * 搜索附近地址
     *
     * @param latLng 当前经纬度
     */
    private void searchNearbyPois(LatLng latLng) {
        // The loading indicator is hidden only inside the callback, once a reverse-geocode result
        // arrives.
        getView().showLoading(false);
        BaiduLocHelper.getInstance().getNearlyPois(latLng, new BaiduLocHelper.OnGetNearlyPoisResultListener() {
            @Override
            public void onGetReverseNearlyPoisResult(ReverseGeoCodeResult result) {
                getView().hideLoading(true);
                if (result.getPoiList() != null) {
                    // The last nearby entry is the bill place, the location entry or, on the
                    // cached-location path, the placeholder. A result with the same name is
                    // dropped so the same row does not appear twice.
                    int size = getModel().getNearPoiInfos().size();
                    MPoiInfo poiInfo = getModel().getNearPoiInfos().get(size - 1);
                    for (PoiInfo info : result.getPoiList()) {
                        if (info.name.equals(poiInfo.getPoiInfo().name)) {
                            result.getPoiList().remove(info);
                            // Breaking right after remove stops the for-each before its iterator
                            // advances over the changed list, which could otherwise throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    getModel().setNearPoiInfos(result.getPoiList());
                    // While a search term is active, the keyword results stay on screen and only
                    // the stored nearby list is updated.
                    if (StringUtils.isEmpty(getModel().getSearchKey())) {
                        getModel().clear();
                        getModel().addAllMPoiInfo(getModel().getNearPoiInfos());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 搜索指定标签地址
     *
     * @param text 指定标签
     */
    public void search(String text) {
        getModel().setSearchKey(text);
        Log.debug(presenterName, "text = " + text);
        // With empty text or no coordinate, the displayed list falls back to the nearby list.
        // Otherwise Baidu searches page 0 for up to 50 places within 5000 m, and the results
        // arrive in searchResultListener.
        if (StringUtils.isNotEmpty(text) && getModel().getLatlng() != null) {
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(getModel().getLatlng())
                    .keyword(text)
                    .pageNum(0)
                    .pageCapacity(50)
                    .radius(5000));
        } else {
            getModel().clear();
            getModel().addAllMPoiInfo(getModel().getNearPoiInfos());
            adapter.notifyDataSetChanged();
        }
        // The no-results prompt is hidden on every call, and onGetPoiResult shows it again if a
        // keyword search finds nothing.
        getView().setVisibility(R.id.tv_no_date_prompt, View.GONE);
    }


    /**
     * 检索结果回调
     */
    OnGetPoiSearchResultListener searchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult res) {
            // Results that arrive after the text was cleared are ignored, so they cannot overwrite
            // the restored nearby list. The check uses the current key, not the key the search
            // started with.
            if (StringUtils.isNotEmpty(getModel().getSearchKey())) {
                getModel().clear();
                if (res.getAllPoi() != null) {
                    getModel().addAll(res.getAllPoi());
                } else {
                    // A null result list means no matches: the displayed list stays empty and the
                    // prompt is shown.
                    getView().setVisibility(R.id.tv_no_date_prompt, View.VISIBLE);
                }
                //刷新UI
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * 开始地址定位
     */
    private void startLocating() {
        getView().showLoading(false);
        // Type 1 selects location updates. The observer is removed again after the first update in
        // update, or in onDestory.
        ObservableHelper.registerObserver(this, 1);
    }

    /**
     * 定位成功回调
     */
    @Override
    public void update(Object o, int type) {
        // The cast assumes each type 1 notification carries a BDLocation.
        BDLocation location = (BDLocation) o;
        // Without an address, the spinner is hidden and no location entry is added.
        if (location.hasAddr()) {
            getModel().getNearPoiInfos().add(createPoiFromLocation(location));
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            getModel().setLatlng(latLng);
            searchNearbyPois(latLng);
        } else {
            getView().hideLoading(true);
        }
        // Unregistering here makes locating happen only once.
        ObservableHelper.unregisterObserver(this, 1);

    }

    /**
     * 销毁时调用
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        // Also unregisters here in case no location update arrived before the screen closed.
        ObservableHelper.unregisterObserver(this, 1);
    }

    /**
     * 创建列表项
     *
     * @param viewGroup View
     * @param i         类型
     * @return MyViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout_ attributes on the item layout's root are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_poi_item, null);
        // The holder gets the displayed list and itemClickListener, so a tap can report the
        // MPoiInfo in that row.
        return new MyViewHolder<MPoiInfo>(view, getModel().getPoiInfos(), itemClickListener);
    }

    /**
     * 对控件初始化
     *
     * @param myViewHolder MyViewHolder
     * @param i            position
     */
    @Override
    public void onBindViewHolder(MyViewHolder<MPoiInfo> myViewHolder, int i) {
        MPoiInfo poiInfo = getModel().getPoiInfos().get(i);
        CharSequence name = poiInfo.getPoiInfo().name;
        TextView tv_address = (TextView) myViewHolder.findView(R.id.tv_address);
        int color;
        // Visible places get the grey color and their address line. Hidden entries, such as the
        // placeholder, get color_41a1db and no address line.
        if (poiInfo.isPoiVisible()) {
            if (StringUtils.isNotEmpty(getModel().getSearchKey())) {
                // Finds the first case-sensitive match. For key "Park" in "North Park Gate" the
                // index is 6, so the span covers 6 to 10.
                int index = poiInfo.getPoiInfo().name.indexOf(getModel().getSearchKey());
                if (index != -1) {
                    name = new SpannableString(poiInfo.getPoiInfo().name);
                    ((SpannableString) name).setSpan(new MyBackgroundColorSpan(Color.TRANSPARENT), index, index + getModel().getSearchKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            color = ContextCompat.getColor(context, R.color.color_666666);
            if (StringUtils.isNotEmpty(poiInfo.getPoiInfo().address)) {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(poiInfo.getPoiInfo().address);
            } else {
                tv_address.setVisibility(View.GONE);
            }
        } else {
            tv_address.setVisibility(View.GONE);
            if (poiInfo.isPoiVisible()) {
                color = ContextCompat.getColor(context, R.color.color_666666);
            } else {
                color = ContextCompat.getColor(context, R.color.color_41a1db);
            }
        }
        myViewHolder.getTextView(R.id.tv_name).setTextColor(color);
        myViewHolder.getTextView(R.id.tv_name).setText(name);
        // The check mark shows only on the entry marked selected, which initPoiList sets on the
        // bill place or on the placeholder.
        if (poiInfo.isSelected()) {
            myViewHolder.findView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            myViewHolder.findView(R.id.iv_select).setVisibility(View.GONE);
        }
    }

    /**
     * item点击监听器
     */
    private OnItemClickListener<MPoiInfo> itemClickListener = new OnItemClickListener<MPoiInfo>() {

        @Override
        public void onItemClick(ViewGroup parent, View view, MPoiInfo item, int position) {
            handleItemClick(parent, view, item, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, MPoiInfo item, int position) {
            return handleItemLongClick(parent, view, item, position);
        }

        public void handleItemClick(ViewGroup parent, View view, MPoiInfo item, int position) {
            // Posts the chosen entry with event code 19 on the default EventBus, then closes the
            // picker. Long clicks return false, so they are not consumed.
            EventBus.getDefault().post(new EventPayload(19, item));
            getView().finishActivity();
        }

        public boolean handleItemLongClick(ViewGroup parent, View view, MPoiInfo item, int position) {
            return false;
        }
    };

    /**
     * 可见地址高亮显示
     */
    private class MyBackgroundColorSpan extends BackgroundColorSpan {

        /**
         * Constructor
         *
         * @param color The background color of the text that the new span covers.
         */
        public MyBackgroundColorSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The background stays transparent, and the matched text is drawn in theme_red_color
            // with no underline, so the highlight shows as a change of text color.
            ds.setColor(ContextCompat.getColor(context, R.color.theme_red_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 获取权限结果回调
     *
     * @param requestCode  code
     * @param permissions  permission
     * @param grantResults grantResult
     */
    public void handlePermissionResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Handles only request code 1, the code used in ensureLocationEnabled. After a denial, the
        // settings dialog appears only when Android no longer shows a rationale, as happens after
        // the user chose not to be asked again.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocating();
            } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, permissions[0])) {
                ShareDialogHelper.showOpenSettingsDialog(this.context, this.context.getString(R.string.permission_open), this.context.getString(R.string.open_sys_location_permission));
            }
        }
    }
}
