/*
 * Implements the web page's navigation bar as an inflated LinearLayout holding a title and
 * subtitle, back and close buttons, a row of page-defined buttons and a divider. Every apply first
 * merges the incoming NavConfig into the cached option, but nothing is drawn until onBatchApply
 * clears the pending flag and replays the whole cache. After that, each apply draws only the
 * fields set on the config passed in. A theme supplies default colors that later config fields
 * override, background changes may animate and recolor the status bar, and showing or hiding
 * slides the parent view.
 */
package com.android.wacai.webview.app.nav;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.NavBar;
import com.android.lanrovan.webview.NavConfig;
import com.android.wacai.webview.R;
import com.android.lanrovan.webview.UrlUtils;
import com.android.lanrovan.webview.WebViewContext;
import com.android.wacai.webview.util.DensityUtil;
import com.android.wacai.webview.util.ImageLoader;
import com.android.lanrovan.webview.helper.ColorEvaluator;
import com.android.lanrovan.webview.helper.NavBarController;
import com.android.wacai.webview.widget.ColorMaskImageView;
import com.android.wacai.webview.widget.StatusBarUtil;
import com.lanrovan.lib.common.util.ViewUtil;

import rx.functions.Func0;

/**
 * 默认的actionBar
 */

public class NavBarImpl extends LinearLayout implements NavBar, INavBarBatchApplyable {

    private TextView titleText;
    private TextView subtitleText;
    private ViewGroup webButtonContainer;
    private ColorMaskImageView backIcon;
    private ColorMaskImageView closeIcon;
    private View divider;
    private ViewGroup actionBarContainer;
    /**
     * Built on first getHelper call with the web view context current at that moment; it is not
     * rebuilt if the context changes later.
     */
    private NavBarController helper;

    /**
     * Last applied theme; its background is the start color of the next animated theme change.
     */
    private NavBarThemes.INavBarTheme theme;
    /**
     * Cumulative config: every apply merges into it, and onBatchApply, reset and renderWebButtons
     * read from it.
     */
    private NavConfig option = new NavConfig();

    private WebViewContext webViewContext;
    /**
     * Cleared by disableImmersiveEffect; when false, background changes leave the status bar color
     * alone.
     */
    private boolean immersiveEnabled = true;
    /**
     * Starts true, so apply only caches configs until onBatchApply runs; nothing here sets it back
     * to true.
     */
    private boolean batchPending = true;

    public NavBarImpl(Context context) {
        super(context);
        init();
    }

    public NavBarImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavBarImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public NavBarImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void setWebViewContext(WebViewContext webViewContext) {
        this.webViewContext = webViewContext;
    }


    private void init() {
        // Inflates into this view itself, so the layout's views are children of the bar and
        // findViewById finds them right away.
        LayoutInflater.from(getContext()).inflate(R.layout.webv_actionbar, this);
        bindViews();
    }

    private void bindViews() {
        webButtonContainer = (ViewGroup) findViewById(R.id.wv_web_btn_container);
        titleText = (TextView) findViewById(R.id.wv_titleMain);
        subtitleText = (TextView) findViewById(R.id.wv_titleSub);
        divider = findViewById(R.id.action_divider);
        actionBarContainer = (ViewGroup) findViewById(R.id.abContainer);
        // The bar content starts hidden and appears only when a config sets showNavBar to true.
        actionBarContainer.setVisibility(GONE);

        View backContainer = findViewById(R.id.back_container);
        // The back listener is attached once here; applyBackButton later only shows, hides or
        // changes the icon.
        backContainer.setOnClickListener(BackPressClickListener.create(this));
        backIcon = (ColorMaskImageView) ViewUtil.find(backContainer, R.id.wv_iv_back);
        closeIcon = (ColorMaskImageView) ViewUtil.find(NavBarImpl.this, R.id.wv_iv_close);
    }

    /**
     * A maintained title wins over the title passed in; otherwise null titles and text matching
     * the web URL pattern are ignored, so the current title stays.
     */
    public void setTitleInternal(CharSequence title, boolean animated) {
        if (maintainedTitle != null) {
            showTitle(maintainedTitle, animated);
            return;
        }

        if (title == null) {
            return;
        }

        //URL不允许作为标题
        if (Patterns.WEB_URL.matcher(title).matches()) {
            return;
        }

        showTitle(title, animated);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Always animated, so "Order-Detail" is split by showTitle into title "Order" and subtitle
        // "Detail".
        setTitleInternal(title, true);
    }

