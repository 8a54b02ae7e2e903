/*
 * Routes taps from three views: two open other screens on top of this one, and the third closes
 * this screen.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltenor.fullscreen.downloader.R;

/** The own profile's settings: edit the profile, or see the downloaded videos. */
public class UserSettingsActivity extends BasePermissionActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.txtEditProfile).setOnClickListener(this);
        findViewById(R.id.txtMyGallery).setOnClickListener(this);
    }

    /**
     * One listener serves all three views registered in onCreate, and they are told apart by view
     * id; any id other than the two text rows, which in practice means imgBack, falls through to
     * finish().
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtEditProfile) {
            startActivity(new Intent(this, UserProfileActivity.class));
        } else if (view.getId() == R.id.txtMyGallery) {
            startActivity(new Intent(this, MyGalleryActivity.class));
        } else {
            finish();
        }
    }
}
