// Stand-in for Luban's Luban (top.zibin.luban, image compression, not served by any registry).
// Shrinks a picture by a power-of-two sample size (long side near 1280 px) and writes it as JPEG
// (quality 60) into the target folder, or the app's cache folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(get(path));
            }
            return files;
        }

        /**
         * Every picture is decoded and re-encoded as JPEG here without applying its EXIF
         * orientation, unlike Luban, which leaves files under its ignoreBy size as they are and
         * rotates JPEGs by their EXIF orientation.
         */
        public File get(String path) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + path);
            }
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
