package com.jaltenor.fullscreen.downloader.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

/** Runs the upload that HomeFragment set up; each start sends it (again). */
public class UploadingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HomeFragment.uploadVideo(UiUtils.currentActivity);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
