/*
 * Bank card screen with a debit/credit tab strip added under the navigation bar title. It also
 * shows a no-network banner. Tab clicks and menu items go to BankCardListPresenter. The fragment
 * registers with ObserverRegistry for notify type 2, whose payload is a network type. The
 * resulting hasNetwork flag is exposed to the presenter through getNetWork. The tab views are
 * created lazily by getTitleView when setupNavigationBar runs. tintColor tracks the theme color so
 * the strip can be repainted when it changes.
 */
package com.selravo.wjz.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.BankCardListPresenter;
import com.selravo.wjz.mvp.view.TwoTabsActivitytView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.NetworkUtils;

public class BankManagerFragment extends BaseFragment implements View.OnClickListener,TwoTabsActivitytView,CustomObserver{

    private BankCardListPresenter presenter;

    private TextView debitTab;

    private TextView creditTab;

    private View debitIndicator;

    private View creditIndicator;

    private View titleView;

    private int tintColor;

    /**
     * Set in initData from the current network type, then kept current by update(); a value of -1
     * means offline in both places.
     */
    private boolean hasNetwork = false;

    /**
     * Taken from the is_show_back_menu argument; it only decides whether setupNavigationBar adds
     * the back icon.
     */
    private boolean showBackMenu = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Missing arguments leave the flag false.
        if (getArguments() !=null)
        showBackMenu = getArguments().getBoolean("is_show_back_menu");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        tintColor = TintHelper.getThemeColor();
        // Paired with the unregister in onDestroy; the 2 must match on both calls.
        ObserverRegistry.registerObserver(this, 2);
        if (NetworkUtils.getNetworkType(host.getContext()) != -1) {
            getView(R.id.tv_no_wifi).setVisibility(View.GONE);
            hasNetwork = true;
        } else {
            hasNetwork = false;
            getView(R.id.tv_no_wifi).setVisibility(View.VISIBLE);
        }
        // hasNetwork is set above, before setPresenter triggers the presenter's onCreate.
        presenter = new BankCardListPresenter(this);
        setPresenter(presenter);

    }

    @Override
    protected void onVisible() {
        int color = TintHelper.getThemeColor();
        // Repaints only when the theme color differs from the one seen last time.
        if (tintColor!=color) {
            tintColor = color;
            applyTintColor();
        }
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int pageSelected) {
        navigationBar.clear();
        navigationBar.setTitle(getString(R.string.my_bank_card));
        navigationBar.inflateMenu(new int[]{R.menu.menu_bank_card_add});
        // The animation grows the bar from its current total height to toolbar height plus this
        // strip height.
        int height = getResources().getDimensionPixelSize(R.dimen.forty_dp);
        navigationBar.addView(getTitleView(),height,true);
        navigationBar.startlayoutAnimation(navigationBar.getTotalHeight(),navigationBar.getToolbarHeight()+height);
        if (showBackMenu) {
            navigationBar.setLeftIcon(R.drawable.ic_back_black);
        }
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        super.onItemSelectListener(itemId);
        return presenter.onMenuItemSelected(itemId);
    }

    @Override
    public void onClick(View v) {
        // Only one tab is selected at a time: it gets the tint color and a visible indicator, and
        // the other tab gets color_333333 with its indicator hidden. Every click, including on
        // other views, is then passed to the presenter.
        switch (v.getId()) {
            case R.id.btn_left:
                debitTab.setSelected(true);
                creditTab.setSelected(false);
                debitTab.setTextColor(tintColor);
                debitIndicator.setVisibility(View.VISIBLE);
                creditIndicator.setVisibility(View.INVISIBLE);
                creditTab.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.btn_right:
                debitTab.setSelected(false);
                creditTab.setSelected(true);
                debitTab.setTextColor(getResources().getColor(R.color.color_333333));
                debitIndicator.setVisibility(View.INVISIBLE);
                creditIndicator.setVisibility(View.VISIBLE);
                creditTab.setTextColor(tintColor);
                break;
        }
        presenter.onViewClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverRegistry.unregisterObserver(this, 2);
    }

    private void applyTintColor() {
        // Only the selected tab's text is recolored; the unselected tab keeps color_333333.
        debitIndicator.setBackgroundColor(tintColor);
        creditIndicator.setBackgroundColor(tintColor);
        if (debitTab.isSelected()) {
            debitTab.setTextColor(tintColor);
        }else {
            creditTab.setTextColor(tintColor);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_manager;
    }

    private View getTitleView() {
        if (titleView == null) {
            // Built once and reused by later setupNavigationBar calls. The debit tab starts
            // selected.
            titleView = LayoutInflater.from(host.getContext()).inflate(R.layout.select_two_title_view, null);
            debitTab = (TextView) titleView.findViewById(R.id.btn_left);
            debitIndicator = titleView.findViewById(R.id.btn_bottom_left);
            creditTab = (TextView) titleView.findViewById(R.id.btn_right);
            creditIndicator = titleView.findViewById(R.id.btn_bottom_right);
            debitIndicator.setBackgroundColor(tintColor);
            creditIndicator.setBackgroundColor(tintColor);
            debitIndicator.setVisibility(View.VISIBLE);
            creditIndicator.setVisibility(View.INVISIBLE);
            debitTab.setTextColor(TintHelper.getThemeColor());
            String debit = getString(R.string.debit_card);
            String credit = getString(R.string.credit_card);
            debitTab.setText(debit);
            debitTab.setSelected(true);
            creditTab.setText(credit);
            debitTab.setOnClickListener(this);
            creditTab.setOnClickListener(this);
            // Both tabs get the same fixed width so they line up. For example, lengths 4 and 3
            // give 4 × fourteen_sp + sixteen_dp. When the lengths are equal, both keep their
            // layout width.
            if (debit.length() !=credit.length()) {
                int maxLen = debit.length()>credit.length()?debit.length():credit.length();
                int width = getResources().getDimensionPixelSize(R.dimen.fourteen_sp);
                width *= maxLen;
                int gap = getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
                width+=gap;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
                debitTab.setLayoutParams(lp);
                creditTab.setLayoutParams(lp);

            }
        }
        return titleView;
    }

    @Override
    public void update(Object data, int notifyType) {
        // The payload is parsed through its string form, so it must print as an integer or a
        // NumberFormatException is thrown.
        int type = Integer.parseInt(String.valueOf(data));
        if (type == -1) {//没有网络
            hasNetwork = false;
            setVisibility(R.id.tv_no_wifi, View.VISIBLE);
        }else{
            hasNetwork = true;
            setVisibility(R.id.tv_no_wifi, View.GONE);
        }
    }

    @Override
    public Context getThisActivity() {
        return host.getContext();
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // Searches the host activity's whole view tree, not just this fragment's root view.
        return (T) ((Activity) host).findViewById(viewId);
    }

    @Override
    public void setVisibility(int viewId, int visibility) {
        // Missing views are ignored, and visibility is only set when it actually changes.
        View view = getView(viewId);
        if (view!=null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void showLoading(boolean changeState) {
        showLoadingView(changeState);
    }

    @Override
    public void hideLoading(boolean changeState) {
        hideLoadingView(changeState);
    }

    @Override
    public boolean getNetWork() {
        return hasNetwork;
    }
}
