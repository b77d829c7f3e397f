/*
 * Plays short sound files from the app's assets through MediaPlayer and holds transient audio
 * focus while a sound plays. Each play call creates its own player and sets its stream, data
 * source and volume, then prepares it synchronously. The prepared callback takes focus and starts
 * playback, and the completion callback releases the player and abandons focus. The async variants
 * run the synchronous play methods on a new RxJava thread. The play methods are synchronized on
 * the class, so their setup and prepare steps never run at the same time.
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

public class AudioUtil {
    /**
     * 设置音频焦点
     * @param bMute
     * @return
     */
    @TargetApi(8)
    public static final boolean setAudioFocus(Context context, boolean bMute) {
        // A null context returns false without touching audio focus.
        if (context == null) {
            Log.d("ANDROID_LAB", "context is null.");
            return false;
        }
        else
        {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            // With no listener registered, nothing here reacts to focus changes from other apps.
            AudioManager.OnAudioFocusChangeListener focusChangeListener = null;
            boolean result = false;
            // bMute true requests transient focus on the music stream, and false abandons it.
            // Either way the result is true only when the system answers
            // AUDIOFOCUS_REQUEST_GRANTED.
            if (bMute)
                if (audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                    result = true;
                else
                    result = false;
            else
                result = audioManager.abandonAudioFocus(focusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

            Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + result);
            return result;
        }
    }

    /**
     * 播放指定音频资源
     * @param assetName 音频资源路径
     */
    public synchronized static void  playAsset(final String assetName, final float fVolume)
    {
        // Start playing sound
        final MediaPlayer player = new MediaPlayer();
        try
        {
            // Open the file

            AssetFileDescriptor afd = ComponentManager.getInstance().getContext().getResources().getAssets().openFd(assetName);

            // AudioAttributes exist from Lollipop on; older versions use the stream-type setter
            // instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                //设置音频文件的类型和编码
                player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
            }
            else
            {
                //设置音频文件类型为音乐流类型
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            //将音频资源设置到缓存区
            try
            {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            finally
            {
                // Closing the descriptor once setDataSource returns is allowed, because the player
                // has taken what it needs by then.
                afd.close();
            }

            // fVolume scales both channels, from 0.0 (silent) to 1.0 (full).
            player.setVolume(fVolume, fVolume);
            player.setLooping(false);
            //准备完毕后开始播放，播放完成后释放资源
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    AudioUtil.setAudioFocus(MyApplication.getInstance().getAppContext(), true);
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // The player is released on completion. If anything throws earlier, the
                    // stack trace is printed and the player is released in the catch block.
                    player.release();
                    AudioUtil.setAudioFocus(MyApplication.getInstance().getAppContext(), false);
                }
            });

            //准备播放
            player.prepare();
        }
        catch (Exception e)
        {
            // Any failure while opening, configuring or preparing ends here, and the player is
            // released so it does not keep its native resources.
            e.printStackTrace();
            player.release();
        }
    }

    /**
     * 异步播放指定声音资源
     * @param assetName 音频路径
     * @param fVolume 音量
     */
    public final static void playAssetAsync(String assetName,float fVolume) {
        // Flowable.empty completes at once, and observeOn moves that completion onto a new thread,
        // where doOnComplete runs the blocking play call away from the caller's thread.
        Flowable.empty().observeOn(Schedulers.newThread()).doOnComplete(() -> {
            AudioUtil.playAsset(assetName, fVolume);
        }).subscribe();
    }

    /**
     * 异步播放指定声音资源(音量跟随系统设置)
     * @param assetName 音频路径
     */
    public final static void playAssetAsyncSystemVolume(String assetName) {
        // Same as playAssetAsync, but the volume follows the system stream.
        Flowable.empty().observeOn(Schedulers.newThread()).doOnComplete(() -> {
            AudioUtil.playAssetWithSystemVolume(assetName);
        }).subscribe();
    }

    /**
     * 播放指定音频资源(音量跟随系统设置)
     * @param assetName 音频资源路径
     */
    public synchronized static void  playAssetWithSystemVolume(final String assetName)
    {
        // Start playing sound
        final MediaPlayer player = new MediaPlayer();
        try
        {
            // Open the file

            AssetFileDescriptor afd = MyApplication.getInstance().getAppContext().getResources().getAssets().openFd(assetName);

            //设置音频文件类型为音乐流类型
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //将音频资源设置到缓存区
            try
            {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            finally
            {
                afd.close();
            }

            AudioManager audioManager = (AudioManager) MyApplication.getInstance().getAppContext()
                    .getSystemService (Context.AUDIO_SERVICE);
            float streamMaxVolume = audioManager.getStreamMaxVolume( AudioManager.STREAM_SYSTEM ); // 获取最大音量
            float streamVolume = audioManager.getStreamVolume( AudioManager.STREAM_SYSTEM ); // 当前音量

            // Turns the system stream's current step into a 0–1 fraction for setVolume. Example:
            // step 5 of a maximum 7 gives about 0.714 on both channels, and step 0 plays silently.
            streamVolume = streamVolume / streamMaxVolume;

            player.setVolume(streamVolume, streamVolume);
            player.setLooping(false);
            //准备完毕后开始播放，播放完成后释放资源
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    AudioUtil.setAudioFocus(MyApplication.getInstance().getAppContext(), true);
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    player.release();
                    AudioUtil.setAudioFocus(MyApplication.getInstance().getAppContext(), false);
                }
            });

            //准备播放
            player.prepare();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            player.release();
        }
    }
}
