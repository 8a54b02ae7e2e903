/*
 * Adds the URL, thumbnail and user fields that the story pager plays from.
 */
package com.jaltenor.fullscreen.downloader.model;

public class VideoSummary extends VideoInfo {
    public String videoUrl;
    public String videoThumbnail;
    public String userId;
    public String username;
    public String profileImg;
}
