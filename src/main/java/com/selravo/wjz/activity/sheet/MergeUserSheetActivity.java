/*
 * Shows a merge screen whose two text buttons are styled with theme colours, while
 * MergeUserSheetPresenter handles the behaviour. Swipe-back is disabled and the back key is
 * swallowed, so neither the gesture nor the key leaves the screen.
 */
package com.selravo.wjz.activity.sheet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.presenter.MergeUserSheetPresenter;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;

public class MergeUserSheetActivity extends BaseSwipeBackActivity implements IView {

    private MergeUserSheetPresenter mPresenter;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists while the base
        // class's creation steps run. It is attached with setPresenter just after.
        mPresenter = new MergeUserSheetPresenter(this);
        super.onCreate(savedInstanceState);

        // This turns off the swipe gesture only. The back key is blocked separately in onKeyDown.
        setSwipeBackEnable(false);
        setPresenter(mPresenter);
        initView();
    }

    private void initView(){
        TextView view_un_merge = (TextView) getView(R.id.tv_un_merge);
        TextView view_merge = (TextView) getView(R.id.tv_merge);

        view_un_merge.setTextColor(TintHelper.getThemeColor());

        // Both backgrounds use the four-dp corner radius. The one-dp stroke width goes only into
        // the un-merge button's press-state drawable.
        int corner_radius = getResources().getDimensionPixelSize(R.dimen.four_dp);
        int stroke_width = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
        TintHelper.PressStateDrawable unpress_bg =
                TintHelper.createPressStateDrawable(TintHelper.getThemeColor(), stroke_width, corner_radius);

        // The merge button's background is built from the darker theme colour and the normal theme
        // colour, so its states show different shades of the theme.
        Drawable press_bg = TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(),
                TintHelper.getThemeColor(), corner_radius);


        ViewBackgroundHelper.setViewBackground(view_un_merge, unpress_bg);
        ViewBackgroundHelper.setViewBackground(view_merge, press_bg);
    }

    @Override
    public <T extends View> T getView(int id) {
        // This cast is unchecked. T is whatever type the caller assigns the result to, and a
        // mismatch fails with ClassCastException at the call site.
        return (T)findViewById(id);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type) {
        navigationBar.setTitle(R.string.merge_bill_date);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; //屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }
}
