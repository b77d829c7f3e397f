/*
 * A process-wide singleton that owns the bottom navigation. It creates the tab model, feeds its
 * view items into a PageNavigationView builder and keeps the resulting NavigationController for
 * later selection, badge and restyling calls. setContext must be called first, because
 * setupNavigation, loadTabs, updateAddTabDrawable and refreshTabs do nothing while context is
 * null. Both setup paths replace homeTab with a fresh LocalHomeTab, and refreshTabs reapplies that
 * model's drawables, colours and titles to the existing controller by position. The tabListener
 * supplies the currently shown fragment for the is...Tab checks.
 */
package com.selravo.wjz.maintab.helper.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.buyadvice.fragment.BuyAdviceFragment;
import com.selravo.pagerbottomtabstrip.NavigationController;
import com.selravo.pagerbottomtabstrip.PageNavigationView;
import com.selravo.pagerbottomtabstrip.internal.TintUtils;
import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.wjz.R;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.maintab.helper.tab.iface.HomeTab;
import com.selravo.wjz.maintab.helper.tab.iface.ITab;
import com.selravo.wjz.maintab.helper.tab.iface.OnNavigationControllerCallback;
import com.selravo.wjz.maintab.helper.tab.iface.OnTabsCallbck;
import com.selravo.wjz.maintab.iface.TabListener;
import com.selravo.wjz.maintab.ui.MoneyPlanningFragment;
import com.selravo.wjz.shoplist.activity.WishListTabFragment;
import com.selravo.wjz.shoplist.fragment.BudgetContainerFragment;
import com.selravo.wjz.shoplist.fragment.WishListFragment;
import com.selravo.wjz.ui.tint.TintHelper;

import java.util.List;

