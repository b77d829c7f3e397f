/*
 * Queries the media store for pictures on an io thread and gives the grouped folders to a listener
 * on the main thread. query returns an empty list unless type is the picture type. Otherwise it
 * reads path and MIME type ordered by date added, newest first, and skips rows whose file no
 * longer exists. It adds each picture both to an all-pictures folder and to a folder named after
 * its parent directory. Folders keep the order in which they are first seen, with the all folder
 * in front; the list is empty when no picture is found.
 */
package com.selravo.wjz.picker;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selravo.wjz.R;
import com.selravo.wjz.picker.bean.LocalMediaFolder;
import com.selravo.wjz.picker.bean.PhotoMedia;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, newest first, grouped by folder. The first
 * folder holds all pictures.
 */
public class LocalMediaLoader {

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }

    private final Activity activity;
    private final int type;
    private final boolean withGif;

    /**
     * @param type    kind of media, see PickerUtils (only pictures, 1, are read)
     * @param withGif whether GIF pictures are listed
     */
    public LocalMediaLoader(Activity activity, int type, boolean withGif) {
        this.activity = activity;
        this.type = type;
        this.withGif = withGif;
    }

    /**
     * Reads in the background; the listener is called on the main thread.
     */
    public void load(final LocalMediaLoadListener listener) {
        // Errors from query are not passed on: the listener receives an empty list instead, so it
        // is called exactly once either way.
        Single.fromCallable(this::query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::loadComplete,
                        e -> listener.loadComplete(new ArrayList<LocalMediaFolder>()));
    }

    private List<LocalMediaFolder> query() {
        List<LocalMediaFolder> result = new ArrayList<>();
        // Other media types give an empty list, just as if nothing had been found.
        if (type != PickerUtils.TYPE_IMAGE) {
            return result;
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        // Without GIFs the query excludes the MIME type image/gif; with them no filter is applied.
        String selection = withGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = withGif ? null : new String[]{"image/gif"};
        LocalMediaFolder all = new LocalMediaFolder(activity.getString(R.string.picture_all_folder));
        // LinkedHashMap keeps folders in the order their newest picture appears, e.g. Camera
        // before Screenshots when the latest picture is in Camera.
        Map<String, LocalMediaFolder> folders = new LinkedHashMap<>();
        // A null cursor skips reading and leaves the result empty.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose file is gone from disk are skipped, so folders list only existing
                    // files.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    PhotoMedia media = new PhotoMedia(path, cursor.getString(1));
                    File parent = new File(path).getParentFile();
                    // A path without a parent is grouped under an empty folder name.
                    String folderName = parent == null ? "" : parent.getName();
                    LocalMediaFolder folder = folders.get(folderName);
                    if (folder == null) {
                        folder = new LocalMediaFolder(folderName);
                        folders.put(folderName, folder);
                    }
                    folder.getImages().add(media);
                    all.getImages().add(media);
                }
            } finally {
                // Closed in finally, so an exception while reading does not leave the cursor open.
                cursor.close();
            }
        }
        // Empty folders are never returned; e.g. three pictures in two folders give three entries:
        // the all folder followed by the two folders.
        if (all.getImageNum() > 0) {
            result.add(all);
            result.addAll(folders.values());
        }
        return result;
    }
}
