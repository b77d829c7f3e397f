/*
 * Hosts a child fragment and, while it is shown to a logged-in user, lays an authorization view
 * over it. Resume, hide and visibility-hint changes all go through refreshView, which shows a
 * LoadingDialog, fetches an AuthAgreement through AuthService and adds an AssembleAuthDialogView
 * to the container on success. That view reports back through onAuth or onCancel, which remove it,
 * pass the event to the child fragment if it implements the matching callback, and notify
 * AuthManager. The requesting flag and authView are shared by these paths to prevent duplicate
 * fetches.
 */
package com.lanrovan.android.auth.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanrovan.android.auth.AuthConfigManager;
import com.lanrovan.android.auth.AuthManager;
import com.lanrovan.android.auth.IAuthOnAuthCallBack;
import com.lanrovan.android.auth.IAuthOnCancelCallBack;
import com.lanrovan.android.auth.R;
import com.lanrovan.android.auth.service.AuthService;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.android.auth.model.AuthData;
import com.lanrovan.android.auth.model.AuthState;
import com.lanrovan.lib.common.sdk.SdkManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ContainerFragment extends Fragment implements IAuthOnAuthCallBack, IAuthOnCancelCallBack {

    // 展示授权 View 的容器
    private FrameLayout container;
    /**
     * The overlay currently added to container, or null; set only in the fetch success callback.
     */
    private View authView;
    /**
     * True from the start of a fetch until the overlay is removed or the fetch fails; while true,
     * refreshView(true) starts no new fetch.
     */
    private boolean requesting = false;
    /**
     * Makes sure childFragment is put into R.id.child only once, even if onAttach runs again.
     */
    private boolean childAttached = false;
    /**
     * Set from outside before attach; if still null at attach time, no child is shown.
     */
    public Fragment childFragment;
    /**
     * Stays null until set elsewhere, and while null refreshView never fetches.
     */
    private AuthData authParams;
    private Subscription subscription;
    private LoadingDialog loadingDialog;

    public ContainerFragment() {
    }

    /**
     * Ends any pending fetch so its callbacks cannot touch a fragment that is being destroyed.
     */
    @Override
    public void onDestroy() {
        if (subscription != null) {
            // A fetch still pending leaves its loading dialog, which cannot be cancelled, to us.
            if (!subscription.isUnsubscribed() && loadingDialog != null && loadingDialog.isAdded()) {
                // The dialog cannot be cancelled by the user, so it must be dismissed here.
                loadingDialog.dismissAllowingStateLoss();
            }
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        View root = inflater.inflate(R.layout.auth_sdk_fragment_container, container, false);
        this.container = (FrameLayout) root.findViewById(R.id.container);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView(true);
    }

    /**
     * Inserts the child synchronously so it exists before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (childFragment == null) {
            return;
        }
        if (childAttached) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.child, childFragment);
        // commitNow runs the transaction at once, and the state-loss variant avoids an exception
        // if state was already saved.
        transaction.commitNowAllowingStateLoss();
        childAttached = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshView(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshView(isVisibleToUser);
    }

    /**
     * Show requests may start a fetch, and hide requests remove a finished overlay. Example:
     * hiding during a fetch finds authView null and returns, so requesting stays true and the
     * fetch goes on.
     */
    private void refreshView(boolean show) {
        if (container == null) {
            return;
        }
        // 只有登录用户，页面显示才返回授权 View
        boolean toShow = false;
        // A logged-out user is treated as a hide request, whatever show says.
        if (!SdkManager.getInstance().getExtractor().isLogged()) {
            toShow = false;
        } else {
            toShow = show;
        }
        if (toShow) {
            if (authParams == null) {
                return;
            }
            if (requesting) {
                return;
            }
            // Overwrites dialogTitle with the stored state for this app and redirect URI, which
            // then decides whether and how to fetch.
            if (AuthConfigManager.getInstance().getAuthorizations() != null) {
                authParams.dialogTitle = AuthConfigManager.getInstance().getAuthorizations().getState(authParams.appId, authParams.redirectUri);
            }
            // Any state that AuthState.isNotAuthType rejects needs no overlay, so no fetch is
            // made.
            if (!AuthState.isNotAuthType(authParams.dialogTitle)) {
                return;
            }
            // Set before subscribing so another visibility event during the fetch returns early.
            requesting = true;
            final Activity activity = getActivity();
            final LoadingDialog loadingDialog = new LoadingDialog();
            this.loadingDialog = loadingDialog;
            loadingDialog.show(activity.getFragmentManager(), "LoadingDialog");
            Observable<AuthAgreement> observable;
            // Writable states load the agreement by app and redirect URI, and all others by user
            // and authType.
            if (AuthState.isWritableState(authParams.dialogTitle)) {
                observable = AuthService.fetchAgreementByApp(authParams.appId, authParams.redirectUri);
            } else {
                observable = AuthService.fetchAgreementByUser(authParams.userId, authParams.authType);
            }
            subscription = observable.subscribe(new Action1<AuthAgreement>() {
                @Override
                public void call(AuthAgreement authAgreement) {
                    Log.d("AuthUtil", authAgreement.toString());
                    // Dismisses the captured local dialog, not the field, so a later fetch's
                    // dialog is not affected.
                    loadingDialog.dismissAllowingStateLoss();
                    AssembleAuthDialogView dialogView = new AssembleAuthDialogView(activity);
                    dialogView.setData(authParams, authAgreement, ContainerFragment.this, ContainerFragment.this);
                    ContainerFragment.this.authView = dialogView;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    ContainerFragment.this.container.addView(ContainerFragment.this.authView, lp);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Clearing the flag lets the next visibility change try again.
                    requesting = false;
                    Toast.makeText(activity, "数据异常, 请稍后重试", Toast.LENGTH_LONG).show();
                    loadingDialog.dismissAllowingStateLoss();
                }
            });
        } else {
            // Nothing to remove unless a fetch was started and its overlay has been added.
            if (!requesting) {
                return;
            }
            if (authView == null) {
                return;
            }
            requesting = false;
            container.removeView(authView);
            authView = null;
        }
    }

    /**
     * The child is told before the overlay is removed, and AuthManager is notified last.
     */
    @Override
    public void onAuth() {
        if (childFragment instanceof IAuthOnAuthCallBack) {
            ((IAuthOnAuthCallBack) childFragment).onAuth();
        }
        if (authView != null) {
            requesting = false;
            container.removeView(authView);
            authView = null;
        }
        AuthManager.getInstance().notifyAuthorized(this);
    }

    /**
     * Unlike onAuth, the overlay is removed before the child is told.
     */
    @Override
    public void onCancel() {
        if (authView != null) {
            requesting = false;
            container.removeView(authView);
            authView = null;
        }

        if (childFragment instanceof IAuthOnCancelCallBack) {
            ((IAuthOnCancelCallBack) childFragment).onCancel();
        }
        AuthManager.getInstance().notifyCancelled(this);
    }
}
