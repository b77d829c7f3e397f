package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p/>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p/>
 * The views used as tabs can be customized by calling {@link #setCustomTabView(int, int[])},
 * providing the layout ID of your custom layout.
 * <p/>
 */
public class SlidingTabLayout extends HorizontalScrollView {

  /**
   * Static, so setDefaultStyle changes the unselected text size for every instance.
   */
  private static int defaultTextSize = 12;
  private int defaultTextColor = 0xff000000;

  /**
   * Applied only after setSelectedStyle turns on selectedStyleEnabled. The size is in sp.
   */
  private int selectedTextSize = 0;
  private int selectedTextColor = 0;
  private boolean selectedStyleEnabled = false;

  /**
   * The selected tab is scrolled to this distance from the left edge. Example: density 3 gives 72
   * px.
   */
  private static final int TITLE_OFFSET_DIPS = 24;

  private int scrollOffset;

  /**
   * Tapping the tab of the page already shown calls onTitleClicked. Any tab tap then sets the
   * current item.
   */
  private class TabClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        if (v == tabStrip.getChildAt(i)) {
          if (viewPagerCallBack != null && viewPager.getCurrentItem() == i) {
            viewPagerCallBack.onTitleClicked(i);
          }
          viewPager.setCurrentItem(i);
          return;
        }
      }
    }
  }

  private SlidingTabStrip tabStrip;

  private ViewPager viewPager;

  private ViewPager.OnPageChangeListener pageChangeListener;

  private TabPageChangeListener tabPageChangeListener;

  private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * -1 means no tab has been styled as selected yet.
     */
    private int selectedPage = -1;
    private int scrollState;

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      final int tabCount = tabStrip.getChildCount();
      if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
        return;
      }
      // Update the lines in the scrollable tabs' layout
      tabStrip.setPositionOffset(position, positionOffset);

      View selTab = tabStrip.getChildAt(position);
      // ViewPager does not report its initial page 0 as selected. The first scroll event therefore
      // styles tab 0 instead.
      if (selectedStyleEnabled && position == 0 && selectedPage == -1) {
        if (selectedStyleEnabled && selTab != null && selTab instanceof TextView) {
          TextView head = (TextView) selTab;
          head.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
          head.setTextColor(selectedTextColor);
        }
        selectedPage = position;
      }

      // Example: a 200 px tab at positionOffset 0.5 adds 100 px of scroll.
      int extraOffset = (selTab != null) ? (int) (positionOffset * selTab.getWidth()) : 0;
      scrollToTab(position, extraOffset);

      if (pageChangeListener != null) {
        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override public void onPageScrollStateChanged(int state) {
      scrollState = state;

      if (pageChangeListener != null) {
        pageChangeListener.onPageScrollStateChanged(state);
      }
    }

    @Override public void onPageSelected(int position) {
      System.out.println("TAG onPageSelected  " + position);
      if (selectedStyleEnabled) {
        View selTab = tabStrip.getChildAt(position);
        if (selTab != null && selTab instanceof TextView) {
          TextView head = (TextView) selTab;
          head.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
          head.setTextColor(selectedTextColor);
        }

        // Restores the previously selected tab. When selectedPage is -1, getChildAt returns null
        // and nothing is reset.
        View unselTab = tabStrip.getChildAt(selectedPage);
        if (unselTab != null && unselTab instanceof TextView) {
          TextView unSel = (TextView) unselTab;
          unSel.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
          unSel.setTextColor(defaultTextColor);
        }
      }

      // During a drag or settle, onPageScrolled already moves the strip. Only a selection made at
      // rest needs this jump.
      if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
        tabStrip.setPositionOffset(position, 0f);
        scrollToTab(position, 0);
      }

      if (pageChangeListener != null) {
        pageChangeListener.onPageSelected(position);
      }

      if (viewPagerCallBack != null) {
        viewPagerCallBack.onPageSelected(position);
      }

      // Recorded last, so the next selection knows which tab to restore.
      selectedPage = position;
    }

  }


  public SlidingTabLayout(final Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setHorizontalScrollBarEnabled(false);
    // Lets the strip fill the width when the tabs are narrower than the view.
    setFillViewport(true);

    scrollOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

    tabStrip = new SlidingTabStrip(context);
    tabStrip.setGravity(Gravity.CENTER_VERTICAL);
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Set the {@link ViewPager.OnPageChangeListener} that receives the page change events
   * forwarded by this layout.
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }

  /**
   * Set the custom layout to be inflated for the tab views.
   *
   * @param layoutResId Layout id to be inflated
   * @param textViewId  ids of the {@link TextView} in the inflated view, one per tab position
   */
  public void setCustomTabView(int layoutResId, int[] textViewId) {
    customTabLayoutRes = layoutResId;
    customTabViewIds = textViewId;
  }

  public int getChildSize() {
    return tabStrip.getChildCount();
  }


  public void setUnlineColor(int color) {
    tabStrip.setIndicatorColor(color);
  }

  public void setUnlineHeight(int height) {
    tabStrip.setBottomBorderHeight(height);
  }

  public void setShowDivide(boolean showDivide) {
    tabStrip.setShowDivide(showDivide);
  }


  /**
   * The pager's adapter must already be set, because tabs are built from it at once. Every call
   * replaces the listener this layout added to the pager. A null pager only clears the tabs.
   */
  public void setViewPager(ViewPager viewPager) {
    tabStrip.removeAllViews();

    if (this.viewPager != null && tabPageChangeListener != null) {
      this.viewPager.removeOnPageChangeListener(tabPageChangeListener);
    }
    this.viewPager = viewPager;
    if (viewPager != null) {
      tabPageChangeListener = new TabPageChangeListener();
      viewPager.addOnPageChangeListener(tabPageChangeListener);
      populateTabs();
    }
  }

  public void setSelectedStyle(int selTextSize, int selTextColor) {
    this.selectedTextSize = selTextSize;
    this.selectedTextColor = selTextColor;
    this.selectedStyleEnabled = true;
  }

  /**
   * The size is shared by every instance through the static field. The color belongs to this
   * instance only.
   */
  public void setDefaultStyle(int selTextSize, @ColorInt int selTextColor) {
    defaultTextSize = selTextSize;
    defaultTextColor = selTextColor;
  }

  protected TextView createTabView(Context context) {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // 8dp on each side. Example: density 2 gives 16 px.
    int marginX = (int) ( 16 * getResources().getDisplayMetrics().density / 2);
    lp.setMargins(marginX, 0, marginX, 0);
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
    textView.setTextColor(defaultTextColor);
    textView.setLayoutParams(lp);
    return textView;
  }


  /**
   * The tag holds the position. textView must resolve: a custom layout needs a TextView id for
   * this position, or a TextView as its root.
   */
  private void populateTabs() {
    final PagerAdapter adapter = viewPager.getAdapter();
    final TabClickListener tabClickListener = new TabClickListener();

    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = null;
      TextView textView = null;

      if (customTabLayoutRes != 0) {
        tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutRes, tabStrip, false);
        textView = (i < customTabViewIds.length) ? (TextView) tabView.findViewById(customTabViewIds[i]) : null;
      }

      if (tabView == null) {
        tabView = createTabView(getContext());
      }

      if (textView == null && TextView.class.isInstance(tabView)) {
        textView = (TextView) tabView;
      }

      textView.setTag(i);
      textView.setText(adapter.getPageTitle(i));
      tabView.setOnClickListener(tabClickListener);
      tabStrip.addView(tabView);
    }
  }


  private int[] customTabViewIds;
  private int customTabLayoutRes;

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (viewPager != null) {
      // Scrolls the strip to the current tab once the view is attached.
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }

  /**
   * Example: a tab with left 300 and scrollOffset 72 scrolls to 228. The first tab at rest scrolls
   * to its own left edge with no offset.
   */
  private void scrollToTab(int tabIndex, int positionOffset) {
    final int tabStripChildCount = tabStrip.getChildCount();
    if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
      return;
    }

    View selectedChild = tabStrip.getChildAt(tabIndex);
    if (selectedChild != null) {
      int targetScrollX = selectedChild.getLeft() + positionOffset;

      if (tabIndex > 0 || positionOffset > 0) {
        // If we're not at the first child and are mid-scroll, make sure we obey the offset
        targetScrollX -= scrollOffset;
      }

      scrollTo(targetScrollX, 0);
    }
  }

  private ViewPagerCallBack viewPagerCallBack;


  public void setViewPagerChanger(ViewPagerCallBack viewPagerCallBack) {
    this.viewPagerCallBack = viewPagerCallBack;
  }


  public static interface ViewPagerCallBack {

    public void onPageSelected(int position);

    public void onTitleClicked(int index);

  }

}
