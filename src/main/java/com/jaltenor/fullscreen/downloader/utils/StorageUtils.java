/*
 * Finds or creates the app's video folder and answers questions about it: whether a named file
 * exists there, which files it holds, and a progress label in megabytes.
 */
package com.jaltenor.fullscreen.downloader.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StorageUtils {

    public static String getVideosDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir is null when shared storage is unavailable, and the folder then
        // falls back to internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isVideoDownloaded(Context context, String fileName) {
        return new File(getVideosDirectory(context), fileName).isFile();
    }

    public static String formatProgress(long currentBytes, long totalBytes) {
        // Example: 1572864 of 3145728 bytes gives "1.5 MB / 3.0 MB", and Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.1f MB / %.1f MB", currentBytes / 1048576d, totalBytes / 1048576d);
    }

    public static List<String> listVideoPaths(Context context) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(getVideosDirectory(context)).listFiles();
        // listFiles is null when the folder cannot be read, which gives an empty list; subfolders
        // are skipped.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
