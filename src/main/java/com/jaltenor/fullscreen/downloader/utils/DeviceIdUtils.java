/*
 * Returns a per-install id: the first call generates a random UUID and stores it under device_id,
 * and later calls read it back.
 */
package com.jaltenor.fullscreen.downloader.utils;

import android.content.Context;

import com.jaltenor.fullscreen.downloader.database.PrefsHelper;

import java.util.UUID;

public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        String id = PrefsHelper.getString(context, "device_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsHelper.putString(context, "device_id", id);
        }
        return id;
    }
}
