/*
 * A user's id, username, name, image and follow status, all as strings.
 */
package com.jaltenor.fullscreen.downloader.model;

public class UserSummary {
    public String userId;
    public String username;
    public String name;
    public String profileImg;
    public String followStatus;
}
