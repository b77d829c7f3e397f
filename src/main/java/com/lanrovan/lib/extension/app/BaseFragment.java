/*
 * Republishes each lifecycle callback as a FragmentEvent on a BehaviorSubject, so RxLifecycle
 * transformers from bindToLifecycle or bindUntilEvent can end subscriptions at matching points. It
 * also derives user visibility as resumed and not hidden, and turns each change of it into an
 * onUserVisible or onUserInvisible call for subclasses. Creation events are sent after the super
 * call, teardown events before it.
 */
package com.lanrovan.lib.extension.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BaseFragment extends Fragment implements FragmentLifecycleProvider {

    /**
     * A BehaviorSubject replays the latest event to late subscribers, so a binding made partway
     * through the lifecycle sees the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        // bindFragment ends the stream at the event opposite the latest one; for example, binding
        // after CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Visibility is reported here only if isUserVisible is true. A hidden fragment waits for
        // onHiddenChanged instead.
        if(isUserVisible()) {
            setUserVisible(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(isUserVisible()) {
            setUserVisible(true);
        } else {
            setUserVisible(false);
        }
    }

    @Override
    public void onPause() {
        // Each teardown callback marks the fragment invisible first. After the first one, the
        // repeats do nothing because of the check in setUserVisible.
        setUserVisible(false);
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        setUserVisible(false);
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        setUserVisible(false);
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        setUserVisible(false);
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        setUserVisible(false);
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Last reported visibility. It starts false, so the first visible state triggers
     * onUserVisible.
     */
    private boolean userVisible = false;

    public boolean isUserVisible() {
        return isResumed() && !isHidden();
    }

    private void setUserVisible(boolean visible) {
        // Skips repeats so a hook runs only when the state really flips; onPause followed by
        // onStop gives a single onUserInvisible.
        if (userVisible == visible) {
            return;
        }
        userVisible = visible;

        if(userVisible) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    /**
     * 当前的Fragment对用户可见时调用
     */
    protected void onUserVisible() {}

    /**
     * 当前的Fragment对用户不可见
     */
    protected void onUserInvisible() {}
}
