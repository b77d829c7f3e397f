/*
 * Turns a CatelogBillListEntity into the flat list of view models shown by a RecyclerView: a
 * spending header first, then each date section followed by its bills. loadEntity builds that list
 * from the entity and keeps the entity's section map, which updateBill and removeBill later edit
 * in place. After each edit, rebuildItems derives items again from the map, so the map is the
 * source of truth and loadEntity must run before either edit method. Bill and section view models
 * call back into this class for nicknames, image taps and expand toggles. The window is told after
 * every change; binder picks a layout per item and clickHandler routes taps.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.budget.entity.CatelogBillListEntity;
import com.selravo.wjz.budget.entity.IModelEntity;
import com.selravo.wjz.budget.entity.SectionEntity;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatelogBillListVM extends BaseItemVM implements BillItemVM.IBillItemVMAttach,SectionItemVM.ISectionItemVMAttach{
    private static final String TAG = "CatelogBillListVM";
    /**
     * Host callbacks for bill taps, list refreshes and image taps; getContext is read once, in the
     * constructor.
     */
    public interface ICatelogBillListWindow{
        void onBillItemClick(UserBillEntity entity);

        void onRecyclerViewDataSetChanged();

        void handleImageClick(String url);

        Context getContext();
    }

    public ObservableBoolean showHeader = new ObservableBoolean(false);

    /**
     * Set true in loadEntity when the entity has no bills, and later by refreshEmptyState when
     * items holds nothing but the header.
     */
    public ObservableBoolean showEmptyView = new ObservableBoolean(false);

    /**
     * After loadEntity, index 0 is always the ExpenseItemVM header; sections and bills follow in
     * display order.
     */
    public ObservableArrayList<BaseModelVM> items = new ObservableArrayList<BaseModelVM>();

    private ExpenseItemVM expenseVM;

    /**
     * Maps a member uid to a nickname for the current sheet; it is replaced on each loadEntity.
     */
    private HashMap<Long,String> userNameMap = new HashMap<>();

    /**
     * Iteration order is display order; sortSections rewrites it in SectionEntity order after a
     * new section is added.
     */
    private LinkedHashMap<SectionEntity,List<UserBillEntity>> sectionMap;

    private CatelogBillListEntity entity;

    private ICatelogBillListWindow window;

    private Context context;

    @Override
    public Object getModel() {
        return getEntity();
    }

    @Override
    public void setModel(Object object) {
        // A non-CatelogBillListEntity argument throws ClassCastException; null reaches loadEntity.
        loadEntity((CatelogBillListEntity) object);
    }

    public CatelogBillListVM(ICatelogBillListWindow w){
        window = w;
        // w must be non-null here, because the context is taken from it once and reused by every
        // child view model.
        context = w.getContext();
    }

    public void loadEntity(CatelogBillListEntity entity){
        this.entity = entity;
        // A null entity is stored, but items, sectionMap, the header and the window are all left
        // as they were.
        if(entity == null){
            return;
        }

        sectionMap = entity.getSectionMap();

        items.clear();

        // Nicknames are looked up per sheet, so they follow the sheet of the entity just loaded.
        userNameMap = UserSheetShareService.getInstance().getUidNickMap(this.entity.getUser_sheet_id());

        //头部支出汇总信息
        UserCatelogBudgetEntity catelogBudget = new UserCatelogBudgetEntity.Builder().setBudget(entity.getBudget_amount())
                .setTotalCash(entity.getTotal_cash()).setName(entity.getName()).setIcon(entity.getIcon_code()).build();
        // A new header is made on each load, and updateBill and removeBill adjust this latest
        // instance.
        expenseVM = new ExpenseItemVM(context);
        expenseVM.bindBudget(catelogBudget);
        items.add(expenseVM);

        // The entity's list already mixes section markers and bills in display order; entries of
        // any other type are skipped, and every bill is added whether or not its section is
        // expanded.
        List<IModelEntity> billList = entity.getUserBillList();
        if(billList != null && billList.size()>0) {
            showEmptyView.set(false);
            for (IModelEntity billItem : billList) {
                if (billItem instanceof UserBillEntity) {
                    // Passing this lets the bill ask for nicknames and forward image taps through
                    // the attach interface.
                    BillItemVM billItemVM = new BillItemVM(CatelogBillListVM.this);
                    billItemVM.bindBill((UserBillEntity) billItem);
                    items.add(billItemVM);
                } else if (billItem instanceof SectionEntity) {
                    SectionItemVM sectionVM = new SectionItemVM(CatelogBillListVM.this);
                    sectionVM.bindSection((SectionEntity) billItem);
                    items.add(sectionVM);
                }
            }
        }else{
            showEmptyView.set(true);
        }

        if(window != null){
            window.onRecyclerViewDataSetChanged();
        }
    }

    /**
     * Applies an edited bill, matched by id. If its new time still fits the old section, it is
     * swapped in place; otherwise it is taken out of its old section, which is dropped if now
     * empty, and reinserted by time through insertBill. A bill with no id match is treated as new
     * and inserted.
     */
    public void updateBill(UserBillEntity entity){
        if(entity == null){
            return;
        }

        // This stays true unless a same-section swap happened, so moved bills and unmatched bills
        // both go through insertBill below.
        boolean insert = true;
        // An explicit iterator is used so a section left empty can be removed during the walk.
        for (Iterator<Map.Entry<SectionEntity, List<UserBillEntity>>> iterator = sectionMap.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<SectionEntity, List<UserBillEntity>> sectionEntry = iterator.next();
            SectionEntity sectionEntity = sectionEntry.getKey();
            List<UserBillEntity> billEntities = sectionEntry.getValue();
            for(UserBillEntity billEntity:billEntities){
                if(billEntity.isMatchId(entity)){
                    //沿用原账单的分类图标和名称
                    entity.setCatelog_icon(billEntity.getCatelog_icon());
                    entity.setCatelog_name(billEntity.getCatelog_name());

                    // The edited bill gets a fresh view model; rebuildItems lists bills through
                    // getViewModel and skips any that return null.
                    BillItemVM billItemVM = new BillItemVM(this);
                    billItemVM.bindBill(entity);

                    //更新顶部总金额
                    expenseVM.setTotalCash(expenseVM.getTotalCash()-billEntity.getCash()+(billEntity.isMatchTime(entity)?entity.getCash():0));

                    // The header adds the new cash only when the section is unchanged; a moved
                    // bill's cash is added later, in the insert branch. Example: header 300, old
                    // cash 50, new cash 80 gives 330 on the same day; on another day it gives 250,
                    // then 330 after insertion.
                    if(billEntity.isMatchTime(entity)){
                        // Example: day total 120, old cash 50, new cash 80 gives 150.
                        sectionEntity.setTotal_day_cash(sectionEntity.getTotal_day_cash()-billEntity.getCash()+entity.getCash());
                        SectionItemVM sectionItemVM = sectionEntity.getViewModel();
                        if(sectionItemVM!=null) {
                            sectionItemVM.bindSection(sectionEntity);
                        }

                        billEntities.remove(billEntity);
                        insert = false;
                        billEntities.add(entity);
                        // Re-sorting restores the bill order after the edited bill was appended at
                        // the end.
                        Collections.sort(billEntities);
                    }else {
                        // Only the old cash leaves this section; insertBill adds the new cash to
                        // the destination section.
                        sectionEntity.setTotal_day_cash(sectionEntity.getTotal_day_cash() - billEntity.getCash());
                        SectionItemVM sectionItemVM = sectionEntity.getViewModel();
                        if(sectionItemVM!=null) {
                            sectionItemVM.bindSection(sectionEntity);
                        }

                        billEntities.remove(billEntity);
                        if (billEntities.size() == 0) {
                            // An empty section is dropped so no bare section header is shown.
                            iterator.remove();
                        }
                    }
                    // Leaving the inner loop at once after the list changed avoids a
                    // ConcurrentModificationException from its for-each iterator.
                    break;
                }
            }
        }

        if(insert){
            BillItemVM billItemVM = new BillItemVM(this);
            billItemVM.bindBill(entity);
            // Example: header 250 plus a new bill of 40 gives 290.
            expenseVM.setTotalCash(expenseVM.getTotalCash()+entity.getCash());
            insertBill(entity,sectionMap);
        }

        // refreshEmptyState counts items, so it must run after rebuildItems has refilled them.
        rebuildItems();
        refreshEmptyState();
        if (window != null) {
            window.onRecyclerViewDataSetChanged();
        }
    }

    /**
     * Adds a bill to the first section whose time range holds its cash time, raising that day
     * total and re-sorting its bills. If none matches, it creates a section for that time and
     * re-sorts the sections. Any exception is printed and swallowed, so the caller rebuilds from
     * the map in whatever state it has reached.
     */
    private void insertBill(UserBillEntity bill,LinkedHashMap<SectionEntity,List<UserBillEntity>> sectionsMap){
        //重新计算bills并且插入该条账单
        try{
            //由于不知道目标section的key，因此需要遍历查找
            boolean found = false;
            SectionEntity targetSection = null;
            List<UserBillEntity> targetBillList = null;
            for (Iterator<Map.Entry<SectionEntity, List<UserBillEntity>>> it = sectionsMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry<SectionEntity, List<UserBillEntity>> entry = it.next();
                // targetSection ends up holding the last key even when nothing matches, so the
                // found flag, not the variable, decides the branch.
                targetSection = entry.getKey();
                if (targetSection.isTimeInCurrentSection(bill.getCash_time())) {
                    found = true;
                    targetBillList = entry.getValue();
                    break;
                }
            }

            if(found){
                targetSection.setTotal_day_cash(targetSection.getTotal_day_cash()+bill.getCash());
                // Rebinding refreshes the section's header texts from the new day total.
                targetSection.getViewModel().bindSection(targetSection);
                targetBillList.add(bill);
                Collections.sort(targetBillList);
            }else{
                //创建section
                List<UserBillEntity> billList = new ArrayList<>();
                billList.add(bill);

                // The bill's cash is added on top of whatever day total createByTime starts the
                // new section with.
                SectionEntity sectionEntity = SectionEntity.createByTime(bill.getCash_time());
                // Constructed with this so its expand toggles reach onExpandChanged; bindSection
                // also calls attachViewModel on the new entity.
                SectionItemVM viewModel = new SectionItemVM(this);
                sectionEntity.setTotal_day_cash(sectionEntity.getTotal_day_cash()+bill.getCash());
                viewModel.bindSection(sectionEntity);
                // put appends at the end of the LinkedHashMap, so the sections must be sorted
                // afterwards.
                sectionsMap.put(sectionEntity,billList);

                sortSections(sectionsMap);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Copies the entries, sorts them by SectionEntity.compareTo, then clears the map and refills
     * it so iteration follows that order. Each section keeps the same bill list object.
     */
    private void sortSections(LinkedHashMap<SectionEntity,List<UserBillEntity>> sectionMap){
        List<Map.Entry<SectionEntity,List<UserBillEntity>>> sectionList = new ArrayList<>(sectionMap.entrySet());
        Collections.sort(sectionList, new Comparator<Map.Entry<SectionEntity,List<UserBillEntity>>>() {
            @Override
            public int compare(Map.Entry<SectionEntity,List<UserBillEntity>> o1, Map.Entry<SectionEntity,List<UserBillEntity>> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        sectionMap.clear();
        for(Map.Entry<SectionEntity,List<UserBillEntity>> sectionEntry:sectionList){
            SectionEntity section = sectionEntry.getKey();
            sectionMap.put(section,sectionEntry.getValue());
        }
    }

    /**
     * Takes a bill, matched by id, out of its section, subtracting its cash from the header and
     * the day total and dropping the section if it is left empty. Example: header 330 and day
     * total 150 with a bill of 80 become 250 and 70. If no bill matches, the totals stay as they
     * are and the list is still rebuilt.
     */
    public void removeBill(UserBillEntity entity){
        if(entity == null){
            return;
        }

        for (Iterator<Map.Entry<SectionEntity, List<UserBillEntity>>> it = sectionMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<SectionEntity, List<UserBillEntity>> entry = it.next();
            SectionEntity section = entry.getKey();
            List<UserBillEntity> billEntities =  entry.getValue();
            for(UserBillEntity bill:billEntities){
                if(bill.isMatchId(entity)){
                    //同时更新顶部总金额
                    expenseVM.setTotalCash(expenseVM.getTotalCash()-bill.getCash());

                    section.setTotal_day_cash(section.getTotal_day_cash()-bill.getCash());
                    section.getViewModel().bindSection(section);
                    billEntities.remove(bill);
                    if(billEntities.size()==0){
                        it.remove();
                    }
                    // Leaving right after the removal keeps the for-each iterator from failing on
                    // the changed list.
                    break;
                }
            }
        }

        rebuildItems();
        refreshEmptyState();
        if (window != null) {
            window.onRecyclerViewDataSetChanged();
        }
    }

    /**
     * One item or fewer means only the header is left; collapsed sections still count as items
     * here.
     */
    private void refreshEmptyState() {
        if (items == null || items.size()<=1) {
            showEmptyView.set(true);
        } else {
            showEmptyView.set(false);
        }
    }

    /**
     * Refills items from sectionMap in map order: the header, then each section's view model and,
     * only if that section is expanded, its bills that have a view model. Null entries and null
     * keys are skipped, and the window is notified here as well.
     */
    private void rebuildItems(){
        //删除除了头部以外其他的数据
        items.clear();

        items.add(expenseVM);

        if (sectionMap != null) {
            for (Map.Entry<SectionEntity, List<UserBillEntity>> entry : sectionMap.entrySet()) {
                if (entry != null) {
                    SectionEntity section = entry.getKey();
                    if(section != null) {
                        // The cast requires each section's attached view model to be a
                        // BaseModelVM.
                        items.add((BaseModelVM) section.getViewModel());

                        if (section.isExpanded()) {
                            List<UserBillEntity> billList = entry.getValue();
                            for (UserBillEntity bill : billList) {
                                BillItemVM itemVM = bill.getViewModel();
                                if (itemVM != null) {
                                    items.add(itemVM);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (window != null) {
            window.onRecyclerViewDataSetChanged();
        }
    }

    public CatelogBillListEntity getEntity() {
        return this.entity;
    }

    public ItemBinder<BaseModelVM, ViewDataBinding> binder = new ItemBinder<BaseModelVM, ViewDataBinding>() {
        @Override
        public int getLayoutRes(BaseModelVM item) {
            // Bills use the special layout only when they have a secondary amount and at least
            // three photos; any other type is logged and gets 0.
            if(item instanceof ExpenseItemVM){
                return R.layout.view_expense_rv_item;
            }else if(item instanceof SectionItemVM){
                return R.layout.view_section_rv_item;
            }else if(item instanceof BillItemVM){
                BillItemVM vm = (BillItemVM) item;
                if(vm.hasSecondaryAmount() && vm.hasAtLeastPhotos(3)){
                    return R.layout.view_bill_rv_item_special;
                }else{
                    return R.layout.view_bill_rv_item;
                }
            }else{
                LoggerManager.withTag(TAG).i("==> layout_res return 0");
                return 0;
            }
        }

        @Override
        public int getBindingVariable(BaseModelVM item) {
            // 所有条目共用同一个绑定变量id
            return 1;
        }

        @Override
        public void attachViewModel(ViewDataBinding itemBinding, BaseModelVM item) {
            // Only bill items are handed their ViewDataBinding; headers and sections get nothing
            // extra here.
            if(item instanceof BillItemVM){
                ((BillItemVM) item).attachBinding(itemBinding);
            }
        }
    };

    public ClickHandler<BaseModelVM> clickHandler = new ClickHandler<BaseModelVM>() {
        @Override
        public void onClick(BaseModelVM item) {
            onItemClick(item);
        }

        private void onItemClick(BaseModelVM item){
            LoggerManager.withTag(TAG).i("==> onItem click");

            // A section tap toggles it, which calls back onExpandChanged and rebuilds the list. A
            // bill tap passes the bill to the window, and header taps do nothing.
            if(item instanceof SectionItemVM) {
                ((SectionItemVM) item).toggleExpanded();
            }else if(item instanceof BillItemVM){
                if(window != null) {
                    UserBillEntity bill = ((BillItemVM) item).getBill();
                    window.onBillItemClick(bill);
                }
            }
        }
    };

    @Override
    public String getUserNameByUid(long uid) {
        if(userNameMap != null){
            // The uid is boxed to a Long key; an unknown uid gives null.
            return userNameMap.get(uid);
        }

        return null;
    }

    @Override
    public void handleImageClick(String url) {
        if(window != null){
            window.handleImageClick(url);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onExpandChanged(SectionEntity entity, boolean expanded) {
        if(sectionMap != null) {
            for (Map.Entry<SectionEntity, List<UserBillEntity>> entry : sectionMap.entrySet()) {
                if (entry != null && entry.getKey() == entity) {
                    boolean needRebuild = false;

                    List<UserBillEntity> billList = entry.getValue();
                    if(billList != null && billList.size()>0){
                        for(UserBillEntity bill : billList){
                            BillItemVM itemVM = bill.getViewModel();
                            if (itemVM != null) {
                                itemVM.setEditable(expanded);
                                needRebuild = true;
                            }
                        }
                    }

                    if(needRebuild){
                        rebuildItems();
                        refreshEmptyState();
                    }
                }
            }
        }
    }
}
