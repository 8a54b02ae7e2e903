/*
 * Full video record with every value held as a string, including counts such as likes and
 * comments.
 */
package com.jaltenor.fullscreen.downloader.model;

public class Video {
    public String videoId;
    public String videoUrl;
    public String videoThumbnail;
    public String title;
    public String description;
    public String randomViewVideo;
    public String newsPostedTime;
    public String statusCode;
    public String categoryId;
    public String categoryName;
    public String languageId;
    public String userId;
    public String username;
    public String name;
    public String profileImg;
    public String totalLikes;
    public String totalComments;

    /**
     * The key is the id plus .mp4: id 42 gives 42.mp4, and a null id gives null.mp4.
     */
    public String buildCacheKey() {
        return videoId + ".mp4";
    }
}