    @Override
    public NavConfig getOption() {
        return option;
    }

    private String maintainedTitle;

    @Override
    public void setMaintainTitle(String maintainTitle) {
        // Set before setTitle so setTitleInternal takes the maintained branch; passing null unpins
        // the title, and setTitle then returns without change.
        this.maintainedTitle = maintainTitle;
        setTitle(maintainTitle);
    }

    private void applyMaintainedTitle(String maintainTitle, boolean animated) {
        this.maintainedTitle = maintainTitle;

        setTitleInternal(maintainTitle, animated);
    }

    @Override
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public NavBarController getHelper() {
        if (helper == null) {
            helper = new NavBarController(this, webViewContext);
        }
        return helper;
    }

    @Override
    public void disableImmersiveEffect() {
        this.immersiveEnabled = false;
    }

    @Override
    public void onBatchApply() {
        // Cleared before apply so the call draws instead of only caching; passing the cache itself
        // skips the merge and redraws every field it holds.
        batchPending = false;
        apply(webViewContext, option);
    }

    /**
     * 通用apply逻辑:
     * 1. 缓存此次配置
     * 2. 快照式apply, 整体覆盖配置
     */
    @Override
    @SuppressWarnings ("all")
    public void apply(WebViewContext wacContext, NavConfig option) {
        if (option != this.option) {
            this.option.merge(option);
        }

        // Until the first onBatchApply, configs are only accumulated.
        if (batchPending) {
            return;
        }

        // From here on the passed config is read, not the merged one. Null showNavBar leaves
        // visibility as is; false slides the bar away when animated, else hides it at once.
        if (option.showNavBar != null) {
            if (option.showNavBar) {
                expandBar();
            } else if (option.animated) {
                collapseBar();
            } else {
                ViewUtil.hide(actionBarContainer);
            }
        }

        // The theme runs before the color fields below, so explicit colors in the same config
        // override it. The second and third arguments come from textSize and immersive.
        if (option.theme != null) {
            applyTheme(option.theme, option.textSize, option.immersive);
        }

        // A subtitle is joined with "-" and shown animated so showTitle splits it back: "Bills"
        // and "May" become "Bills-May", then title "Bills" at 16sp and subtitle "May" at 13sp.
        // Without a subtitle animated is false, so "A-B" stays on one line.
        if (option.title != null) {
            if (!TextUtils.isEmpty(option.subtitle)) {
                applyMaintainedTitle(option.title + "-" + option.subtitle, true);
            } else {
                applyMaintainedTitle(option.title, false);
            }
        }

        // Runs after the title so this size replaces the one showTitle just set; iconWidth sizes
        // the title and iconHeight the subtitle.
        if (option.iconWidth > 0) {
            titleText.setTextSize(option.iconWidth);
        }

        if (option.iconHeight > 0) {
            subtitleText.setTextSize(option.iconHeight);
        }

        if (option.leftButton != null) {
            applyBackButton(option);
        }

        if (option.rightButton != null) {
            applyCloseButton(option);
        }

        // An empty array clears the page buttons, which reset relies on.
        if (option.items != null) {
            renderWebButtons(option.items, wacContext.getWebView());
        }

        // Tints every icon in the bar and the texts inside the web button container.
        if (option.textColor != Integer.MIN_VALUE) {
            applyThemeColors(this, option.textColor);
        }

        // Tints every TextView anywhere in the bar, titles and web buttons alike.
        if (NavConfig.isSet(option.iconSize)) {
            tintTitleTexts(this, option.iconSize);
        }

        // True shows the divider, false hides it; like the divider color below, this overrides
        // what the theme set above.
        if (option.hideStatusBar != null) {
            divider.setVisibility(option.hideStatusBar ? View.VISIBLE : View.GONE);
        }

        if (option.backgroundColor != Integer.MIN_VALUE) {
            divider.setBackgroundColor(option.backgroundColor);
        }

    }

