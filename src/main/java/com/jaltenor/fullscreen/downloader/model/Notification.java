/*
 * Message, time and sender image, plus a video list whose first entry supplies the row thumbnail.
 */
package com.jaltenor.fullscreen.downloader.model;

import java.util.List;

public class Notification {
    public String profileImg;
    public String message;
    public String notificationTime;
    public List<Video> videoDetails;
}
