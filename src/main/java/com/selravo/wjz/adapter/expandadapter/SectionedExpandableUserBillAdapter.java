/*
 * Binds bill rows, section headers, a chart row and an advice card, picking what to bind by the
 * layout id that getItemViewType returns for each row. Bill rows look up the current sheet's
 * category, the user's currency and other users' nicknames, so refreshData must run before binding
 * to fill sheetId, currentUid and userNames. Header taps flip the section and hand it to the
 * SectionStateChangeListener, which rebuilds the shared list. Bill taps go to ItemClickListener.
 * Photo strings are split into a nested grid whose taps open a full-screen preview.
 */
package com.selravo.wjz.adapter.expandadapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.home.util.OperationCardBase;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.model.view.ChartItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.picker.GridSpacingItemDecoration;
import com.selravo.wjz.picker.PhotoPreviewActivity;
import com.selravo.wjz.picker.PickerItemType;
import com.selravo.wjz.picker.adapter.GridImageAdapter;
import com.selravo.wjz.picker.bean.IViewItem;
import com.selravo.wjz.picker.bean.PhotoEntity;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a flat list of bill sections (headers followed by their bills when expanded),
 * with an optional chart view and advice card at the top.
 * The item list is owned by the caller; the view type of each row is its layout id.
 */
public class SectionedExpandableUserBillAdapter extends RecyclerView.Adapter implements GridImageAdapter.ILayoutProvider,GridImageAdapter.OnPhotoItemClickListener<IViewItem>{
    /**
     * Receives bill taps and long presses from both bill layouts.
     */
    private final ItemClickListener itemClickListener;
    /**
     * Told about a header tap after the section's expanded flag has been flipped here.
     */
    private final SectionStateChangeListener sectionStateListener;
    private final Context context;
    /**
     * Shared with the controller; this adapter only reads it.
     */
    private  ArrayList<Object> items;
    /**
     * Bills whose uid differs from this show the other user's nickname and never use the compact
     * layout.
     */
    private long currentUid;
    /**
     * Stays at zero until loadSheetId runs; while it is not positive, categories show as unknown.
     */
    private long sheetId;
    /**
     * Maps uid to nickname; it is filled only by refreshData when the sheet id is positive.
     */
    private HashMap<Long,String> userNames = new HashMap<>();
    /**
     * Despite the name, it is used as the view for the chart row, not the advice card.
     */
    private View adviceView;
    /**
     * Supplies the advice card's image, rich text and the object passed to the click callbacks.
     */
    private BudgetAdviceDb budgetAdvice;
    private ILightClickListener lightClickListener;//点击回调
    public ArrayList<Object> getItems() {
        return items;
    }

    public SectionedExpandableUserBillAdapter(Context context,ArrayList<Object> items, ItemClickListener itemClickListener, SectionStateChangeListener sectionStateListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.sectionStateListener = sectionStateListener;
        this.items = items;
        this.currentUid = UserInfoUtil.getInstance().getUid();
    }
    public void setBudgetAdvice(BudgetAdviceDb budgetAdvice) {
        this.budgetAdvice = budgetAdvice;
    }

    /**
     * 首页智能顾问点击回调
     */
    public void setLightClickListener(ILightClickListener lightClickListener) {
        this.lightClickListener = lightClickListener;
    }

    public void setAdviceView(View adviceView) {
        this.adviceView = adviceView;
    }

    /**
     * 刷新数据源
     */
    public void refreshData(){
        // The sheet id is read first because the nickname and catalog loads below depend on it;
        // the uid is re-read since the logged-in user may have changed.
        loadSheetId();
        currentUid = UserInfoUtil.getInstance().getUid();
        if(sheetId>0){
            this.userNames = UserSheetShareService.getInstance().loadUidNickMap();
            // Only called for its side effect; its return value is ignored.
            MemoryDataCache.getCatalogs(sheetId);
        }
    }
    public  void loadSheetId(){

        sheetId = PresenterController.getInstance().getSheetId();
    }
    /***********************************************************************************************
     * CREATE VIEW HOLDER
     ***********************************************************************************************/

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // A chart row uses the view supplied through setAdviceView when one is set; otherwise it
        // falls through and its layout is inflated like any other.
        if(viewType==R.layout.adapter_item_home_chart_view){//图表view里面有必要的时候在add进来
            if(this.adviceView != null) return new ViewHolder(adviceView, viewType);
        }
        if(viewType== R.layout.item_suggest){//用户智能顾问卡片
            // The card is inflated without a parent, so layout params from the parent are not
            // applied to its root.
            View adviceView = LayoutInflater.from(context).inflate(R.layout.item_suggest,null);

            return new ViewHolder(adviceView,viewType);
        }


