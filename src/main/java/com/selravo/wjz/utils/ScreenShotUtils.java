/*
 * Captures the current activity as a JPEG in the app's picture directory and opens the feedback
 * screen. excute and startFeedBack are separate calls, so a caller that wants the screenshot ready
 * for feedback runs excute first.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selravo.wjz.activity.setting.FeedbackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 摇一摇反馈：截下当前页面存到图片目录（反馈时可从相册选取），再打开反馈页
 */
public class ScreenShotUtils {

    private final Activity activity;

    private ScreenShotUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new instance bound to the given activity; nothing is cached between calls.
     */
    public static ScreenShotUtils getInstance(Activity activity) {
        return new ScreenShotUtils(activity);
    }

    /** 截屏并保存为 feedback_时间.jpg，页面不存在或尚未布局时不保存 */
    public void excute() {
        if (activity == null) {
            return;
        }
        Bitmap bitmap = AppUtil.takeScreenshot(activity);
        File dir = StoragePaths.getInstance().getFilesDir("picture/");
        if (bitmap == null || dir == null) {
            return;
        }
        dir.mkdirs();
        // The millisecond timestamp gives each capture its own file, so earlier screenshots are
        // not overwritten.
        File file = new File(dir, "feedback_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startFeedBack() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        }
    }
}