    /**
     * Skips text equal to the current URL, empty text, anything not a plain String such as styled
     * text, and calls before views are bound. With animated set and at least one "-", the first
     * two parts fill title and subtitle, so "A-B-C" shows "A" and "B"; otherwise the whole trimmed
     * text goes to the title at 18sp and the subtitle is hidden.
     */
    private void showTitle(CharSequence title, boolean animated) {
        if (TextUtils.equals(UrlUtils.getCurrentUrl(), title)) {
            return;
        }

        if (TextUtils.isEmpty(title) || !(title instanceof String)) {
            return;
        }

        if (titleText == null || subtitleText == null) {
            return;
        }

        String[] titles = ((String) title).split("-");
        if (animated && titles.length >= 2) {
            this.titleText.setTextSize(16);
            this.subtitleText.setTextSize(13);

            this.titleText.setText(titles[0].trim());
            this.subtitleText.setText(titles[1].trim());
            this.subtitleText.setVisibility(VISIBLE);
        } else {
            this.titleText.setTextSize(18);
            this.titleText.setText(((String) title).trim());
            this.subtitleText.setVisibility(GONE);
        }
    }

    /**
     * An unknown theme value changes nothing. Otherwise icons, web button texts and titles are
     * recolored, back and close icons reset, and the background set; Integer.MIN_VALUE as
     * backgroundColor means use the theme's own.
     */
    private void applyTheme(NavConfig.ThemeColor theme, int backgroundColor, boolean animated) {
        NavBarThemes.INavBarTheme old = this.theme;
        NavBarThemes.INavBarTheme next = resolveTheme(theme);
        if (null == next) {
            return;
        }
        this.theme = next;

        applyThemeColors(this, this.theme.foregroundColor());
        tintTitleTexts((ViewGroup) findViewById(R.id.titleContainer), this.theme.titleColor());

        // These replace custom icons; custom buttons survive only because apply handles buttons
        // after the theme.
        backIcon.setImageResource(R.drawable.webv_btn_back2);
        closeIcon.setImageResource(R.drawable.webv_close);

        if (backgroundColor == Integer.MIN_VALUE) {
            backgroundColor = this.theme.backgroundColor();
        }

        // Passed through to StatusBarUtil with the color; only WhiteTheme gets a nonzero value.
        int style = 0;
        if (this.theme.getClass() == NavBarThemes.WhiteTheme.class) {
            style = 112;
        }

        // Animating needs a previous theme: the first theme, or animated false, sets the color at
        // once. Otherwise it runs 800ms from the old background to the new one.
        if (old != null && animated) {
            ValueAnimator anim = ValueAnimator
                    .ofObject(new ColorEvaluator(), old.backgroundColor(), backgroundColor)
                    .setDuration(800);

            // With showBackButton explicitly false the final color is set at once and no listener
            // is added; otherwise each frame goes through BackgroundColorUpdater.
            if (option.showBackButton != null && !option.showBackButton) {
                applyBackgroundColor(backgroundColor, style);
            } else {
                anim.addUpdateListener(BackgroundColorUpdater.create(this, style));
            }

            anim.start();
        } else {
            applyBackgroundColor(backgroundColor, style);
        }

        divider.setVisibility(this.theme.showDivider() ? View.VISIBLE : View.GONE);
        divider.setBackgroundColor(this.theme.dividerColor());
    }

    /**
     * Package-private so BackgroundColorUpdater can call it per frame. The status bar is colored
     * only when immersion is on, the context is itself an Activity (wrappers are not unwrapped
     * here), and the color is not transparent, so a transparent bar keeps the old status bar
     * color.
     */
    void applyBackgroundColor(int color, int style) {
        this.actionBarContainer.setBackgroundColor(color);
        if (immersiveEnabled && getContext() instanceof Activity) {
            if (color != Color.TRANSPARENT) {
                StatusBarUtil.setStatusBarColor((Activity) getContext(), color, style);
            }
        }
    }

