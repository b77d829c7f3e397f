/*
 * Looks up a file in the media store's image or video table by matching its absolute path against
 * the DATA column. It builds a content uri from the id of the first matching row.
 */
package com.android.wacai.webview.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the media store uri of a captured file; null when the media store does not know it.
 */
public class MediaUriHelper {

    public static Uri getImageContentUri(Context context, File file) {
        return find(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, file);
    }

    public static Uri getVideoContentUri(Context context, File file) {
        return find(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, file);
    }

    private static Uri find(Context context, Uri table, String idColumn, String dataColumn, File file) {
        // Only the id column is fetched, and the path goes in as a selection argument, so its
        // characters are not read as SQL.
        Cursor cursor = context.getContentResolver().query(table, new String[]{idColumn},
                dataColumn + "=?", new String[]{file.getAbsolutePath()}, null);
        // The resolver may return null, which is treated like no match.
        if (cursor == null) {
            return null;
        }
        try {
            // For example, row id 42 in the image table gives the table uri with /42 appended, and
            // an empty cursor gives null.
            return cursor.moveToFirst() ? Uri.withAppendedPath(table, String.valueOf(cursor.getLong(0))) : null;
        } finally {
            // The cursor is closed on every path, also when reading it throws.
            cursor.close();
        }
    }
}
