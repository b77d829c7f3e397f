/*
 * Base for fragments whose activity implements IBase. It maps the fragment lifecycle and
 * setUserVisibleHint calls onto the initData, onVisible and onInvisible hooks. It also forwards
 * lifecycle events to an optional ViewContextPresenter. initData runs from onFirstVisible, and
 * only on its second call: whichever of onActivityCreated or the first true visibility hint comes
 * first just marks the fragment initialized. The class also restores the hidden state across
 * recreation, optionally registers with EventBus, and asks the host to set up the navigation bar.
 */
package com.selravo.wjz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.base.face.NavigationBarStatus;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.other.EventPayload;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements NavigationBarStatus {

    protected View rootView;

    protected IBase host;

    /**
     * Bundle key that carries isHidden() across recreation.
     */
    private final String hiddenKey = "isHidden";
    private ViewContextPresenter basePresenter;
    /**
     * True when created from saved state. setPresenter passes it to the presenter as
     * setDataLoaded, and clearRestored resets it.
     */
    protected boolean isRestored;
    protected final String className = getClass().getSimpleName();
    private boolean initialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must implement IBase, or this cast throws.
        host = (IBase) getActivity();
        if (savedInstanceState != null) {
            isRestored = true;
            boolean isHidden = savedInstanceState.getBoolean(hiddenKey, false);
            if (isHidden) {
                // Hides again a fragment that was saved hidden; commitAllowingStateLoss lets this
                // run even after state has been saved.
                getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            }
        }
    }

    public void clearRestored(){ isRestored = false;}

    @Override
    public void onSaveInstanceState(Bundle out) {
        out.putBoolean(hiddenKey, isHidden());
        super.onSaveInstanceState(out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        try {

            rootView = inflater.inflate(getLayoutId(), container, false);
            v = rootView;
        } catch (RuntimeException e) {
            // A layout id of 0 yields no view; other inflation failures propagate.
            if (getLayoutId() != 0) {
                throw e;
            }
            v = null;
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers only when a subclass opts in, and the isRegistered guard avoids a double
        // registration.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFirstVisible();
    }

    public void setPresenter(ViewContextPresenter basePresenter){
        this.basePresenter = basePresenter;
        if (this.basePresenter != null) {
            // isRestored must be passed before onCreate so the presenter knows about it on
            // creation; a null presenter is stored without callbacks.
            this.basePresenter.setDataLoaded(isRestored);
            this.basePresenter.onCreate();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears the support Fragment's private mChildFragmentManager field by reflection on
            // each detach; if that field does not exist, detach throws a RuntimeException.
            Field childFragmentManager = com.selravo.wjz.fragment.BaseFragment.class.getSuperclass().getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped entirely. The presenter's onResume and onVisible only run on
        // later resumes.
        if (firstResume) {
            this.firstResume = false;
            return;
        }
        if (basePresenter != null)
            basePresenter.onResume();

        if (getUserVisibleHint()) {
            onVisible();
            // Off by default; navigation bar setup on resume passes pageSelected 2.
            if (needUpdateNavigationBarOnResume()) {
                if (isHostNull()) return;
                setupNavigationBar(host.getNavigationBar(), 2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onInvisible();
        }
        if (basePresenter != null)
            basePresenter.onPause();

        // Runs on every pause, visible or not.
        GuideManager.clearTasks();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (basePresenter != null)
            basePresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts code 36 with this fragment's hashCode before unregistering.
        EventBus.getDefault().post(new EventPayload(36, hashCode()));
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (basePresenter != null) {
            basePresenter.onDestory();
        }
    }

    /**
     * Empty by default. Subclasses override it, and it only receives events when isEventBusEnabled
     * returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload) {

    }

    public void showToast(String text) {
        if (isHostNull()) return;
        host.showToast(text);
    }

    public void showLoadingView(boolean changeState) {
        if (isHostNull()) return;
        host.showLoadingView(changeState);
    }

    public void hideLoadingView(boolean changeState) {
        if (isHostNull()) return;
        host.hideLoadingView(changeState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("tag","basefragment setUserVisibleHint isVisibleToUser="+isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // The first true hint goes to onFirstVisible. Later true hints call onVisible and set
            // up the navigation bar with pageSelected 2. The first false hint goes to
            // onFirstHidden, and later ones to onInvisible.
            if (firstVisibleHint) {
                this.firstVisibleHint = false;
                Log.d("tag","basefragment true isVisibleToUser="+isVisibleToUser);
                onFirstVisible();
            } else {
                onVisible();
                if (needUpdateNavigationBarOnCreate()) {
                    if (isHostNull()) return;
                    host.setNavigationBarStatus(this);
                    setupNavigationBar(host.getNavigationBar(), 3);
                }
            }
        } else {
            if (firstHide) {
                this.firstHide = false;
                onFirstHidden();
            } else {
                onInvisible();
            }
        }
    }

    public boolean isUserVisible(){
        return userVisible;
    }

    public boolean isFirstVisibleHint() {
        return firstVisibleHint;
    }

    private synchronized void onFirstVisible() {
        Log.d("tag","basefragment initPrepare...");
        // Two-step gate. When the hint arrives before onActivityCreated, the hint only sets
        // initialized and onActivityCreated runs initData. When no hint ever arrives,
        // onActivityCreated only sets the flag and initData waits for the first true hint.
        if (initialized) {
            Log.d("tag","basefragment onFirstUserVisible...");
            initData();
            if (needUpdateNavigationBarOnCreate()) {
                if (isHostNull()) return;
                host.setNavigationBarStatus(this);
                // pageSelected 1 marks setup from first display.
                setupNavigationBar(host.getNavigationBar(), 1);
            }
        } else {
            this.initialized = true;
        }
    }

    /**
     * 首次被隐藏时触发的接口
     */
    protected void onFirstHidden() {
        onInvisible();
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    /**
     * 第一次fragment visible的时候加载数据
     */
    protected abstract void initData();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 类似于Activity的setContentView，返回布局id
     */
    protected abstract int getLayoutId();

    public View getRootView() {
        return rootView;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return true;
    }

    @Override
    public boolean needUpdateNavigationBarOnResume() {
        return false;
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        // -1 is the back item and finishes the activity; every id is reported as handled.
        if (itemId == -1) {//back
            getActivity().finish();
        }
        return true;
    }

    private boolean isHostNull() {
        return host == null;
    }


    public void setupNavigationBar(INavigationBar navigationBar, int pageSelected) {
    }

    public boolean handleAction(int what) {
        return false;
    }

    public void shareAsImage() {
    }

    /**
     * Each flag is consumed by the first matching callback; userVisible holds the last hint value.
     */
    private boolean firstResume = true;
    private boolean firstVisibleHint = true;
    private boolean firstHide = true;
    private boolean userVisible = false;//上次setUserVisibleHint的值


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