public class TabHelper {
    private final static String tag = TabHelper.class.getSimpleName();
    /**
     * Created lazily by getInstance and then shared for the life of the process, so the fields
     * below outlive any single screen.
     */
    private static TabHelper instance;
    private Context context;
    private HomeTab homeTab;
    private String currentTabKey;
    private LinearLayout tabLayout;
    private TabListener tabListener;

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }
    public TabListener getTabListener(){
        return tabListener;
    }
    /**
     * Set only in setupNavigation once the builder has been given the items. It stays null until
     * then, so selectTab, refreshTabs and the message methods do nothing before that point.
     */
    NavigationController navigationController;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the inner
     * check stops two threads from each creating an instance.
     */
    public static TabHelper getInstance() {
        if (instance == null) {
            synchronized (TabHelper.class) {
                if (instance == null) {
                    instance = new TabHelper();
                }
            }
        }
        return instance;
    }

    public void setContext(Context mContext){
        // The application context is kept because this singleton outlives activities; holding an
        // activity here would keep that activity alive.
        this.context = mContext.getApplicationContext();
    }

    public void setTabLayout(LinearLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    @SuppressLint({"CheckResult", "StaticFieldLeak"})
    public void setupNavigation(final PageNavigationView.CustomBuilder builder
            , final OnNavigationControllerCallback callback) {
        if (context != null) {
            homeTab = new LocalHomeTab(context);
            currentTabKey = "";
            // The data argument is null, which LocalHomeTab ignores; the callback runs on the main
            // thread once the items exist.
            homeTab.getHomeTabs(null, new OnTabsCallbck() {
                @Override
                public void onTabsCallback(List items) {
                    if (items != null && !items.isEmpty() && builder!=null) {
                        // Items are added in the model's order, so controller index i corresponds
                        // to getTabs().get(i), as refreshTabs assumes.
                        for (BaseTabItem item : (List<BaseTabItem>)items) {
                            builder.addItem(item);
                        }
                        navigationController = builder.build();
                        if(callback != null && navigationController != null){
                            callback.onNavigationControllerGet(navigationController);
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void loadTabs(){
        if (context != null) {
            homeTab = new LocalHomeTab(context);
            currentTabKey = "";
            // The items passed back are not used. The callback only signals that the new model is
            // ready, and refreshTabs then restyles the controller built earlier by
            // setupNavigation.
            homeTab.getHomeTabs(null, new OnTabsCallbck() {
                @Override
                public void onTabsCallback(List items) {
                    refreshTabs();
                }
            });
        }
    }

    /**
     * Resets each add tab in the current model to the resource icon. This touches only the model
     * objects, not the controller.
     */
    public void updateAddTabDrawable(){
        if(homeTab != null && context != null){
            List<ITab> data = getTabs();
            if (data != null && !data.isEmpty()){
                for(ITab tab : data){
                    if(tab.isAddTab()){
                        tab.setAddDefaultDrawable(ContextCompat.getDrawable(context, R.drawable.icon_main_tab_add));
                    }
                }
            }
        }
    }

    public void selectTab(int index) {
        if (navigationController != null){
            // Indices outside 0 to getItemCount()-1 are ignored rather than passed to the
            // controller.
            if(navigationController.getItemCount() > index && index >= 0){
                navigationController.setSelect(index);
            }
        }
    }

    public List<ITab> getTabs(){
        return homeTab == null ? null : homeTab.getTabs();
    }

    public void refreshTabs(){
        if(navigationController != null && context != null){
            if(homeTab != null){
                //获取当前主题
                int currentColor = TintHelper.getThemeColor();
                List<ITab> data = getTabs();
                if(data != null && !data.isEmpty()){
                    for(int i = 0; i < data.size(); i++){
                        // Only the add tab's normal icon is tinted with the theme colour; the
                        // other tabs keep their own normal icons.
                        navigationController.setDefaultDrawable(i
                                , data.get(i).isAddTab() ?
                                        TintUtils.tint(data.get(i).getDefaultDrawable(), currentColor)
                                        : data.get(i).getDefaultDrawable()
                                );
                        // A null selected drawable is passed through as null; any other selected
                        // drawable is tinted with the theme colour.
                        navigationController.setSelectedDrawable(i
                                , data.get(i).getSelectedDrawable() == null ?
                                        data.get(i).getSelectedDrawable()
                                        : TintUtils.tint(data.get(i).getSelectedDrawable(), currentColor));
                        navigationController.setTextDefaultColor(i, LocalHomeTab.TEXT_DEFAULT_COLOR);
                        navigationController.setTextCheckedColor(i, currentColor);
                        // The add tab always gets an empty title, whatever its model holds.
                        navigationController.setTitle(i, data.get(i).isAddTab() ? "" : data.get(i).getTitle());
                    }
                }
            }
        }
    }

    public void setTabMessage(int index, boolean hasMessage) {
        if (navigationController != null) {
            // Accepts indices 0 to 4, matching the five tabs that LocalHomeTab builds.
            if(index >= 0 && index <= 4){
                navigationController.setHasMessage(index, hasMessage);
            }
        }
    }

    public boolean hasTabMessage(int index){
        // Uses the same 0 to 4 range; out-of-range indices and a missing controller both report
        // false.
        if(index < 0 || index > 4){
            return false;
        }
        if(navigationController != null){
            return navigationController.hassMessage(index);
        }
        return false;
    }

    public boolean isTabVisible(int indexInArray){
        boolean isVisible = false;
        // Visibility comes from the child views of the LinearLayout given to setTabLayout, not
        // from the controller. The result is false when no layout was set or the index is out of
        // range.
        if(tabLayout != null){
            int childCount = tabLayout.getChildCount();
            if(indexInArray >= 0 && indexInArray < childCount){
                View tabItem = tabLayout.getChildAt(indexInArray);
                isVisible = (tabItem !=null && tabItem.getVisibility() == View.VISIBLE);
            }
        }
        return isVisible;
    }

    public boolean isWishListTab(){
        // Each is...Tab method is true only when a listener is set and its current fragment is an
        // instance of the named class; an instance of a subclass also counts.
        return tabListener != null
                && tabListener.getCurrentTabFragment() != null
                && tabListener.getCurrentTabFragment() instanceof WishListTabFragment;
    }


    public boolean isNewCardHomeTab(){
        return tabListener != null
                && tabListener.getCurrentTabFragment() != null
                && tabListener.getCurrentTabFragment() instanceof NewCardHomeFragment;
    }
    public boolean isBuyAdviceTab(){
        return tabListener != null
                && tabListener.getCurrentTabFragment() != null
                && tabListener.getCurrentTabFragment() instanceof BuyAdviceFragment;
    }
    public boolean isBudgetTab(){
        return tabListener != null
                && tabListener.getCurrentTabFragment() != null
                && tabListener.getCurrentTabFragment() instanceof BudgetContainerFragment;
    }
    public boolean isWishListFragmentTab(){
        return tabListener != null
                && tabListener.getCurrentTabFragment() != null
                && tabListener.getCurrentTabFragment() instanceof WishListFragment;
    }
    public boolean isMoneyPlanningTab(){
        return tabListener != null
                && tabListener.getCurrentTabFragment() != null
                && tabListener.getCurrentTabFragment() instanceof MoneyPlanningFragment;
    }

    /**
     * Returns null when no TabListener has been set.
     */
    public Fragment getCurrentTabFragment(){
        return tabListener == null ? null : tabListener.getCurrentTabFragment();
    }

}
