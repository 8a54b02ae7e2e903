package com.jaltenor.fullscreen.downloader.activities;

import android.os.Bundle;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.fragment.FollowListFragment;

/** Hosts FollowListFragment for the profile in the "userID" extra; the profiles it opens stack in the same container. */
public class FollowListActivity extends BasePermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        if (savedInstanceState == null) {
            FollowListFragment fragment = new FollowListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
