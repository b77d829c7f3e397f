/*
 * Full-screen video player reached through the "/videoPlayer" route. It reads the video address
 * from the Intent and plays it through the shared caching proxy, falling back to the plain
 * address. It closes when playback completes or when the close icon is tapped. onPause saves the
 * playback position and releases audio focus; onResume seeks back to that position, restarts
 * playback and requests focus again.
 */
package com.selravo.buyadvice.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.selravo.buyadvice.cache.AudioFocusManager;
import com.selravo.buyadvice.cache.VideoCacheHolder;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 视频播放
 */
@RouteNode(path = "/videoPlayer", desc = "视频播放")
public class VideoActivity extends BaseSwipeBackActivity {
    public static final String BUNDLE_VIDEO_URL = "bundle_video_url";
    private VideoView videoView;
    private String mVideoUrl;
    /**
     * Playback position in milliseconds, saved in onPause. It is still 0 on the first onResume, so
     * playback starts from the beginning.
     */
    private int msec;

    @Override
    protected int getContentView() {
        return R.layout.buyadvice_activity_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mVideoUrl = getIntent().getStringExtra(BUNDLE_VIDEO_URL);
        }
        if (TextUtils.isEmpty(mVideoUrl)) {
            finish();
        }
        videoView = findViewById(R.id.video_view);
        // Once the video plays to the end, the screen closes itself.
        videoView.setOnCompletionListener(mp -> finish());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        setVideoBackgroundTransparent();
        // Playback goes through the local caching proxy, so a repeat play can be served from
        // cache. If the proxy fails, the original address is played directly.
        try {
            // VideoView设置缓存代理
            videoView.setVideoPath(VideoCacheHolder.getProxy(getContext()).getProxyUrl(mVideoUrl));
        } catch (Exception e) {
            // 代理不可用时直接播放原地址
            if (!TextUtils.isEmpty(mVideoUrl)) {
                videoView.setVideoPath(mVideoUrl);
            }
        }
    }

    /**
     * 设置VideoView播放视频时背景透明
     */
    private void setVideoBackgroundTransparent() {
        // When the player is prepared, the loading indicator is hidden. The view background is
        // cleared only when the first video frame renders, so nothing shows through before then.
        // Returning true marks each info event as handled. Calling this again replaces the
        // listener with an equivalent one.
        videoView.setOnPreparedListener(mp -> {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            mp.setOnInfoListener((mediaPlayer, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {// 开始渲染后设置透明
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setVideoBackgroundTransparent();
        // Restores the position saved by onPause before starting, so returning from the background
        // resumes where playback stopped.
        videoView.seekTo(msec);
        videoView.start();
        AudioFocusManager.getInstance(getContext()).requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setVideoBackgroundTransparent();
        if (videoView != null) {
            msec = videoView.getCurrentPosition();
        }
        AudioFocusManager.getInstance(getContext()).abandonFocus();
    }
}
