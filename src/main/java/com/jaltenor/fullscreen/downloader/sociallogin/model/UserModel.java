/*
 * Plain holder for a signed-in user's id, name, email and photo URL.
 */
package com.jaltenor.fullscreen.downloader.sociallogin.model;

public class UserModel {
    public String id;
    public String name;
    public String email;
    public String photoUrl;
}
