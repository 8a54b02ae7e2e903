/*
 * Base type carrying only a video id, which VideoSummary extends.
 */
package com.jaltenor.fullscreen.downloader.model;

public class VideoInfo {
    public String videoId;
}
