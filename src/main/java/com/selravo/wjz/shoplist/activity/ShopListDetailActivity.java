/*
 * Shows one wish-list item, picked by an id from the launching intent, and lets the user edit and
 * save it. The activity wires the injected view object to its view model and registers itself for
 * load and save results. It asks the presenter for the item detail and, unless the item is already
 * owned, for recommended products. Results come back through the two dataGetFinish overloads and
 * through dataSaveFinish. The time and must-have pickers are built only after the detail arrives,
 * because they read the item held by the view object. Tapping a recommendation stores its link in
 * currentTargetTBKlink and opens it behind a loading view, which onResume hides again.
 */
package com.selravo.wjz.shoplist.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiPathRegistry;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.filter.PriceInputFilter;
import com.selravo.wjz.budget.activity.BaseBindingActivity;
import com.selravo.wjz.databinding.ShopListBindingBase;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.data.CardBean;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.request.WishListRecommendProductRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListRecommendData;
import com.selravo.wjz.shoplist.data.response.ShopListSPUProduct;
import com.selravo.wjz.shoplist.status.MustHaveStatus;
import com.selravo.wjz.shoplist.vm.ShopListItemEditVM;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.WhitelistUrlOpener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selravo.wjz.utils.NetworkUtils;
import com.wjz.pickerview.builder.OptionsPickerBuilder;
import com.wjz.pickerview.builder.TimePickerBuilder;
import com.wjz.pickerview.view.BasePickerView;
import com.wjz.pickerview.view.OptionsPickerView;
import com.wjz.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements both listener contracts so the view object can deliver load results and save results
 * straight to this activity; initComponent registers it and onDestroy unregisters it.
 */
public class ShopListDetailActivity extends BaseBindingActivity<ShopListBindingBase,ShopListItemEditVM> implements ShopListDetailContract.OnGetShopListDetailDataListener, ShopListDetailContract.OnSaveShopListDetailDataListener {

    //目标欲购对象的id
    private long mId;

    /**
     * Read from the intent in parseIntent; when true, tryLoadData skips the recommendation
     * request, so no product area is shown.
     */
    private boolean alreadyHave;
    /**
     * Created in initViewModel; initComponent attaches this same instance to the view object and
     * onDestroy detaches it.
     */
    private ShopListItemEditVM mShopListDetailVM;
    @Inject
    ShopListDetailContract.ShopListDetailPresenter mShopListDetailPresenter;
    @Inject
    ShopListDetailContract.ShopListDetailView mShopListDetailView;
    /**
     * Holds the must-have options that initData adds; their order fixes the wheel positions that
     * findPosition and mustHaveConverttoSelectIndex compute.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    /**
     * Status code, not a wheel index. It starts at NOSETTING, is normalised from the loaded item,
     * and is updated each time the must-have picker confirms.
     */
    private int mMustBuySelected = MustHaveStatus.NOSETTING.getCode();

    /**
     * Stays null until dataGetFinish builds it, so the alert and bought-time rows can only open it
     * after a successful load.
     */
    private TimePickerView pvTime;

    /**
     * Label inside the time picker layout. Its text, one of the two constants below, also decides
     * whether tapping it clears the reminder.
     */
    private TextView mTvCancle;

    private OptionsPickerView pvCustomOptions;

    /**
     * Bought time as loaded; dataSaveFinish compares the saved item against it to report whether
     * the date changed.
     */
    private long mOriginBoughtTime;

