/*
 * Hosts the shopping-advice fragment under a navigation bar whose title area is a custom search
 * bar that fades in as the content scrolls. updateNavigationBarStyle inflates that bar into
 * searchView and resets it to hidden, and initView wires its search and back taps. onScrollChanged
 * turns scroll distance into an alpha that setSearchBarAlpha applies, crossfading the search field
 * against the page title, and onTitleChanged writes titles into the same bar. Every view step
 * reads searchView, which only updateNavigationBarStyle assigns.
 */
package com.selravo.buyadvice.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.buyadvice.fragment.BuyAdviceFragment;
import com.selravo.buyadvice.mvp.iface.ITitleChangeListener;
import com.selravo.buyadvice.utils.MathUtil;
import com.selravo.buyadvice.widget.recyclerview.ObservableScrollViewCallbacks;
import com.selravo.buyadvice.widget.recyclerview.MotionEventInfo;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.lanrovan.wjz.tool.DisplayUtil;

@RouteNode(desc = "电商二期首页", path = "/buyadviceIndex")
public class BuyAdviceIndexActivity extends BaseSwipeBackActivity
        implements ITitleChangeListener, ObservableScrollViewCallbacks
{

    private static final String FRAGMENT_TAG = "buyadvice";
    private BuyAdviceFragment mFragment;
    private View searchView;
    /**
     * Action bar height in pixels; it is also the scroll distance over which the search bar goes
     * from transparent to opaque.
     */
    private float toolBarSize;
    /**
     * 20dp converted to pixels; onScrollChanged ignores scrollY values below minus this amount.
     */
    private int searchMarginTop = DisplayUtil.dp2px(20.0F);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is installed as the action bar only when the base class supplies one, and
        // its own title is hidden because the inflated search view is added as the title.
        if (getNavigationBar() != null && getNavigationBar().getToolBar() != null) {
            setSupportActionBar(getNavigationBar().getToolBar());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Read once here; onScrollChanged uses it both as the clamp limit and as the divisor.
        toolBarSize = getActionBarSize();
        initView();
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        // On a fresh launch the fragment is created and attached. On recreation the
        // FragmentManager may already have restored it under FRAGMENT_TAG, so it is looked up
        // first and only recreated when absent, which avoids a second copy.
        if (savedInstanceState == null) {
            mFragment = new BuyAdviceFragment();
            mFragment.setUserVisibleHint(true);
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved,
            // instead of throwing IllegalStateException.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        } else {
            mFragment = (BuyAdviceFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (mFragment == null) {
                mFragment = new BuyAdviceFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment, FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            }
            mFragment.setUserVisibleHint(true);
            // The restored fragment is shown explicitly in case it was saved in a hidden state.
            getSupportFragmentManager().beginTransaction().show(mFragment).commitAllowingStateLoss();
        }
    }

    private void initView() {
        // Reads searchView, which is assigned only in updateNavigationBarStyle.
        TextView searchText = (TextView) searchView.findViewById(R.id.tv_search);
        ImageView backButton = (ImageView) searchView.findViewById(R.id.iv_back);
        if (searchText != null) {
            searchText.setOnClickListener(v -> {
                if (searchText.getBackground() != null && searchText.getBackground().mutate() != null) {
                    // Drawable.getAlpha exists from KitKat on. There, taps are ignored while the
                    // search background is fully transparent (alpha 0); older versions always open
                    // the search screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // only react once the search bar has faded in
                        if (searchText.getBackground().mutate().getAlpha() != 0) {
                            startActivity(new Intent(getContext(), GoodsSearchActivity.class));
                        }
                    } else {
                        startActivity(new Intent(getContext(), GoodsSearchActivity.class));
                    }
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
    }

    protected int getActionBarSize() {
        // Resolves the theme's actionBarSize attribute in pixels and returns -1 when the attribute
        // is not set. The TypedArray is recycled after use, as the platform requires.
        TypedValue typedValue = new TypedValue();
        int[] attrs = {R.attr.actionBarSize};
        TypedArray array = obtainStyledAttributes(typedValue.data, attrs);
        int size = array.getDimensionPixelSize(0, -1);
        array.recycle();
        return size;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int style) {
        // Inflated without a parent and handed to the navigation bar as its title view; scrollTop
        // then resets it to the hidden state.
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.buyadvice_layout_search, null, false);
        navigationBar.addTitleView(searchView, true);
        scrollTop();
    }

    /**
     * Fades the search bar in over the first toolbar height of scrolling.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Scroll positions more than searchMarginTop above zero leave the bar unchanged.
        if (scrollY < -searchMarginTop) {
            return;
        }
        // The first scroll event is skipped. After that, alpha = offset / toolBarSize * 255: with
        // a toolBarSize of 168, an offset of 84 gives (1 - 84/168) * 255 = 127.5, cast to 127; an
        // offset of 0 gives 0 and 168 gives 255.
        if (!firstScroll) {
            int offset = (int) MathUtil.clamp(scrollY, 0.0F, toolBarSize);
            setSearchBarAlpha((int) ((1.0F - (toolBarSize - offset) / toolBarSize) * 255.0F));
        }
    }

    private void setSearchBarAlpha(int alpha) {
        if (searchView != null) {
            TextView searchText = (TextView) searchView.findViewById(R.id.tv_search);
            if (searchText != null) {
                if (searchText.getBackground() != null && searchText.getBackground().mutate() != null) {
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not spread to other views that share the same background resource.
                    searchText.getBackground().mutate().setAlpha(alpha);
                }
                // The gray text (153,153,153) fades together with the background.
                searchText.setTextColor(Color.argb(alpha, 153, 153, 153));
                Drawable[] compoundDrawables = searchText.getCompoundDrawables();
                if (compoundDrawables != null && compoundDrawables.length > 0) {
                    // Index 0 is the left compound drawable; its alpha follows the bar as well.
                    Drawable left = compoundDrawables[0];
                    if (left != null) {
                        left.mutate().setAlpha(alpha);
                    }
                }
            }
            TextView titleView = (TextView) searchView.findViewById(R.id.tv_title);
            if (titleView != null) {
                // The white title takes the inverse alpha. At 0 the title is fully visible and the
                // search bar hidden, and at 255 it is the other way round.
                titleView.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        // A null or empty title leaves the current title text in place.
        if (!TextUtils.isEmpty(title)) {
            if (searchView != null) {
                TextView titleView = (TextView) searchView.findViewById(R.id.tv_title);
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        }
    }

    @Override
    public void scrollTop() {
        if (searchView != null) {
            // Runs 100 ms later on the view's message queue; alpha 0 hides the search bar and
            // shows the title in full.
            searchView.postDelayed(() -> setSearchBarAlpha(0), 100L);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.buyadvice_activity_index;
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(MotionEventInfo motionEventInfo) {
    }
}
