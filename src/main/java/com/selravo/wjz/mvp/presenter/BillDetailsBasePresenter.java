/*
 * Drives the bill-detail screen. The constructor reads the bill from the launching intent into a
 * BillDetailsActivityModel, keeps a string copy of key fields in copyModel, and works out whether
 * the bill is income. onCreate then binds that model, the presenter and the budget view model to
 * the rl_content layout, unless the current sheet template has id 6. updateViews styles the
 * category, address, photos, direction colours and reimbursement row from the model. updateBudget
 * asks the budget presenter for the category's budget whenever the bill or its time changes. The
 * recording plays through one MediaPlayer field; when there is no local file it is downloaded
 * first, with the DownloadCallback methods finishing the setup. Most click and lifecycle entry
 * points only forward to hook methods that do nothing here.
 */
package com.selravo.wjz.mvp.presenter;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.api.download.DownloadCallback;
import com.selravo.wjz.api.util.FileDownloaderUtil;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.entity.param.CatelogQueryParams;
import com.selravo.wjz.budget.vm.CatelogBudgetVM;
import com.selravo.wjz.databinding.BillDetailsDataBindingBase;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.RecordStateHolder;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.BillDetailActivityCopyModel;
import com.selravo.wjz.mvp.model.BillDetailsActivityModel;
import com.selravo.wjz.model.api.MPoiInfo;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.SoundPlayer;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class BillDetailsBasePresenter extends BasePresenter<BillDetailsActivityView,BillDetailsActivityModel> implements DownloadCallback {
    /**
     * Player for the bill's recording. toggleSound releases the previous player and creates a new
     * one on each play, onFinish prepares it after a download, and stopSound and onDestory release
     * it.
     */
    private MediaPlayer mediaPlayer;
    boolean delPoiVisible = false;  // 是否显示地址icon
    private CatelogBudgetVM budgetViewModel;
    private BudgetDisplayConstract.BudgetDisplayPresenter budgetPresenter;
    protected boolean isIncome;//收入或支出
    protected boolean isExample;//是否从新引导过来
    protected boolean isPointEvent;//是否来点击自己的消息

    /**
     * The bill's values at load time, stored as strings by fillCopyModel from initFromIntent.
     */
    protected BillDetailActivityCopyModel copyModel = new BillDetailActivityCopyModel();
    protected boolean editMode = false;//编辑模式
    /**
     * Only stored and returned through setMode and getMode; nothing in this class reads it.
     */
    private int mode;//模式


    /*--------------------------------------------------创建和初始化-- ----------------------------------------------*/

    public BillDetailsBasePresenter(BillDetailsActivityView view) {
        super(view);
        // This runs inside the constructor. Overrides of getSheetType, isEditable and
        // fillCopyModel therefore run before a subclass's own fields are initialised, and
        // delPoiVisible still holds its initial false when it is copied onto the bill.
        initFromIntent();
    }

    /**
     * 设置是否能编辑模式
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 设置是否显示地址
     * @param delPoiVisible
     */
    public void setDelPoiVisible(boolean delPoiVisible) {
        this.delPoiVisible = delPoiVisible;
    }

    @Override
    protected BillDetailsActivity getContext() {
        // The view is cast to the activity, so the view must be a BillDetailsActivity. The intent,
        // strings, loading view and back handling all come through this cast.
        return (BillDetailsActivity) getView();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SheetTempleteDb sheetTemplete = PresenterController.getInstance().getSheetTemplete();
        // Binding is skipped only for the template with id 6; with no current template the binding
        // is made.
        if(sheetTemplete == null || sheetTemplete.getId()!= 6){
            //初始化DataBinding绑定
            BillDetailsDataBindingBase dataBinding = (BillDetailsDataBindingBase) DataBindingUtil.bind(getView().getView(R.id.rl_content));
            dataBinding.setPresenter(this);
            dataBinding.setModel(getViewModel());
            // The budget view model may still be null at bind time; isBudgetVisible reports
            // whether one is attached.
            dataBinding.setViewModel(getBudgetViewModel());
        }

    }

    /*--------------------------------------------------预算显示部分-- ----------------------------------------------*/


    protected CatelogBudgetVM getBudgetViewModel() {
        return budgetViewModel;
    }

    public void setBudgetViewModel(CatelogBudgetVM budgetViewModel) {
        this.budgetViewModel = budgetViewModel;
    }

    /**
     * 设置预算的调用P
     * @param budgetPresenter
     */
    public void setBudgetPresenter(BudgetDisplayConstract.BudgetDisplayPresenter budgetPresenter) {
        this.budgetPresenter = budgetPresenter;
    }

    /**
     * 预算刷新操作
     */
    public void refreshBudget(){
        // Only clears what the budget view model shows; a new query goes through updateBudget.
        if(budgetViewModel!=null){
            budgetViewModel.clear();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Shared record state is cleared on every destroy, whether or not a player existed.
        RecordStateHolder.INSTANCE.clear();
    }

    /**
     * Public entry for updateViews; reloadViews reaches the form refresh through here.
     */
    public void refreshViews() {
        updateViews();
    }

    public boolean isContentNotEmpty() {
        // True only when the sheet type is not 0 and the content field has text. With the base
        // type -100, only the content decides.
        return getSheetType() != 0 && StringUtil.isNotEmpty(getViewModel().content.get());
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int flag) {
        // bills of another member show that member's nickname as title
        if (getViewModel().uid.get() != UserInfoUtil.getInstance().getUid()) {
            UserSheetShareDb share = UserSheetShareService.getInstance().findByUserAndUid(getSheetId(), getViewModel().uid.get());
            // With no share record for that member, the title falls back to the generic joint-bill
            // string; the user's own bills keep whatever title was set.
            if (share != null) {
                bar.setTitle(share.getUser_nick());
            } else {
                bar.setTitle(R.string.unite_bill);
            }
        }
        bar.setLeftIcon(R.drawable.ic_back_black);
    }

    /**
     * 更新预算部分
     * @param bill
     */
    public void updateBudget(VUserBill bill){
        if (bill == null || budgetPresenter == null) return;
        long catelog = bill.catelog1.get();
        long billTime = bill.cash_timestamp.get();
        long sheetId = bill.user_sheet_id.get();
        long userSheetChildId = bill.user_sheet_child_id.get();
        long uid = bill.uid.get();
        UserSheetDb sheet = PresenterController.getInstance().getCurrentSheet();
        long currentSheetUid = sheet == null ? 0:sheet.getUid();
        // A query is made only for a bill with a category, on a current sheet owned by the
        // logged-in user. In every other case the shown budget is left as it is; with no current
        // sheet the owner uid is taken as 0.
        if(catelog!=0L && currentSheetUid == UserInfoUtil.getInstance().getUid()){
            long thisMonthStartTime = DateHelper.getCurrentBillMonthStart();
            long thisMonthEndTime = DateHelper.getCurrentBillMonthEnd();
            // Both bounds are inclusive. A bill timed one millisecond before
            // getCurrentBillMonthStart, or after getCurrentBillMonthEnd, clears the budget view
            // model instead of querying.
            if(billTime >= thisMonthStartTime && billTime <= thisMonthEndTime ){
                String monthKey = DateHelper.getMonthKey(billTime);
                CatelogQueryParams params = new CatelogQueryParams();
                // The query uses the bill's own uid, not the viewer's, together with its month
                // key, sheet, child sheet and category.
                params.uid = uid;
                params.budget_time =monthKey;
                params.user_sheet_child_id = userSheetChildId;
                params.user_sheet_id = sheetId;
                params.catelog_id = catelog;
                budgetPresenter.getCatelogBudget(params);

            }else {
                refreshBudget();
            }
        }
    }

    @Override
    public void setViewModel(BillDetailsActivityModel viewModel) {
        super.setViewModel(viewModel);
        BillDetailsActivityModel model = getViewModel();
        // Each model set here gets a time listener, so changing the bill's time in the form runs
        // updateBudget again with the model itself as the bill.
        if(model!=null){
            model.setOnTimeChangeListener((time)->{
                onTimeChanged(model,time);
                return;
            });
        }
    }

    private void onTimeChanged(BillDetailsActivityModel model,long time){
        updateBudget(model);
    }

    /**
     * 是否还有图片
     * @return
     */
    public boolean hasPicture() {
        return StringUtil.isNotEmpty(getViewModel().picfile.get());
    }

    /*--------------------------------------------------view显示部分-- ----------------------------------------------*/

    void initFromIntent() {
        // The launching intent must carry a VUserBill under RespText2Bill. The Example_new and
        // intent_is_point_event flags default to false when absent.
        Bundle extras = getContext().getIntent().getExtras();
        VUserBill b = (VUserBill) extras.get("RespText2Bill");
        isExample = extras.getBoolean("Example_new", false);
        isPointEvent = extras.getBoolean("intent_is_point_event", false);
        b.isDelPoiVisible.set(delPoiVisible);
        // The visibility and edit flags are set on the bill before assignment copies it into the
        // new model.
        b.isEdit.set(isEditable());
        BillDetailsActivityModel newModel = new BillDetailsActivityModel().assignment(b);
        updateBudget(b);
        newModel.activityInitData(extras, getContext());
        setViewModel(newModel);

        int type = getSheetType();

        // Sheet types -4 and 3 take the direction from the is_income extra, false when absent.
        // Every other type, including the base -100, decides by looking the category up in the
        // sheet's catalog.
        if(type == -4 || type == 3){
            isIncome = extras.getBoolean("is_income");
        }else{
            isIncome = BillHelper.isIncomeCatalog(getViewModel().user_sheet_id.get(), getViewModel().catelog1.get());
        }

        if (isIncome){//如果是收入的话，默认选中收入的标签
            getViewModel().direction.set((short) 1);
        }

        fillCopyModel(copyModel);
    }


    protected void fillCopyModel(BillDetailActivityCopyModel model){

        // Each field is turned into text with String.valueOf, so the copy holds strings such as
        // "0" for a zero amount.
        model.setAmmount(String.valueOf(getViewModel().ammount.get()));
        model.setBaoxiao_allow(String.valueOf(getViewModel().baoxiao_allow.get()));
        model.setCurrency(String.valueOf(getViewModel().getCurrency()));
        model.setCash(String.valueOf(getViewModel().getCash()));
        model.setCash_timestamp(String.valueOf(getViewModel().cash_timestamp.get()));
        model.setCatelog1(String.valueOf(getViewModel().catelog1.get()));
        model.setDirection(String.valueOf(getViewModel().direction.get()));
        model.setExchange(String.valueOf(getViewModel().exchange.get()));
        model.setUser_member_id(String.valueOf(getViewModel().user_member_id.get()));
        model.setUser_pay_channel_id(String.valueOf(getViewModel().user_pay_channel_id.get()));

    }


    void updateViews() {
        updateMemberHint();
        // A category id of 0, or one missing from the sheet, leaves the icon, name and budget
        // untouched.
        if (getViewModel().catelog1.get() != 0 ){
            UserSheetCatalogDb catelogModel = BillHelper.getCatalogById(getViewModel().user_sheet_id.get(), getViewModel().catelog1.get());
            if (catelogModel != null) {
                ((ImageView)getView().getView(R.id.iv_category)).setImageResource(BillHelper.getCategoryIconRes(catelogModel.getIcon_code()));
                getViewModel().catelogName.set(catelogModel.getName());
                updateBudget(getViewModel());
            }
        }
        // The address row shows only when getShowAddress is 1, the poi text is not empty, and that
        // text is not the hidden-address placeholder.
        getViewModel().isPoiVisible.set(getViewModel().getShowAddress() == 1 && StringUtil.isNotEmpty(getViewModel().poi.get()) && !getViewModel().poi.get().equals(getContext().getString(R.string.address_is_not_visible)));
        // isSavedPhotoEmpty returns false in this class, so the remark and images load on every
        // refresh unless a subclass overrides it.
        if (!isSavedPhotoEmpty()) {
            loadRemarkAndImages();
        }

        updateDirectionStyle(isIncome);
        updateUniteStyle();
    }

    /** 选择报销人的提示语 **/
    protected void updateMemberHint() {
        // The member chosen so far is passed as the format argument of the member row's hint.
        String memberHint = String.format(getContext().getString(R.string.format_select_member), getViewModel().chooseMember.get());
        ((TextView)getView().getView(R.id.tv_member)).setHint(memberHint);
    }

    void loadRemarkAndImages() {
        // An empty remark leaves the field as it is. A bill with no picture shows the photo hint
        // instead of the list.
        if (StringUtil.isNotEmpty(getViewModel().remark.get())) {
            getView().setText(R.id.et_remark, getViewModel().remark.get());
        }
        if (StringUtil.isNotEmpty(getViewModel().picfile.get())) {
            List<String> filePathList = getViewModel().getFilePathList();

            for (int i= 0;i < filePathList.size(); i++){
                filePathList.set(i,new File(filePathList.get(i).replace("file://","")).exists() ? filePathList.get(i) : filePathList.get(i));
            }

            getView().loadImages(filePathList,false);
        } else {
            getView().showPhotoHint();
        }
    }

    protected void updateDirectionStyle(boolean income) {
        // Income sets green text, direction 1 and hides the pay channel row. Expense sets red
        // text, direction 0, shows the pay channel row and draws the reimbursement row when the
        // bill's baoxiao type is 1. The hook for the chosen side runs after the model is updated;
        // the remark hint and amount colours apply in both cases.
        int textColor;
        if(income) {
            textColor = R.color.color_40c1aa;
            getViewModel().direction.set((short) 1);
            getViewModel().isPayChannelVisible.set(false);

            onIncomeSelected();
        } else {
            textColor = R.color.theme_red_color;
            getViewModel().direction.set((short) 0);
            getViewModel().isPayChannelVisible.set(true);

            if (getViewModel().getBaoxiaoType() == 1) {
                updateReimbursing(getViewModel().baoxiao_allow.get(), getViewModel().baoxiao_had.get());
            }
            onExpenseSelected();
        }

        getView().setHint(R.id.et_remark, getContext().getString(R.string.cash_remark));
        getView().setViewTextColor(R.id.et_cost,textColor);
        getView().setViewTextColor(R.id.tv_current_unit,textColor);

    }

    protected void onIncomeSelected() {

    }

    protected void onExpenseSelected() {

    }

    void updateUniteStyle() {
        // setUniteStyle runs when isUniteStyle returns false, which in this class is every time.
        if (!isUniteStyle()) {
            getView().setUniteStyle();
        }
    }

    public void toggleSound(View v) {
        try {
            // The button's selected state is the toggle: selecting starts a new player after
            // releasing the old one, and deselecting releases the current one.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                // soundPath is resolved under the app's storage. When that file is missing it is
                // downloaded to the same path, the loading view shows, and onFinish prepares this
                // same player.
                String file = StoragePaths.getInstance().buildFilePath(getViewModel().soundPath.get());
                if(new File(file).exists()) {
                    try (FileInputStream fis = new FileInputStream(file)) {
                        mediaPlayer.setDataSource(fis.getFD());
                        mediaPlayer.prepare();
                    }
                } else {
                    FileDownloaderUtil.download("https://audio-files.example/"+getViewModel().soundPath.get(),file,this);
                    getContext().showLoadingView(false);
                }
                // Starting playback and taking audio focus are left to the prepared listener.
                // Completion deselects iv_player and gives the focus back.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        SoundPlayer.setAudioFocus(getContext(),true);
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        getView().getView(R.id.iv_player).setSelected(false);
                        SoundPlayer.setAudioFocus(getContext(),false);
                    }
                });
            } else if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The bill's place for PoiActivity: the one picked there, else one built from the bill's poi
     * text and coordinates; null when the bill has no visible address.
     */
    public MPoiInfo getBillPoiInfo() {
        BillDetailsActivityModel model = getViewModel();
        if (model == null) {
            return null;
        }
        if (model.getPoiInfo() != null) {
            return model.getPoiInfo();
        }
        String poi = model.poi.get();
        if (StringUtil.isEmpty(poi) || poi.equals(getContext().getString(R.string.address_is_not_visible))) {
            return null;
        }
        com.baidu.mapapi.search.core.PoiInfo info = new com.baidu.mapapi.search.core.PoiInfo();
        info.name = poi;
        // Coordinates are used only when either one is non-zero. For example, lat 0 and lng 0 give
        // no location, so the returned info carries the name but is marked not visible.
        if (model.lat.get() != 0d || model.lng.get() != 0d) {
            info.location = new com.baidu.mapapi.model.LatLng(model.lat.get(), model.lng.get());
        }
        MPoiInfo poiInfo = new MPoiInfo();
        poiInfo.setPoiInfo(info);
        poiInfo.setPoiVisible(info.location != null);
        return poiInfo;
    }

    /** Binding: the delete icon beside an address that was filled in for the bill. */
    public void deletePoi() {
        BillDetailsActivityModel model = getViewModel();
        // Both the picked place and the poi text with its coordinates are cleared, so
        // getBillPoiInfo has nothing left to build from.
        model.setPoiInfo(null);
        model.poi.set(null);
        model.lat.set(0d);
        model.lng.set(0d);
        model.isPoiVisible.set(false);
    }

    /** Stops playback of the bill's recording, if any, and resets the play button. */
    protected void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field keeps onDestory and later stopSound calls from releasing this
            // player again.
            mediaPlayer = null;
            View player = getView().getView(R.id.iv_player);
            if (player != null) {
                player.setSelected(false);
            }
            SoundPlayer.setAudioFocus(getContext(), false);
        }
    }

    public boolean isTimeSet() {
        // The day plus detail time is formatted as hours down to milliseconds. The time counts as
        // set unless that text contains either of the two fixed digit patterns checked below.
        String time = DateHelper.formatTime(getViewModel().day_time.get() + getViewModel().detail_time.get(), "HHmmssSSS");
        return !time.contains("000000000") && !time.contains("082000000");
    }


    /**
     * Stores the reimbursement value and draws the row. Value 0 clears baoxiao_had; on sheet type
     * -1 it shows the no-reimbursing label in gray, otherwise an unlabelled gray-bordered row.
     * Value 1 on type -1 copies baoxiaoHad and shows the done label in green when it is 1, else
     * the needed label in red; on other types it shows an unlabelled red row with the last flag
     * true. Any other value changes only baoxiao_allow.
     */
    private void updateReimbursing(int value, short baoxiaoHad) {
        getViewModel().baoxiao_allow.set(value);

        switch (value) {
            case 0:
                getViewModel().baoxiao_had.set((short) 0);
                if (getSheetType() == -1) {
                    getView().setReimbursing(R.string.need_not_reimbursing, R.drawable.ripple_click_bg_gray_stroke_4radius,
                            R.color.white, false);
                } else {
                    getView().setReimbursing(0,
                            R.drawable.ripple_click_bg_white_gray_border_stroke_4radius, R.color.color_999999, false);
                }

                break;
            case 1:
                if (getSheetType() == -1) {
                    getViewModel().baoxiao_had.set(baoxiaoHad);
                    if (baoxiaoHad == 1) {
                        getView().setReimbursing(R.string.have_reimbursing,
                                R.drawable.ripple_click_bg_white_green_border_stroke_4radius, R.color.color_40c1aa,
                                false);
                    } else {
                        getView().setReimbursing(R.string.need_reimbursing,
                                R.drawable.ripple_click_bg_white_red_border_stroke_4radius, R.color.theme_red_color, false);
                    }
                } else {
                    getView().setReimbursing(0,
                            R.drawable.ripple_click_bg_white_red_border_stroke_4radius, R.color.theme_red_color, true);
                }
                break;
            default:
                break;
        }
    }


    protected void updateCategoryStyle() {

        int width = getView().getView(R.id.rl_catelog_title).getWidth();
        int titleColor = Color.parseColor("#595959");
        // The literal colour is used only when there is no context to read the resource from.
        if(getContext()!=null){
            titleColor = getContext().getResources().getColor(R.color.color_595959);
        }
        // Income shows the right scroll marker, puts the theme colour on the second title, moves
        // the pager to page 1 and resets the remark hint. Expense shows the left marker and puts
        // the theme colour on the first title.
        if (isIncome) {
            getView().getView(R.id.v_scroll_left).setVisibility(View.INVISIBLE);
            getView().getView(R.id.v_scroll_right).setVisibility(View.VISIBLE);
            getView().setCategoryStyle(titleColor, TintHelper.getThemeColor(), isIncome);
            getView().setCurrentItem(1);
            getView().setHint(R.id.et_remark, getContext().getString(R.string.cash_remark));
        } else {
            getView().getView(R.id.v_scroll_left).setVisibility(View.VISIBLE);
            getView().getView(R.id.v_scroll_right).setVisibility(View.INVISIBLE);
            getView().setCategoryStyle(TintHelper.getThemeColor(), titleColor, isIncome);

        }

    }


    public String getPicturePath() {
        if (StringUtil.isNotEmpty(getViewModel().picfile.get())) {
            if(new File(getViewModel().picfile.get().replace("file://","")).exists()){//如果本地有图片的话，直接返回本地的图片路径
                return getViewModel().picfile.get();
            }else{
                return ImageUrlBuilder.getScreenImageUrl(getContext(), getViewModel().picfile.get(), 1);
            }
        }
        return "";
    }

    /**
     * Applies the same rule as getPicturePath to any given path.
     */
    public String resolveLocalPath(String url){
        if (StringUtil.isNotEmpty(url)) {
            if(new File(url.replace("file://","")).exists()){//如果本地有图片的话，直接返回本地的图片路径
                return url;
            }else{
                return ImageUrlBuilder.getScreenImageUrl(getContext(), url, 1);
            }
        }
        return "";
    }

    /**
     * Side the screen transition uses; RIGHT unless overridden.
     */
    public Base.TransitionMode getNavigationSide() {
        return Base.TransitionMode.RIGHT;
    }

    /**
     * -100 matches none of the types tested in this class (0, -1, -4 and 3), so every check here
     * takes its default branch.
     */
    public int getSheetType() {
        return -100;
    }

    @Override
    public void onProcess(int i) {
    }

    @Override
    public void onFinish(int i) {
        // The downloader reports 0 on success; the file at the path toggleSound resolved then
        // becomes the player's source and is prepared. Any other code releases the player. The
        // loading view is hidden in both cases.
        getContext().hideLoadingView(true);
        if (i == 0) {
            if (mediaPlayer != null) {
                String file = StoragePaths.getInstance().buildFilePath(getViewModel().soundPath.get());
                try {
                    mediaPlayer.setDataSource(file);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onCancelled() {
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isUniteStyle() {
        return false;
    }

    public void onCategorySelected(int position) {

    }

    public void onValueChanged(int value,int viewId) {
    }

    public void onPhotoClick(View view) {

    }

    public void onPhotoItemClick(View view,int index) {
        onPictureClick(view, index);
    }

    /**
     * Queried hooks keep neutral defaults here: nothing changed, not saving, and canSelectPage
     * below allows no page.
     */
    public boolean hasChanged() {
        return false;
    }

    public void onCategoryClick() {
        expandCatelogPanel();
    }

    public boolean isSaving() {
        return false;
    }

    public void onPageScrolled(int paramInt1, int paramInt2) {
    }

    public void onKeyboardClick(View view) {
    }

    public boolean canSelectPage(int pos) {
        return false;
    }

    /**
     * The save button's entry; onEditClick also comes here, and both end in onConfirmClick.
     */
    public void onSaveClick() {
        onConfirmClick();
    }

    public void onMemberClick() {
        showMemberDialog();
    }

    public void onPageSelected(int position) {

    }

    public void onAddressClick(View view) {
    }

    /** Binding: the delete icon of the address row (shown with isDelPoiVisible). */
    public void onDeleteClick() {
        deletePoi();
    }

    boolean isSavedPhotoEmpty() {
        return false;
    }

    public void onRemarkClick() {
    }

    public void onShareClick() {
    }

    protected boolean isEditable() {
        return false;
    }

    public void onTimeClick() {
        onDetailTimeClick();
    }

    public void onPayChannelClick() {
        // the number pad closes, as on the member row: left open it covers 保存 at the form's foot
        onOtherViewClick();
        showPayChannelDialog();
    }

    public void onCopyClick() {
    }

    public void onMoreClick() {
    }

    /** The form's save button (binding), shown in edit mode only. */
    public void onEditClick() {
        onSaveClick();
    }

    public void onReimburseClick() {
        onReimbursingClick();
    }

    public void onLocationClick() {
    }

    /**
     * Gets the results that onRequestPermissionsResult forwards; it does nothing here.
     */
    public void hookPermissions(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    // ---- Hooks the bill-form presenters (5, AmountInput, 2, 3, 4, 7, 8, Sync, Lend/Borrow)
    // override. BillDetailsActivity and the data bindings call the entry points, which hand
    // over to the hooks; every hook does nothing here.

    /** Permission results from BillDetailsActivity; the presenters handle them in hookPermissions. */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        hookPermissions(requestCode, permissions, grantResults);
    }

    /**
     * Called by the new and recognized bill forms once their style is set: the direction's colours
     * on the amount, the remark hint and the pay channel row.
     */
    public void refreshView() {
        updateDirectionStyle(isIncome);
    }

    /** BillDetailsActivity, once the decor view is laid out. */
    public void reloadViews() {
        refreshViews();
    }

    /** BillDetailsActivity, right after reloadViews. */
    public void onViewsInitialized() {
    }

    /** A click on one of the form's views (BillDetailsActivity.onClick). */
    public void onViewClick(View v) {
        onViewClick(v.getId());
    }

    /**
     * Only iv_poi is handled here, as a location click. A true result tells the caller the id was
     * consumed; any other id returns false and is left to the caller.
     */
    public boolean onViewClick(int viewId) {
        if (viewId == R.id.iv_poi) {
            onLocationClick();
            return true;
        }
        return false;
    }

    public void onOtherViewClick() {
    }

    public void onPictureClick(View view, int pos) {
    }

    /** Choice in the picture-source sheet: 0 album, 1 camera. */
    public void onPictureSourceSelected(int which) {
        onPhotoAction(which);
    }

    public void onPhotoAction(int action) {
    }

    /** The add tile of the picture list. */
    public void onAddPhotoClick(View view, int position) {
        onPictureClick(view, position);
    }

    /**
     * End point of the save and edit buttons; it does nothing in this class.
     */
    public void onConfirmClick() {
    }

    public void onReimbursingClick() {
    }

    /** Binding name of the reimbursement row. */
    public void onBaoxiaoClick() {
        onReimbursingClick();
    }

    public void onDetailTimeClick() {
    }

    public void onDateClick() {
    }

    public void onActionSelected(int action) {
    }

    public void showMemberDialog() {
    }

    public void showPayChannelDialog() {
    }

    /** Item of a delete-member (tag 4) or delete-pay-channel (tag 3) items dialog. */
    public void onItemsDialogSelected(int which, int tag) {
        onDialogItemAction(which, tag);
    }

    public void onDialogItemAction(int position, int action) {
    }

    /** Button of the CustomPositionDialog; which is -1 for the positive button. */
    public void onDialogButtonClick(int which, int tag) {
    }

    public void onDialogDismiss(int tag) {
    }

    /** Expense / income tabs above the category pager. */
    public void onExpenseTabClick(View view) {
    }

    public void onIncomeTabClick(View view) {
    }

    public void onFirstTitleClick(View view) {
        onExpenseTabClick(view);
    }

    public void onSecondTitleClick(View view) {
        onIncomeTabClick(view);
    }

    public void expandCatelogPanel() {
    }

    /** Binding name of the category row. */
    public void onCatelogClick() {
        expandCatelogPanel();
    }

    public void onCatelogManageClick() {
    }

    public boolean isFundDetail() {
        return false;
    }

    public void onNoticeClick() {
    }

    /** Binding name of the remind row. */
    public void onRemindClick() {
        onNoticeClick();
    }

    /** The smart-bill (record page) menu item. */
    public void switchToSmartBill() {
    }

    /** Navigation-bar menu items other than smart bill and close. */
    public boolean onMenuItemSelected(int itemId) {
        return false;
    }

    /**
     * Neutral defaults for queried hooks: not a fund detail and not a special operate type.
     */
    public boolean isSpecialOperateType() {
        return false;
    }

    /** BACK key-down from BillDetailsActivity; true keeps the screen open. */
    public boolean interceptBackKey() {
        return false;
    }

    /** Binding name of the back arrow. */
    public void onBackClick() {
        getContext().onBackPressed();
    }

    /** Binding: the time row shows once a time of day is set. */
    public boolean isTimeVisible() {
        return isTimeSet();
    }

    /** Binding: the budget row shows once a budget view model is attached. */
    public boolean isBudgetVisible() {
        return budgetViewModel != null;
    }

    public void onReimburseClick(View view, int position) {
        onReimbursingClick();
    }

    /** The photo row (binding), shown while the bill has no photo: the source sheet for the first one. */
    public void onPhotoClick() {
        onAddPhotoClick(null, 0);
    }

    // Binding names of the rows in the bill form (ActivityDebitCreditDetailBindingImpl).
    public void selectCategory() {
        expandCatelogPanel();
    }

    public void selectMember() {
        // the number pad closes, as on the category, date and time rows: left open it covers 取消/保存 at the form's foot
        onOtherViewClick();
        showMemberDialog();
    }

    public void selectDate() {
        onDateClick();
    }

    public void selectTime() {
        onDetailTimeClick();
    }

    public void selectPoi() {
        // the pad stays open under the place list and still covers 保存 on return
        onOtherViewClick();
        onLocationClick();
    }

    public void selectPayChannel() {
        onPayChannelClick();
    }

    public void selectRemind() {
        // as for the place: the pad stays open under the reminder screen and covers 保存 on return
        onOtherViewClick();
        onNoticeClick();
    }

}
