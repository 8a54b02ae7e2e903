/*
 * Static mutable fields for sharing the current selection, follow-list parameters, story position,
 * video list and upload state between screens. Nothing here is saved, so values last only as long
 * as the process.
 */
package com.jaltenor.fullscreen.downloader.utils;

import com.jaltenor.fullscreen.downloader.model.KeyValue;

import java.util.ArrayList;

public class AppConstants {

    public static final String EXTRA_VIDEO_ID = "video_id";

    public static int versionCode;
    public static String categoryName;
    public static boolean isSearchDraggable;

    public static String followListTitle;
    public static String followListType;
    public static String followListUserId;

    public static String selectedReportId = "";

    public static int storyRowPosition = 4;
    public static int storyPosition;
    public static boolean shouldScrollToTop;

    public static ArrayList<KeyValue> videoList = new ArrayList<>();
    public static String selectedCategoryId;
    public static String selectedCategoryName;
    public static String videoDescription;

    public static String uploadFilePath;
    public static String uploadTitle;
    public static boolean isUploadVideo;
    public static boolean isUploadStarting;
    public static boolean isUploadInProgress;

    /**
     * Resets only the video list and the selected report id; every other field keeps its value.
     */
    public static void init() {
        videoList.clear();
        selectedReportId = "";
    }
}