    /**
     * Returns a fresh theme per supported value; any other value, null included, yields null.
     */
    private NavBarThemes.INavBarTheme resolveTheme(NavConfig.ThemeColor theme) {
        if (theme == NavConfig.ThemeColor.RED) {
            return new NavBarThemes.RedTheme();
        } else if (theme == NavConfig.ThemeColor.WHITE) {
            return new NavBarThemes.WhiteTheme();
        } else if (theme == NavConfig.ThemeColor.BLUE) {
            return new NavBarThemes.BlueTheme();
        } else {
            return null;
        }
    }

    /**
     * Icons are searched under the given container, but texts only under the web button container,
     * so titles keep their color.
     */
    private void applyThemeColors(ViewGroup container, int textColor) {
        tintIcons(container, textColor);
        tintTexts((ViewGroup) findViewById(R.id.wv_web_btn_container), textColor);
    }

    /**
     * Recursive walk: each ColorMaskImageView gets the mask color and each ViewGroup is descended
     * into.
     */
    private void tintIcons(ViewGroup container, int textColor) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ColorMaskImageView) {
                ((ColorMaskImageView) child).setMaskColor(textColor);
            }
            if (child instanceof ViewGroup) {
                tintIcons((ViewGroup) child, textColor);
            }
        }
    }

    private void tintTexts(ViewGroup container, int textColor) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
            if (child instanceof ViewGroup) {
                tintTexts((ViewGroup) child, textColor);
            }
        }
    }

    /**
     * Same recursive walk as tintTexts; called on the whole bar, it reaches every TextView.
     */
    private void tintTitleTexts(ViewGroup container, int textColor) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
            if (child instanceof ViewGroup) {
                tintTitleTexts((ViewGroup) child, textColor);
            }
        }
    }

    /**
     * Null enabled leaves the button as is. When enabled, the wrapper is shown with a fresh
     * CloseClickListener; a nonzero iconRes wins, else non-empty text goes to ImageLoader as the
     * image source and becomes the content description.
     */
    private void applyCloseButton(NavConfig option) {
        View wrapper = ViewUtil.find(this, R.id.close_container);
        if (option.rightButton.enabled != null) {
            if (option.rightButton.enabled) {
                ViewUtil.show(wrapper);
                wrapper.setOnClickListener(CloseClickListener.create(this));
                if (option.rightButton.iconRes != 0) {
                    closeIcon.setImageResource(option.rightButton.iconRes);
                } else if (!TextUtils.isEmpty(option.rightButton.text)) {
                    ImageLoader.getInstance().load(closeIcon, option.rightButton.text);
                    closeIcon.setContentDescription(option.rightButton.text);
                }
            } else {
                ViewUtil.hide(wrapper);
            }
        }
    }

    /**
     * Walks down ContextWrapper base contexts until an Activity appears; null for a null context
     * or a chain ending without one.
     */
    @Nullable
    Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // 包装类型 则递归查找
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Same rules as applyCloseButton, but no listener is set because bindViews already attached
     * the back handler.
     */
    private void applyBackButton(NavConfig option) {
        View wrapper = ViewUtil.find(this, R.id.back_container);
        if (option.leftButton.enabled != null) {
            if (option.leftButton.enabled) {
                ViewUtil.show(wrapper);
                ColorMaskImageView backImage = (ColorMaskImageView) wrapper.findViewById(R.id.wv_iv_back);
                if (option.leftButton.iconRes != 0) {
                    backImage.setImageResource(option.leftButton.iconRes);
                } else if (!TextUtils.isEmpty(option.leftButton.text)) {
                    ImageLoader.getInstance().load(backImage, option.leftButton.text);
                    backImage.setContentDescription(option.leftButton.text);
                }
            } else {
                ViewUtil.hide(wrapper);
            }
        }
    }

    /**
     * Clears the old buttons first, so each call replaces the whole row.
     */
    private void renderWebButtons(NavConfig.NavItem[] items, IWacWebView webview) {
        if (webButtonContainer != null) {
            webButtonContainer.removeAllViews();
        }

        if (items == null || items.length == 0) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // Items of a type other than IMAGE or TEXT produce no view and are skipped.
        for (NavConfig.NavItem btn : items) {
            View view = null;
            LinearLayout.LayoutParams layoutParams = null;
            switch (btn.getType()) {
                case IMAGE:
                    // Inflated without a parent, so the params built below are the ones the
                    // container uses.
                    view = inflater.inflate(getWebImageBtnRes(), null);
                    ImageView icon = (ImageView) view;
                    if (btn.imageRes != 0) {
                        icon.setImageResource(btn.imageRes);
                    } else {
                        ImageLoader.getInstance().load(icon, btn.imageUrl);
                    }
                    // Image buttons are a fixed 44dp wide and fill the bar's height; text buttons
                    // wrap their text.
                    layoutParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(getContext(), 44f), LayoutParams.MATCH_PARENT);
                    break;

                case TEXT:
                    view = inflater.inflate(getWebTextBtnRes(), null);
                    TextView text = (TextView) view;
                    text.setText(btn.text);
                    layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    break;
            }

            if (view != null) {
                webButtonContainer.addView(view, layoutParams);
                // Captures the web view passed to apply, so a click runs the item's script in that
                // view.
                view.setOnClickListener(WebButtonClickListener.create(btn, webview));
            }
        }

        // New buttons come with layout colors, so they take the configured text color, else the
        // theme's foreground; this reads the cached option.
        if (NavConfig.isSet(option.textColor)) {
            applyThemeColors(this, option.textColor);
        } else if (this.theme != null) {
            applyThemeColors(this, this.theme.foregroundColor());
        }
    }

    private int getWebImageBtnRes() {
        return R.layout.webv_web_image_btn;
    }

    private int getWebTextBtnRes() {
        return R.layout.webv_web_text_btn;
    }

    /**
     * If collapseBar slid the parent above the top, its height returns to MATCH_PARENT and it
     * slides back to y 0 over 500ms.
     */
    private void expandBar() {
        ViewUtil.show(NavBarImpl.this.actionBarContainer);
        View topBar = (View) NavBarImpl.this.getParent();
        if (topBar.getY() < 0) {
            ViewGroup.LayoutParams lp = topBar.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            topBar.setLayoutParams(lp);
            topBar.animate().y(0).setDuration(500).start();
        }
    }

    /**
     * Already collapsed when the content is hidden or the parent sits above the top.
     */
    private void collapseBar() {
        View topBar = (View) NavBarImpl.this.getParent();
        boolean collapsed = (NavBarImpl.this.actionBarContainer.getVisibility() == View.GONE)
                || (topBar.getY() < 0);
        if (collapsed) {
            return;
        }
        //没有测量过 直接隐藏即可
        if (NavBarImpl.this.getHeight() == 0) {
            ViewUtil.hide(NavBarImpl.this.actionBarContainer);
            return;
        }
        // The parent grows by the bar's height while sliding up by that height, so its lower edge
        // stays put: a 1000px parent with a 48px bar becomes 1048px at y -48.
        if (topBar.getY() >= 0) {
            ViewGroup.LayoutParams lp = topBar.getLayoutParams();
            lp.height = topBar.getHeight() + NavBarImpl.this.getHeight();
            topBar.setLayoutParams(lp);

            topBar.animate().y(-NavBarImpl.this.getHeight()).setDuration(500).start();
        }
    }

    /**
     * Read by CloseClickListener; returning true means the close was handled and the Activity is
     * not finished.
     */
    Func0<Boolean> closeCheck;

    @Override
    public void customCloseAction(Func0<Boolean> func) {
        this.closeCheck = func;
    }

    /**
     * Requires setWebViewContext first. Drops custom close and back handlers, then applies the
     * close button hidden, the back button shown, the current theme kept and the web buttons
     * cleared; before the first onBatchApply this only updates the cache.
     */
    @Override
    public void reset() {
        customCloseAction(null);
        webViewContext.getBackHandler().customBackFunction(null);
        webViewContext.getBackHandler().customBackAction(null);

        NavConfig option = new NavConfig();
        NavConfig.NavButton rightButton = new NavConfig.NavButton();
        rightButton.enabled = false;
        rightButton.text = null;
        option.rightButton = rightButton;

        NavConfig.NavButton leftButton = new NavConfig.NavButton();
        leftButton.enabled = true;
        leftButton.text = null;
        option.leftButton = leftButton;
        option.theme = this.option.theme;

        option.items = new NavConfig.NavItem[0];

        apply(webViewContext, option);
    }
}
