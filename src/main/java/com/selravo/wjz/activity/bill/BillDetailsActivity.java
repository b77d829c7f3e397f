/*
 * Runs the bill entry and bill detail screen. It picks one presenter from the intent's
 * bill_operate_type and the current sheet template, then serves as the view that presenter drives.
 * onCreate injects the budget objects, builds the presenter and reads the intent flags before the
 * base setup runs, then wires the cost field and a three-column photo grid. The presenter calls
 * back to set text, visibility, dialogs, keyboard behavior, expand animations and photo lists.
 * Clicks, key events, permission results and activity results flow the other way, to the
 * presenter. Shared state includes the photo list behind the grid adapter, the single position
 * dialog, the action sheet and the touch-blocking flag used during the category fly animation.
 */
package com.selravo.wjz.activity.bill;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.AppBootstrap;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.vm.CatelogBudgetVM;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.FundDetailPresenter;
import com.selravo.wjz.mvp.presenter.ManualBillPresenter;
import com.selravo.wjz.mvp.presenter.BillDetailsEditPresenter;
import com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter;
import com.selravo.wjz.mvp.presenter.TextBillPresenter;
import com.selravo.wjz.mvp.presenter.VoiceBillPresenter;
import com.selravo.wjz.mvp.presenter.BillDetailsSyncPresenter;
import com.selravo.wjz.mvp.presenter.BorrowBillPresenter;
import com.selravo.wjz.mvp.presenter.LendBillPresenter;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.picker.GridSpacingItemDecoration;
import com.selravo.wjz.picker.PhotoPreviewActivity;
import com.selravo.wjz.picker.PickerItemType;
import com.selravo.wjz.picker.adapter.GridImageAdapter;
import com.selravo.wjz.picker.bean.IViewItem;
import com.selravo.wjz.picker.bean.PhotoAddEntity;
import com.selravo.wjz.picker.bean.PhotoEntity;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.ui.MyScrollView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;
import com.selravo.wjz.ui.view.dialog.CustomActionSheetDialog;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the BillDetailsActivityView for the presenter, the click listener for views and dialog
 * content it inflates, and the item listener for the photo grid.
 */
public class BillDetailsActivity extends BaseSwipeBackActivity implements View.OnClickListener, BillDetailsActivityView, GridImageAdapter.OnPhotoItemClickListener<IViewItem> {

    /**
     * What codes mHandler handles: MESSAGE_CODE_SHOW_LOADING shows the loading view and
     * MESSAGE_CODE_HIDE_LOADING hides it.
     */
    public static final int MESSAGE_CODE_SHOW_LOADING = 0;
    public static final int MESSAGE_CODE_HIDE_LOADING = 1;

    /**
     * Set at the very start of onCreate, before the base setup, because initPhotoRecyclerView uses
     * it for resources, the layout manager and the adapter.
     */
    private Context mContext;
    /**
     * 是否来自widget
     */
    private boolean mIsFromWidget = false;

    /**
     * Null only when the intent had no extras; most view callbacks check for null before
     * forwarding to it.
     */
    private BillDetailsBasePresenter mPresenter;
    /**
     * Tags that tell the presenter which dialog produced a callback: showDeleteDialog uses
     * DIALOG_TAG_DELETE_BILL, and the two items dialogs use the pay-channel and member tags.
     */
    public static final int DIALOG_TAG_SET_EXCHANGE = 1;
    public static final int DIALOG_TAG_DELETE_BILL = 2;
    public static final int DIALOG_TAG_DELETE_PAY_CHANNEL = 3;
    public static final int DIALOG_TAG_DELETE_MEMBER = 4;
    public static final int OPEN_MAP_DEPOT = 2;
    /**
     * The single position dialog. showDialog(int, ...) replaces it, its dismiss listener sets it
     * back to null, and showCustomViewDialog builds one only while it is null.
     */
    private CustomPositionDialog mDialog;
    /**
     * Set to null again in the sheet's onDismiss, so the next call to showSelectedPictureDialog
     * builds a fresh sheet.
     */
    private CustomActionSheetDialog mSheetDialog;
    /**
     * Assigned only in initBillOperateStyle, which is why hideInput checks it for null.
     */
    private InputMethodManager mImm;
    private AutoTextSizeEditTextLayout etCost;
    private GridImageAdapter adapter;
    private RecyclerView rv_photo_select;
    /**
     * Used both as the grid's column count and as the adapter's max count; loadImage and
     * loadImages use the literal 3 as the limit for appending the add tile.
     */
    private static final int SPAN_COUNT = 3;
    private TextView tv_photo;
    private View rl_photo;
    private int item_spacing;
    /**
     * Items behind the photo grid. loadImage, loadImages and notifyPhotoDelete change it in place
     * and then call notifyDataSetChanged on the adapter built with it.
     */
    private List<IViewItem> mPhotoList = new ArrayList<>();
    /**
     * One shared add-photo tile, appended at the end of mPhotoList in unite style while fewer than
     * three items are present.
     */
    private PhotoAddEntity mPhotoAddEntity;
    /**
     * True while the category fly animation runs. The scroll view's touch listener returns it, so
     * touches are consumed and the content cannot scroll until the animation ends.
     */
    private boolean isInterTouchEvent;
    /**
     * Snapshot of the tapped category icon made in createAnimation. It is shown on iv_category
     * when the animation ends and recycled in onDestroy.
     */
    private Bitmap imageBitmap;

    //************ 预算     begin***********
    @Inject
    BudgetDisplayConstract.BudgetDisplayPresenter mBudgetPresenter;
    /**
     * Built in onCreate, attached to mBudgetView and handed to the presenter; onDestroy detaches
     * it again.
     */
    private CatelogBudgetVM catelogBudgetVM;
    /**
     * 持有预算界面  用于控制资源生命周期
     */
    @Inject
    BudgetDisplayConstract.BudgetDisplayView mBudgetView;

