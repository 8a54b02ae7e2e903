/*
 * Application subclass whose two methods, when called, start the PRDownloader library and store
 * the default main URL preference.
 */
package com.jaltenor.fullscreen.downloader.sociallogin;

import android.app.Application;

import com.downloader.PRDownloader;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;

public class AppDelegate extends Application {

    public void initialize() {
        PRDownloader.initialize(this);
    }

    public void configure() {
        AppConfig.updateMainUrl(this);
    }
}
