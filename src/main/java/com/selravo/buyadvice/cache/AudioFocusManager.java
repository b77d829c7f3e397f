/*
 * Process-wide holder for audio focus, shared through a double-checked, volatile singleton.
 * requestFocus builds a new listener, and on API 26+ a new AudioFocusRequest, and keeps them in
 * fields. abandonFocus then releases exactly the objects of the last request. For that reason
 * abandonFocus only has an effect after requestFocus has run at least once.
 */
package com.selravo.buyadvice.cache;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频焦点管理器
 */
public class AudioFocusManager {
    private Context context;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioFocusRequest focusRequest;
    private static volatile AudioFocusManager instance;

    /**
     * Only the Context from the first call is used; later callers get the same instance whatever
     * context they pass.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager(context);
                }
            }
        }
        return instance;
    }

    public AudioFocusManager(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 申请获取焦点
     */
    public int requestFocus() {
        // Returns 0, the value of AUDIOFOCUS_REQUEST_FAILED, when there is no context. Otherwise
        // it returns AudioManager's own result code.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            return 0;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        focusListener = focusChange -> onFocusChange(focusChange);
        int result;
        // API 26+ asks for full gain for media/music playback and accepts delayed gain. Older
        // releases ask for transient gain on STREAM_MUSIC using the bare listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playbackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        return result;
    }

    /**
     * 放弃获取焦点
     */
    public void abandonFocus() {
        if (audioManager != null) {
            // Releases focus the same way it was requested: the stored request object on API 26+,
            // the stored listener before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (focusRequest != null) {
                    audioManager.abandonAudioFocusRequest(focusRequest);
                }
            } else {
                if (focusListener != null) {
                    audioManager.abandonAudioFocus(focusListener);
                }
            }
        }
    }

    /**
     * Every focus change reaches only the default branch, so focus loss does not pause or duck
     * playback.
     */
    private static void onFocusChange(int focusChange) {
        switch (focusChange) {
            default:
                break;
        }
    }
}