    /**
     * Compared by text in the cancel listener, so these labels double as a flag for whether an
     * alert is set.
     */
    public static final String TYPE_NOTICE_EMPTY = "取消";
    public static final String TYPE_NOTICE_NOT_EMPTY = "取消提醒";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the presenter and view fields are set before initComponent and
        // the later load steps use them.
        MyApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initComponent();
        initView();
        initData();
        tryLoadData();
        PointTracker.reportCardEvent("PlanItem_Page", mId);
    }

    /**
     * Offline, only the retry panel shows. Online, both panels are hidden, the content stays
     * hidden until dataGetFinish reveals it, and the requests are posted 50 ms later.
     */
    private void tryLoadData(){
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            //用来点击重试
            findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
            //先隐藏掉内容区域
            findViewById(R.id.slv_content).setVisibility(View.GONE);
        }else{//有网络才可用
            findViewById(R.id.rlNetError).setVisibility(View.GONE);
            findViewById(R.id.slv_content).setVisibility(View.GONE);
            // Each request goes through a fresh Handler on the main thread instead of running
            // inline, so onCreate finishes before the loading view appears.
            new Handler().postDelayed(this::getDataFromService, 50);
            if(!alreadyHave){//已购买的不要显示
                new Handler().postDelayed(this::geRecommendFromService,50);
            }
        }
    }

    /**
     * Must run before any request is sent, otherwise the view object would have no model to fill
     * and no listener to call back.
     */
    private void initComponent() {
        mShopListDetailView.attachVM(mShopListDetailVM);
        mShopListDetailView.attachOnGetShopListDetailDataListener(this);
        mShopListDetailView.attachOnSaveShopListDetailDataListener(this);
    }

    /**
     * The retry button reruns the whole network check, so it works for both the offline case and
     * the retry case in dataGetFinish.
     */
    private void initView() {
        findViewById(R.id.btnRetry).setOnClickListener(view -> tryLoadData());

        EditText editText = (EditText) findViewById(R.id.et_price);
        // PriceInputFilter limits what can be typed; the input type asks for a numeric keyboard
        // that allows a decimal point.
        editText.setFilters(new InputFilter[]{new PriceInputFilter()});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        TextView tvAlert = (TextView) findViewById(R.id.tv_alert);
        TextView tvBoughtTime = (TextView) findViewById(R.id.tv_bought_time);
        TextView tvMustBuy = (TextView) findViewById(R.id.tv_must_have);
        // Both rows open the same picker; whether it edits the bought date or the alert time was
        // fixed when dataGetFinish built it, from the item's alreadyHave.
        tvAlert.setOnClickListener(v -> pvTime.show(true));
        tvBoughtTime.setOnClickListener(v -> pvTime.show(true));
        tvMustBuy.setOnClickListener(v ->{
            // Re-selects the current status each time the picker opens, so a wheel left scrolled
            // but not confirmed does not show a stale choice.
            pvCustomOptions.setSelectedOption(findPosition(mMustBuySelected));
            pvCustomOptions.show(true);
        });

        initNoTouchView();
    }
    /**
     * Applies one flag to the name, price and must-have rows and their containers; it does nothing
     * when no data binding exists.
     */
    private void initNoTouchView() {
        if (getDataBinding() != null) {
            // setTouchable receives the negation of AppUtil.isCurrentUserSheet() for all five rows.
            boolean isVip=!AppUtil.isCurrentUserSheet();
            getDataBinding().nameRow.setTouchable(isVip);
            getDataBinding().priceRow.setTouchable(isVip);
            getDataBinding().nameContainer.setTouchable(isVip);
            getDataBinding().priceContainer.setTouchable(isVip);
            getDataBinding().mustHaveContainer.setTouchable(isVip);
        }
    }

    /**
     * Opens the stored recommendation link behind a loading view. With no network it only shows a
     * toast and leaves jumpingToTBK unchanged.
     */
    private void jumpToTBwithLoading() {
        //先检查网络状况，没网络的时候不跳转
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastManager toastManager = ToastManager.getInstance();
            toastManager.showCenterToast("无可用网络连接，请检查后重试");
            return ;
        }
        //检查链接是否可用
        if(currentTargetTBKlink!=null&&!currentTargetTBKlink.isEmpty()){
            // Set before leaving the app so that onResume knows to hide the loading view on
            // return.
            jumpingToTBK = true;
            showLoadingView(false, "正在跳转淘宝中...");
            WhitelistUrlOpener.openWhitelistedUrl(currentTargetTBKlink, this);
        }
    }

    private String currentTargetTBKlink;
    private boolean jumpingToTBK = false;

    /**
     * Maps up to the first three products to rows keyed as the SimpleAdapter expects. A list of
     * five gives three rows and three exposure events, each sent with area type 1.
     */
    private List<Map<String, Object>> getData(List<ShopListSPUProduct> list) {
        List<Map<String, Object>> data = new java.util.ArrayList<>();
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imgUrl", list.get(i).getPictUrl());
            map.put("name", list.get(i).getTitle());
            map.put("shop", list.get(i).getPricePropName());
            map.put("price", list.get(i).getPricePropValue());
            map.put("url", list.get(i).getItemUrl());
            data.add(map);
            //推荐商品曝光
            SkyLineManager.getInstance().put("wjz_item_id", mId).put("wjz_goodsarea_type", 1).put("wjz_goods_title", list.get(i).getTitle()).put("wjz_goods_itemurl", list.get(i).getItemUrl()).sendEvent("wjz_planitem_goods_show");
        }
        return data;
    }

    @Override
    protected ShopListItemEditVM initViewModel() {
        // Kept in a field because initComponent, onDestroy and the menu validation all need this
        // exact instance.
        mShopListDetailVM = new ShopListItemEditVM();
        return mShopListDetailVM;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_list_detail;
    }

    @Override
    protected void parseIntent() {
        if (getIntent() != null) {
            // A missing extra gives id 0 and alreadyHave false, and that id is still sent with the
            // requests.
            mId = getIntent().getLongExtra("wish_list_detail_id", 0);
            alreadyHave=getIntent().getBooleanExtra("wish_list_already_have",false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其它应用返回时候恢复
        if (jumpingToTBK) {
            hideLoadingView(true);
        }
        // Sends a page event on every resume, not only on first creation.
        logCurrentPageShowEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching with the same listener instance stops late presenter results from reaching a
        // destroyed activity.
        mShopListDetailView.detachVM(mShopListDetailVM);
        mShopListDetailView.detachOnGetShopListDetailDataListener(this);
        mShopListDetailView.detachOnSaveShopListDetailDataListener(this);
    }

    @Override
    public void finish() {
        // Hides the keyboard while the focused view still has a window token, then plays the
        // slide-out exit animation with no enter animation.
        hideSoftInput();
        super.finish();
        overridePendingTransition(0, R.anim.right_out);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar bar, int menuResId) {
        // Clears the bar before adding the back icon, title and menu, so repeated calls do not
        // stack items.
        bar.clear();
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.setTitle(R.string.wish_list_detail_title);
        bar.inflateMenu(new int[]{R.menu.menu_budget_set});
    }

    @Override
    public void dataGetFinish(ShopListItem data) {
        // Hides the loading view that getDataFromService showed, whatever the outcome.
        hideLoadingView(true);
        if (data == null) {
            showToast("获取数据失败");
            finish();
        } else {

            // An item id of -524 shows the retry panel and returns early, so the content stays
            // hidden and no picker is built.
            if(data.getId()==-524L){
                //要求进行重试
                findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
                return;
            }
            mOriginBoughtTime = data.getBoughtTime();
            // 转换必买，为了消除兼容
            mMustBuySelected = MustHaveStatus.fromCode(data.getMustHave()).getCode();
            findViewById(R.id.slv_content).setVisibility(View.VISIBLE);
            // Both pickers read the item from the view object, so they can only be built once the
            // detail is loaded.
            initCustomTimePicker();
            initCustomOptionPicker();
        }
    }

    @Override
    public void dataGetFinish(ShopListRecommendData recommendData) {
        // One area event is sent first, with type 0 when a single item is present and 1 otherwise.
        // A single item wins over the list; when both are missing, only that event is sent.
        if (recommendData != null) {
            //具体的item获得的时候才会显示一个曝点，所以item曝点单独进行；
            SkyLineManager.getInstance().put("wjz_item_id", mId).put("wjz_goodsarea_type", recommendData.getItem()!=null?0:1).sendEvent("wjz_planitem_goodsarea_show");
            // 单个推荐商品需要单独显示
            if (recommendData.getItem() != null) {
                ((TextView) findViewById(R.id.tv_product_show_url)).setText(recommendData.getItem().getItemUrl());
                // The click reads the link back from the text view rather than from the data, so
                // it opens whatever that view shows when tapped.
                findViewById(R.id.ll_product_show).setOnClickListener((view) -> {
                    currentTargetTBKlink = ((TextView) findViewById(R.id.tv_product_show_url)).getText().toString();
                    // The jump is posted 10 ms later so the click event can finish before the
                    // network check and the loading view.
                    new Handler().postDelayed(this::jumpToTBwithLoading, 10);
                    SkyLineManager.getInstance().put("wjz_item_id", mId).put("wjz_goodsarea_type", 0).put("wjz_goods_title", ((TextView) findViewById(R.id.tv_product_show_name)).getText().toString()).put("wjz_goods_itemurl",currentTargetTBKlink).sendEvent("wjz_planitem_goods_click");
                });
                ImageLoader.getInstance().displayImage(recommendData.getItem().getPictUrl(), (ImageView) findViewById(R.id.iv_img_product));
                ((TextView) findViewById(R.id.tv_product_show_name)).setText(recommendData.getItem().getTitle());
                ((TextView) findViewById(R.id.tv_product_show_shop)).setText(String.format("%s ¥", recommendData.getItem().getPricePropName()));
                ((TextView) findViewById(R.id.tv_product_show_price)).setText(recommendData.getItem().getPricePropValue());
                ((TextView) findViewById(R.id.tv_product_show_volume)).setText(recommendData.getItem().getVolumePropName());
                ((TextView) findViewById(R.id.tv_product_show_count)).setText(String.valueOf(recommendData.getItem().getVolumePropValue()));
                // Tag type "0" fills the coupon label and any other value fills the discount
                // label; only the chosen one is made visible.
                if ("0".equals(recommendData.getItem().getTagType())) {
                    findViewById(R.id.tv_product_show_coupon).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_product_show_coupon)).setText(recommendData.getItem().getTagInfo());
                } else {
                    findViewById(R.id.tv_product_show_discount).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_product_show_discount)).setText(recommendData.getItem().getTagInfo());
                }
                ((TextView) findViewById(R.id.ll_product_show_click)).setText(recommendData.getItem().getAction());
                findViewById(R.id.v_product_spliter).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_product_show).setVisibility(View.VISIBLE);
                //推荐产品曝光

                SkyLineManager.getInstance().put("wjz_item_id", mId).put("wjz_goodsarea_type", 0).put("wjz_goods_title", recommendData.getItem().getTitle()).put("wjz_goods_itemurl", recommendData.getItem().getItemUrl()).sendEvent("wjz_planitem_goods_show");

            } else if (recommendData.getItemList() != null && !recommendData.getItemList().isEmpty()) {
                // List branch: a grid of at most three products, plus a header link that opens the
                // full candidate page.
                GridView gridView = (GridView) findViewById(R.id.ll_product_show_more_grid);
                ((TextView) findViewById(R.id.tv_product_show_more_title)).setText(recommendData.getMainTitle());
                ((TextView) findViewById(R.id.tv_product_show_more_click)).setText(recommendData.getSubTitle());
                findViewById(R.id.tv_product_show_more_click).setOnClickListener((view -> {
                    String hostPath;
                    // The host is taken from ApiUrls.apiHost unless the registry reports this path
                    // as a preload path.
                    if(ApiPathRegistry.getInstance() .isPreloadPath("/h5/wishlist/buyadvice/list")){
                        hostPath="http://h5.test.example";
                    }else{
                        hostPath=ApiUrls.apiHost;
                    }
                    // Builds host + path, then appends "?id=" and the item id, and opens the
                    // result through PlanckManager.
                    PlanckManager.getInstance().openUrl(ShopListDetailActivity.this,String.format("%s?id=%s",String.format("%s%s",hostPath,"/h5/wishlist/buyadvice/list"),mId));
                    SkyLineManager.getInstance().put("wjz_item_id", mId).sendPageEvent("wjz_planitem_moregoods_page","欲购清单-候选商品池页");
                }));

                // The key array and the id array run in parallel; for example, "shop" is bound to
                // txt_shop_item and the hidden "url" to txt_url_item.
                SimpleAdapter adapter = new SimpleAdapter(this, getData(recommendData.getItemList()), R.layout.layout_tb_product_grid_item, new String[]{"imgUrl", "name", "shop", "price", "url"}, new int[]{R.id.img_item, R.id.txt_name_item, R.id.txt_shop_item, R.id.txt_price_item, R.id.txt_url_item});
                gridView.setAdapter(adapter);
                // Images are loaded by ImageLoader and reported as handled. For the shop label, a
                // layout listener is added, and false is returned so SimpleAdapter still sets its
                // text.
                adapter.setViewBinder((view, data, textRepresentation) -> {
                    if ((view instanceof ImageView) && R.id.img_item == view.getId() && (data instanceof String)) {
                        ImageLoader.getInstance().displayImage((String) data, (ImageView) view);
                        return true;
                    } else if ((view instanceof TextView) && (R.id.txt_shop_item == view.getId())) {
                        // The binder runs on every bind of a possibly reused view, so a tag
                        // ensures each shop label gets only one layout listener.
                        if (view.getTag(R.id.txt_shop_item) == null) {
                        view.setTag(R.id.txt_shop_item, Boolean.TRUE);
                        view.addOnLayoutChangeListener((shopView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                            try {
                                LinearLayout linearLayout = (LinearLayout) shopView.getParent();
                                int parentRight = linearLayout.getRight();
                                // Hides the shop label once its right edge passes the parent's
                                // right, so a long shop name disappears instead of crowding its
                                // row.
                                if (right > parentRight) {
                                    shopView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {

                            }
                        });
                        }
                    }
                    // Returning false leaves default binding to SimpleAdapter, which sets the text
                    // for the name, price and URL views.
                    return false;
                });
                gridView.setOnItemClickListener((parent, view, position, id) -> {
                    // Each cell carries its link in txt_url_item, and this reads it from the
                    // tapped cell.
                    currentTargetTBKlink = ((TextView) view.findViewById(R.id.txt_url_item)).getText().toString();
                    new Handler().postDelayed(this::jumpToTBwithLoading, 10);
                    SkyLineManager.getInstance().put("wjz_item_id", mId).put("wjz_goodsarea_type", 1).put("wjz_goods_title", ((TextView) view.findViewById(R.id.txt_name_item)).getText().toString()).put("wjz_goods_itemurl",currentTargetTBKlink).sendEvent("wjz_planitem_goods_click");
                });
                findViewById(R.id.v_product_spliter).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_product_show_more).setVisibility(View.VISIBLE);
                SkyLineManager.getInstance().put("wjz_item_id", mId).put("wjz_goodsarea_type", 1).sendEvent("wjz_planitem_goodsarea_more");
            }

        }
    }

    @Override
    public void dataSaveFinish(ShopListItem data) {
        hideLoadingView(true);
        if (data == null) {
            showToast("网络不给力");
        } else {
            Intent intent = new Intent();
            intent.putExtra("wish_list_detail_obj", data);
            // True only when the saved bought time differs from the one loaded, so the caller can
            // tell whether the purchase date changed.
            intent.putExtra("wish_list_change_boughtime", mOriginBoughtTime == data.getBoughtTime() ? false : true);
            // Returns the saved item under result code 1112 and then closes the screen.
            setResult(1112, intent);
            finish();
        }
    }


    @Override
    public boolean onItemSelectListener(int itemId) {
        switch (itemId) {
            // -1 is treated as the back action and closes the screen without saving.
            case -1:
                finish();
                return true;
            case R.id.action_finish:
                // Callers for whom AppUtil.isCurrentUserSheet() is false get a tip, and the menu event is
                // reported as not handled.
                if (!AppUtil.isCurrentUserSheet()) {
                    ToastManager.getInstance().showCenterToast(getResources().getString(R.string.check_master_tips));
                    return false;
                }
                // A null message means the model passed validation; any text is shown as a toast
                // instead of saving.
                String message = mShopListDetailVM.getValidationMessage();
                if (message == null) {
                    // The save is posted 50 ms later rather than run inside the menu callback.
                    new Handler().postDelayed(this::saveDataToService, 50);
                } else {
                    showToast(message);
                }
                return true;
            default:
                break;
        }
        // Any other menu id is reported as handled as well.
        return true;
    }

    private void getDataFromService() {
        WishListDetailRequest request = new WishListDetailRequest();
        request.setId(mId);
        // The loading view shown here is hidden in dataGetFinish.
        showLoadingView(false);
        mShopListDetailPresenter.requestShopListDetailData(request);
    }

    private void geRecommendFromService() {
        WishListRecommendProductRequest request = new WishListRecommendProductRequest();
        request.setId(mId);
        // Sent without a loading view, so a slow recommendation does not block the item detail.
        mShopListDetailPresenter.requestShopListRecommendProductData(request);
    }


    private void saveDataToService() {
        showLoadingView(false);
        // The loading view is hidden in dataSaveFinish, which runs on both success and failure.
        mShopListDetailPresenter.saveShopListDetailData();
    }

    private void logCurrentPageShowEvent() {
        SkyLineManager.getInstance().put("wjz_item_id", mId).sendPageEvent("wjz_planitem_page", "欲购商品详情页");
    }

    /**
     * For an owned item, the picker edits the bought date: it opens at the stored time, or now
     * when that is 0, and ends at 23:59 today. For an item not yet owned, it edits the alert time:
     * it starts at now and opens at the later of the alert time and now.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        ShopListItem realData = mShopListDetailView.getData();
        startDate.set(2016, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 11, 31);
        if (realData.alreadyHave()) {//已经购买
            if(realData.getBoughtTime()!=0){
                selectedDate.setTimeInMillis(realData.getBoughtTime());
            }
            //提醒显示至购买日期；显示区间是增加当天的最大值
            endDate.setTimeInMillis(System.currentTimeMillis());
            // Moves the end bound to 23:59 on today's date, so any time today can still be picked
            // as the bought date.
            endDate.set(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DATE),23,59);
        } else {
            if(realData.getAlertTime()!=0) {
                selectedDate.setTimeInMillis(Math.max(realData.getAlertTime(), System.currentTimeMillis()));
            }
            startDate.setTimeInMillis(System.currentTimeMillis());
        }
        // For an owned item, finalDate starts as now and takes only the picked year, month and
        // day, so the stored bought time keeps the current time of day. An alert time earlier than
        // now is refused with a toast.
        pvTime = new TimePickerBuilder(getContext(), (date, view) -> {
            ShopListItem inData = mShopListDetailView.getData();
            if (inData.alreadyHave()) {//购买日期
                Calendar inputDate= Calendar.getInstance();
                Calendar finalDate=Calendar.getInstance();
                inputDate.setTimeInMillis(date.getTime());
                finalDate.set(inputDate.get(Calendar.YEAR),inputDate.get(Calendar.MONTH),inputDate.get(Calendar.DATE));
                inData.setBoughtTime(finalDate.getTime().getTime());
            } else {//提醒日期
                if (date!=null&&date.getTime()<System.currentTimeMillis()) {
                    ToastManager.getInstance().showCenterToast("提醒时间设置不能小于当前时间");
                    return;
                }
                inData.setAlertTime(date == null ? 0 : date.getTime());
            }
            // Writes the edited item back to the view object, then sets the cancel label to match
            // whether an alert time is now set.
            mShopListDetailView.applyData(inData);

            if (mTvCancle != null) {
                if (mShopListDetailView.getData().getAlertTime() != 0) {
                    mTvCancle.setText(TYPE_NOTICE_NOT_EMPTY);
                } else {
                    mTvCancle.setText(TYPE_NOTICE_EMPTY);
                }
            }

            pvTime.dismiss();
        }).setDate(selectedDate).setRangeDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tvFinish);
                    tvSubmit.setText("确认");
                    // The label is kept in a field so the select callback above can relabel it
                    // after each change.
                    mTvCancle = (TextView) v.findViewById(R.id.tvCancle);
                    if (mShopListDetailView.getData().alreadyHave()) {
                        ((TextView) v.findViewById(R.id.tvTitle)).setText("购买时间");
                        mTvCancle.setText(TYPE_NOTICE_EMPTY);
                    } else {
                        ((TextView) v.findViewById(R.id.tvTitle)).setText("购买提醒");
                        if (mShopListDetailView.getData().getAlertTime() != 0) {
                            mTvCancle.setText(TYPE_NOTICE_NOT_EMPTY);
                        } else {
                            mTvCancle.setText(TYPE_NOTICE_EMPTY);
                        }
                    }
                    // With an alert set, the tap clears the alert time to 0, applies the change
                    // and relabels the button; otherwise it only closes the picker.
                    mTvCancle.setOnClickListener((view) -> {//点击清除提醒
                        ShopListItem useData = mShopListDetailView.getData();
                        if (TextUtils.equals(mTvCancle.getText().toString(), TYPE_NOTICE_NOT_EMPTY)) {
                            useData.setAlertTime(0);
                            mShopListDetailView.applyData(useData);
                            mTvCancle.setText(TYPE_NOTICE_EMPTY);
                            ToastManager.getInstance().showCenterToast("购买提醒已取消");
                            pvTime.dismiss();
                        } else {
                             pvTime.dismiss();
                        }
                    });
                    // returnData passes the current wheel values to the select callback, which
                    // applies them, before the picker closes.
                    tvSubmit.setOnClickListener(v12 -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                }).setBgColor(Color.parseColor("#f8f8f8"))
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, !mShopListDetailView.getData().alreadyHave(),  !mShopListDetailView.getData().alreadyHave(), false}).setDialog(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f).setDividerColor(Color.parseColor("#dddddd")).setTextXOffset(0, 0, 0, 0, 0, 0).setOutsideCancelable(true)
                .build();
        // Turns the built picker into a full-width sheet anchored at the bottom of the screen.
        setAsDialogMode(pvTime);
    }

    /**
     * Only acts when the picker has a dialog: it pins the container to the bottom with no side
     * margins and sets the window's animation, gravity and padding.
     */
    private void setAsDialogMode(BasePickerView pvTime) {
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainer().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                // A minimum width far above any screen width makes the decor view stretch to the
                // full window width.
                dialogWindow.getDecorView().setMinimumWidth(10000);
            }
        }
    }

    private void initCustomOptionPicker() {
        // options1 is a wheel index into cardItem. It is turned back into a status code before
        // being stored on the item and in mMustBuySelected.
        pvCustomOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            ShopListItem realData = mShopListDetailView.getData();
            realData.setMustHave(cardItem.get(options1).getId());
            mShopListDetailView.applyData(realData);
            mMustBuySelected =cardItem.get(options1).getId();
            //返回的分别是三个级别的选中位置
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            final TextView tvSubmit = (TextView) v.findViewById(R.id.tvFinish);
            tvSubmit.setText("确认");
            final View tvcancle = v.findViewById(R.id.tvCancle);
            tvcancle.setOnClickListener(v1 -> pvCustomOptions.dismiss());
            ((TextView) v.findViewById(R.id.tvTitle)).setText("是否必买");
            tvSubmit.setOnClickListener(v12 -> {
                pvCustomOptions.returnData();
                pvCustomOptions.dismiss();
            });
        }).setBgColor(Color.parseColor("#f8f8f8"))
                .setLineSpacingMultiplier(2.0f).setDividerColor(Color.parseColor("#dddddd"))
                .setContentTextSize(24)
                .setDialog(true)
                .setOutsideCancelable(false)
                .setSelectedOption(mustHaveConverttoSelectIndex(mShopListDetailView.getData().getMustHave()))
                .build();
        // The wheel shows cardItem in list order, so positions 0 to 2 match the order that
        // initData adds them.
        pvCustomOptions.setItems(cardItem);
        setAsDialogMode(pvCustomOptions);
    }

    /**
     * The order NOSETTING, MUSTHAVE, NOTMUSTHAVE fixes wheel positions 0, 1 and 2.
     */
    private void initData() {
        cardItem.add(new CardBean(MustHaveStatus.NOSETTING.getCode(),MustHaveStatus.NOSETTING.getLabel()));
        cardItem.add(new CardBean(MustHaveStatus.MUSTHAVE.getCode(),MustHaveStatus.MUSTHAVE.getLabel()));
        cardItem.add(new CardBean(MustHaveStatus.NOTMUSTHAVE.getCode(),MustHaveStatus.NOTMUSTHAVE.getLabel()));
    }

    /**
     * Returns the position of the first option whose id matches, or 0, which is NOSETTING, for an
     * unknown code.
     */
    private int findPosition(int selectedValue){

        for (CardBean item:cardItem){
            if(item.getId()==selectedValue){
                return cardItem.indexOf(item);
            }
        }
        return 0;
    }

    /**
     * Same lookup by index, again falling back to position 0 when no option matches.
     */
    private int mustHaveConverttoSelectIndex(int status){
        if(cardItem!=null){
            for(int i=0;i<cardItem.size();i++){
                if(cardItem.get(i).getId()==status){
                    return i;
                }
            }
        }
        return 0;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the focused view's window token, so it does nothing when no view has focus.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
