/*
 * Drives the overlay views of an ad video player (bottom and top controls, start button, loading
 * spinner, thumbnail image or web view, retry panel) from the player state and screen type.
 * Base-class lifecycle hooks such as onShowAd, onStatePlaying and onStateCompleted each pick a
 * show or hide method, and all of those funnel into setViewVisibilities, where playMode and
 * thumbType can override the requested visibilities. Pausing or finishing a seek schedules a 2500
 * ms DismissTask on a java.util.Timer, which posts DismissControlRunnable to the Activity UI
 * thread. Clicks and touches start or replay the video, may first ask before using mobile data,
 * toggle mute, and report start, complete, replay, mute and unmute tracking once each through
 * flags in stats. initViews calls initResourceIds before its findViewById lookups, so the id
 * fields below are filled before any view is bound.
 */
package com.iflytek.voiceads.videolib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.voiceads.sdk_jar.R;
import com.iflytek.voiceads.utils.LogUtils;
import com.iflytek.voiceads.utils.TrackUtils;

import java.util.Timer;
import java.util.TimerTask;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    /**
     * Both are replaced on every startDismissTimer call, because a cancelled Timer cannot schedule
     * again; the fields are never reset to null.
     */
    protected Timer dismissTimer;
    protected DismissTask dismissTask;

    /**
     * View ids set in initResourceIds; initViews uses them for lookups, and onClick and onTouch
     * compare them against v.getId() to route events.
     */
    public int loadingProgressId;
    public int thumbId;
    public int thumbWebId;
    public int detailsId;
    public int retryButtonId;
    public int retryLayoutId;
    public int fullVolumeButtonId;

    /**
     * Fullscreen button icons, chosen in setupVideoIcons by screenType (1 gets shrink, 0 gets
     * enlarge).
     */
    public int shrinkIconRes;
    public int enlargeIconRes;

    /**
     * Start button images, swapped by updatePlayIcon according to currentState.
     */
    public int playIconRes;
    public int pauseIconRes;

    /**
     * Bound in initViews and null before it, so none of the layout methods may run earlier.
     */
    public ProgressBar loadingProgress;
    public ImageView thumbImage;
    public ImageView fullVolumeButton;
    public WebView thumbWebView;
    public TextView retryButton;
    public RelativeLayout detailsLayout;
    public LinearLayout retryLayout;


    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // player states: 1 preparing, 3 playing, 5 paused
    public void toggleControls() {
        // State 1 only ever shows the buffering layout. In states 3 and 5 the current visibility
        // of bottomControls is taken as "controls shown", so each call flips between the shown and
        // hidden layouts. Any other state is ignored.
        if (currentState == 1) {
            showBufferingLayout();
        } else if (currentState == 3) {
            if (bottomControls.getVisibility() == VISIBLE) {
                hideForPlaying();
            } else {
                showPlayingLayout();
            }
        } else if (currentState == 5) {
            if (bottomControls.getVisibility() == VISIBLE) {
                hideForPaused();
            } else {
                showPausedLayout();
            }
        }
    }


    /**
     * Cases 0 and 1 pass the same values; any other screenType returns before updatePlayIcon and
     * leaves every view untouched. Example with playMode 0 and thumbType 1: bottom controls
     * hidden, start button shown, spinner hidden, thumbnail image shown, retry panel hidden.
     */
    public void showPreparingLayout() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case 1:
                setViewVisibilities(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            default:
                return;
        }
        updatePlayIcon();

    }

    /**
     * Shows the spinner over the thumbnail and hides the start button.
     */
    public void showBufferingLayout() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case 1:
                setViewVisibilities(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            default:
                return;
        }
        updatePlayIcon();
    }

    /**
     * Shows bottom controls and the start button; with currentState 3, updatePlayIcon gives that
     * button the pause image.
     */
    public void showPlayingLayout() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            case 1:
                setViewVisibilities(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            default:
                return;
        }
        updatePlayIcon();
    }

    /**
     * Hides all five views and skips updatePlayIcon. For a non-zero playMode, setViewVisibilities
     * still shows topControls.
     */
    public void hideForPlaying() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            case 1:
                setViewVisibilities(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the same values as showPlayingLayout; the two differ only in the image that
     * updatePlayIcon picks for the current state.
     */
    public void showPausedLayout() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            case 1:
                setViewVisibilities(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            default:
                return;
        }
        updatePlayIcon();
    }

    /**
     * Same visibilities as hideForPlaying; it is kept separate so toggleControls has a hide method
     * for each state.
     */
    public void hideForPaused() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            case 1:
                setViewVisibilities(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Start button and thumbnail come back while the controls and spinner stay hidden.
     */
    public void showCompletedLayout() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case 1:
                setViewVisibilities(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            default:
                return;
        }
        updatePlayIcon();
    }

    /**
     * onStateError calls this, so it is the only layout here that shows the retry panel.
     */
    public void showAutoCompleteLayout() {
        switch (screenType) {
            case 0:
                setViewVisibilities(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
            case 1:
                setViewVisibilities(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
            default:
                return;
        }
        updatePlayIcon();
    }

    /**
     * State 3 shows the pause image and state 7 hides the button. State 6 shows the play image
     * only when playMode is 0 and otherwise hides the button. Every other state just sets the play
     * image and keeps the visibility chosen earlier. State 3 forces the button visible even when
     * setViewVisibilities has hidden it for a playMode other than 0 or 3.
     */
    public void updatePlayIcon() {
        if (currentState == 3) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(pauseIconRes);
        } else if (currentState == 7) {
            startButton.setVisibility(View.INVISIBLE);
        } else if (currentState == 6) {
            if (playMode != 0) {
                startButton.setVisibility(View.INVISIBLE);
                return;
            }
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(playIconRes);
        } else {
            startButton.setImageResource(playIconRes);
        }
    }

    /**
     * Cancels any pending task first, so at most one dismissal is waiting. The task runs on the
     * Timer's own background thread, which is why it goes through refreshOnUiThread instead of
     * touching views.
     */
    public void startDismissTimer() {
        cancelDismissTimer();
        dismissTimer = new Timer();
        dismissTask = new DismissTask();
        dismissTimer.schedule(dismissTask, 2500);
    }

    /**
     * Safe to call repeatedly or before anything was scheduled, because both cancel calls do
     * nothing once already cancelled.
     */
    public void cancelDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (dismissTask != null) {
            dismissTask.cancel();
        }

    }

    public void refreshOnUiThread() {
        // States 0, 6 and 7 are skipped, and this state check happens when the task fires, not
        // when it was scheduled. Without an Activity context nothing is posted, so the controls
        // are not auto-dismissed.
        if ((currentState != 0)
                && (currentState != 7)
                && (currentState != 6)) {
            if (getContext() != null && (getContext() instanceof Activity)) {
                ((Activity) getContext()).runOnUiThread(new DismissControlRunnable(this));
            }
        }
    }

    /**
     * In playMode 0, topControls is always hidden and the other four values apply. The thumbnail
     * value goes to the image when thumbType is 1 and to the web view when it is 2; any other
     * thumbType hides both. In any other playMode, topControls is shown and bottomControls hidden
     * whatever was asked. Mode 3 applies the start, spinner and thumbnail values, giving the
     * thumbnail value to both thumbnail views; other modes hide all three. retryVisi is applied in
     * every mode. Example: playMode 2 with showAutoCompleteLayout shows only topControls and the
     * retry panel.
     */
    public void setViewVisibilities(int bottomControlsVisi, int startBtnVisi, int loadingVisi, int thumbVisi, int retryVisi) {
        if (playMode == 0) {
            topControls.setVisibility(View.INVISIBLE);
            bottomControls.setVisibility(bottomControlsVisi);
            startButton.setVisibility(startBtnVisi);
            loadingProgress.setVisibility(loadingVisi);
            if (thumbType == 1) {
                thumbImage.setVisibility(thumbVisi);
                thumbWebView.setVisibility(View.INVISIBLE);
            } else if (thumbType == 2) {
                thumbImage.setVisibility(View.INVISIBLE);
                thumbWebView.setVisibility(thumbVisi);
            } else {
                thumbImage.setVisibility(View.INVISIBLE);
                thumbWebView.setVisibility(View.INVISIBLE);
            }
        } else {
            topControls.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.INVISIBLE);
            if (playMode == 3) {
                startButton.setVisibility(startBtnVisi);
                loadingProgress.setVisibility(loadingVisi);
                thumbImage.setVisibility(thumbVisi);
                thumbWebView.setVisibility(thumbVisi);
            } else {
                startButton.setVisibility(View.INVISIBLE);
                loadingProgress.setVisibility(View.INVISIBLE);
                thumbImage.setVisibility(View.INVISIBLE);
                thumbWebView.setVisibility(View.INVISIBLE);
            }
        }
        retryLayout.setVisibility(retryVisi);
    }


    @Override
    public void onProgressChanged(int progress, long allProgressTime) {
        super.onProgressChanged(progress, allProgressTime);
        // Runs after the base handling on every progress callback, keeping the spinner up and the
        // start button hidden until a later layout call changes them.
        loadingProgress.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setupVideoIcons(Object[] obj_urls, int arryIndx, int ad_howShowType, Object... configParams) {
        super.setupVideoIcons(obj_urls, arryIndx, ad_howShowType, configParams);

        // Screen type 1 gets the shrink icon and a 62 dp start button and spinner; type 0 gets the
        // enlarge icon and 45 dp. Any other type leaves the icon and sizes as they were.
        if (screenType == 1) {
            fullscreenButton.setImageResource(shrinkIconRes);
            setPlayerSize(VideoUtils.dpToPx(getContext(), 62.0F));
        } else if (screenType == 0) {
            fullscreenButton.setImageResource(enlargeIconRes);
            setPlayerSize(VideoUtils.dpToPx(getContext(), 45.0F));
        }
        // replayImage shows the volume icon for muteState 0 or 1; any other value leaves it
        // unchanged.
        if (muteState == 0) {
            replayImage.setImageResource(volumeOnRes);
        } else if (muteState == 1) {
            replayImage.setImageResource(volumeOffRes);
        }

        // The details panel is hidden for any non-zero playMode and is not made visible here for
        // mode 0.
        if (playMode != 0) {
            detailsLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);

        // Must come before the findViewById calls below, which read these ids.
        initResourceIds(context);

        loadingProgress = (ProgressBar) findViewById(loadingProgressId);
        thumbImage = (ImageView) findViewById(thumbId);
        thumbWebView = (WebView) findViewById(thumbWebId);
        retryButton = (TextView) findViewById(retryButtonId);
        detailsLayout = (RelativeLayout) findViewById(detailsId);
        retryLayout = (LinearLayout) findViewById(retryLayoutId);
        fullVolumeButton = (ImageView) findViewById(fullVolumeButtonId);

        // These clicks reach onClick. detailsLayout is registered for both clicks and touches, so
        // its touch coordinates are recorded in onTouch before its click reports an ad click.
        thumbImage.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        fullVolumeButton.setOnClickListener(this);

        // thumbWebView has only a touch listener, so its start and replay handling sits in the
        // ACTION_UP branch of onTouch and mirrors the thumbnail click in onClick.
        thumbWebView.setOnTouchListener(this);
        detailsLayout.setOnTouchListener(this);

    }

    @Override
    public void initResourceIds(Context context) {
        super.initResourceIds(context);
        // All values come from the SDK's own R class, so the layout from getLayoutId must contain
        // these ids.
        loadingProgressId = R.id.ifly_ad_loading_progress;
        thumbId = R.id.ifly_ad_thumb;
        thumbWebId = R.id.ifly_ad_thumb_web;
        detailsId = R.id.ifly_ad_details;
        retryButtonId = R.id.ifly_ad_retry_btn;
        retryLayoutId = R.id.ifly_ad_layout_retry;
        fullVolumeButtonId = R.id.ifly_ad_full_volume_btn;

        shrinkIconRes = R.drawable.ifly_ad_jz_shrink;
        enlargeIconRes = R.drawable.ifly_ad_jz_enlarge;

        pauseIconRes = R.drawable.ifly_ad_jz_click_pause_selector;
        playIconRes = R.drawable.ifly_ad_jz_click_play_selector;

    }

    @Override
    public void showMobileDataWarning(int type) {
        // The type argument only goes to the base class: the thumbnail and web-view paths pass 101
        // and the retry path passes 0. The dialog warns that mobile data will be used, and its
        // continue, cancel and dismiss outcomes each go to a listener that holds this player.
        super.showMobileDataWarning(type);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("您当前正在使用移动网络，继续播放将消耗流量");
        builder.setPositiveButton("继续播放", new ContinuePlayListener(this));
        builder.setNegativeButton("取消播放", new CancelPlayListener(this));
        builder.setOnCancelListener(new WarningCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public void setPlayerSize(int size) {
        // Changes the existing LayoutParams objects in place for both views (width and height
        // become the same value), so the new size shows on the next layout pass.
        ViewGroup.LayoutParams sp = startButton.getLayoutParams();
        sp.height = size;
        sp.width = size;
        ViewGroup.LayoutParams pp = loadingProgress.getLayoutParams();
        pp.height = size;
        pp.width = size;

    }

    @Override
    public int getLayoutId() {
        return R.layout.ifly_ad_jz_layout_standard;
    }

    @Override
    public void onStateReset() {
        super.onStateReset();
        // After a reset the preparing layout returns, with the thumbnail shown and the controls
        // hidden.
        showPreparingLayout();
    }

    @Override
    public void onShowAd() {
        super.onShowAd();
        // The buffering layout is shown even when adInfo is null; in that case thumbType is left
        // as it was.
        showBufferingLayout();
        if (adInfo == null) {
            return;
        }
        // Copying the type into thumbType makes later setViewVisibilities calls reveal the right
        // thumbnail view. Both views are kept invisible here until a layout shows them.
        thumbType = adInfo.type;
        if (adInfo.type == 1) {
            thumbImage.setVisibility(View.INVISIBLE);
            thumbImage.setImageBitmap(adInfo.bitmap);
        } else if (adInfo.type == 2) {
            thumbWebView.setVisibility(View.INVISIBLE);
            // Content starting with "http" (which includes https) is loaded as a URL; anything
            // else is rendered as inline HTML with no base URL.
            if (adInfo.content.startsWith("http")) {
                thumbWebView.loadUrl(adInfo.content);
            } else {
                thumbWebView.loadDataWithBaseURL(null, adInfo.content, "text/html", "utf-8", null);
            }
        }

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The start tracking event fires only on the first play for a given stats object; later
        // resumes skip it.
        hideForPlaying();
        if (!stats.startReported) {
            TrackUtils.report(null, monitors.start);
            stats.startReported = true;
        }
    }

    @Override
    public void onStatePaused() {
        super.onStatePaused();
        showPausedLayout();
        // Schedules the 2500 ms dismissal; refreshOnUiThread does not exclude state 5, so it still
        // posts while paused.
        startDismissTimer();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Cancels any pending dismissal so it cannot run after playback has ended.
        cancelDismissTimer();
    }

    @Override
    public void onStateStopped() {
        super.onStateStopped();
        cancelDismissTimer();
    }

    @Override
    public void onStateCompleted() {
        super.onStateCompleted();
        // replayImage is reset to the volume-on icon whatever muteState is, and completion is
        // reported once per stats object.
        showCompletedLayout();
        cancelDismissTimer();
        replayImage.setImageResource(volumeOnRes);
        if (!stats.completeReported) {
            TrackUtils.report(null, monitors.complete);
            stats.completeReported = true;
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // The auto-complete layout brings up the retry panel; the listener is told only if one is
        // set.
        showAutoCompleteLayout();
        if (adListener != null) {
            adListener.onAdPlayError();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For the click area and the details panel, the latest down and up coordinates are stored
        // as strings in touchRecorder, overwriting earlier ones. A touch on the seek bar pauses
        // the dismissal while pressed and restarts it on release. Every branch falls through to
        // super.onTouch, whose result is returned.
        if (v.getId() == clickAreaId) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    touchRecorder.put("ACTION_UP_X", "" + event.getX());
                    touchRecorder.put("ACTION_UP_Y", event.getY() + "");
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchRecorder.put("ACTION_DOWN_X", event.getX() + "");
                    touchRecorder.put("ACTION_DOWN_Y", event.getY() + "");
                    break;
            }
        } else if (v.getId() == seekBarId) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startDismissTimer();
                    break;
                case MotionEvent.ACTION_DOWN:
                    cancelDismissTimer();
                    break;
            }
        } else if (v.getId() == thumbWebId) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // With no usable URL it only logs that the playback address is invalid and
                    // lets the event continue to super.
                    if (adUrls == null || VideoUtils.getCurrentUrl(adUrls, adUrlIndex) == null) {
                        LogUtils.i("Ad_Android_SDK", "播放地址无效");
                        break;
                    }
                    // In state 0 a URL not starting with "file", used without Wi-Fi while warnings
                    // are enabled, opens the dialog with type 101; a local "file" URL starts at
                    // once even on mobile data. State 6 restarts playback and reports a replay
                    // once.
                    if (currentState == 0) {
                        if (!VideoUtils.getCurrentUrl(adUrls, adUrlIndex).toString().startsWith("file") &&
                                !VideoUtils.isWifiConnected(getContext()) && mobileWarningEnabled) {
                            showMobileDataWarning(101);
                        } else {
                            startVideo();
                        }
                    } else if (currentState == 6) {
                        startVideo();
                        if (!stats.replayReported) {
                            TrackUtils.report(null, monitors.replay);
                            stats.replayReported = true;
                        }
                    }
                    break;
            }
        } else if (v.getId() == detailsId) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    touchRecorder.put("ACTION_UP_X", "" + event.getX());
                    touchRecorder.put("ACTION_UP_Y", event.getY() + "");
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchRecorder.put("ACTION_DOWN_X", event.getX() + "");
                    touchRecorder.put("ACTION_DOWN_Y", event.getY() + "");
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // Keeps the controls on screen for the whole drag.
        cancelDismissTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // In state 3 the dismissal is posted at once instead of after 2500 ms; in other states the
        // timer restarts only in playMode 0.
        if (currentState == 3) {
            refreshOnUiThread();
        } else {
            if (playMode == 0) {
                startDismissTimer();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Same start and replay logic as the web-view ACTION_UP branch in onTouch, but it returns
        // early when no URL is available.
        if (i == thumbId) {
            if (adUrls == null || VideoUtils.getCurrentUrl(adUrls, adUrlIndex) == null) {
                LogUtils.i("Ad_Android_SDK", "播放地址无效");
                return;
            }
            if (currentState == 0) {
                if (!VideoUtils.getCurrentUrl(adUrls, adUrlIndex).toString().startsWith("file") &&
                        !VideoUtils.isWifiConnected(getContext()) && mobileWarningEnabled) {
                    showMobileDataWarning(101);
                } else {
                    startVideo();
                }
            } else if (currentState == 6) {
                startVideo();
                if (!stats.replayReported) {
                    TrackUtils.report(null, monitors.replay);
                    stats.replayReported = true;
                }
            }

        } else if (i == clickAreaId) {
            // In playMode 0 a tap restarts the dismiss timer and toggles the controls; in other
            // modes it counts as an ad click, sent only when a listener is set.
            if (playMode == 0) {
                startDismissTimer();
                toggleControls();
                return;
            }
            if (adListener == null){
                return;
            }
            adListener.onAdClick();

        } else if (i == retryButtonId) {
            // Applies the same mobile-data check as starting playback, with type 0. Otherwise it
            // rebuilds and attaches the render view, gives MediaManager the URL list and the
            // current URL again, and reruns onShowAd to show the buffering layout.
            if (!VideoUtils.getCurrentUrl(adUrls, adUrlIndex).toString().startsWith("file") &&
                    !VideoUtils.isWifiConnected(getContext()) && mobileWarningEnabled) {
                showMobileDataWarning(0);
                return;
            }
            createRenderView();
            attachRenderView();

            MediaManager.setDataSources(adUrls);
            MediaManager.setCurrentDataSource(VideoUtils.getCurrentUrl(adUrls, adUrlIndex));
            onShowAd();

        } else if (i == detailsId) {
            if (adListener == null){
                return;
            }
            adListener.onAdClick();

        } else if (i == fullVolumeButtonId) {
            // Each press flips the MediaManager volume, muteState and the button icon; each
            // direction is reported only the first time. Only values 0 and 1 are handled, and
            // replayImage is not updated here.
            if (muteState == 0) {
                MediaManager.setVolumeOn(false);
                muteState = 1;
                fullVolumeButton.setImageResource(volumeOffRes);
                if (!stats.muteReported) {
                    TrackUtils.report(null, monitors.mute);
                    stats.muteReported = true;
                }
            } else if (muteState == 1) {
                MediaManager.setVolumeOn(true);
                muteState = 0;
                fullVolumeButton.setImageResource(volumeOnRes);
                if (!stats.unmuteReported) {
                    TrackUtils.report(null, monitors.unmute);
                    stats.unmuteReported = true;
                }
            }
        }
    }


    // ********************************* dismiss task
    public class DismissTask extends TimerTask {
        public DismissTask() {
            super();
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only hands off to refreshOnUiThread, which checks
            // currentState at that moment.
            refreshOnUiThread();
        }
    }
}
