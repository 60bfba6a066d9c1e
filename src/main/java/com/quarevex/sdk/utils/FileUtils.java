/*
 * File helpers for Uris, sizes and cache cleaning. getFilesSize and deleteChildren walk directory
 * trees recursively, FormetFileSize turns a byte count into a readable string, and cleanCache
 * empties the app's own storage directories.
 */
package com.quarevex.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * The file path of a file or media content Uri; null if the content has none.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path, the same as a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Asks the content resolver for the media DATA column, which holds the file path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * @return the file's size in KB
     */
    public static double getFileSize(File file) {
        return file.length() / 1024.0;
    }

    /**
     * @return the size in bytes of a file or of everything in a directory; 0 for null
     */
    public static long getFilesSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable directory, so that entry's own
        // length is used.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFilesSize(child);
        }
        return size;
    }

    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Example: 1536 bytes becomes 1536 / 1024.0 = 1.5 and is shown as 1.50KB; sizes under 1024
        // bytes are shown without decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Empties the app's cache and file directories, internal and external.
     */
    public static void cleanCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(context.getFilesDir());
        deleteChildren(context.getExternalFilesDir(""));
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are cleared first so each directory is empty when delete is called; the
            // four top directories themselves are kept.
            deleteChildren(child);
            child.delete();
        }
    }
}
