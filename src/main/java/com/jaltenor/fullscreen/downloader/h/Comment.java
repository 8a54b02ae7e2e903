package com.jaltenor.fullscreen.downloader.h;

public class Comment {
    public String commentId;
    public String commentText;
    public String commentTime;
    public String userId;
    public String username;
    public String profileImg;
}
