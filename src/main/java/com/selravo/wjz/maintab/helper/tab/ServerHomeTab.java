/*
 * Builds the bottom bar from tab descriptions passed in as HomeTabInfo entries. On an io thread it
 * loads each entry's normal and chosen icons synchronously from a fixed CDN prefix, wraps them in
 * SpecialTab views and records a matching Tab model in the shared tabs list. It inserts the add
 * button right after the second entry. The finished view list reaches the callback on the main
 * thread, while getTabs exposes the model list, which stays index-aligned with the views.
 */
package com.selravo.wjz.maintab.helper.tab;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.wjz.R;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.maintab.helper.tab.data.HomeTabInfo;
import com.selravo.wjz.maintab.helper.tab.data.Tab;
import com.selravo.wjz.maintab.helper.tab.iface.ITab;
import com.selravo.wjz.maintab.helper.tab.iface.OnTabsCallbck;
import com.selravo.wjz.maintab.widget.SpecialTab;
import com.selravo.wjz.ui.tint.TintHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务器的tab实现
 */

public class ServerHomeTab extends HomeTabAbs {

    /**
     * Filled on the io thread and read through getTabs; copy-on-write keeps iteration from
     * throwing while the list changes.
     */
    CopyOnWriteArrayList<ITab> tabs = new CopyOnWriteArrayList<>();

    @Override
    public List<ITab> getTabs() {
        return tabs;
    }

    @Override
    @SuppressLint("CheckResult")
    public void getHomeTabs(final List<HomeTabInfo> data, final OnTabsCallbck callbck) {
        Single.create(new SingleOnSubscribe<List<BaseTabItem>>() {
            @Override
            public void subscribe(SingleEmitter<List<BaseTabItem>> e) throws Exception {
                // With null or empty data nothing is emitted, so the callback never fires and tabs
                // keeps its previous contents.
                if (data != null && !data.isEmpty()) {
                    int checkedColor = TintHelper.getThemeColor();
                    // Cleared only once the new data is known to be non-empty, so repeated calls
                    // replace entries rather than append them.
                    tabs.clear();
                    List<BaseTabItem> tabList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        HomeTabInfo info = data.get(i);
                        // loadImageSync blocks until the image is fetched, which is why this work
                        // runs on Schedulers.io(); the entry's icon path is appended to the fixed
                        // prefix.
                        BitmapDrawable defaultDrawable = new BitmapDrawable(context.getResources(),
                                ImageLoader.getInstance().loadImageSync("https://files.cdn.example/" + info.getIconUrl(), ImageUtil.getDisplayOptions()));
                        BitmapDrawable selectedDrawable = new BitmapDrawable(context.getResources(),
                                ImageLoader.getInstance().loadImageSync("https://files.cdn.example/" + info.getChoosedIconUrl(), ImageUtil.getDisplayOptions()));
                        // The view carries the entry's link and name as well as its icons and
                        // title, so the same information lives both on the view and on the Tab
                        // model.
                        SpecialTab specialTab = new SpecialTab(context);
                        specialTab.setDefaultDrawable(defaultDrawable);
                        specialTab.setSelectedDrawable(selectedDrawable);
                        specialTab.setTextDefaultColor(ServerHomeTab.TEXT_DEFAULT_COLOR);
                        specialTab.setTextCheckedColor(checkedColor);
                        specialTab.setTitle(info.getText());
                        specialTab.setLinkUrl(info.getLinkUrl());
                        specialTab.setTabType(info.getName());
                        // The add tab goes in after entry 1 in both lists, which keeps them
                        // aligned. For example, four entries give five items with the add button
                        // at index 2, while a single entry gives one item and no add button.
                        if(i == 1){
                            tabs.add(new Tab(defaultDrawable, selectedDrawable, info.getText()
                                    , false, info.getName(), info.getLinkUrl(), info.getId()));
                            tabs.add(new Tab(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add)
                                    ,ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add),"",true));
                            tabList.add(specialTab);
                            // Built through createTab, so it becomes the round variant coloured
                            // with the theme colour, like the local add tab.
                            BaseTabItem baseTabItem = createTab(
                                    ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add)
                                    , ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add)
                                    , "", checkedColor);
                            tabList.add(baseTabItem);
                        }else{
                            tabs.add(new Tab(defaultDrawable, selectedDrawable, info.getText()
                                    , false, info.getName(), info.getLinkUrl(), info.getId()));
                            tabList.add(specialTab);
                        }
                    }
                    // tabList holds one item per entry, plus one more when at least two entries
                    // were given.
                    e.onSuccess(tabList);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BaseTabItem>>() {
                    @Override
                    public void accept(List<BaseTabItem> tabLayouts) throws Exception {
                        if (tabLayouts != null && !tabLayouts.isEmpty()) {
                            if (null != callbck) {
                                callbck.onTabsCallback(tabLayouts);
                            }
                        }
                    }
                });
    }

    /**
     * Protected and passes a null Context to the base class, so context starts as null for
     * instances created this way.
     */
    protected ServerHomeTab(){
        super(null);
    }
}
