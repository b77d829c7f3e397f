/*
 * Presents the most recent bills as a home card backed by data binding. Observable fields hold the
 * title, subtitle, visibility flags and the row view models, while itemBinder and the click
 * handlers serve the list rows. The constructor wires a BillStreamCardView, a
 * BillStreamCardModelImpl whose sync proxy is this card, and a BillStreamCardPresenter. After
 * bindEntity fills the header, bindViewBinding configures the RecyclerView. Each onCardDataGet
 * rebuilds the rows through loadData, toggles availability with the matching fire call and
 * refreshes the adapter. Long clicks give the event handler callbacks that route bill status
 * changes to the presenter.
 */
package com.selravo.wjz.home.card.product;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.LongClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.entity.IModelEntity;
import com.selravo.wjz.budget.entity.SectionEntity;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.budget.vm.SectionItemVM;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.databinding.BillStreamCardBinding;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.home.base.Callback;
import com.selravo.wjz.home.base.ICardEventHandler;
import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.home.base.ICardPresenter;
import com.selravo.wjz.home.base.ICardView;
import com.selravo.wjz.home.base.ICardViewHolder;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.base.contrast.BillStreamCardContrast;
import com.selravo.wjz.home.card.template.ProductCardTemplate;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.BillStreamCardEntity;
import com.selravo.wjz.home.entity.data.BillStreamDATA;
import com.selravo.wjz.home.entity.data.CardDATA;
import com.selravo.wjz.home.model.BillStreamCardModelImpl;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.presenter.BillStreamCardPresenter;
import com.selravo.wjz.home.view.BillStreamCardView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.lanrovan.wjz.databinding.ObservableString;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能: 最新账单流水卡片
 */

public class BillStreamCard extends ProductCardTemplate implements BillItemVM.IBillItemVMAttach,SectionItemVM.ISectionItemVMAttach , ICardViewHolder,BillStreamCardModelImpl.ISyncProxy{
    private static final String TAG = "BillStreamCard";

    /**
     * Header text, filled from the entity's type name and subtitle in bindEntity.
     */
    public ObservableString title = new ObservableString();

    public ObservableString subTitle = new ObservableString();

    /**
     * Row view models rebuilt on every data load: a SectionItemVM for each section entity and a
     * BillItemVM for each bill, in list order.
     */
    public ObservableArrayList<BaseItemVM> items = new ObservableArrayList<>();

    /**
     * Nickname per user id for the bill's sheet. It is replaced on each non-null data load and
     * read by getUserNameByUid.
     */
    public HashMap<Long,String> userNames = new HashMap<>();

    /**
     * Maps each row view model to its layout and binding variable; the three overrides delegate to
     * the helpers below.
     */
    public ItemBinder<BaseItemVM,ViewDataBinding> itemBinder = new ItemBinder<BaseItemVM, ViewDataBinding>() {
        @Override
        public void attachViewModel(ViewDataBinding binding, BaseItemVM t) {
           bindItem(binding,t);
        }

        @Override
        public int getBindingVariable(BaseItemVM baseItemVM) {
            return resolveBindingVariable(baseItemVM);
        }

        @Override
        public int getLayoutRes(BaseItemVM baseItemVM) {
            return resolveLayout(baseItemVM);
        }




        // Section rows and bill rows use separate layouts; any other view model type gets 0.
        public int resolveLayout(BaseItemVM item){
            if(item instanceof SectionItemVM){
                return R.layout.view_rv_item_card_bill_stream_section;
            }else if(item instanceof BillItemVM){
                return R.layout.view_rv_item_card_bill_stream_item;
            }
            return 0 ;
        }

        public void bindItem(ViewDataBinding binding,BaseItemVM item){
            // Only bill view models are given their binding; section view models are not.
            if(item instanceof BillItemVM){
                ((BillItemVM) item).attachBinding(binding);
            }
        }
        // Every row type uses binding variable id 1.
        public int resolveBindingVariable(BaseItemVM item){
            return 1;
        }

    };

    /**
     * Only bill rows react to clicks. The event handler is notified when present, and the click is
     * reported to both trackers with this card's id even when no handler is set.
     */
    public ClickHandler<BaseItemVM> clickHandler = new ClickHandler<BaseItemVM>() {
        @Override
        public void onClick(BaseItemVM baseItemVM) {
            handleClick(baseItemVM);
        }

        public void handleClick(BaseItemVM item){
            if(item!=null&&item instanceof BillItemVM){
                if(eventHandler!=null){
                   eventHandler.onBillItemClick((BillItemVM) item);
                }
                PointTracker.reportCardClick("Home_CashFlow_Detail",getId());
                SkyLineManager.getInstance().put("wjz_task_id",getId()).put("wjz_cardarea_type",1).sendEvent("wjz_home_card_product_click");
            }
        }

    };

    public ObservableBoolean checkAllEnabled = new ObservableBoolean(false);

    /**
     * True only when the entity has a non-empty subtitle.
     */
    public ObservableBoolean hasSubTitle = new ObservableBoolean(false);

