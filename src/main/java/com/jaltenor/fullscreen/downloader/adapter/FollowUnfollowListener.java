package com.jaltenor.fullscreen.downloader.adapter;

import android.content.DialogInterface;

/**
 * Yes button of the unfollow confirmation.
 */
class FollowUnfollowListener implements DialogInterface.OnClickListener {
    final FollowButtonClickListener listener;

    FollowUnfollowListener(FollowButtonClickListener followButtonClickListener) {
        this.listener = followButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final FollowListAdapter followListAdapter = this.listener.adapter;
        followListAdapter.followUser(followListAdapter.context, this.listener.summary.userId, "0", this.listener.holder.txtFollow);
        // The local status becomes "0" right after the request is started, before any response, so
        // the next tap takes the follow path.
        this.listener.summary.followStatus = "0";
        dialogInterface.dismiss();
    }
}
