/*
 * Builds the fixed set of five home tabs and their bottom-bar views away from the main thread.
 * getHomeTabs refills the shared tabs list on an RxJava io thread. It then turns each ITab into a
 * SpecialTab, or into a round item for the add tab, using the current theme color, and hands the
 * items to the callback on the main thread. getTabs exposes that same list, so its order matches
 * the order of the delivered items.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultHomeTab extends BaseTabFactory {
    /**
     * A copy-on-write list, because loadTabs writes it on the io thread while getTabs may hand it
     * to code on other threads.
     */
    private CopyOnWriteArrayList<ITab> tabs = new CopyOnWriteArrayList<>();

    public DefaultHomeTab(Context context) {
        super(context);
    }


    @SuppressLint("CheckResult")
    @Override
    public void getHomeTabs(final List<HomeTabInfo> originTabs, final OnTabsCallbck callbck) {
        // Each call starts its own load that clears and refills the same tabs list. The callback
        // runs on the main thread once the items are built.
        Single.<List<BaseTabItem>>create(e->loadTabs(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabItems -> notifyTabsCallback(callbck, tabItems));
    }


    /**
     * 加载tab数据
     */
    private void loadTabs(SingleEmitter<List<BaseTabItem>> e) throws Exception {
        // Clearing first keeps repeated loads from appending duplicate tabs. Until addAll runs,
        // getTabs returns an empty list.
        tabs.clear();
        //创建tab
        List<ITab> defaultTabs = createDefaultTabs();
        tabs.addAll(defaultTabs);
        //创建tabItems
        List<BaseTabItem> tabItems = createTabItems(tabs, TintHelper.getThemeColor());
        e.onSuccess(tabItems);
    }


    /**
     * 创建tabs完成的回调
     */
    private static void notifyTabsCallback(OnTabsCallbck callbck, List<BaseTabItem> tabItems) throws Exception {
        // If the item list is null or empty, or no callback was given, the callback is simply not
        // called.
        if (tabItems != null && !tabItems.isEmpty() && callbck != null) {
            callbck.onTabsCallback(tabItems);
        }
    }

    @Override
    public List<ITab> getTabs() {
        // Returns the field itself, so a holder of this list sees the contents of later reloads.
        return tabs;
    }


    /**
     * 创建默认的tabs
     */
    private List<ITab> createDefaultTabs() {
        // The order here fixes tab positions. Index 2 is the add tab: it uses the same icon for
        // both states, has an empty title and has no key string. The other four tabs each carry a
        // title and a key.
        List<ITab> tabs = new ArrayList<>();
        ITab item = new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_place_default),
                ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_place),
                "钱花哪了",
                false,"Accounting");
        tabs.add(item);

        item = new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_saving_default),
                ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_saving),
                "计划开支",
                false,"Plan");
        tabs.add(item);

        item = new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add),
                ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add),
                "",
                true);
        tabs.add(item);

        item = new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_usercenter_default),
                ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_usercenter),
                "理财学院",
                false,"MoneyPlan");
        tabs.add(item);

        item = new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_spending_default),
                ContextCompat.getDrawable(context, R.drawable.icon_main_tab_money_spending),
                "合理花钱",
                false,"SaveMoney");
        tabs.add(item);

        return tabs;
    }

    /**
     * 创建tabItems
     */
    private List<BaseTabItem> createTabItems(List<ITab> tabs, int tintColorInt) {
        final List<BaseTabItem> items = new ArrayList<>();
        // Null entries are skipped. isAddTab selects the round item, and every other tab becomes a
        // SpecialTab with the same gray and tint text colors.
        for (int i = 0; i < tabs.size(); i++) {
            final ITab item = tabs.get(i);
            if (item != null) {
                final BaseTabItem tabItem;
                if (item.isAddTab()) {
                    tabItem = createRoundTabItem(item.getDefaultDrawable(), item.getSelectedDrawable(), item.getTitle(), tintColorInt);
                } else {
                    tabItem = createSpecialTabItem(item.getDefaultDrawable(), item.getSelectedDrawable(), item.getTitle(), tintColorInt);
                }
                items.add(tabItem);
            }
        }
        return items;
    }


    /**
     * 创建特殊tabItem
     */
    private BaseTabItem createSpecialTabItem(Drawable icon, Drawable selectedIcon, String title, int checkedColor) {
        SpecialTab tabItem = new SpecialTab(context);
        // initialize receives both icons, the title and the checked color. The text colors are
        // then set separately, with gray used when unchecked.
        tabItem.initialize(icon, selectedIcon, title, checkedColor);
        tabItem.setTextDefaultColor(GRAY_COLOR);
        tabItem.setTextCheckedColor(checkedColor);
        return tabItem;
    }
}
