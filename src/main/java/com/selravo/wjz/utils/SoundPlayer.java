/*
 * Plays short asset sound files through MediaPlayer while holding transient audio focus. The
 * public play methods hop to a new thread through an empty RxJava Flowable, then run a
 * synchronized setup that opens the asset, sets volume and listeners, and calls prepare().
 * Playback starts in the prepared callback after focus is requested. The completion callback
 * releases the player and abandons focus, so each player is used once. playAssetWithVolume takes
 * an explicit volume and uses the ComponentManager context, while playSoundWithSystemVolume scales
 * to the current system volume and uses the application context.
 */
package com.selravo.wjz.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.home.util.ComponentManager;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class SoundPlayer {

    /**
     * bMute为true时请求临时音频焦点，否则释放音频焦点
     * @param context
     */
    @TargetApi(8)
    public static final boolean setAudioFocus(Context context, final boolean bMute){
        // Both branches return true only when the AudioManager reports AUDIOFOCUS_REQUEST_GRANTED;
        // a null context returns false without any request.
        boolean ret = false;
        if (context == null)
        {
            Log.d("ANDROID_LAB", "context is null.");
            return ret;
        }

        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (bMute)
        {
            // With a null listener, the caller is not told if focus is later lost.
            final int result =
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            ret = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        else
        {
            final int resultCode = audioManager.abandonAudioFocus(null);
            ret = (resultCode == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }

        Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + ret);

        return ret;
    }

    /**
     * Static synchronized, so this method and playSoundWithSystemVolume share the class lock and
     * their setups never overlap; the lock is released after prepare(), before playback ends.
     */
    public static synchronized void playAssetWithVolume(String fileName, float volume) {
        MediaPlayer mp = new MediaPlayer();
        try {

            AssetFileDescriptor afd = ComponentManager.getInstance().getContext().getResources().getAssets().openFd(
                    fileName);
            // AudioAttributes exist from API 21; older releases fall back to setting the legacy
            // stream type directly.
            if (Build.VERSION.SDK_INT >= 21) {
                mp.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .build());
            } else {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // The descriptor is closed as soon as the data source is set, whether or not
            // setDataSource throws.
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }

            //设置Mp3播放音量
            mp.setVolume(volume, volume);

            //设置Mp3播放非循环
            mp.setLooping(false);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mediaPlayer) {
                    setAudioFocus(MyApplication.getInstance().getAppContext(), true);
                    mediaPlayer.start();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mediaPlayer) {
                    // The player is released here, after playback completes (or in the catch
                    // block when setup throws). Focus is then given back.
                    mediaPlayer.release();
                    setAudioFocus(MyApplication.getInstance().getAppContext(), false);
                }
            });
            // Any failure above, such as a missing asset, is caught below and the player is
            // released, so the prepared callback never runs and no focus is requested.
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    public static final void playAssetInBackground(final String fileName, final float volume) {
        // Flowable.empty() only completes; observeOn moves that completion onto a new thread,
        // where doOnComplete runs the playback, so the caller does not wait for openFd and
        // prepare().
        Flowable.empty()
                .observeOn(Schedulers.newThread())
                .doOnComplete(() -> playAssetInternal(fileName, volume))
                .subscribe();
    }

    /**
     * Declared to throw Exception so it fits the RxJava action passed to doOnComplete.
     */
    private static void playAssetInternal(String fileName, float volume) throws Exception {
        playAssetWithVolume(fileName, volume);
    }

    /**
     * 开启新线程，播放声音
     *
     * @param fileName
     */
    public static final void playSound(final String fileName) {
        Flowable.empty()
                .observeOn(Schedulers.newThread())
                .doOnComplete(() -> playSoundInternal(fileName))
                .subscribe();
    }

    private static void playSoundInternal(final String fileName) throws Exception {
        playSoundWithSystemVolume(fileName);
    }

    public static synchronized void playSoundWithSystemVolume(String fileName) {
        MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = MyApplication.getInstance().getAppContext().getResources().getAssets().openFd(fileName);
            // Unlike playAssetWithVolume, this sets the legacy stream type on every API level.
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }

            AudioManager mgr = (AudioManager) MyApplication.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
            float streamMaxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM); // 获取系统最大音量
            float streamVolume = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM); // 获取当前值
            // Volume is the system stream's current level as a fraction of its maximum, e.g. 5 of
            // 15 gives about 0.33 for both channels.
            float volume = streamVolume / streamMaxVolume;
            //设置Mp3播放音量
            mp.setVolume(volume, volume);

            //设置Mp3播放非循环
            mp.setLooping(false);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setAudioFocus(MyApplication.getInstance().getAppContext(), true);
                    mp.start();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    setAudioFocus(MyApplication.getInstance().getAppContext(), false);
                }
            });
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }
}
