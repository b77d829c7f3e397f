/*
 * Notice screen. initData creates BillNoticePresenter, then wires a recommend entry and a question
 * button whose background is a state drawable of rounded solid shapes in theme colors. The
 * fragment turns on EventBus and forwards alert events with codes 51, 52 and 53 to the presenter.
 * Its navigation bar has a notice menu item. That item and the question button both open
 * BillNoticeSettingsActivity. Visibility changes refresh the presenter and the recommend entry,
 * and hiding the fragment asks the presenter to hide its network error.
 */
package com.selravo.wjz.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.BillNoticeSettingsActivity;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.BillNoticePresenter;
import com.selravo.wjz.mvp.view.BillNotceView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.NumberUtils;

public class BillNoticeFragment extends BaseFragment implements BillNotceView {
    private BillNoticePresenter presenter;

    @Override
    protected void initData() {
        presenter = new BillNoticePresenter(this);
        setPresenter(presenter);
        // The presenter is set up and its initView runs before this fragment wires its own views.
        presenter.initView();
        initViews();
    }

    private void initViews() {
        // Checked again in onVisible, so the entry can appear or vanish while the fragment stays
        // alive.
        boolean hide = AppUtil.shouldHideRecommend(getContext());
        View recommendView= getView(R.id.ly_recommend);
        recommendView.setVisibility(hide?View.GONE:View.VISIBLE);
        recommendView.setOnClickListener(v -> onRecommendClick(v));
        View btn = getView(R.id.ly_question);

        // Pressed, checked and selected states use the darker theme color, the default state uses
        // the theme color, and the corner radius is dp_20.
        btn.setBackground(buildStateDrawable(TintHelper.getDarkerThemeColor(),
                TintHelper.getThemeColor(),
                getResources().getDimension(R.dimen.dp_20)));

        btn.setOnClickListener(v -> onQuestionClick(v));
    }

    private void onRecommendClick(View view) {
        AppUtil.openRecommend(getContext());
    }

    private void onQuestionClick(View view) {
        openSettings();
    }

    /**
     * The disableStateColor parameter serves twice: at 30% alpha for the disabled state, and at
     * full strength for the empty catch-all state added last.
     */
    public TintHelper.TintStateDrawable buildStateDrawable(@ColorInt int pressedStateColor, @ColorInt int disableStateColor, float size) {
        TintHelper.TintStateDrawable drawable = new TintHelper.TintStateDrawable();

        drawable.addState(new int[]{android.R.attr.state_checked},
                createRoundedDrawable(pressedStateColor, size));
        drawable.addState(new int[]{android.R.attr.state_selected},
                createRoundedDrawable(pressedStateColor, size));

        drawable.addState(new int[]{-android.R.attr.state_enabled},
                createRoundedDrawable(getTranslucentColor(disableStateColor), size));

        // On API 21 and up, the pressed state wraps the rounded shape in a ripple of the same
        // color; older versions get the plain shape.
        if (Build.VERSION.SDK_INT >= 21)
            drawable.addState(new int[]{android.R.attr.state_pressed}, rippleOf(pressedStateColor,
                    createRoundedDrawable(pressedStateColor, size)));
        else
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedDrawable(pressedStateColor, size));

        drawable.addState(new int[]{}, createRoundedDrawable(disableStateColor, size));
        return drawable;
    }

    public int getTranslucentColor(@ColorInt int color) {
        // An amount of 0.3 gives an alpha of (int)(0.3 × 255) = 76.
        return applyAlpha(color, 0.3f);
    }

    public int applyAlpha(@ColorInt final int color, final float amount) {
        // Keeps the RGB channels and swaps in the new alpha by building a hex color string and
        // parsing it back.
        return Color.parseColor(NumberUtils.toHexColorWithAlpha((int) (amount * 255),
                Color.red(color), Color.green(color), Color.blue(color)));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable rippleOf(@ColorInt final int pressedStateColor, final Drawable delegate) {
        final ColorStateList list = ColorStateList.valueOf(pressedStateColor);
        return new RippleDrawable(list, delegate, null);
    }

    private Drawable createRoundedDrawable(final int color, final float size) {
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Both gradient stops are the same color, so the shape is filled with one solid
                // color whatever its size.
                LinearGradient lg = new LinearGradient(0, 0, 0, 0,
                        color, color, Shader.TileMode.REPEAT);
                return lg;
            }
        };

        // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the left corners are rounded.
        ShapeDrawable rect = new ShapeDrawable(
                new RoundRectShape(new float[]{size, size, 0, 0, 0, 0, size, size},
                        null, null));
        rect.setShaderFactory(sf);
        return rect;
    }

    private void refreshRecommendVisibility() {
        boolean hide = AppUtil.shouldHideRecommend(getContext());
        View recommendView= getView(R.id.ly_recommend);
        if (hide) {
            recommendView.setVisibility(View.GONE);
        }else{
            recommendView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        // Events can arrive after onViewCreated registers but before initData creates the
        // presenter, hence the null checks; other codes are ignored.
        switch (event.getCode()) {
            case 51:
                if (presenter != null) {
                    presenter.onAlertAdded(event);
                }
                break;
            case 52:
                if (presenter != null) {
                    presenter.onAlertDeleted(event);
                }
                break;
            case 53:
                if (presenter != null) {
                    presenter.onAlertUpdated(event);
                }
                break;
        }

    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int pageSelected) {
        navigationBar.clear();
        // The back icon only appears when the fragment is hosted by CommonActivity.
        if (getContext() instanceof CommonActivity) {
            navigationBar.setLeftIcon(R.drawable.ic_back_black);
        }
        navigationBar.setTitle(R.string.notice);
        navigationBar.inflateMenu(new int[]{R.menu.menu_notice});
        navigationBar.startlayoutAnimation(navigationBar.getTotalHeight(), navigationBar.getToolbarHeight());
    }

    @Override
    protected void onVisible() {
        if (presenter != null)
            presenter.onVisible();

        refreshRecommendVisibility();
    }

    @Override
    protected void onInvisible() {
        if (presenter != null) {
            presenter.hideNetError();
        }
    }

    @Override
    public Base getThisActivity() {
        // The host must be a Base, or this cast throws.
        return (Base) host;
    }


    @Override
    public <T extends View> T getView(int viewId) {

        return (T) ((Activity) host).findViewById(viewId);
    }



    @Override
    public boolean onItemSelectListener(int itemId) {
        // -1 finishes the activity, menu_notice opens settings, and any other id is consumed
        // without action.
        if (itemId == -1) {
            getActivity().finish();
            return true;
        }

        if (itemId != R.id.menu_notice) {
            return true;
        }

        openSettings();

        return true;
    }

    private void openSettings() {
        Intent intent = new Intent(getContext(), BillNoticeSettingsActivity.class);
        getContext().startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_notice;
    }
}
