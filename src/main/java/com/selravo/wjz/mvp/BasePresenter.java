/*
 * Base presenter that pairs a view with a view model and tracks its own lifecycle flags (created,
 * resumed, visible, data loaded). onCreate registers it with the PresenterController singleton,
 * and onDestory removes it again. While registered it receives theme changes, plus login, sheet,
 * sync and other broadcasts for any listener interface the subclass implements. Most sheet, login
 * and sync getters simply forward to that controller. EventBus registration is opt-in and happens
 * in the constructor.
 */
package com.selravo.wjz.mvp;

import android.support.annotation.ColorInt;

import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.other.EventPayload;
import com.lanrovan.wjz.event.event.CodedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePresenter<T extends IView, U extends ViewModel>
        implements IPresenter {

    /**
     * Uses the runtime subclass's simple name, not "BasePresenter".
     */
    protected final String presenterName = this.getClass().getSimpleName();
    U viewModel;
    private boolean resumed;
    private T view;
    protected boolean created;
    /**
     * Starts true, so a presenter counts as visible until a subclass calls setVisible(false).
     */
    private boolean visible = true;
    private boolean dataLoaded;

    protected void setVisible(boolean value) {
        visible = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setViewModel(U viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * 是否注册EventBus
     */
    protected boolean shouldRegisterEventBus() {
        // Called from the constructor before subclass field initializers have run, so an override
        // must not read the subclass's own instance fields.
        return false;
    }

    /**
     * 是否自动加载至PresenterController
     */
    protected boolean shouldAutoAttach() {
        return true;
    }

    public BasePresenter(T view) {
        this.view = view;
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate() {
        // The flag is set before registering. If the app is already logged in, a LoginListener
        // subclass gets login() during addListener, inside this call.
        created = true;
        if (shouldAutoAttach()) {
            // Returning false from shouldAutoAttach means none of the controller's broadcasts
            // reach this presenter, including theme changes.
            PresenterController.getInstance().addListener(this);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onDestory() {
        created = false;
        // Runs whether or not shouldAutoAttach added it. The controller only removes a presenter
        // that is in its list.
        PresenterController.getInstance().removeListener(this);
        // Only unregisters when the constructor actually registered this presenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public UserSheetDb getCurrentSheet() {
        return PresenterController.getInstance().getCurrentSheet();
    }

    public UserSheetDb getSavedSheet() {
        return PresenterController.getInstance().getSavedSheet();
    }

    // Some subclasses read these under other names too: isLoggedIn, getCurrentSheetId, getSheetType.
    public boolean isLogin() {
        return PresenterController.getInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Returns 0 when the controller has no current or saved sheet.
     */
    public long getSheetId() {
        return PresenterController.getInstance().getSheetId();
    }

    public long getCurrentSheetId() {
        return getSheetId();
    }

    public long getSheetTempleteId() {
        return PresenterController.getInstance().getSheetTempleteId();
    }

    /** home_show of the current sheet's template (MainViewPresenter reads it from the template). */
    public int getHomeShow() {
        return PresenterController.getInstance().getHomeShow();
    }

    /** Kind of the current sheet: its template's home_show value. */
    public int getSheetType() {
        return getHomeShow();
    }

    protected boolean isSyncing() {
        return PresenterController.getInstance().isSyncing();
    }

    /**
     * Returns the controller's value, which stays -10011 until setInitState is called there.
     */
    protected int getInitState() {
        return PresenterController.getInstance().getInitState();
    }

    protected U getViewModel() {
        return viewModel;
    }

    /**
     * No-op hook. The controller calls it on every registered presenter after applyTheme tints the
     * activities.
     */
    public void onThemeChanged(long themeId, @ColorInt int primaryColor, @ColorInt int primaryDarkColor) {
    }

    public void onNavigationBarChanged(INavigationBar navigationBar, int viewId) {
    }

    public boolean isCreated() {
        return created;
    }

    // Some subclasses read the view as getFragView or getPresenterView and the view model as getModel.
    public T getView() {
        return this.view;
    }

    public T getFragView() {
        return this.view;
    }

    public T getPresenterView() {
        return this.view;
    }

    public U getModel() {
        return this.viewModel;
    }

    /**
     * 获取上下文
     */
    protected IBase getContext() {
        // Casts the view itself, so a view that does not implement IBase throws ClassCastException
        // here.
        return (IBase) this.view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload2) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComponentEventMainThread(CodedEvent event) {
    }
}
