/*
 * Builds the bottom bar from a fixed, locally defined set of five tabs; getHomeTabs ignores its
 * data argument. On an io thread it refills the shared tabs list with the defaults, reads the
 * current theme colour and turns each tab model into a view item. The resulting list reaches the
 * callback on the main thread. The tabs list stays the model that getTabs exposes, and its order
 * matches the order of the delivered items.
 */
package com.selravo.wjz.maintab.helper.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.wjz.R;
import com.selravo.wjz.maintab.helper.tab.data.HomeTabInfo;
import com.selravo.wjz.maintab.helper.tab.data.Tab;
import com.selravo.wjz.maintab.helper.tab.iface.ITab;
import com.selravo.wjz.maintab.helper.tab.iface.OnTabsCallbck;
import com.selravo.wjz.maintab.widget.SpecialTab;
import com.selravo.wjz.ui.tint.TintHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalHomeTab extends HomeTabAbs {

    /**
     * Written on the io thread and read from the main thread through getTabs; copy-on-write means
     * iterating it never throws ConcurrentModificationException while it is being refilled.
     */
    CopyOnWriteArrayList<ITab> tabs= new CopyOnWriteArrayList<>();

    public LocalHomeTab(Context context) {
        super(context);
    }
    @Override
    @SuppressLint("CheckResult")
    public void getHomeTabs(List<HomeTabInfo> data, final OnTabsCallbck callbck) {
        Single.create(new SingleOnSubscribe<List<BaseTabItem>>() {
            @Override
            public void subscribe(SingleEmitter<List<BaseTabItem>> e) throws Exception {
                // Clearing first makes repeated calls replace the five entries instead of
                // appending another five.
                tabs.clear();
                tabs.addAll(getDefaultTabs());
                int currentColor = TintHelper.getThemeColor();
                e.onSuccess(createTabItems(tabs, currentColor));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BaseTabItem>>() {
                    @Override
                    public void accept(List<BaseTabItem> tabLayouts) throws Exception {
                        // The callback is skipped when no items were built, so a caller never
                        // receives an empty list.
                        if (tabLayouts != null && !tabLayouts.isEmpty()){
                            if (null != callbck){
                                callbck.onTabsCallback(tabLayouts);
                            }
                        }
                    }
                });
    }

    @Override
    public List<ITab> getTabs() {
        return tabs;
    }

    /**
     * The order is fixed. Index 2 is the add tab: it uses the same drawable for both states, has
     * an empty title and is built without the trailing key argument that the other four take.
     */
    final List<ITab> getDefaultTabs() {
        List<ITab> tabs = new ArrayList<>();
        tabs.add(new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_place_default),ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_place),"钱花哪了",false, "Accounting"));
        tabs.add(new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_saving_default),ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_saving),"计划开支",false, "Plan"));
        tabs.add(new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add),ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add),"",true));
        tabs.add(new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_usercenter_default),ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_usercenter),"理财学院",false, "MoneyPlan"));
        tabs.add(new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_spending_default),ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_spending),"合理花钱",false, "SaveMoney"));
        return tabs;
    }

    /**
     * Items come out in data order. Null entries are skipped, so the result is shorter than data
     * only when data holds nulls, which getDefaultTabs never produces.
     */
    final List<BaseTabItem> createTabItems(List<ITab> data,int currentColor) {
        List<BaseTabItem> items= new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ITab tab=data.get(i);
            if (tab!=null){
                // The add tab gets the round variant from createTab and every other tab gets a
                // plain SpecialTab; both use currentColor as their checked colour.
                BaseTabItem item = tab.isAddTab() ? createTab(tab.getDefaultDrawable(),tab.getSelectedDrawable(),tab.getTitle(),currentColor)
                        : createNormalTabItem(tab.getDefaultDrawable(),tab.getSelectedDrawable(),tab.getTitle(),currentColor);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Same steps as createTab in the base class, but with the SpecialTab view instead of the round
     * one.
     */
    private BaseTabItem createNormalTabItem(Drawable defaultDrawable,Drawable selectedDrawable,
            String title, int checkedColor) {
        SpecialTab baseTab=new SpecialTab(context);
        baseTab.initialize(defaultDrawable,selectedDrawable,title,checkedColor);
        baseTab.setTextDefaultColor(TEXT_DEFAULT_COLOR);
        baseTab.setTextCheckedColor(checkedColor);
        return baseTab;
    }
}
