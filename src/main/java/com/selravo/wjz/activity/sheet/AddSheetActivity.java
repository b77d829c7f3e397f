/*
 * Template selection screen, reachable through the router path with a boolean is_can_back flag.
 * The flag is read before the base setup, and swipe-back, the navigation bar's back icon and the
 * hardware back key all follow it. When it is false, the user cannot leave by going back. After
 * the presenter is created, the intent goes to AppUtil.openNavUrl, and each resume sends a page
 * event.
 */
package com.selravo.wjz.activity.sheet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.presenter.AddSheetPresenter;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;

@Router(value = "app-wjz/addSheet", booleanParams = "is_can_back")
public class AddSheetActivity extends BaseSwipeBackActivity implements View.OnClickListener, IView {
    private AddSheetPresenter mPresenter;
    /**
     * Defaults to true, and onCreate overwrites it from the intent before any use.
     */
    private boolean isCanBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra counts as true, so going back is allowed unless the caller turns it off.
        isCanBack=getIntent().getBooleanExtra("is_can_back",true);
        super.onCreate(savedInstanceState);
        mPresenter = new AddSheetPresenter(this);
        setSwipeBackEnable(isCanBack);
        //设置uri的跳转
        AppUtil.openNavUrl(this,getIntent());
    }

    @Override
    protected void initAfterDecorViewPost() {
        if (null != mPresenter) {
            setPresenter(mPresenter);
        }
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // A click on any view that uses this listener opens the login screen.
        IntentHelper.startActivity(this, LoginActivity.class);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type) {
        if(isCanBack)
        {
            // No back icon is shown when going back is disabled; the title is set either way.
            navigationBar.setLeftIcon(R.drawable.ic_back_black);
        }
        navigationBar.setTitle(R.string.select_template);
    }

    @Override
    public boolean onKeyDown(int keyCode, @SuppressWarnings("NullableProblems") KeyEvent event)
    {
        // Returning true consumes the back key, so the screen stays open; other keys and the
        // enabled case go to the normal handling.
        if(!isCanBack && keyCode==KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode,event);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_templete;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyLineManager.create(false).sendPageEvent("wjz_sheetsdd_page","记账场景选择页");
    }
}
