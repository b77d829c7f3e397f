/*
 * Turns a map of bill sections into the flat row list that a SectionedExpandableUserBillAdapter
 * shows in a RecyclerView, and keeps the two in step. The controller and the adapter share one
 * ArrayList by reference: the controller rebuilds or edits it, then tells the adapter to redraw.
 * Section taps come back through onSectionStateChanged, which stores the new state and rebuilds
 * every row. The advice card is inserted into or removed from row 0 separately, so any later
 * refresh drops it.
 */
package com.selravo.wjz.adapter.expandadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.model.view.ChartItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpandableBillController implements SectionStateChangeListener {
    /**
     * Keys are section headers and values are their bills; the LinkedHashMap's iteration order
     * becomes the on-screen order of sections.
     */
    private LinkedHashMap<SectionUserBill, List<UserBill>> sectionData = new LinkedHashMap<>();
    /**
     * The same list instance is held by the adapter, so it is only ever cleared and refilled,
     * never replaced.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private SectionedExpandableUserBillAdapter adapter;
    /**
     * Read only in rebuildItems, so a change takes effect on the next refresh.
     */
    private boolean showHeader;

    public ArrayList<Object> getItems() {
        return items;
    }

    public void setShowHeader(boolean bool){
        this.showHeader = bool;
    }
    public SectionedExpandableUserBillAdapter getAdapter(){
        return this.adapter;
    }

    public ExpandableBillController(Context context, RecyclerView recyclerView, ItemClickListener itemClickListener) {

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //构造函数中传一个空的list，adapter内部持有list的引用，在数据加载后刷新列表
        this.adapter = new SectionedExpandableUserBillAdapter(context,items,itemClickListener, this);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Rebuilds every row and redraws the whole list without item animations; an advice card added
     * earlier is lost here.
     */
    public void refresh(){
        rebuildItems();
        adapter.notifyDataSetChanged();
    }
    public void notifyChanged(){
        adapter.notifyDataSetChanged();
    }
    public void setAdviceView(View adviceView){
        adapter.setAdviceView(adviceView);
    }
   public void setLightClickListener(ILightClickListener lightClickListener){
       adapter.setLightClickListener(lightClickListener);
   }
    public void setBudgetAdvice(BudgetAdviceDb budgetAdvice){
       adapter.setBudgetAdvice(budgetAdvice);
   }
    public void refreshSheetData(){
        adapter.refreshData();
    }
    private void rebuildItems() {
        // With showHeader on, section A expanded with two bills and section B collapsed with three
        // gives [chart, A, a1, a2, B], which is five rows.
        items.clear();
        if(adapter!=null && showHeader){
            items.add(new ChartItem());
        }

        for (Map.Entry<SectionUserBill, List<UserBill>> sectionEntry : sectionData.entrySet()) {
            items.add(sectionEntry.getKey());
            if (sectionEntry.getKey().isExpanded) {
                items.addAll(sectionEntry.getValue());
            }
        }

    }

    /**
     * Called by the adapter after a header tap; it logs a fold or unfold event, stores the state
     * on the section and rebuilds, since expanding inserts or removes a whole run of rows.
     */
    @Override
    public void onSectionStateChanged(SectionUserBill expandableSection, boolean isOpen) {
        if(isOpen){
            EventLogger.logEvent("DateBill_Unfold");
        }else{
            EventLogger.logEvent("DateBill_Fold");
        }
        expandableSection.isExpanded = isOpen;
        refresh();
    }

    /**
     * The map is kept by reference and then rows are rebuilt at once.
     */
    public synchronized void setSectionData(LinkedHashMap<SectionUserBill, List<UserBill>> sectionData) {
        this.sectionData = sectionData;
        refresh();
    }


    /**
     * Adds the card at row 0 only when row 0 is not already one, so repeated calls do not stack
     * cards; with a header shown, the card goes above the chart.
     */
    public synchronized void showSuggestCard() {
        if (items.size() > 0) {
            if (!(items.get(0) instanceof AdviceItem)) {
                items.add(0, new AdviceItem());
                notifyChanged();
            }
        } else {
            items.add(0, new AdviceItem());
            notifyChanged();
        }

    }

    /**
     * Removes the card only when it sits at row 0, and uses a single-item removal notice so the
     * list can animate it.
     */
    public void hideSuggestCard() {
        if (items.size() == 0) {
            return;
        }
        if (!(items.get(0) instanceof AdviceItem)) {
            return;
        }
        items.remove(0);
        adapter.notifyItemRemoved(0);
    }
}
