/*
 * Static helpers for the share module's storage folder, storage-state checks, asset copies and
 * file downloads. The static block derives baseDir and photoDir from the context held by
 * SdkManager, so that context must already be set when this class first loads. ensureDir and
 * getPhotoDir create folders on demand after checkExternalStorage, which shows a toast through
 * showAnimation for known unusable states. Asset copies go into baseDir, or into the app data
 * directory if baseDir cannot be created.
 */
package com.soltabex.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanrovan.lib.common.sdk.SdkManager;
import com.soltabex.share.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareUtil {
    /**
     * Set once by the static block below but not final, so any caller can reassign it.
     */
    public static String baseDir;
    public static String photoDir;

    static {
        Context context = SdkManager.getInstance().getContext();
        File sDataDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (sDataDir == null) {
            sDataDir = context.getFilesDir();
        }
        // For example, with package "a.b" and external dir "/x/files", baseDir becomes
        // "/x/files/lanrovan/a.b".
        baseDir = sDataDir + "/lanrovan/" + SdkManager.getInstance().getContext().getPackageName();
        // photoDir is not created here; getPhotoDir creates it on first use.
        photoDir = baseDir + "/.attachments/.photos";
    }

    public static boolean ensureDir(Context context, String path) {
        // Fails when external storage is not mounted, unless path lies under internal
        // storage.
        if (!path.startsWith(context.getFilesDir().getPath()) && !checkExternalStorage(context)) {
            return false;
        }
        File dir = new File(path);
        // Returns whether mkdirs succeeded, so a directory that cannot be created reports false.
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * 检查sd卡是否可用
     *
     * @param ctx Context
     * @return 成功返回true,否则返回false，不能读写sd卡时，会提示用户
     */
    public static boolean checkExternalStorage(Context ctx) {
        String state = Environment.getExternalStorageState();
        // Only a full read-write mount counts as usable; MEDIA_MOUNTED_READ_ONLY still returns
        // false.
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        // del and msg are parallel arrays: msg[i] is the message for state del[i], so both must
        // keep the same order and length.
        String[] del = {
                Environment.MEDIA_SHARED,
                Environment.MEDIA_UNMOUNTED,
                Environment.MEDIA_UNMOUNTABLE,
                Environment.MEDIA_BAD_REMOVAL,
                Environment.MEDIA_REMOVED,
                Environment.MEDIA_NOFS,
                Environment.MEDIA_CHECKING,
                Environment.MEDIA_MOUNTED_READ_ONLY
        };
        int msg[] = {
                R.string.Alert_MEDIA_SHARED,
                R.string.Alert_MEDIA_UNMOUNTED,
                R.string.Alert_MEDIA_UNMOUNTABLE,
                R.string.Alert_MEDIA_BAD_REMOVAL,
                R.string.Alert_MEDIA_REMOVED,
                R.string.Alert_MEDIA_NOFS,
                R.string.Alert_MEDIA_CHECKING,
                R.string.Alert_MEDIA_MOUNTED_READ_ONLY,
        };
        // A state missing from del still returns false, but without a toast.
        for (int i = 0; i < del.length; i++) {
            if (state.equalsIgnoreCase(del[i])) {
                // Passing a null view and animation id 0 means only the toast is shown.
                showAnimation(ctx, null, 0, null, msg[i]);
                break;
            }
        }

        return false;
    }

    /**
     * Bitmap转byte数组
     *
     * @param image       Bitmap图像
     * @param needRelease 是否需要释放图像缓存内存
     * @return byte数组
     */
    public static byte[] bitmapToPng(Bitmap image, boolean needRelease) {
        // A null bitmap returns null instead of a byte array.
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (needRelease) {
            // Recycling happens after compress has written every byte to baos, so the data is
            // kept, but the caller must not use the bitmap again.
            image.recycle();
        }
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 显示view的动画，可选toast，
     */
    public static Animation showAnimation(Context ctx, Animation anim, int animId, View aniView, int toastMsgRes) {
        String str = null;
        // An id of 0 means no message, so str stays null and no toast is shown.
        if (toastMsgRes != 0) {
            str = ctx.getResources().getText(toastMsgRes).toString();
        }
        return showAnimationWithToast(ctx, anim, animId, aniView, str);
    }

    public static Animation showAnimationWithToast(Context ctx, Animation anim, int animId, View aniView, String toastMsg) {
        if (aniView != null) {
            // The animation is loaded from animId only when a view is given and no animation is
            // passed. Without a view, anim is returned unchanged and may be null.
            if (anim == null) {
                anim = AnimationUtils.loadAnimation(ctx, animId);
            }
            aniView.startAnimation(anim);
        }

        if (toastMsg != null && toastMsg.length() != 0) {
            Toast.makeText(ctx, toastMsg, Toast.LENGTH_SHORT).show();
        }
        return anim;
    }

    public static String copyAssetToDir(final Activity activity, String assetName, String distFileName) {
        File dir = new File(baseDir + "/");

        if (!dir.isDirectory()) {
            // If baseDir cannot be created, the asset goes straight into the app data directory.
            // For example, distFileName "a.png" gives getDataDir(activity) + "/a.png".
            if (!dir.mkdirs()) {
                String tempPath = getDataDir(activity) + "/" + distFileName;

                if (copyAssetFile(activity, assetName, tempPath)) {
                    return tempPath;
                } else {
                    return "";
                }
            }
        }

        String path = baseDir + "/" + distFileName;

        // Failures return an empty string, not null.
        if (copyAssetFile(activity, assetName, path)) {
            return path;
        }
        return "";
    }

    public static String copyAsset(Activity activity, String assetFileName) {
        // The asset name doubles as the destination file name inside baseDir.
        return copyAssetToDir(activity, assetFileName, assetFileName);
    }

    public static String getDataDir(Activity activity) {
        PackageManager manager = activity.getApplicationContext().getPackageManager();
        String packageName = activity.getApplicationContext().getPackageName();

        try {
            return manager.getPackageInfo(packageName, 0).applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package lookup fails.
            return null;
        }
    }

    public static boolean copyAssetFile(Activity activity, String assetName, String distName) {
        boolean result = true;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = activity.getApplicationContext().getAssets().open(assetName);
            fos = new FileOutputStream(distName);

            byte[] buffer = new byte[1024];
            int c = 0;
            while (c != -1) {
                c = is.read(buffer, 0, 1024);
                // A read can return 0, so only positive counts are written. The loop ends when
                // read returns -1 at end of stream.
                if (c > 0) {
                    fos.write(buffer, 0, c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while opening, reading or writing gives false.
            result = false;
        } finally {
            // Each close is in its own try block, so a failure closing fos still lets is be
            // closed.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String getPhotoDir(Context context) {
        // The result of ensureDir is ignored, so the returned path may not exist yet.
        ensureDir(context, photoDir);
        return photoDir;
    }

    public static boolean downloadFile(String url, String distPath) {
        File file = new File(distPath);
        // An existing file is deleted first, and the call fails if it cannot be deleted.
        if (file.exists()) {
            boolean delSuc = file.delete();
            if (!delSuc) {
                return false;
            }
        }
        File directory = file.getParentFile();
        // Missing parent folders are created, and the call returns false if that fails.
        if (!directory.exists()) {
            boolean created = directory.mkdirs();
            if (!created) {
                return false;
            }
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it is
            // caught below and gives false. This does network I/O on the calling thread, which
            // Android rejects on the main thread with an unchecked exception that is not caught
            // here.
            URL getUrl = new URL(url);
            URLConnection conn = getUrl.openConnection();
            is = conn.getInputStream();

            int ch;
            byte[] bytes = new byte[1024];
            os = new FileOutputStream(file);
            while ((ch = is.read(bytes)) != -1) {
                os.write(bytes, 0, ch);
            }
            // On success the streams are closed here; if the copy throws midway, the finally block
            // closes whatever was opened.
            os.close();
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a caught IOException.
        return false;
    }
}
