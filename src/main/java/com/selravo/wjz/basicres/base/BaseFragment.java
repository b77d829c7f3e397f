/*
 * Fragment base that coordinates data loading, visibility callbacks and navigation-bar updates
 * with its activity, which must implement IBase. Only onActivityCreated and the first
 * setUserVisibleHint(true) feed tryLoadData, so a fragment never shown through that hint does not
 * reach loadData this way. Visibility changes route to onVisible, onInvisible and onHidden. Bar
 * updates pass state 1 after loading, 2 from onResume and 3 from later shows. The hidden flag
 * survives recreation, and EventBus registration is opt-in through useEventBus.
 */
package com.selravo.wjz.basicres.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.base.face.NavigationBarStatus;
import com.lanrovan.wjz.event.event.CodedEvent;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements NavigationBarStatus {

    // Fragment tag
    protected final String simpleName = this.getClass().getSimpleName();
    /**
     * Bundle key for the saved hidden flag.
     */
    private final   String keyIsHidden = "isHidden";
    protected       View   rootView;
    protected       IBase  host;

    /**
     * Set in onCreate when a saved bundle exists and never cleared.
     */
    protected boolean restoredFromState;

    /**
     * Set on the first tryLoadData call, so the next call is the one that loads.
     */
    private boolean hasLoaded;
    /**
     * 跳过第一次的onResume
     */
    private boolean skipFirstResume = true;
    /**
     * 表示此fragment第一次显示
     */
    private         boolean firstShow          = true;
    /**
     * 表示此fragment是否第一次隐藏
     */
    private         boolean firstHide          = true;
    /**
     * 用来标志当前Fragment是否可见
     */
    private         boolean userVisible        = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the activity implements IBase.
        host = (IBase) getActivity();
        if (savedInstanceState != null) {
            restoredFromState = true;
            boolean isHidden = savedInstanceState.getBoolean(keyIsHidden, false);
            if (isHidden) {
                // Re-applies the hidden state saved in onSaveInstanceState.
                // commitAllowingStateLoss avoids an exception if the manager's state is already
                // saved.
                getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(keyIsHidden, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A layout id of 0 yields a fragment with no view; other inflation failures propagate.
            rootView = inflater.inflate(getLayoutId(), container, false);
        } catch (RuntimeException e) {
            if (getLayoutId() != 0) {
                throw e;
            }
            return null;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps EventBus from throwing on a second registration when the
        // view is created again.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two calls tryLoadData needs before loadData runs.
        tryLoadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子FragmentManager
        try {
            // Sets the support Fragment's private mChildFragmentManager to null after detach. If
            // that field does not exist in the Fragment class in use, detaching throws
            // RuntimeException.
            Field mFragmentMannagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            mFragmentMannagerField.setAccessible(true);
            mFragmentMannagerField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first onResume, so onVisible and the resume bar update only happen on later
        // resumes, such as returning from another activity.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        // getUserVisibleHint defaults to true, so fragments outside a pager also get these
        // callbacks.
        if (getUserVisibleHint()) {
            onVisible();
            if (needUpdateNavigationBarOnResume()) {
                if (isHostGone()) {
                    return;
                }
                updateNavigationBar(host.getNavigationBar(), 2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so only a fragment visible to the user gets onInvisible.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted before unregistering, carrying 36 and this instance's hashCode, so a registered
        // fragment still receives its own event.
        EventBus.getDefault().post(new CodedEvent(36L, hashCode()));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedEvent codedEvent) {
    }

    protected abstract int getLayoutId();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 设置导航栏
     */
    public void updateNavigationBar(INavigationBar navigationBar, int state) {
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * 当fragment 显示时
     */
    protected void onVisible() {
    }

    /**
     * 当fragment 不显示时
     */
    protected void onInvisible() {
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return true;
    }

    /**
     * 是否需要在onResume的时候，调用updateNavigationBar
     */
    @Override
    public boolean needUpdateNavigationBarOnResume() {
        return false;
    }

    @Override
    public boolean onItemSelectListener(int id) {
        // Item id -1 finishes the activity, and every id is reported as handled.
        if (id == -1) {
            getActivity().finish();
        }
        return true;
    }

    /**
     * 显示toast
     */
    public void showToast(String message) {
        // Toasts are dropped when there is no host.
        if (isHostGone()) {
            return;
        }
        host.showToast(message);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // On the first show this only counts toward tryLoadData, and onVisible is not called.
            if (firstShow) {
                firstShow = false;
                tryLoadData();
            } else {
                onVisible();
                if (needUpdateNavigationBarOnCreate()) {
                    if (isHostGone()) {
                        return;
                    }
                    host.setNavigationBarStatus(this);
                    // The fragment becomes the host's NavigationBarStatus before the bar is
                    // updated with state 3.
                    updateNavigationBar(host.getNavigationBar(), 3);
                }
            }
        } else {
            // The first hide goes to onHidden and later ones go to onInvisible, and by default
            // both end in onInvisible.
            if (firstHide) {
                firstHide = false;
                onHidden();
            } else {
                onInvisible();
            }
        }
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    /**
     * 第二次调用时才加载数据（onActivityCreated 与首次可见都已发生）
     */
    private synchronized void tryLoadData() {
        // synchronized guards the check-then-set of hasLoaded. Any call after the flag is set runs
        // loadData again.
        if (hasLoaded) {
            loadData();
            if (needUpdateNavigationBarOnCreate()) {
                if (isHostGone()) {
                    return;
                }
                host.setNavigationBarStatus(this);
                // setNavigationBarStatus comes first so the host holds this fragment as the status
                // before the state-1 update.
                updateNavigationBar(host.getNavigationBar(), 1);
            }
        } else {
            hasLoaded = true;
        }
    }

    /**
     * 当fragment 隐藏时
     */
    protected void onHidden() {
        onInvisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    private boolean isHostGone() {
        return host == null;
    }

}