    //************ 预算     end***********

    private AnimatorSet mLayoutAnimatorSet;

    /**
     * Turns bill_operate_type into the title code sent with the page event in onResume: -3 and 2
     * give 4, 1 gives 2, -1 gives 5, and anything else gives 0. For example, a voice bill with
     * type 1 reports 2.
     */
    public int getPageTitleType(){
        int titleType;
        try {
            // With no extras, getExtras() returns null, the call throws, and the catch falls back
            // to 0, which the default branch then maps to 0.
            titleType = getIntent().getExtras().getInt("bill_operate_type", 0);
        }catch(Exception e){
            titleType = 0;
        }
        switch (titleType) {
            case -3:
            case 2:
                titleType = 4;
                break;
            case 1:
                titleType = 2;
                break;
            case -1:
                titleType = 5;
                break;
            default:
                titleType = 0;
                break;
        }
        return titleType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mContext = getContext();
        // Injection fills mBudgetPresenter and mBudgetView. It must come before the view model is
        // attached below.
        MyApplication.getComponent().inject(this);

        AppBootstrap.AppInitializer.init();

        // The budget view model exists and is attached before the presenter is built, so the
        // presenter receives a ready view model a few lines later.
        createCatelogBudgetVM();
        mBudgetView.attachCatelogBudgetVM(catelogBudgetVM);

        // Reads the intent extras and the current sheet template; see createPresenter for the
        // mapping.
        this.mPresenter = createPresenter();

        // The page event is sent in onResume, so it fires once on opening and on every return.

        // A null presenter means the intent carried no extras. The page then closes, together with
        // every stacked BillDetailsActivity above the root, right after the base setup runs.
        if (mPresenter == null) {
            super.onCreate(savedInstanceState);
            this.finishAll();
            return;
        }

        mPresenter.setBudgetViewModel(catelogBudgetVM);
        mPresenter.setBudgetPresenter(mBudgetPresenter);


        // The intent flags are applied to the presenter before super.onCreate, so the presenter
        // already knows its edit mode and options when the base setup runs.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A launch from the widget also turns on the presenter's edit mode. The same flag
                // later changes gesture checks, page events and menu handling.
                mIsFromWidget = bundle.getBoolean("intent_from_widget");
                mPresenter.setEditMode(mIsFromWidget);

                // Missing intent_from_record means false.
                mPresenter.setDelPoiVisible(bundle.getBoolean("intent_from_record", false));

                // Only ManualBillPresenter takes the smart-bill menu option, which defaults to
                // shown when the extra is absent.
                if (mPresenter instanceof ManualBillPresenter) {
                    ((ManualBillPresenter) mPresenter).setShowSmartBill(bundle.getBoolean("show_smart_bill_menu", true));
                }

                // Analytics for widget launches: two logged events plus a manual-entrance event
                // marked with wjz_if_widget 1.
                if (mIsFromWidget) {
                    EventLogger.logEvent("widget_manuelrecord");
                    EventLogger.logEvent("ManualEntrance_Click");

                    SkyLineManager.getInstance().put("wjz_if_widget", 1).sendEvent("wjz_jzentrance_manual");

                    if(null !=getIntent().getExtras())
                    {
                        LoggerManager.withTag("BillIntentUtil").i("埋点验证-->记一笔点击 2");
                        // wjz_bottom_jzbutton_type is 1 when voice is the current accounting way
                        // and 0 otherwise; wjz_target_jz_way carries the raw bill_operate_type.
                        SkyLineManager.create(true)
                                .put("wjz_jzentrance_page_title", 2)
                                .put("wjz_bottom_jzbutton_type", AccountingWayManager.getInstance().isVoiceWay()?1:0)
                                .put("wjz_target_jz_way", getIntent().getExtras().getInt("bill_operate_type", 0))//目标记账方式
                                .sendEvent("wjz_jzentrance_bottom_tab");
                    }
                }
            }
        }

        // The base setup runs only after mPresenter and mIsFromWidget are set, so any overridden
        // hook it calls, such as getOverridePendingTransitionMode or isCheckGestureOnResume, sees
        // their final values.
        super.onCreate(savedInstanceState);

        // These steps come after super.onCreate because they look up views in the content layout.
        setPresenter(mPresenter);
        setRoundBackground(getView(R.id.tv_save), TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor());
        initEtCost();

        tv_photo = (TextView) findViewById(R.id.tv_photo);
        rl_photo = findViewById(R.id.rl_photo);

        // tv_photo must be found first, because initPhotoRecyclerView sets its visibility.
        initPhotoRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Widget launches send an extra page event on every resume, not only the first time.
        if (mIsFromWidget) {
            SkyLineManager.getInstance().put("wjz_jzentrance_page_title", 2).sendPageEvent("wjz_jzentrance_gatherpage_page", "小部件");
        }

        SkyLineManager.getInstance()
                .put("wjz_jz_page_title", getPageTitleType())
                .sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
    }

    /**
     * Builds the three-column photo grid over mPhotoList with 8dp spacing and a limit of three
     * items. The "add photo" hint stays visible unless the presenter already has a picture.
     */
    private void initPhotoRecyclerView() {
        mPhotoAddEntity = new PhotoAddEntity();
        item_spacing = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        rv_photo_select = getView(R.id.rv_photo_select);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        rv_photo_select.setLayoutManager(layoutManager);
        adapter = new GridImageAdapter(mContext, mPhotoList, this, null);
        adapter.setMaxCount(SPAN_COUNT);
        rv_photo_select.setAdapter(adapter);
        rv_photo_select.addItemDecoration(new GridSpacingItemDecoration(3, item_spacing, false));

        if (mPresenter != null && mPresenter.hasPicture()) {
            tv_photo.setVisibility(View.INVISIBLE);
        } else {
            tv_photo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入相册预览
     *
     * @param position
     */
    private void toPreview(int position) {
        // An adapter with no image URLs gives nothing to preview, so no activity is started.
        List<String> imageUrls = adapter.getImageUrls();
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        List<PhotoMedia> mediaList = new ArrayList<>();
        for (String url : imageUrls) {
            PhotoMedia media = new PhotoMedia();
            media.setImageUrl(url);
            if (url.startsWith("file://")) {
                media.setPath(url.replace("file://", ""));
            }
            mediaList.add(media);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("photo_list", mediaList);
        map.put("photo_is_edit", mPresenter.isUniteStyle());
        map.put("photo_position", position);
        // Request code 1004 comes back through onActivityResult, which passes it on only to an
        // edit presenter.
        IntentHelper.startActivityForResultWithParams(this, PhotoPreviewActivity.class, 1004, map);
    }

    private void createCatelogBudgetVM() {
        catelogBudgetVM = new CatelogBudgetVM(this);
    }

    @Override
    protected boolean isCheckGestureOnResume() {
        // Gesture checking on resume is always off for widget launches; otherwise the base class
        // decides.
        return !mIsFromWidget && super.isCheckGestureOnResume();
    }

    /**
     * Looks up et_cost again and applies the bundled font. changeCostLayout calls it again after
     * the cost layout changes, so the field reference stays current.
     */
    private void initEtCost() {
        etCost = ((AutoTextSizeEditTextLayout) getView(R.id.et_cost));

        etCost.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.otf"));
    }

    /**
     * Gives the view a two-color state drawable with four_dp rounded corners, used for the save
     * button and the exchange dialog's confirm button.
     */
    private void setRoundBackground(final View v, int color1, int color2) {
        ViewBackgroundHelper.setViewBackground(v, TintHelper.createBackgroundStateDrawable(color1, color2, getResources().getDimensionPixelSize(R.dimen.four_dp)));
    }

    /**
     * Runs once the decor view has been posted. Views are reloaded and then reported as
     * initialized, and only when a presenter exists and reports itself created.
     */
    @Override
    protected void initAfterDecorViewPost() {
        if (mPresenter != null && mPresenter.isCreated()) {
            mPresenter.reloadViews();
            mPresenter.onViewsInitialized();
        }
    }

    /**
     * When clickable, the current-unit label sends taps to onClick and on to the presenter;
     * otherwise it only loses focusability. Either way the cost field is looked up again.
     */
    @Override
    public void changeCostLayout(boolean isClick) {
        if (isClick) {
            getView(R.id.tv_current_unit).setOnClickListener(this);
        } else {
            getView(R.id.tv_current_unit).setFocusable(false);
        }

        initEtCost();
    }

    /**
     * A long press on iv_image opens the photo and delete choice list only when the presenter has
     * a picture path. It returns false otherwise, so the long press is not consumed.
     */
    @Override
    public void setImageLongClick() {
        View view = getView(R.id.iv_image);
        if (view != null) {
            final BillDetailsActivity activity = this;
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (StringUtil.isNotEmpty(mPresenter.getPicturePath())) {
                        new MaterialDialog.Builder(activity)
                                .items(R.array.photo_with_delete_type_items)
                                .itemsCallback(callback)
                                .show();
                        return true;
                    } else return false;
                }
            });
        }
    }

    /**
     * Passes the chosen list index straight to the presenter as the picture source choice.
     */
    private MaterialDialog.ListCallback callback = new MaterialDialog.ListCallback() {
        @Override
        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
            if (mPresenter != null)
                mPresenter.onPictureSourceSelected(which);
        }
    };

    /**
     * Switches the screen to the presenter's own keyboard. The cost field never takes focus, so a
     * touch starts the cursor blink, opens the custom keyboard if hidden and hides the system
     * keyboard. Returning true consumes the touch. Source and remark fields get the presenter's
     * focus and touch listeners, and scrolling the content hides the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initBillOperateStyle(final BillDetailsEditPresenter presenter) {
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etCost.setEllipsize(TextUtils.TruncateAt.END);
        etCost.setFocusable(false);

        etCost.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etCost.startCursorBlink();
                if (!presenter.isKeyboardVisible()) {
                    presenter.showKeyboard();
                }
                // The system keyboard is hidden after the custom one is shown, so only the
                // presenter's keyboard stays on screen.
                mImm.hideSoftInputFromWindow(etCost.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });

        if (getView(R.id.et_source) != null) {
            setEditClearFocusable((EditText) getView(R.id.et_source), presenter);
        }
        if (getView(R.id.et_remark) != null) {
            setEditClearFocusable((EditText) getView(R.id.et_remark), presenter);
        }
        MyScrollView myScrollView = getView(R.id.slv_content);
        //滚动时隐藏键盘
        myScrollView.setOnScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                presenter.hideKeyboard();
            }
        });
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch on the scroll view while the category fly animation runs
                // (see playTogether).
                return isInterTouchEvent;
            }
        });
    }

    @Override
    public void showDetailTimeDialog(Calendar calendar) {
        // The presenter is cast to BillDetailsEditPresenter, which receives the time-set callback,
        // so this dialog works only with edit presenters. The picker opens in 24-hour mode at the
        // calendar's hour and minute.
        TimePickerDialog dialog = TimePickerDialog
                .newInstance((BillDetailsEditPresenter) mPresenter, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true);
        dialog.setAccentColor(TintHelper.getThemeColor());
        dialog.setOnCancelListener((DialogInterface.OnCancelListener) null);
        dialog.show(getFragmentManager(), "Timepickerdialog");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setEditClearFocusable(final EditText editText, final BillDetailsEditPresenter presenter) {
        // The field is not focusable in touch mode and starts without focus; the presenter's
        // listeners handle touches and focus from then on.
        editText.setOnFocusChangeListener(presenter.focusChangeListener);
        editText.setOnTouchListener(presenter.touchListener);
        editText.setFocusableInTouchMode(false);
        editText.clearFocus();
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int itemType) {
        if (mPresenter != null) {
            mPresenter.onNavigationBarChanged(navigationBar, itemType);
        }
    }

    @Override
    public boolean onItemSelectListener(int itemType) {
        // Menu and navigation item handling. The smart-bill item switches presenter modes after
        // hiding input. Other items depend on the launch source and the item id.
        switch (itemType) {
            case R.id.item_smart_bill:
                hideInput();
                SkyLineManager.getInstance()
                        .put("wjz_jz_page_title", 0)
                        .sendEvent("wjz_jz_manual_to_intelligent");
                mPresenter.switchToSmartBill();
                return true;
            default:
                // For widget launches, any other item closes the stacked bill pages and opens the
                // home screen, and false is returned after the break.
                if (mIsFromWidget) {
                    mIsFromWidget = false;
                    finishAll();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                } else if (itemType == -1) {
                    hideInput();
                    finishAll();
                    return true;
                } else {
                    return mPresenter.onMenuItemSelected(itemType);
                }
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Closes every other BillDetailsActivity except the root one before the default back
        // handling finishes this one.
        ActivityStackManager.getInstance().finishActivitiesOfClassExceptRoot(BillDetailsActivity.class);

        super.onBackPressed();
    }

    public void finishAll() {
        ActivityStackManager.getInstance().finishActivitiesOfClassExceptRoot(BillDetailsActivity.class);
        finish();
    }

    /**
     * Unchecked cast: the caller's expected type must match the view's real class, or a
     * ClassCastException follows at the caller.
     */
    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setUniteStyle() {
        // Unite style makes the cost field read-only.
        this.etCost.setEnabled(false);
    }

    @Override
    public void setText(int resId, CharSequence text) {
        View textView = getView(resId);

        if (textView == null) return;

        // The cost layout is not a TextView, so its text goes through the etCost wrapper.
        if (textView instanceof AutoTextSizeEditTextLayout) {
            etCost.setText(text);
        } else if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
    }

    @Override
    public void setVisible(int resId, int visibility) {
        View view = getView(resId);

        // Changes visibility only when it differs from the current value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void hideInput() {
        if (mImm != null && etCost != null) {
            mImm.hideSoftInputFromWindow(etCost.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    @Deprecated
    public void loadImage(String url) {
        // Single-image path: clears the photo hint and loads the URL into iv_image with the
        // default display options.
        setHint(R.id.tv_photo, "");
        LiveLog.logWithTag(TAG, "图片地址为：" + url);
        ImageLoader.getInstance().displayImage(url, ((ImageView) getView(R.id.iv_image)), ImageUtil.defaultOptions());
    }

    /**
     * Puts one image into the grid and hides the hint. An empty list becomes [photo], plus the add
     * tile in unite style. Otherwise the item at photo_select_index is replaced, and the add tile
     * is appended while fewer than three items remain. For example, [p0, add] with index 1 becomes
     * [p0, p1] and then [p0, p1, add]. The index must be a valid position in mPhotoList.
     */
    @Override
    public void loadImage(String url, int photo_select_index) {
        LoggerManager.withTag(TAG).i("==> loadImage url:" + url + ", photo_select_index:" + photo_select_index);
        if (mPresenter == null) return;
        setVisible(rv_photo_select, true);
        tv_photo.setVisibility(View.INVISIBLE);
        // The photo row stops taking taps once images are shown; taps then go to grid items.
        rl_photo.setClickable(false);

        if (mPhotoList.size() == 0) {
            PhotoEntity photoEntity = new PhotoEntity(url);
            mPhotoList.add(photoEntity);
            if (mPresenter.isUniteStyle()) {
                mPhotoList.add(mPhotoAddEntity);
            }
            adapter.notifyDataSetChanged();
        } else {
            PhotoEntity photoEntity = new PhotoEntity(url);
            mPhotoList.remove(photo_select_index);
            mPhotoList.add(photo_select_index, photoEntity);
            if (mPresenter.isUniteStyle()) {
                if (mPhotoList.size() < 3) {
                    mPhotoList.add(mPhotoAddEntity);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles only between VISIBLE and GONE, and only when the state must change. A view that is
     * INVISIBLE stays INVISIBLE when flag is false.
     */
    private void setVisible(View view, boolean flag){
        if (view != null){
            if (view.getVisibility() == View.VISIBLE && !flag){
                view.setVisibility(View.GONE);
            }else if (view.getVisibility() != View.VISIBLE && flag){
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setHint(int resId, String hint) {
        View textView = getView(resId);
        if (textView != null && textView instanceof TextView) {
            ((TextView) textView).setHint(hint);
        }
    }

    @Override
    protected int getContentView() {
        // Template id 6 selects the debit/credit layout; any other template, or none, selects the
        // standard bill layout.
        SheetTempleteDb templeteDb = PresenterController.getInstance().getSheetTemplete();
        if (templeteDb != null && templeteDb.getId() == 6L){
            return R.layout.activity_debit_credit_detail;
        }else {
            return R.layout.activity_bill_details;
        }
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        // Without a presenter no transition mode is given; otherwise the presenter chooses the
        // side.
        if (mPresenter == null) return null;

        return mPresenter.getNavigationSide();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the presenter exists and reports itself created. In unite style
        // the system keyboard is hidden before the click is forwarded.
        if (mPresenter == null) {
            return;
        }
        if (mPresenter.isCreated()) {
            if (mPresenter.isUniteStyle()) {
                hideInput();
            }
            mPresenter.onViewClick(v);
        }
    }

    @Override
    public void setViewTextColor(int viewId, int colorId) {
        // colorId is a color resource id, resolved here; et_cost is routed to the wrapper because
        // getView would return the layout, not a TextView.
        int color = ContextCompat.getColor(this, colorId);

        if (viewId == R.id.et_cost) {
            etCost.setTextColor(color);
            return;
        }

        TextView textView = getView(viewId);

        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    @Override
    public void setCurrentItem(int position) {
        // Expects vp_catelog in the current layout; without it this throws.
        getViewPager().setCurrentItem(position);
    }

    @Override
    public ViewPager getViewPager() {
        return getView(R.id.vp_catelog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only BillDetailsEditPresenter presenters receive results, including request 1004 from the
        // photo preview.
        if (mPresenter != null && mPresenter instanceof BillDetailsEditPresenter) {
            ((BillDetailsEditPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Deprecated
    public void showSelectedPictureDialog() {
        // Action sheet item 0 is "select from album" and item 1 is "photograph"; the clicked
        // position goes to the presenter as the picture source.
        if (mSheetDialog == null) {
            mSheetDialog = new CustomActionSheetDialog(this);
            mSheetDialog.addItem(R.string.select_from_map_depot);
            mSheetDialog.addItem(R.string.photograph);
            mSheetDialog.setOnItemClickListener(new CustomActionSheetDialog.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    if (mPresenter != null)
                        mPresenter.onPictureSourceSelected(position);
                }

                @Override
                public void onDismiss() {
                    // Setting the field to null on dismiss makes the next call build a fresh sheet
                    // instead of showing a dismissed one.
                    mSheetDialog = null;
                }
            });
            mSheetDialog.setPosition(1);
            mSheetDialog.setCanceledOnTouchOutside(true);
        }
        mSheetDialog.show();
    }

    @Override
    public void showSelectedPictureDialog(int mode) {
        if (mPresenter == null) return;
        mPresenter.setMode(mode);
        if (mSheetDialog == null) {
            mSheetDialog = new CustomActionSheetDialog(this);
            mSheetDialog.addItem(R.string.select_from_map_depot);
            mSheetDialog.addItem(R.string.photograph);
            mSheetDialog.setOnItemClickListener(new CustomActionSheetDialog.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    if (mPresenter != null)
                        mPresenter.onPictureSourceSelected(position);
                }

                @Override
                public void onDismiss() {
                    mSheetDialog = null;
                }
            });
            mSheetDialog.setPosition(1);
            mSheetDialog.setCanceledOnTouchOutside(true);
        }
        mSheetDialog.show();
    }

    @Override
    public void notifyPhotoDelete(int position) {
        // Removes the item at position, which must be valid. When only the add tile is left, the
        // grid is hidden and the "add photo" hint returns; for example, deleting 0 from [p0, add]
        // leaves [add].
        mPhotoList.remove(position);
        adapter.notifyDataSetChanged();
        if (mPhotoList.size() == 1 && mPhotoList.get(0).getItemType() == PickerItemType.ITEM_ADD){
            setVisible(rv_photo_select, false);
            setVisible(tv_photo, true);
        }
    }

    @Override
    public List<PhotoEntity> getCurrentPhotoList() {
        // Returns the adapter's photos, not mPhotoList, so the add tile is left to the adapter to
        // filter.
        return adapter.getPhotos();
    }

    @Override
    public void showLoadingDialog() {
        // Both loading calls post to mHandler, which the activity created on the main thread, so
        // the loading view changes run on that thread's queue.
        mHandler.sendEmptyMessage(MESSAGE_CODE_SHOW_LOADING);
    }

    @Override
    public void hideLoadingDialog() {
        mHandler.sendEmptyMessage(MESSAGE_CODE_HIDE_LOADING);
    }

    @Override
    public void showPhotoHint() {
        // The grid becomes INVISIBLE rather than GONE, so it keeps its space while the hint shows.
        setVisible(tv_photo, true);
        rv_photo_select.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (mPresenter != null){
            mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The boolean arguments differ between showing (false) and hiding (true); the base
            // class defines what they mean.
            switch (msg.what) {
                case MESSAGE_CODE_SHOW_LOADING:
                    showLoadingView(false);
                    break;
                case MESSAGE_CODE_HIDE_LOADING:
                    hideLoadingView(true);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(IViewItem item, List<IViewItem> allList, int position) {
        // The add tile asks the presenter to add a photo at that position with no source view; a
        // photo tile opens the preview at its position.
        if (item.getItemType() == PickerItemType.ITEM_ADD) {
            if (mPresenter != null) {
                mPresenter.onAddPhotoClick(null, position);
            }
        } else if (item.getItemType() == PickerItemType.ITEM_PHOTO) {
            toPreview(position);
        }
    }

    @Override
    public void onItemLongClick(IViewItem item, List<IViewItem> allList, int position) {

    }

    @Override
    protected boolean isApplyButterKnife() {
        // No view binding library is used; every view is looked up through getView/findViewById.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mPresenter == null) return false;

        // The key is consumed when the BillDetailsEditPresenter handler returns true; otherwise it
        // goes to the default handling.
        if (mPresenter instanceof BillDetailsEditPresenter) {
            if (((BillDetailsEditPresenter) mPresenter).onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void expandAnimation(final int to, final boolean isAnimation) {
        // Layouts have either ll_catelog or ll_catelog_list; the first one found is the view
        // animated.
        View view = getView(R.id.ll_catelog);
        if (view == null) {
            view = getView(R.id.ll_catelog_list);
        }
        // With animation, a GONE view is shown and grows from 0 to `to`, while a shown view
        // shrinks from `to` to 0 and is then hidden. Without animation, only a GONE view is acted
        // on, through the same growing animation.
        if (isAnimation) {
            if (view != null && view.getVisibility() == View.GONE) {
                startVisiableAni(to, view);
            } else {
                startAnimation(view, to, 0);
            }
        } else if (view != null && view.getVisibility() == View.GONE) {
            startVisiableAni(to, view);
        }
    }

    @Override
    public void setExpandViewHeight(int exHeight) {
        View view = getView(R.id.ll_catelog);
        if (view == null) {
            view = getView(R.id.ll_catelog_list);
        }
        // Sets the height at once, with no animation; one of the two catalog views must exist, or
        // getLayoutParams throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = exHeight;
        view.requestLayout();
    }

    @Override
    public void loadImages(List<String> allPhotos, boolean flag) {
        // Null or empty input resets the section: grid hidden, hint shown, the photo row clickable
        // again and the list emptied.
        if (allPhotos == null || allPhotos.size() == 0){
            setVisible(rv_photo_select, false);
            setVisible(tv_photo, true);
            rl_photo.setClickable(true);
            mPhotoList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        setVisible(rv_photo_select, true);
        tv_photo.setVisibility(View.INVISIBLE);
        rl_photo.setClickable(false);
        // When flag is true the new photos are appended after removing the last item, which is
        // normally the add tile. When it is false they replace the whole list.
        if (flag){
            if (mPhotoList.size() >= 1){
                mPhotoList.remove(mPhotoList.size() - 1);
            }
        }else {
            if (mPhotoList.size() > 0){
                mPhotoList.clear();
            }
        }
        for (String photo : allPhotos) {
            PhotoEntity photoEntity = new PhotoEntity(photo);
            mPhotoList.add(photoEntity);
        }
        // For example, [p0, add] with flag true and [p1] becomes [p0], then [p0, p1], then [p0,
        // p1, add]. With three or more photos no add tile is appended.
        if (mPhotoList.size() < 3 && mPresenter.isUniteStyle()){
            mPhotoList.add(mPhotoAddEntity);
        }
        adapter.notifyDataSetChanged();

    }

    private void startVisiableAni(int to, View view) {
        view.setVisibility(View.VISIBLE);
        startAnimation(view, 0, to);
    }

    /**
     * Animates the view's layout height from form to to over 300 ms, setting the height again on
     * each frame. A set still running is cancelled first, so the newer request wins.
     */
    private void startAnimation(final View view, final int form, final int to) {

        if (mLayoutAnimatorSet != null && mLayoutAnimatorSet.isRunning()) {
            mLayoutAnimatorSet.cancel();
        }

        ValueAnimator animator = ValueAnimator.ofInt(form, to);

        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);

            // Only the final frame of a collapse to zero hides the view; the frames in between
            // keep it visible.
            if (value == to && value == 0) {
                view.setVisibility(View.GONE);
            }
        });

        mLayoutAnimatorSet = new AnimatorSet();
        mLayoutAnimatorSet.setDuration(300);
        mLayoutAnimatorSet.play(animator);
        mLayoutAnimatorSet.start();
    }

    @Override
    public void setCategoryStyle(@ColorInt int cashColor, @ColorInt int incomeColor, boolean cashSelect) {
        TextView tvIncome = getView(R.id.tv_income);
        TextView tvCash = getView(R.id.tv_cash);

        // cashSelect true marks the income label as selected and the cash label as not selected;
        // false does the opposite. The text colors are applied as given.
        tvCash.setTextColor(cashColor);
        tvCash.setSelected(!cashSelect);
        tvIncome.setTextColor(incomeColor);
        tvIncome.setSelected(cashSelect);
    }

    @Override
    public void setAddBillReimbursingDrawable() {
        // Sets up the reimbursable label with a left icon, five_dp between icon and text, and
        // ten_dp horizontal and seven_dp vertical padding.
        int  hor = getResources().getDimensionPixelSize(R.dimen.ten_dp);
        int  ver = getResources().getDimensionPixelSize(R.dimen.seven_dp);
        int  drawablePadding = getResources().getDimensionPixelSize(R.dimen.five_dp);
        TextView tvReimbursing = getView(R.id.tv_reimbursing);
        tvReimbursing.setText(R.string.can_reimbursing);
        Drawable drawable = initDrawable(R.drawable.selector_reimbursing);
        tvReimbursing.setCompoundDrawables(drawable, null, null, null);
        tvReimbursing.setCompoundDrawablePadding(drawablePadding);
        tvReimbursing.setPadding(hor, ver, hor, ver);
    }

    @Override
    public View getSetExchangeView(String firstRate, String firstUnit, String secondRate, String secondUnit) {
        // Builds the exchange-rate dialog content. Close, swap and confirm clicks go to onClick
        // and from there to the presenter. The cursor is placed at the end of the second rate, so
        // secondRate must not be null.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_exchange, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_change).setOnClickListener(this);
        TextView setExchange = ((TextView) view.findViewById(R.id.tv_set_exchange));
        setExchange.setOnClickListener(this);
        setRoundBackground(setExchange, TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor());
        ((EditText) view.findViewById(R.id.et_left)).setText(firstRate);
        ((EditText) view.findViewById(R.id.et_right)).setText(secondRate);
        ((EditText) view.findViewById(R.id.et_right)).setSelection(secondRate.length());
        ((TextView) view.findViewById(R.id.tv_left_currency)).setText(firstUnit);
        ((TextView) view.findViewById(R.id.tv_right_currency)).setText(secondUnit);
        TintHelper.tintSwitch(this, (SwitchCompat) view.findViewById(R.id.sc_remember));
        return view;
    }

    @Override
    public void showCustomViewDialog(View view, int i) {
        // Does nothing while mDialog is set, so an open dialog is never replaced with this
        // content.
        if (mDialog == null) {
            mDialog = new CustomPositionDialog(this, view, 2);
            showDialog();
        }
    }

    @Override
    public void showDeleteMemberItemsDialog() {
        // Shows a one-item delete prompt and tags the selection DIALOG_TAG_DELETE_MEMBER for the
        // presenter.
        showItemsDialog(getString(R.string.delete_prompt), getString(R.string.delete))
                .itemsCallback((dialog, view, which, text) -> {
                    if (mPresenter != null)
                        mPresenter.onItemsDialogSelected(which, DIALOG_TAG_DELETE_MEMBER);
                });
    }

    @Override
    public void showDeletePayChannelItemsDialog() {
        // Same delete prompt as for members, but the selection is tagged
        // DIALOG_TAG_DELETE_PAY_CHANNEL.
        showItemsDialog(getString(R.string.delete_prompt), getString(R.string.delete))
                .itemsCallback((dialog, view, which, text) -> {
                    if (mPresenter != null)
                        mPresenter.onItemsDialogSelected(which, DIALOG_TAG_DELETE_PAY_CHANNEL);
                });
    }

    /**
     * Builds and shows a titled list at once, with a default callback that reports tag 0. The
     * builder is returned so callers can change the callback.
     */
    private MaterialDialog.Builder showItemsDialog(String title, String... items) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(title);
        builder.items(items);
        builder.itemsCallback((dialog, view, which, text) -> {
            if (mPresenter != null)
                mPresenter.onItemsDialogSelected(which, 0);
        });
        builder.show();
        return builder;
    }

    @Override
    public void showDialog(int titleRes, String message, int cancelRes, int deleteRes, int tag) {
        // Any dialog still showing is hidden first. The new dialog's button callback reads the tag
        // from mDialog when clicked and falls back to 0 once mDialog has been cleared.
        hideDialog();
        mDialog = new CustomPositionDialog(this, titleRes, message, cancelRes, deleteRes, (which -> {
            int tag1 = 0;
            if (mDialog != null) {
                tag1 = mDialog.getTag();
            }
            if (mPresenter != null)
                mPresenter.onDialogButtonClick(which, tag1);
        }));
        mDialog.setTag(tag);
        showDialog();
    }

    @Override
    public void hideDialog() {
        // hide() keeps the instance and does not clear mDialog, so the dismiss listener does not
        // run here.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    @Override
    public View getDialogView() {
        // Null when no position dialog exists; otherwise the content view of the current dialog.
        return mDialog != null ? mDialog.getContentView() : null;
    }

    @Override
    public void showDeleteDialog() {
        // Confirmation for deleting the bill, tagged DIALOG_TAG_DELETE_BILL so the presenter can
        // tell its buttons apart.
        showDialog(R.string.delete_prompt,
                getString(R.string.delete_record_real),
                R.string.cancel,
                R.string.delete,
                DIALOG_TAG_DELETE_BILL);
    }

    private void showDialog() {
        if (mDialog != null) {
            // On dismiss the presenter gets the dialog's tag and mDialog is cleared. Both happen
            // only while a presenter exists, otherwise mDialog keeps its old value.
            mDialog.setOnDismissListener(dialog -> {
                if (mDialog != null) {
                    if (mPresenter != null) {
                        mPresenter.onDialogDismiss(mDialog.getTag());
                        mDialog = null;
                    }
                }
            });
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }
    }

    private Drawable initDrawable(int id) {
        // Bounds are set to the drawable's own size because setCompoundDrawables draws nothing for
        // a drawable without bounds.
        Drawable drawable = ContextCompat.getDrawable(this, id);
        drawable.setBounds(
                0,
                0,
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight()
        );
        return drawable;
    }

    @Override
    public void setReimbursing(int resId, int id, int colorId, boolean isSelected) {
        TextView view = getView(R.id.tv_reimbursing);
        // A zero text, background or color resource leaves that attribute as it is; selection
        // state changes only when it differs.
        if (resId != 0){
            view.setText(resId);
        }
        if (id != 0){
            view.setBackgroundResource(id);
        }
        if (colorId != 0){
            view.setTextColor(ContextCompat.getColor(this, colorId));
        }
        if (isSelected != view.isSelected()){
            view.setSelected(isSelected);
        }
    }

    @Override
    public void createAnimation(final ImageView viewById, TextView textView) {
        // Scrolls the content to the top and waits for that scroll to finish before measuring, so
        // the icon's screen position is final. A copy of the tapped icon is then put over the
        // decor view at the same spot and flown to iv_category.
        final ScrollView slv = (ScrollView) getView(R.id.slv_content);
        int time = 0;
        // No wait is needed when already at the top; otherwise the scroller's default duration is
        // used as the delay.
        if (slv.getScrollY()!=0){
            time = getAnimationTime(slv);
        }
        slv.smoothScrollTo(0,0);
        final BillDetailsActivity act = this;
        new Handler().postDelayed(() -> {
            viewById.setDrawingCacheEnabled(true);
            // Copies the drawing cache into a separate bitmap kept in imageBitmap for the end of
            // the animation.
            imageBitmap = Bitmap.createBitmap(viewById.getDrawingCache());
            final ImageView targetImageView = new ImageView(act);
            targetImageView.setImageBitmap(imageBitmap);
            getRootView().addView(targetImageView);
            int[] location = new int[2];
            viewById.getLocationOnScreen(location);
            targetImageView.setLayoutParams(new FrameLayout.LayoutParams(viewById.getWidth(), viewById.getHeight()));
            targetImageView.layout(location[0], location[1],location[0]+viewById.getWidth(),location[1]+viewById.getHeight());

            View view = getView(R.id.iv_category);
            final int[] location2 = new int[2];
            view.getLocationOnScreen(location2);
            // Targets the center of iv_category: its screen position plus half the width
            // difference. For example, a 48px target and a 32px icon give an offset of 8px on each
            // axis.
            int translateX = location2[0] + (view.getWidth() - viewById.getWidth()) / 2;
            int translateY = location2[1] + (view.getWidth() - viewById.getWidth()) / 2;
            playTogether(targetImageView,initAnimator(targetImageView,"translationX",location[0], translateX),
                    initAnimator(targetImageView,"translationY",location[1], translateY));
        },time);
    }
    private ObjectAnimator initAnimator(View view, String propertyName, int startValue, int endValue) {
        // Animates a float property such as translationX from startValue to endValue.
        return ObjectAnimator.ofFloat(view, propertyName, new float[]{(float) startValue, (float) endValue});
    }

    private FrameLayout getRootView() {
        // The decor view is treated as a FrameLayout so the flying copy can be added over all
        // content.
        return (FrameLayout) getWindow().getDecorView();
    }
    /**
     * Reads the scroll view's scroller duration by reflection: the mScroller field on the view's
     * superclass, then that scroller's DEFAULT_DURATION. Any failure is printed and gives 0, so
     * the animation starts at once.
     */
    private int getAnimationTime(ScrollView slv) {
        int time = 0;
        try {
            Class sc = slv.getClass().getSuperclass();
            Field f = sc.getDeclaredField("mScroller");
            f.setAccessible(true);
            Object o = f.get(slv);
            Class scrollerClass = o.getClass();
            Field durationField = scrollerClass.getDeclaredField("DEFAULT_DURATION");
            durationField.setAccessible(true);
            time = durationField.getInt(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Runs the fly animators together for 500 ms while touches on the scroll view are blocked. At
     * the end the overlay is removed and the snapshot is shown on iv_category. A question-mark
     * icon replaces it if an edit presenter reports that it is still scrolling.
     */
    private void playTogether(final ImageView targetImageView,ObjectAnimator...animator) {
        isInterTouchEvent = true;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator);
        set.setDuration(500);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isInterTouchEvent = false;
                getRootView().removeView(targetImageView);
                ((ImageView)getView(R.id.iv_category)).setImageBitmap(imageBitmap);
                if (mPresenter != null && mPresenter instanceof BillDetailsEditPresenter && ((BillDetailsEditPresenter) mPresenter).isScrolling()) {
                    ((ImageView)getView(R.id.iv_category)).setImageResource(R.drawable.ic_question_mark);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    @Override
    public void setTranslationX(float transalationX) {
        // Exactly 1.0 hides the left scroll indicator and shows the right one; any other value
        // does the reverse.
        if (transalationX==1.0){
            getView(R.id.v_scroll_left).setVisibility(View.INVISIBLE);
            getView(R.id.v_scroll_right).setVisibility(View.VISIBLE);
        }else {
            getView(R.id.v_scroll_left).setVisibility(View.VISIBLE);
            getView(R.id.v_scroll_right).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps bill_operate_type to a presenter. -3 and 2 give TextBillPresenter, and 1 gives
     * VoiceBillPresenter. -4 gives BorrowBillPresenter. 0 gives LendBillPresenter when the
     * template's home_show is 3, otherwise ManualBillPresenter. Any other value gives
     * FundDetailPresenter for home_show 3, else BillDetailsBasePresenter or
     * BillDetailsSyncPresenter depending on RespText2BillOther. The result is null only when the
     * intent has no extras.
     */
    private BillDetailsBasePresenter createPresenter() {

        Bundle bundle = getIntent().getExtras();

        BillDetailsBasePresenter presenter = null;

        // The template's home_show value decides several cases below; without a template it is 0.
        SheetTempleteDb  sheetTemplete = PresenterController.getInstance().getSheetTemplete();

        int templeteId = 0;
        if(sheetTemplete!=null){
            templeteId = sheetTemplete.getHome_show();
        }

        if (bundle != null) {
            // A missing bill_operate_type counts as 0, the manual or lend case.
            int type = bundle.getInt("bill_operate_type", 0);
            switch (type) {
                case -3:
                    presenter = new TextBillPresenter(this);
                    break;
                case 2:
                    presenter = new TextBillPresenter(this);
                    break;
                case 0:
                    if(templeteId==3) {
                        presenter = new LendBillPresenter(this);//借贷表格
                        // Lend and borrow presenters send the manual-entrance event marked as not
                        // from the widget.
                        SkyLineManager.getInstance().put("wjz_if_widget", 0).sendEvent("wjz_jzentrance_manual");
                    }
                    else
                    presenter = new ManualBillPresenter(this);
                    break;
                case 1:
                    presenter = new VoiceBillPresenter(this);
                    break;
                case -4:
                    presenter = new BorrowBillPresenter(this);
                    SkyLineManager.getInstance().put("wjz_if_widget", 0).sendEvent("wjz_jzentrance_manual");
                    break;
                default:
                    //App.RespText2BillOther的逻辑
                    if(templeteId==3) {
                        presenter = new FundDetailPresenter(this);
                    }else {
                        if (bundle.getBoolean("RespText2BillOther", false)) {
                            presenter = new BillDetailsBasePresenter(this);
                        } else {
                            presenter = new BillDetailsSyncPresenter(this);
                        }
                    }
                    break;
            }
        }
        return presenter;
    }

    @Override
    public void costInputReuqestFource() {
        ((AutoTextSizeEditTextLayout) getView(R.id.et_cost)).startCursorBlink();
    }

    @Override
    protected void onDestroy() {
        // Cleanup steps run in order inside one try. If any step throws, for example when
        // mPresenter is null at refreshBudget, the catch silently skips the remaining steps.
        super.onDestroy();

        try {
            mBudgetView.detachCatelogBudgetVM(catelogBudgetVM);

            // The budget is refreshed after the view model is detached, and then the presenter's
            // budget presenter is cleared.
            mPresenter.refreshBudget();

            mPresenter.setBudgetPresenter(null);

            if (mLayoutAnimatorSet != null && mLayoutAnimatorSet.isRunning()) {
                mLayoutAnimatorSet.cancel();
            }
            if (imageBitmap != null && !imageBitmap.isRecycled()) {
                imageBitmap.recycle();
            }

            // Posts an EventPayload with code 61 and this class's simple name to the default
            // EventBus.
            EventBus.getDefault().post(new EventPayload(61, getClass().getSimpleName()));
        } catch (Exception e) {
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key press is offered to the presenter first. If it intercepts, the event is
        // consumed, so onBackPressed and its stack cleanup do not run.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null && mPresenter.interceptBackKey()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