        // Every row type uses its layout id as the view type, so the id can be inflated directly.
        return new ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false), viewType);
    }

    /***********************************************************************************************
     * ENTRY POINT VIEW BINDINGS
     ***********************************************************************************************/




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((ViewHolder) holder), position);
    }
    public void bindItem(final ViewHolder holder, int position) {
        // Only layouts that have this divider set the field; the last row hides it, and other rows
        // show it because recycled holders may have hidden it.
        if (holder.bottomLine != null) {
            if (position == getItemCount() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);

            }
        }
        // Chart holders keep itemType zero, so no case matches and nothing is bound for them.
        switch (holder.itemType) {
            case R.layout.item_account_adapter_view_special:
            case R.layout.item_account_adapter_view:
                final UserBill bill = (UserBill) items.get(position);
                final View.OnClickListener onClickListener = v -> onBillTapped(bill, v);
                final View.OnLongClickListener onLongClickListener = v -> onBillLongTapped(bill, v);

                holder.itemRoot.setOnClickListener(onClickListener);
                holder.itemRoot.setOnLongClickListener(onLongClickListener);

                // The photo strip gets the row's listeners too, so tapping or long-pressing it
                // acts like tapping the row.
                holder.photoList.setOnClickListener(onClickListener);
                holder.photoList.setOnLongClickListener(onLongClickListener);

                updateCategory(holder, bill);

                if (StringUtil.isNotEmpty(bill.getContent())) {
                    holder.subCategoryText.setVisibility(View.VISIBLE);
                    holder.subCategoryText.setText(bill.getContent());
                } else {
                    holder.subCategoryText.setVisibility(View.GONE);
                }
                if (StringUtil.isNotEmpty(bill.getRemark())) {
                    holder.remarkText.setVisibility(View.VISIBLE);
                    holder.remarkText.setText(bill.getRemark());
                } else {
                    holder.remarkText.setVisibility(View.GONE);
                }
                String localCurr = PresenterController.getInstance().getCurrency();
                String localSymbol = PresenterController.getInstance().getCurrencySymbol(localCurr);
                // A local bill shows its cash in the local symbol. A foreign bill shows getAmmount
                // in its own currency as the main amount, and the cash in the local symbol in the
                // smaller text; a null amount shows as zero.
                if (BillHelper.isLocalCurrency(bill.getCurrency())) {
                    holder.foreignCashText.setVisibility(View.GONE);
                    holder.amountText.setText(localSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(bill.getCash().doubleValue())));
                } else {
                    holder.foreignCashText.setVisibility(View.VISIBLE);
                    String symbol = PresenterController.getInstance().getCurrencySymbol(bill.getCurrency());
                    holder.foreignCashText.setText(localSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(bill.getCash().doubleValue())));
                    double ammount = bill.getAmmount() != null ? bill.getAmmount().doubleValue() : 0;
                    holder.amountText.setText(symbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(ammount)));
                }
                updateReimburse(holder, bill);
                updateDirectionColor(holder, bill);
                updateExampleFlag(holder,bill);
                if (StringUtil.isNotEmpty(bill.getPic())) {
                    holder.picIcon.setVisibility(View.VISIBLE);
                    holder.photoList.setVisibility(View.VISIBLE);
                    loadPhotos(holder.photoList,bill.getPic());
                } else {
                    holder.picIcon.setVisibility(View.GONE);
                    holder.photoList.setVisibility(View.GONE);
                }
                // Other users' bills show their nickname, or a single space when none is known, so
                // the view keeps its height.
                if (currentUid == bill.getUid()) {
                    holder.otherUserText.setVisibility(View.GONE);
                } else {
                    holder.otherUserText.setVisibility(View.VISIBLE);
                    String nick = userNames.get(bill.getUid());
                    if (StringUtil.isEmpty(nick)) nick = " ";
                    holder.otherUserText.setText(nick);
                }
             break;
            case R.layout.item_account_adapter_view_center:
                // The compact layout is chosen only for local, plain bills by the current user, so
                // content, remark, photos, nickname and foreign amount are not bound here.
                final UserBill billCentre = (UserBill) items.get(position);
                holder.itemRoot.setOnClickListener(v -> onBillClicked(billCentre, v));
                holder.itemRoot.setOnLongClickListener(v -> onBillLongClicked(billCentre, v));

                updateCategory(holder, billCentre);

                String zuxtCurr = PresenterController.getInstance().getCurrency();
                String zuxtSymbol = PresenterController.getInstance().getCurrencySymbol(zuxtCurr);
                holder.amountText.setText(zuxtSymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(billCentre.getCash().doubleValue())));

                updateReimburse(holder, billCentre);
                updateDirectionColor(holder, billCentre);
                updateExampleFlag(holder,billCentre);
                break;
            case R.layout.item_account_adapter_yestoday_top:

                final SectionUserBill section = (SectionUserBill) items.get(position);
                // Divider rules: row 0 hides its top line and shows its bottom line only when it
                // is the only row; the last row shows both; any other row shows only the top line.
                if(position==0){
                    holder.topLine.setVisibility(View.GONE);
                    if(items.size()==1){
                        holder.sectionBottomLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.sectionBottomLine.setVisibility(View.GONE);
                    }

                }else if(position==items.size()-1){
                    holder.topLine.setVisibility(View.VISIBLE);
                    holder.sectionBottomLine.setVisibility(View.VISIBLE);
                } else {
                    holder.topLine.setVisibility(View.VISIBLE);
                    holder.sectionBottomLine.setVisibility(View.GONE);
                }
                holder.dateText.setText(section.getOnlyShowYearMonthDayAndBottomWeek(context));

                String locCurr = PresenterController.getInstance().getCurrency();
                String locSymbol = PresenterController.getInstance().getCurrencySymbol(locCurr);
                holder.sectionAmount.setText(section.getCostAndIncomeForSearchResult(context, locSymbol));
                holder.itemRoot.setOnClickListener(v -> onSectionClicked(section, v));
                break;
            case  R.layout.item_suggest:
                // The card is skipped while the advice record is unset, leaving whatever the view
                // showed before.
                if(holder.itemView == null) break;
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_rich);
                ImageView close = (ImageView) holder.itemView.findViewById(R.id.iv_clear);
                ImageView imgLogo = (ImageView) holder.itemView.findViewById(R.id.iv_advice_logo);
                if(textView == null || budgetAdvice == null) break;
                ImageLoader.getInstance().displayImage(OperationCardBase.absoluteUrl(budgetAdvice.getImg_url()), imgLogo, ImageUtil.resOptions(R.drawable.ic_light_card_holder));
                // The rich text is applied later through the TextView's message queue, not during
                // binding.
                textView.post(() -> bindRichAdvice(textView));
                if(lightClickListener != null){
                    textView.setOnClickListener(v -> onRichTextClicked(v));//富文本点击
                    close.setOnClickListener(v -> onAdviceCloseClicked(v));//关闭操作
                }
                break;
        }
    }

    /**
     * 绑定视图
     */
    private void bindRichAdvice(TextView textView) {
        RichText.from(budgetAdvice.getAdvice_content()).into(textView);
    }



    private void onRichTextClicked(View v) {
        lightClickListener.onRichTxtClick(budgetAdvice);
    }

    private void onAdviceCloseClicked(View v) {
        lightClickListener.onCloseClick(budgetAdvice);
    }
    /***********************************************************************************************
     * SECTION CLICK HANDLING
     ***********************************************************************************************/
    private void onSectionClicked(SectionUserBill clickedSection, View v) {
        // The flag is flipped here and the new value is passed on, so the listener can rebuild the
        // rows to match.
        clickedSection.setExpanded(!clickedSection.isExpanded);
        sectionStateListener.onSectionStateChanged(clickedSection, clickedSection.isExpanded());
    }
    /***********************************************************************************************
     * General CLICK HANDLING
     ***********************************************************************************************/
    private void onBillClicked(UserBill bill, View v) {
        itemClickListener.itemClicked(bill);
    }
    /**
     * Same behaviour as onBillLongTapped but used by the compact bill layout.
     */
    private boolean onBillLongClicked(UserBill bill,View v){
        itemClickListener.itemLongClicked(bill);
        // Returning true consumes the long press, so no normal click follows when the finger
        // lifts.
        return true;
    }
    /***********************************************************************************************
     * BILL CLICK HANDLING
     ***********************************************************************************************/
    private void onBillTapped(UserBill bill, View v) {
        itemClickListener.itemClicked(bill);
    }
    /**
     * Also returns true, consuming the long press, so no tap follows it.
     */
    private boolean onBillLongTapped(UserBill bill,View v){
        itemClickListener.itemLongClicked(bill);
        return true;
    }
    //设置图片列表
    private void loadPhotos(RecyclerView rvPhotoSelect, String photos) {
        // The grid is set up only on a holder's first bind; recycled holders reuse it, so the
        // spacing decoration is not added again.
        if(rvPhotoSelect.getAdapter() == null) setupPhotoGrid(rvPhotoSelect);
        GridImageAdapter adapter = (GridImageAdapter) rvPhotoSelect.getAdapter();
        List<IViewItem>  photoList = splitPhotoList(photos);
        ((GridLayoutManager)rvPhotoSelect.getLayoutManager()).setSpanCount(photoList.size());
        adapter.setItems(photoList);

    }
    //初始化图片列表
    private void setupPhotoGrid(RecyclerView rvPhotoSelect) {
        // The grid starts with three columns and holds at most three photos; loadPhotos then
        // changes the column count for each bill.
        rvPhotoSelect.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        GridImageAdapter photoAdapter=new GridImageAdapter(context,null,this,this);
        photoAdapter.setMaxCount(3);
        rvPhotoSelect.addItemDecoration(new GridSpacingItemDecoration(3, context.getResources().getDimensionPixelSize(R.dimen.dp_8), false));
        rvPhotoSelect.setAdapter(photoAdapter);
    }
    private List<IViewItem> splitPhotoList(String photos){
        List<IViewItem> list = new ArrayList<>();
        if(!TextUtils.isEmpty(photos)){
            // Each comma-separated piece becomes one photo item, so "a,b" yields two entries; an
            // empty or null string gives an empty list.
            String[] photoArr = photos.split(",");
            for(String img:photoArr){
                list.add(new PhotoEntity(img));
            }
        }
        return list;
    }

    private void updateExampleFlag(ViewHolder holder,UserBill bill){
        if(bill.isExample()){
            // The example marker shows only for example bills that are not child-sheet examples.
            if(bill.isChildShhetExample()){
                holder.exampleIcon.setVisibility(View.GONE);
            } else {
                holder.exampleIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.exampleIcon.setVisibility(View.GONE);
        }
    }

    private void updateReimburse(ViewHolder holder, UserBill bill) {
        // The badge shows only when getBaoxiao_allow() equals 1; it is styled as done when
        // getBaoxiao_had() equals 1, and as pending when that is null or any other value.
        if (bill.getBaoxiao_allow() == 1) {
            holder.reimburseText.setVisibility(View.VISIBLE);
            if (bill.getBaoxiao_had() != null && bill.getBaoxiao_had() == 1) {
                holder.reimburseText.setText(R.string.have_reimbursing);
                holder.reimburseText.setTextColor(ContextCompat.getColor(context, R.color.color_40c1aa));
                holder.reimburseText.setBackgroundResource(R.drawable.shape_bg_baoxiao_40c1aa_radio);
            } else {
                holder.reimburseText.setText(R.string.need_reimbursing);
                holder.reimburseText.setTextColor(ContextCompat.getColor(context, R.color.color_ff5a5b));
                holder.reimburseText.setBackgroundResource(R.drawable.shape_bg_baoxiao_ff5a5b_radio);

            }
        } else {
            holder.reimburseText.setVisibility(View.GONE);
        }
    }

    private void updateDirectionColor(ViewHolder holder, UserBill bill) {
        // Direction 1 colours the amount color_40c1aa; every other value, including zero, uses
        // theme_red_color.
        if(bill.getDirection()==1){
             holder.amountText.setTextColor(ContextCompat.getColor(context,R.color.color_40c1aa));
        } else {
            holder.amountText.setTextColor(ContextCompat.getColor(context,R.color.theme_red_color));
        }
    }

    private void updateCategory(ViewHolder holder, UserBill bill) {
        // When the sheet id is known and the bill has a category, the category is looked up; a
        // missing record, empty name or empty icon code each fall back to the unknown icon or a
        // single-space name.
        if (sheetId>0 && bill.getCatelog1() != null) {
            UserSheetCatalogDb db = BillHelper.getCatalogById(sheetId,bill.getCatelog1());
            if(db==null){
               holder.categoryIcon.setImageResource(R.drawable.ic_catelog_unkown);
               holder.categoryName.setText(" ");
            }else {
                if(StringUtil.isNotEmpty(db.getName())){
                    holder.categoryName.setText(""+db.getName());
                } else {
                    holder.categoryName.setText(" ");
                }
                if(StringUtil.isNotEmpty(db.getIcon_code())){
                    int rid = BillHelper.getCategoryIconRes(db.getIcon_code());
                    holder.categoryIcon.setImageResource(rid);
                } else {
                    holder.categoryIcon.setImageResource(R.drawable.ic_catelog_unkown);
                }
            }
        } else {
            // The sheet id is reloaded for later rows, but this row still shows the unknown
            // category.
            loadSheetId();//确保本地sheetId正确
            holder.categoryIcon.setImageResource(R.drawable.ic_catelog_unkown);
            holder.categoryName.setText(" ");
        }
    }


    /***********************************************************************************************
     * VIEW ITEM COUNTS AND TYPES
     ***********************************************************************************************/

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of the checks matters if any of these classes extend one another; an object
        // matching none of them gets type 0.
        if(items.get(position) instanceof AdviceItem){
            return R.layout.item_suggest;
        } else if (items.get(position) instanceof ChartItem) {
            return R.layout.adapter_item_home_chart_view;
        } else if (items.get(position) instanceof SectionUserBill) {
            return R.layout.item_account_adapter_yestoday_top;
        } else if (items.get(position) instanceof UserBill) {
            // The compact layout wins first; a foreign-currency bill with three or more
            // comma-separated photos gets the special layout; every other bill gets the standard
            // one.
            if (isSimpleBillAt(position)) {

                return R.layout.item_account_adapter_view_center;
            } else if (isForeignCurrency(((UserBill)items.get(position))) && hasPhotosAtLeast((UserBill)items.get(position), 3)) {
                return R.layout.item_account_adapter_view_special;
            } else {
                return R.layout.item_account_adapter_view;
            }
        }
        return 0;
    }
    private boolean isForeignCurrency(UserBill bill) {
        return !BillHelper.isLocalCurrency(bill.getCurrency());
    }
    private boolean hasPhotosAtLeast(UserBill bill, int atLeast){
        String pics = bill.getPic();
        if(!TextUtils.isEmpty(pics)){
            String[] picArr = pics.split(",");
            if(picArr.length >= atLeast){
                return true;
            }
        }
        return false;
    }


    /**
     * A bill is simple only when it has no content, remark or photos, belongs to the current user
     * and is in local currency; any one of these failing gives false.
     */
    private boolean isSimpleBillAt(int position){
        if(items.get(position) instanceof UserBill){
            UserBill bill = (UserBill) items.get(position);
            if(StringUtil.isNotEmpty(bill.getContent())){
                return false;
            }
            if(StringUtil.isNotEmpty(bill.getRemark())){
                return false;
            }
            if(StringUtil.isNotEmpty(bill.getPic())){
                return false;
            }
            if(currentUid!=bill.getUid()){
                return false;
            }
            if(!BillHelper.isLocalCurrency(bill.getCurrency())){
                return false;
            }
            return true;
        }
        return false;
    }
    /***********************************************************************************************
     * PHOTO GRID CALLBACKS
     ***********************************************************************************************/

    @Override
    public int getLayoutResIdByItemType(int itemType) {
        // Only photo items have a layout here; any other item type gets 0.
        if (itemType == PickerItemType.ITEM_PHOTO.getValue()) {
            return R.layout.view_item_photo_small;
        }
        return 0;
    }

    @Override
    public void onItemClick(IViewItem data, List<IViewItem> imgList, int position) {
        previewPhotos(imgList,position);//图片预览
    }

    @Override
    public void onItemLongClick(IViewItem data, List<IViewItem> imgList, int position) {

    }
    private void previewPhotos(List<IViewItem> imgList,int position){

        List<String> pics = new ArrayList<>();
        // The preview is built from every photo in the grid, and position marks which one opens
        // first; an empty or null list opens nothing.
        if(imgList!=null && imgList.size()>0){
            for(IViewItem item:imgList){
                pics.add(item.getImageUrl());
            }
        }
        if(pics.size()>0){
            List<PhotoMedia> medias = new ArrayList<>();
            for(String pimg:pics){
                PhotoMedia media = new PhotoMedia();
                media.setImageUrl(pimg);
                if(pimg.startsWith("file://")){
                    media.setPath(pimg.replace("file://",""));
                }
                medias.add(media);
            }
            HashMap<String,Object> params = new HashMap<>();
            params.put("photo_list",medias);
            params.put("photo_is_edit",false);
            params.put("photo_position",position);
            IntentHelper.startActivityFromContext(context,PhotoPreviewActivity.class,params);
        }
    }


    /***********************************************************************************************
     * CUSTOM VIEW HOLDER
     ***********************************************************************************************/
    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the view type for bindItem's switch; chart holders leave it at zero.
         */
        int itemType;
        View bottomLine;
        View topLine;
        View sectionBottomLine;
        View itemRoot;
        ImageView categoryIcon;
        TextView dateText;
        TextView categoryName;
        RelativeLayout dateLayout;
        TextView subCategoryText;
        TextView otherUserText;
        TextView remarkText;
        TextView amountText;
        TextView sectionAmount;
        RecyclerView photoList;
        TextView foreignCashText;
        TextView reimburseText;
        ImageView exampleIcon;
        ImageView picIcon;
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // The chart view is used as it is: itemType stays zero and no child views are looked
            // up, so binding skips it.
            if(viewType==R.layout.adapter_item_home_chart_view){
                return;
            }
            this.itemType = viewType;
            itemRoot = itemView;
            switch (viewType) {
                case R.layout.item_account_adapter_view_special:
                case R.layout.item_account_adapter_view:

                    categoryIcon = (ImageView) itemView.findViewById(R.id.iv_account_item_fuleiimg);
                    picIcon = (ImageView) itemView.findViewById(R.id.iv_pic_id);
                    categoryName = (TextView) itemView.findViewById(R.id.item_account_fulei);
                    subCategoryText = (TextView) itemView.findViewById(R.id.item_account_zilei);
                    otherUserText = (TextView) itemView.findViewById(R.id.tv_other_user_id);
                    remarkText = (TextView) itemView.findViewById(R.id.tv_remark_id);
                    amountText = (TextView) itemView.findViewById(R.id.tv_account_jine);
                    foreignCashText = (TextView) itemView.findViewById(R.id.tv_foreign_cash);
                    reimburseText = (TextView) itemView.findViewById(R.id.item_account_baoxiao);
                    bottomLine = itemView.findViewById(R.id.item_view_v_bottom_line);
                    exampleIcon = (ImageView) itemView.findViewById(R.id.iv_user_billlist_item_example);
                    photoList = (RecyclerView) itemView.findViewById(R.id.rv_photo_select);
                    break;
                case R.layout.item_account_adapter_view_center:
                    categoryIcon = (ImageView) itemView.findViewById(R.id.iv_account_item_fuleiimg);
                    categoryName = (TextView) itemView.findViewById(R.id.item_account_fulei);
                    amountText = (TextView) itemView.findViewById(R.id.tv_account_jine);
                    reimburseText = (TextView) itemView.findViewById(R.id.item_account_baoxiao);
                    bottomLine = itemView.findViewById(R.id.item_view_v_bottom_line);
                    exampleIcon = (ImageView) itemView.findViewById(R.id.iv_user_billlist_item_example);
                    break;
                // Serves both section headers and the advice card; lookups that find no view leave
                // fields null, which is why bindItem checks bottomLine before using it.
                default:
                    dateLayout = (RelativeLayout) itemView.findViewById(R.id.item_date_relative_father_view_id);
                    dateText = (TextView) itemView.findViewById(R.id.item_account_riqi);
                    sectionAmount = (TextView) itemView.findViewById(R.id.tv_account_jine);
                    topLine = itemView.findViewById(R.id.view_top_line_id);
                    sectionBottomLine = itemView.findViewById(R.id.view_bottom_line_id);
                    bottomLine = itemView.findViewById(R.id.item_view_v_bottom_line);
                    break;
            }
        }
    }
}
