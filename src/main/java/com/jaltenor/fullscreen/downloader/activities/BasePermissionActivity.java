/*
 * Common base class for the app's activities; it adds no members to AppCompatActivity.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.support.v7.app.AppCompatActivity;

public abstract class BasePermissionActivity extends AppCompatActivity {
}
