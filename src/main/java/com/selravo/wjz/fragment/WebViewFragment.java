/*
 * Thin view for a web page screen: it forwards lifecycle, toolbar, menu, back key, activity result
 * and permission callbacks to a WebViewPresenter built from the fragment arguments. Without
 * arguments it finishes the activity and leaves presenter null, so every delegating method checks
 * for null and then does nothing or returns 0 or false. The presenter drives the UI back through
 * getView, setText, setVisibility and the date helpers.
 */
package com.selravo.wjz.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.presenter.webview.DatePagerWebPresenter;
import com.selravo.wjz.mvp.presenter.webview.WebViewPresenter;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.DatePickStartToLastDialog;
import com.selravo.wjz.utils.RotateAnimHelper;

/**
 * web-view页
 */

public class WebViewFragment extends BaseFragment implements WebViewView {

    private WebViewPresenter   presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments there is nothing to render, so the host activity is finished and
        // presenter stays null.
        if (bundle == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        presenter = WebViewPresenter.create(this, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        setPresenter(presenter);
    }

    @Override
    protected void onVisible() {
        if(presenter != null) {
            presenter.onPrepare();
        }
    }

    @Override
    protected void onInvisible() {
        if(presenter != null) {
            presenter.onReady();
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 when no presenter exists, because the layout comes from the presenter.
        if(presenter == null)
            return 0;
        return presenter.getLayoutId();
    }

    /**
     * 获取控件
     */
    @Override
    public <T extends View> T getView(int id) {
        // Searches the whole activity hierarchy rather than this fragment's root, so toolbar ids
        // resolve too, and returns null before attach.
        if(getActivity() != null)
            return (T) getActivity().findViewById(id);
        return null;
    }

    /**
     * 显示引导
     */
    @Override
    public void showGuide(final int eid, final int lm, final int tm, final int rm, final String message) {
        // The guide is anchored to the common toolbar view.
        GuidePresets.showGuide(getContext(), getView(R.id.common_toolbar), eid, lm, tm, rm, message);
    }

    /**
     *  设置控件的text值
     */
    @Override
    public void setText(int id, String content) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(content);
        }
    }

    @Override
    public void reload() {
        if(presenter != null)
            presenter.reloadPage();
    }

    /**
     * 设置控件显示状态
     */
    @Override
    public void setVisibility(int id, int visible) {
        View v;
        if ((v = getView(id)) != null) {
            // Writes only when the state actually differs.
            if (v.getVisibility() != visible) {
                v.setVisibility(visible);
            }
        }
    }

    /**
     * 显示、隐藏日期控件
     */
    @Override
    public void showGoneDateView(int id, int arrowId) {
        View v = getView(id);
        // isShown is also false when an ancestor is hidden, so that case shows the view; the arrow
        // rotates to match the new state.
        if (v.isShown()) {
            RotateAnimHelper.rotateArrow(getView(arrowId), false);
            v.setVisibility(View.GONE);
        } else {
            RotateAnimHelper.rotateArrow(getView(arrowId), true);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示日期选择器dialog
     */
    @Override
    public void showDatePickDialog() {
        // The callback casts presenter to DatePagerWebPresenter, so this dialog suits only screens
        // whose arguments built that presenter type.
        DatePickStartToLastDialog datePickStartToLastDialog = new DatePickStartToLastDialog(getContext(), 0L, 0L, new DatePickStartToLastDialog.CommitDateInter() {
            @Override
            public void setDate(YearMonthWeekModel pickDateModel) {
                if (presenter != null) {
                    ((DatePagerWebPresenter)presenter).onDateSelected(pickDateModel);
                }
            }
        });
        datePickStartToLastDialog.show();
    }

    @Override
    public void setupNavigationBar(INavigationBar nativeToolbar, int toolbarState) {
        nativeToolbar.clearCustomView();
        if(presenter != null)
            presenter.onNavigationBarChanged(nativeToolbar, toolbarState);
    }

    /**
     * 导航点击事件
     */
    @Override
    public boolean onItemSelectListener(int id) {
        // Returns false when no presenter exists, so the event is not consumed.
        return presenter != null && presenter.handleKeyEvent(id);
    }

    /**
     * 自定义标题栏的显示
     */
    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return presenter != null && presenter.isRefreshable();
    }

    @Override
    public boolean handleAction(int action) {
        return presenter != null && presenter.handleBackKey(action);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(presenter != null)
            presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(presenter != null)
            presenter.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        // The presenter destroys the web view before the base class tears the view down.
        if(presenter != null)
            presenter.destroyWebView();
        super.onDestroyView();
    }
}
