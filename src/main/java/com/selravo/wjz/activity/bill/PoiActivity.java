/*
 * Toolbar with a title, a back icon and a SearchView shown expanded as a menu action view.
 * Submitting a query logs it and passes it to PoiPresenter.search; typing alone does nothing. The
 * presenter is created in onCreate and also receives permission results. It drives the screen
 * through the PoiActivityView methods for visibility, loading and closing. The input method
 * manager is fetched after the decor view is posted and used on destroy to hide the soft keyboard.
 */
package com.selravo.wjz.activity.bill;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.AppBootstrap;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.mvp.presenter.PoiPresenter;
import com.selravo.wjz.mvp.view.PoiActivityView;

/**
 * Address screen with a search box in the toolbar; PoiPresenter lists and searches the places.
 */
public class PoiActivity extends BaseSwipeBackActivity implements PoiActivityView {

    private PoiPresenter mPresenter;
    /**
     * Stays null until initAfterDecorViewPost runs, hence the null check in hideInput.
     */
    private InputMethodManager mImm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PoiPresenter(this);
        setPresenter(mPresenter);
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        AppBootstrap.AppInitializer.prepare();
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int style) {
        navigationBar.setTitle(getString(R.string.current_address));
        navigationBar.setLeftIcon(R.drawable.ic_back_black);

        setupSearchView(navigationBar);
    }

    /**
     * 设置搜索框
     */
    private void setupSearchView(INavigationBar navigationBar) {
        navigationBar.inflateMenu(new int[]{R.menu.menu_poi_search});
        // Null if menu_poi_search lacks action_poi_search, and setActionView would then throw.
        MenuItem item = navigationBar.getMenuItem(R.id.action_poi_search);
        //创建searchview
        SearchView shv = (SearchView) LayoutInflater.from(this).inflate(R.layout.layout_search_view,
                null);
        // Shows the text field open instead of as a collapsed search icon.
        shv.setIconified(false);
        // The SearchView's own text field, styled here because the SearchView exposes no
        // text-color setter.
        EditText editText = (EditText) shv.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.color_333333));
        editText.setHintTextColor(Color.parseColor("#90949c"));
        editText.setEllipsize(TextUtils.TruncateAt.END);
        item.setActionView(shv);
        shv.setQueryHint(getString(R.string.please_input_key));
        shv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LiveLog.logWithTag(TAG, query);
                mPresenter.search(query);
                // Returning false lets the SearchView also perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Reports each change as handled, so searches happen only on submit.
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission outcomes are handled only by the presenter; super is not called.
        mPresenter.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setVisibility(int rid, int visibility) {
        View view = getView(rid);
        // A missing view is ignored, and a view already in the requested state is left untouched.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void showLoading(boolean cancelable) {
        showLoadingView(cancelable);
    }

    @Override
    public void hideLoading(boolean cancelable) {
        hideLoadingView(cancelable);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, when the toolbar view is still reachable for its window
        // token.
        hideInput();
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    private void hideInput() {
        if (null != mImm) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
            mImm.hideSoftInputFromWindow(getView(R.id.common_toolbar).getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public <T extends View> T getView(int resId) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller.
        return (T) findViewById(resId);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tran_recycleview;
    }
}
