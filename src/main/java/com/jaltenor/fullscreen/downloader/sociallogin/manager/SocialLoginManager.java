package com.jaltenor.fullscreen.downloader.sociallogin.manager;

import android.app.Activity;

import com.jaltenor.fullscreen.downloader.sociallogin.model.UserModel;

public class SocialLoginManager {

    private static final SocialLoginManager INSTANCE = new SocialLoginManager();

    public static SocialLoginManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Activity activity) {
        // the Google and Facebook sign-in stand-ins need no set-up
    }

    public void setUser(UserModel user) {
        // nothing reads the signed-in user back
    }
}