    /**
     * Starts visible. loadData hides it when the data's total bill count is four or fewer: a count
     * of 4 hides it and 5 shows it.
     */
    public ObservableBoolean moreVisible = new ObservableBoolean(true);

    /**
     * Reached through the container click listener installed in bindRecycler.
     */
    private void onMoreClick(View view){
        fireCardClick(true);
    }

    /**
     * Passes this card's id to the event handler; does nothing when no handler is set.
     */
    public void onCheckAllClick(View view){
         if(eventHandler!=null){
             eventHandler.onCheckAllItemClick(id);
         }
    }

    @Override
    public String getUserNameByUid(long UID) {
        // Returns null for an unknown uid; the null check covers a map that loadData replaced with
        // null.
        if(userNames!=null){
            return userNames.get(UID);
        }
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    private BillStreamCardEntity cardEntity;

    /**
     * Section map from the most recent non-null data.
     */
    private LinkedHashMap<SectionEntity, List<UserBillEntity>> sectionMap;

    private boolean deletable;

    private long id;

    private int typeId;

    @Override
    public void bindViewBinding(ViewDataBinding viewBinding) {
         setBinding((BillStreamCardBinding) viewBinding);
    }

    @Override
    public void bindEntity(BaseCardEntity cardEntity) {
          bindEntity((BillStreamCardEntity) cardEntity);
    }

    @Override
    public BaseCardEntity getEntity() {
        return getBillStreamCardEntity();
    }

    @Override
    public void onCardDataGet(CardDATA cardData) {
        bindCardData((BillStreamDATA) cardData);
    }

    /**
     * Copies the header text, type id, id and delete flag out of the entity.
     */
    public void bindEntity(BillStreamCardEntity cardEntity) {
        this.cardEntity = cardEntity;
        deletable = cardEntity.supportDelete();
        title.setValue(cardEntity.getTypeName());
        subTitle.setValue(cardEntity.getSubTitle());
        typeId = cardEntity.getTypeId();
        hasSubTitle.set(!TextUtils.isEmpty(cardEntity.getSubTitle()));
        id = cardEntity.getId();
    }

    public BillStreamCardEntity getBillStreamCardEntity() {
        return cardEntity;
    }

    /**
     * 设置binding
     */
    public void setBinding(BillStreamCardBinding binding) {
        // The recycler is configured as soon as the binding arrives.
        this.binding =  binding;
        bindRecycler();
    }

    private Context context;

    private BillStreamCardContrast.IBillStreamCardPresenter presenter;
    private BillStreamCardContrast.IBillStreamCardModel model;
    private BillStreamCardContrast.IBillStreamCardView view;

    private BillStreamCardBinding binding;

    private IBillStreamCardEventHandler eventHandler;

    /**
     * Shared by all instances and created once, on the first bindRecycler call that has a binding.
     */
    public static ShapeDrawable dividerDrawable;

    /**
     * The sync proxy is set on the model before the presenter receives the model, so the model can
     * call back into startBillSyncTask.
     */
    public BillStreamCard(Context context) {
        this.context = context;
        view = new BillStreamCardView();
        view.attachViewHolder(this);
        BillStreamCardModelImpl modelImpl = new BillStreamCardModelImpl(this.context);
        modelImpl.setSyncProxy(this);
        model = modelImpl;
        presenter = new BillStreamCardPresenter(model,view);
    }

    @Override
    public ICardPresenter getCardPresenter() {
        return presenter;
    }

    @Override
    public ICardView getCardView() {
        return view;
    }

    @Override
    public ICardModel getCardModel() {
        return model;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_bill_stream;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    private void bindRecycler(){
        // Does nothing until a binding with a RecyclerView exists.
        if(binding!=null&&binding.recyclerView!=null) {
            // A layout manager is installed only when none is present, so binding the same view
            // again keeps the existing one; its children are recycled when it detaches.
            if (binding.recyclerView.getLayoutManager()==null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setRecycleChildrenOnDetach(true);
                binding.recyclerView.setLayoutManager(linearLayoutManager);
            }
            if(dividerDrawable==null) {
                // Built on the first call only, from the given color and 0, then given an
                // intrinsic height of 1.
                dividerDrawable  = (ShapeDrawable) TintHelper.createGradientRoundRectDrawable(Color.parseColor("#f8f8f8"), 0);
                dividerDrawable.setIntrinsicHeight(1);
            }
            // Clicking anywhere on the container counts as a More click. The listener is set again
            // on every call and replaces the previous one.
            binding.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     onMoreClick(v);
                }
            });
        }
    }

    /**
     * Runs under the card's monitor so that two loads do not interleave their rebuilds of items
     * and availability. The data is stored on the entity first, even when null. A non-empty row
     * list fires an invalidate only on the change from unavailable to available, so repeated loads
     * do not fire it again. Returns true on every path.
     */
    private boolean loadData(BillStreamDATA billStreamDATA) {
        synchronized (this){
            cardEntity.setCardData(billStreamDATA);
            if(billStreamDATA!=null){
                setLoading(true);
                sectionMap=billStreamDATA.getSection_map();
                // Rows are cleared before rebuilding. A list holding only other entity types
                // therefore leaves items empty and availability unchanged.
                items.clear();
                UserSheetShareService userSheetShareService = UserSheetShareService.getInstance();
                userNames =userSheetShareService.getUidNickMap(billStreamDATA.getUser_sheet_id());
                List<IModelEntity> billExpenseEntities = billStreamDATA.getRecent_bill_list();
                if(billExpenseEntities!=null&&billExpenseEntities.size()>0){
                    if(billStreamDATA.getTotalBillCount()<=4){
                        moreVisible.set(false);
                    }else{
                        moreVisible.set(true);
                    }
                    for(IModelEntity b:billExpenseEntities){
                        if(b instanceof UserBillEntity){
                            BillItemVM billItemVM = new BillItemVM(this);
                            billItemVM.bindBill((UserBillEntity) b);
                            items.add(billItemVM);
                        }else if(b instanceof SectionEntity){
                            SectionItemVM sectionItemVM = new SectionItemVM(this);
                            sectionItemVM.bindSection((SectionEntity) b);
                            items.add(sectionItemVM);
                        }
                    }
                    if(items.size()>0) {
                        if(!available) {
                            available=true;
                            fireDisplayCardInvalidate();
                        }
                    }
                }else{
                    // Data with no recent bills fires removal only if the card was available.
                    if(available) {
                        available=false;
                        fireCardRemoved();
                    }
                }
            }else{
                // Null data clears the loading state and fires removal every time, even when the
                // card was already unavailable.
                setLoading(false);
                available=false;
                fireCardRemoved();
            }
            return true;
        }
    }


    /**
     * Rebuilds the rows via loadData, then asks any attached adapter to redraw all rows.
     */
    public void bindCardData(BillStreamDATA cardData) {
        loadData(cardData);
        if(binding!=null&&binding.recyclerView!=null){
            RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setEventHandler(IBillStreamCardEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void startBillSyncTask(UserBillDb userBillDb, int billStatus) {
        BillSaveTask task = new BillSaveTask(userBillDb,billStatus);
        Intent serviceIntent = new Intent(context, TaskService.class);
        serviceIntent.putExtra("task_type", task);
        context.startService(serviceIntent);
    }

    @Override
    public void setOperateRendered(IOperateRendered operateRendered) {

    }

    @Override
    public void handleImageClick(String url) {

    }

    @Override
    public void onExpandChanged(SectionEntity sectionEntity, boolean open) {

    }

    /**
     * Callbacks a host supplies through setEventHandler. onBillItemLongClick receives three
     * callbacks for the pressed bill, in order: mark, unmark and delete.
     */
    public interface IBillStreamCardEventHandler extends ICardEventHandler{

        void onCheckAllItemClick(long id);

        void onBillItemClick(BillItemVM itemVM);

        void onBillItemLongClick(BillItemVM itemVM, Callback markBaoxiao, Callback unmarkBaoxiao, Callback deleteBill);
    }

    /**
     * For a bill row with a handler set, gives the handler callbacks bound to that row's bill. The
     * bill entity is captured at press time, so a later callback acts on that bill even if the
     * rows have been rebuilt.
     */
    public LongClickHandler<BaseItemVM> longClickHandler=new LongClickHandler<BaseItemVM>() {
        @Override
        public void onLongClick(BaseItemVM baseItemVM) {
            handleLongClick(baseItemVM);
        }

        private void handleLongClick(BaseItemVM baseItemVM){
            if(baseItemVM!=null&&baseItemVM instanceof BillItemVM){
                BillItemVM mVM=(BillItemVM)baseItemVM;
                final UserBillEntity mUserBillEntity=mVM.getBill();
                if(null!=eventHandler){

                    eventHandler.onBillItemLongClick(mVM,new Callback(){
                        @Override
                        public void onCall() {
                            markBaoxiao(mUserBillEntity);
                        }
                    },new Callback(){
                        @Override
                        public void onCall() {
                            unmarkBaoxiao(mUserBillEntity);
                        }
                    },new Callback(){
                        @Override
                        public void onCall() {
                            deleteBill(mUserBillEntity);
                        }
                    });
                }

            }
        }

        private void markBaoxiao(UserBillEntity item){
            // Mark sets the status to 1 and unmark sets it to 0.
            changeBaoxiaoStatus(item,1);
        }

        private void unmarkBaoxiao(UserBillEntity item){
            changeBaoxiaoStatus(item,0);
        }

        private void deleteBill(UserBillEntity item){
            // Qualified with BillStreamCard.this because this inner method has the same name; an
            // unqualified call would call itself.
            BillStreamCard.this.deleteBill(item);
        }

    };

    public void changeBaoxiaoStatus(UserBillEntity billItem,int baoxiaoStatus){
        // Only the bill id and status reach the presenter; nothing happens when the presenter is
        // null.
        if(presenter!=null) {
            long billId = billItem.getId();
            presenter.setBillBaoxiaoStatus(billId,baoxiaoStatus);
        }
    }

    public void deleteBill(UserBillEntity billItem){
        // Marks the bill deleted through the presenter by id; the row list itself is not changed
        // here.
        if(presenter!=null) {
            long billId = billItem.getId();
            presenter.setBillStatusDeleted(billId);
        }
    }
}
