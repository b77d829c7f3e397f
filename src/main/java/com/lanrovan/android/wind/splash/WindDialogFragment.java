/*
 * Full-screen splash dialog that asks the ad server for splashes and shows one, or closes at once.
 * onCreate moves the request URL onto the configured ad server; when there is none, it schedules
 * finish instead of making a request. The response is loaded into the shared PriorityUtil queue,
 * and showNext takes splashes in turn until one has an image and falls inside its publish window.
 * It then shows that splash with click and skip handlers and a timer. Every exit path goes through
 * finish, which the finished flag limits to one run, so the host gets one onSplashFinished.
 */
package com.lanrovan.android.wind.splash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrovan.android.wind.WindConfig;
import com.lanrovan.android.wind.WindLifecycleCallback;
import com.lanrovan.android.wind.WindSpaceManager;
import com.lanrovan.android.wind.request.SplashRequester;
import com.lanrovan.android.wind.splash.data.Splash;
import com.lanrovan.android.wind.splash.data.SplashResponse;
import com.lanrovan.android.wind.splash.data.SplashType;
import com.lanrovan.android.wind.splash.util.PriorityUtil;
import com.lanrovan.android.wind.splash.util.SkylineTracker;

import java.util.HashMap;

/**
 * The full-screen splash: asks the ad server for splashes and shows the first valid one by
 * priority for its seconds; with no server, no answer or no valid splash it closes at once (the
 * no-ad path). Either way the host hears onSplashFinished.
 */
public class WindDialogFragment extends DialogFragment {
    /**
     * Argument keys, stored in the Bundle so the values survive re-creation of the fragment.
     */
    private static final String KEY_PARAMS = "params";
    private static final String KEY_SKYLINE_ID = "skylineId";
    private static final String KEY_PLAYGROUND = "targetPlayground";
    private static final String KEY_TIMEOUT = "timeout";
    private static final String KEY_URL = "url";

    /**
     * Main-looper handler that runs the timeout and the deferred finish; finish and onDestroy
     * clear it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView adView;
    private TextView skipView;
    /**
     * Set by the first finish call; it stops repeat finishes and makes late responses do nothing.
     */
    private boolean finished;

    public static WindDialogFragment newInstance(HashMap<String, Object> params, String skylineId,
                                                 String targetPlayground, long timeoutMs, String url) {
        WindDialogFragment fragment = new WindDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAMS, params);
        args.putString(KEY_SKYLINE_ID, skylineId);
        args.putString(KEY_PLAYGROUND, targetPlayground);
        args.putLong(KEY_TIMEOUT, timeoutMs);
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain full-screen theme with no title bar; the views below are built in code, with no
        // layout resource.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.WHITE);
        adView = new ImageView(getActivity());
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Integer icon = WindConfig.INSTANCE.getSplashIcon();
        // Shows a logo only when WindConfig gives a non-null, non-zero resource ID.
        if (icon != null && icon != 0) {
            ImageView logo = new ImageView(getActivity());
            logo.setImageResource(icon);
            root.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        skipView = new TextView(getActivity());
        // Stays hidden until showNext has picked a splash to show.
        skipView.setVisibility(View.GONE);
        root.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // resolveUrl returns null when no ad server is set or the URL is empty. In that case
        // finish is posted, so it runs after onCreate returns rather than dismissing the fragment
        // from inside its own creation.
        String url = WindSpaceManager.getInstance().resolveUrl(args.getString(KEY_URL));
        if (url == null) {
            handler.post(this::finish);
            return;
        }
        @SuppressWarnings("unchecked")
        HashMap<String, Object> params = (HashMap<String, Object>) args.getSerializable(KEY_PARAMS);
        // The request is counted before it is sent, so requests that fail or time out are still
        // reported.
        SkylineTracker.INSTANCE.reportRequest(SplashType.CUSTOM.getPointAdType());
        SplashRequester.INSTANCE.requestSplash(params, args.getString(KEY_SKYLINE_ID), args.getString(KEY_PLAYGROUND),
                args.getLong(KEY_TIMEOUT), url, this::onSplashResponse);
    }

    private void onSplashResponse(SplashResponse response) {
        // Drops a response that arrives after the splash has already finished, for example after a
        // cancel.
        if (finished) {
            return;
        }
        if (response == null || response.getAdvertiserSplashList() == null || response.getAdvertiserSplashList().isEmpty()) {
            finish();
            return;
        }
        // Fills the shared priority queue, which showNext then reads from one splash at a time.
        PriorityUtil.Companion.getInstance().loadSplashes(response.getAdvertiserSplashList());
        showNext();
    }

    /**
     * Shows the next splash in priority order that is published, not expired and has an image.
     */
    private void showNext() {
        // Seconds since the epoch, the unit this code compares with the splash publish and expire
        // times.
        long now = System.currentTimeMillis() / 1000;
        Splash splash;
        do {
            splash = PriorityUtil.Companion.getInstance().nextSplash();
        } while (splash != null && (TextUtils.isEmpty(splash.getIconUrl()) || now < splash.getPublishTime() || now > splash.getExpireTime()));
        // adView is null when the dialog has not been built; the splash then closes instead of
        // showing.
        if (splash == null || adView == null) {
            finish();
            return;
        }
        final Splash shown = splash;
        // Glide.with(this) ties the image load to the fragment's lifecycle.
        Glide.with(this).load(shown.getIconUrl()).into(adView);
        SkylineTracker.INSTANCE.reportExposure(true, shown.getId(), SplashType.CUSTOM.getPointAdType());
        // The exposure is reported and the host is told only after a splash has been picked.
        WindLifecycleCallback.getInstance().notifySplashShown();
        // A click reports, passes the splash URL to the host and closes the splash.
        adView.setOnClickListener(v -> {
            SkylineTracker.INSTANCE.reportLaunchClick(true, shown.getId(), SplashType.CUSTOM.getPointAdType(), shown.getUrl());
            WindLifecycleCallback.getInstance().notifyAdClick(shown.getUrl());
            finish();
        });
        skipView.setText("跳过");
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(v -> {
            SkylineTracker.INSTANCE.reportLaunchSkip(true, shown.getId(), SplashType.CUSTOM.getPointAdType());
            finish();
        });
        // A non-positive duration falls back to 3 seconds; for example, 5 becomes a 5000 ms
        // timeout.
        int seconds = shown.getAdvertiseSeconds() > 0 ? shown.getAdvertiseSeconds() : 3;
        handler.postDelayed(this::finish, seconds * 1000L);
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        // Drops any pending timeout or deferred finish, so no second callback stays queued.
        handler.removeCallbacksAndMessages(null);
        // There is no fragment manager when the fragment is not attached. dismissAllowingStateLoss
        // does not throw when the state has already been saved.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
        // Runs only once, because of the finished flag, on every path: timeout, click, skip,
        // cancel, empty response or no server.
        WindLifecycleCallback.getInstance().notifySplashFinished();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press and other dialog cancels go through finish, so the host still hears
        // onSplashFinished.
        super.onCancel(dialog);
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears pending callbacks so the timer cannot fire after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
