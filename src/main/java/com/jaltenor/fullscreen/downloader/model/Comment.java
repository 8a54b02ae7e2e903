/*
 * One comment's id, text and time, with its author's id, username and image.
 */
package com.jaltenor.fullscreen.downloader.model;

public class Comment {
    public String commentId;
    public String commentText;
    public String commentTime;
    public String userId;
    public String username;
    public String profileImg;
}
